/*
 * Holds one user's profile summary as flat strings inside DataBean. Every value, including the
 * level and the totals, stays as the text the reply sends, so screens can show it as is but must
 * parse it before comparing or adding.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class PersonalDetailsBean {
    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImgPath;
        private String nickName;
        private String vipLevel;
        private String totalTimeMinute;
        private String num;
        private String donateNum;
        private String userState;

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

        public String getNum() {
            return num;
        }

        public String getDonateNum() {
            return donateNum;
        }

        public String getUserState() {
            return userState;
        }
    }
}
