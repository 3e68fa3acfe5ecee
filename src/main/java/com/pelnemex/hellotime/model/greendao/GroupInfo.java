/*
 * Holds one group as kept locally: id is the store's row id and stays null until the group is
 * inserted, while groupId is the server's key. Only dnd and the members list can change after
 * construction. ChatService fills members from the server reply before saving, and GroupInfoDao
 * maps the other fields to and from rows.
 */
package com.pelnemex.hellotime.model.greendao;

import java.util.ArrayList;
import java.util.List;

/**
 * A group the signed-in user belongs to, with its members.
 */
public class GroupInfo {
    private Long id;
    private final String groupId;
    private final String name;
    private final String avatar;
    private final String adminUid;
    private boolean dnd;
    /**
     * Starts as an empty list rather than null, so callers can add straight to getMembers().
     */
    private List<GroupMember2> members = new ArrayList<>();

    public GroupInfo(Long id, String groupId, String name, String avatar, String adminUid, boolean dnd) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.avatar = avatar;
        this.adminUid = adminUid;
        this.dnd = dnd;
    }

    public Long getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAdminUid() {
        return adminUid;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public List<GroupMember2> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember2> members) {
        this.members = members;
    }
}
