/*
 * Gson model of a group-info reply, nested as data then group. Each level is null when the reply
 * lacks it, so callers check both before reading the group's fields.
 */
package com.pelnemex.hellotime.friends.entity;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class GroupInfoBean {
    /**
     * Null when the reply has no data field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GroupBean group;

        public GroupBean getGroup() {
            return group;
        }

        public static class GroupBean {
            private String groupName;
            private String adminName;
            /**
             * A String, so Gson keeps the count as text and any number conversion is up to the
             * reader.
             */
            private String peopleNum;
            private String avatar;

            public String getGroupName() {
                return groupName;
            }

            public String getAdminName() {
                return adminName;
            }

            public String getPeopleNum() {
                return peopleNum;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
