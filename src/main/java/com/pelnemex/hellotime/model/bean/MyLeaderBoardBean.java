/*
 * Holds one user's own leaderboard entry as data.user: display strings plus an int rand.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyLeaderBoardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            /**
             * An int, so a reply without rand reads as 0, and nothing in the bean tells that apart
             * from a real 0.
             */
            private int rand;
            private String headImgPath;
            private String nickName;
            private String vipLevel;
            /**
             * These field names match IndividualRankingBean's list entries, so code that shows
             * either one can read nickName, headImgPath, vipLevel and totalTimeMinute the same
             * way, although the two types are unrelated.
             */
            private String totalTimeMinute;
            private String userState;
            private String userUid;

            public int getRand() {
                return rand;
            }

            public String getHeadImgPath() {
                return headImgPath;
            }

            public String getNickName() {
                return nickName;
            }

            public String getVipLevel() {
                return vipLevel;
            }

            public String getTotalTimeMinute() {
                return totalTimeMinute;
            }

            public String getUserState() {
                return userState;
            }

            public String getUserUid() {
                return userUid;
            }
        }
    }
}
