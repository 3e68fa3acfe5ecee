/*
 * Holds the login result: the signed-in user's identity strings under data.user, with a separate
 * loginRandom string beside them.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * Kept apart from user, so a caller that stores both reads this one from getData(), not
         * from getUser().
         */
        private String loginRandom;

        public UserBean getUser() {
            return user;
        }

        public String getLoginRandom() {
            return loginRandom;
        }

        public static class UserBean {
            private String userState;
            private String userName;
            /**
             * Spelled uid, so Gson fills it only from a key named uid; a key such as userUid, used
             * by other beans here, would not match.
             */
            private String uid;
            private String nickName;

            public String getUserState() {
                return userState;
            }

            public String getUserName() {
                return userName;
            }

            public String getUid() {
                return uid;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
