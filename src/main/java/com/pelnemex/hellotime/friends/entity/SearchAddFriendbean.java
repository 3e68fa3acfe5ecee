/*
 * Gson model of a search reply whose data list mixes people and groups. getFriendList and
 * getGroupList split it by type code into new lists that keep the reply's order.
 */
package com.pelnemex.hellotime.friends.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class SearchAddFriendbean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The people found (type 2). */
    public List<DataBean> getFriendList() {
        return ofType(2);
    }

    /** The groups found (type 1). */
    public List<DataBean> getGroupList() {
        return ofType(1);
    }

    private List<DataBean> ofType(int type) {
        List<DataBean> found = new ArrayList<>();
        // Each call walks the whole list again and returns a fresh list, so changes to the result
        // do not reach data.
        for (DataBean item : data) {
            if (item.getType() == type) {
                found.add(item);
            }
        }
        return found;
    }

    public static class DataBean {
        private String uid;
        private String name;
        /** "1" when already my friend or my group, else "0". */
        private String isAdded;
        /**
         * 1 for a group and 2 for a person; any other value, including 0 when the field is
         * missing, lands in neither list.
         */
        private int type;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the string flag, not a boolean, so compare it with "1".
         */
        public String isAdded() {
            return isAdded;
        }

        public int getType() {
            return type;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
