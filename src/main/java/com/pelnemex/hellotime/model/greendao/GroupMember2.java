/*
 * Holds one group member: the store's row id, the group's server id, and the user's id, nickname
 * and avatar. While reading the server's group list, ChatService creates these with a null row id
 * and attaches each one to its GroupInfo.
 */
package com.pelnemex.hellotime.model.greendao;

/**
 * A member of a group. The no-argument form is the blank "add" cell of the member grid.
 */
public class GroupMember2 {
    private Long id;
    private String groupId;
    private String userId;
    private String nickName;
    private String avatar;

    /**
     * Leaves every field null.
     */
    public GroupMember2() {
    }

    public GroupMember2(Long id, String groupId, String userId, String nickName, String avatar) {
        this.id = id;
        this.groupId = groupId;
        this.userId = userId;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
