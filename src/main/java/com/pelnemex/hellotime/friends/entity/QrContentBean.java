/*
 * Gson model of what a scanned QR code resolves to: qrType, plus either a group with a join flag
 * or a user with a friend flag.
 */
package com.pelnemex.hellotime.friends.entity;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class QrContentBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as the reply's string, so callers compare it as text.
         */
        private String qrType;
        /**
         * Gson fills this from the JSON field isJoin by its field name, so renaming the field
         * breaks parsing even though the getter is isIsJoin.
         */
        private boolean isJoin;
        private GroupBean group;
        /**
         * Like isJoin, this stays false when the reply lacks it.
         */
        private boolean isFriend;
        private UserBean user;

        public String getQrType() {
            return qrType;
        }

        public boolean isIsJoin() {
            return isJoin;
        }

        public GroupBean getGroup() {
            return group;
        }

        public boolean isIsFriend() {
            return isFriend;
        }

        public UserBean getUser() {
            return user;
        }

        public static class GroupBean {
            private String groupName;
            private String guid;

            public String getGroupName() {
                return groupName;
            }

            public String getGuid() {
                return guid;
            }
        }

        public static class UserBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
