/*
 * Wraps a code, a message and a data block; the data block says whether the user is a friend and
 * carries a UserBean with profile fields. Most UserBean string getters and setters replace null
 * with a default so display code can use them directly. The default is usually an empty string,
 * but "0" for activityNum and vipLevel and "00:00:00" for totalTimeMinute. The outer fields,
 * isFriend, payAmount and donateNum have no such defaults.
 */
package com.pelnemex.hellotime.friends.entity;

public class UserInfo {

    /**
     * code, msg and data are returned exactly as stored, so each may be null when unset.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a UserInfo instance; it pairs the friend
     * flag with one UserBean.
     */
    public static class DataBean {

        /**
         * Primitive flag: false until set, never null.
         */
        private boolean isFriend;
        /**
         * May be null; getUser returns it without a default.
         */
        private UserBean user;

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Static nested class holding the profile fields; unlike the outer classes, nearly every
         * string accessor here substitutes a default for null.
         */
        public static class UserBean {

            private String id;
            /**
             * donateNum is the one String field with no null default, so getDonateNum can return
             * null.
             */
            private String donateNum;
            /**
             * payAmount is a double, 0.0 until set.
             */
            private double payAmount;
            private String userState;
            private String vipLevel;
            private String activityNum;
            private String police;
            private String crossPlant;
            private String sign;
            private String plantForm;
            private String avatar;
            private String age;
            private String nick;
            private String userName;
            private String sex;
            private String qrcode;
            private String area;
            private String totalTimeMinute;

            /**
             * A null count reads as "0"; the setter stores the same default, so after
             * setActivityNum(null) the field itself holds "0".
             */
            public String getActivityNum() {
                return null == activityNum ? "0" : activityNum;
            }

            public void setActivityNum(String activityNum) {
                this.activityNum = null == activityNum ? "0" : activityNum;
            }

            public String getArea() {
                return null == area ? "" : area;
            }

            public void setArea(String area) {
                this.area = null == area ? "" : area;
            }

            /**
             * Defaults to "00:00:00" rather than an empty string; for example,
             * getTotalTimeMinute() on a fresh UserBean returns "00:00:00", and so does it after
             * setTotalTimeMinute(null).
             */
            public String getTotalTimeMinute() {
                return null == totalTimeMinute ? "00:00:00" : totalTimeMinute;
            }

            public void setTotalTimeMinute(String totalTimeMinute) {
                this.totalTimeMinute = null == totalTimeMinute ? "00:00:00" : totalTimeMinute;
            }

            public String getQrcode() {
                return null == qrcode ? "" : qrcode;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = null == qrcode ? "" : qrcode;
            }

            public String getSex() {
                return null == sex ? "" : sex;
            }

            public void setSex(String sex) {
                this.sex = null == sex ? "" : sex;
            }

            public String getSign() {
                return null == sign ? "" : sign;
            }

            public void setSign(String sign) {
                this.sign = null == sign ? "" : sign;
            }

            public String getPlantForm() {
                return null == plantForm ? "" : plantForm;
            }

            public void setPlantForm(String plantForm) {
                this.plantForm = null == plantForm ? "" : plantForm;
            }

            public String getAvatar() {
                return null == avatar ? "" : avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = null == avatar ? "" : avatar;
            }

            public String getUserName() {
                return null == userName ? "" : userName;
            }

            public void setUserName(String userName) {
                this.userName = null == userName ? "" : userName;
            }

            public String getCrossPlant() {
                return null == crossPlant ? "" : crossPlant;
            }

            public void setCrossPlant(String crossPlant) {
                this.crossPlant = null == crossPlant ? "" : crossPlant;
            }

            public String getNick() {
                return null == nick ? "" : nick;
            }

            public void setNick(String nick) {
                this.nick = null == nick ? "" : nick;
            }

            /**
             * Same "0" default as activityNum, applied in both the getter and the setter.
             */
            public String getVipLevel() {
                return null == vipLevel ? "0" : vipLevel;
            }

            public void setVipLevel(String vipLevel) {
                this.vipLevel = null == vipLevel ? "0" : vipLevel;
            }

            public String getPolice() {
                return null == police ? "" : police;
            }

            public void setPolice(String police) {
                this.police = null == police ? "" : police;
            }

            /**
             * Returned as-is; no rounding or formatting happens here.
             */
            public double getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(double payAmount) {
                this.payAmount = payAmount;
            }

            /**
             * Returns the field directly, so this is null until setDonateNum receives a non-null
             * value, and setDonateNum(null) stores null.
             */
            public String getDonateNum() {
                return donateNum;
            }

            public void setDonateNum(String donateNum) {
                this.donateNum = donateNum;
            }

            public String getUserState() {
                return null == userState ? "" : userState;
            }

            public void setUserState(String userState) {
                this.userState = null == userState ? "" : userState;
            }

            /**
             * id uses the empty-string default, so through this getter a missing id reads as ""
             * and cannot be told apart from an empty one.
             */
            public String getId() {
                return null == id ? "" : id;
            }

            public void setId(String id) {
                this.id = null == id ? "" : id;
            }

            public String getAge() {
                return null == age ? "" : age;
            }

            public void setAge(String age) {
                this.age = null == age ? "" : age;
            }
        }
    }
}
