/*
 * Immutable pair of a group id and a user id; neither value can change after construction, and
 * nothing here checks them for null.
 */
package com.pelnemex.hellotime.model.greendao;

/**
 * The signed-in user's own membership of a group they created (their owner record).
 */
public class GroupMember {
    private final String groupId;
    private final String userId;

    public GroupMember(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }
}
