/*
 * Holds one user's profile as a single flat object under data: account and contact strings, plus
 * totals such as time, paid amount and coins. Every value, numeric ones included, is a String
 * exactly as sent. Any key the reply leaves out reads as null, so a view that binds these fields
 * must guard each one.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String headImgPath;
        private String createTime;
        private String userName;
        private String userState;
        private String realName;
        /**
         * Stored as the raw string the reply sends; the bean maps it to no enum, so the caller
         * chooses any label shown for it.
         */
        private String sex;
        private String cardNo;
        private String linkPhone;
        private String email;
        private String address;
        private String vipLevel;
        /**
         * A String like every total here; to show it in hours or add to it, parse it first and
         * handle null, since the bean does no conversion.
         */
        private String totalTimeMinute;
        private String payAmount;
        private String totalCoin;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgPath() {
            return headImgPath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserState() {
            return userState;
        }

        public String getRealName() {
            return realName;
        }

        public String getSex() {
            return sex;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public String getTotalTimeMinute() {
            return totalTimeMinute;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getTotalCoin() {
            return totalCoin;
        }
    }
}
