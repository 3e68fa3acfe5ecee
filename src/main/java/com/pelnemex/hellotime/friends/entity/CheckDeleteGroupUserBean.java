/*
 * Pairs a GroupMember2 with a mutable check flag, so each member can carry a ticked-or-not state;
 * the constructor sets both, and plain getters and setters expose them.
 */
package com.pelnemex.hellotime.friends.entity;

import com.pelnemex.hellotime.model.greendao.GroupMember2;

public class CheckDeleteGroupUserBean {
    private GroupMember2 groupUserBean;
    private boolean isCheck;

    public CheckDeleteGroupUserBean(GroupMember2 groupUserBean, boolean isCheck) {
        this.groupUserBean = groupUserBean;
        this.isCheck = isCheck;
    }

    public GroupMember2 getGroupUserBean() {
        return groupUserBean;
    }

    public void setGroupUserBean(GroupMember2 groupUserBean) {
        this.groupUserBean = groupUserBean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
