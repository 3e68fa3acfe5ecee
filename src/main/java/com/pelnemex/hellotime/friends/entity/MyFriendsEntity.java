/*
 * Holds a friend's user id, avatar and nickname, and implements BaseEntity so the indexlist
 * library can index the entry by nickname; the string getters and setters replace null with an
 * empty string.
 */
package com.pelnemex.hellotime.friends.entity;

import cn.ittiger.indexlist.entity.BaseEntity;

public class MyFriendsEntity implements BaseEntity {

    private String userid;
    private String avatar;//头像
    private String nick;//昵称

    public MyFriendsEntity(String userid, String avatar, String nick) {
        this.userid = userid;
        this.avatar = avatar;
        this.nick = nick;
    }

    public String getUserid() {
        return null == userid ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = null == userid ? "" : userid;
    }

    public String getAvatar() {
        return null == avatar ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = null == avatar ? "" : avatar;
    }

    public String getNick() {
        return null == nick ? "" : nick;
    }

    public void setNick(String nick) {
        this.nick = null == nick ? "" : nick;
    }

    /**
     * Returns the raw nick field, not getNick, so an entry built with a null nick yields null here
     * rather than an empty string.
     */
    @Override
    public String getIndexField() {
        return nick;//定义相应显示数据的索引
    }
}
