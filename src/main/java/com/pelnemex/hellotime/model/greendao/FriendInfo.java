/*
 * Immutable value holding one friend's id, nickname, avatar and no-disturb flag. ChatService
 * builds these from the server's friend list, passing false for the flag, and hands the whole list
 * to FriendDao.saveFriends.
 */
package com.pelnemex.hellotime.model.greendao;

/**
 * A friend of the signed-in user, as last synced from the server.
 */
public class FriendInfo {
    private final String userId;
    private final String nickname;
    private final String avatar;
    private final boolean noDisturb;

    public FriendInfo(String userId, String nickname, String avatar, boolean noDisturb) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.noDisturb = noDisturb;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }
}
