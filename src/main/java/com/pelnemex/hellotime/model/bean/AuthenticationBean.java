/*
 * Holds one user's verification record from the reply's data: state, personal details, the three
 * card image paths and the audit opinion. Every field is a String that Gson fills through its
 * exact name, and keys absent from the reply leave the matching getter null. There are no setters,
 * so an instance only reflects what the server sent.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class AuthenticationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userState;
        private String realName;
        private String sex;
        private String cardNo;
        private String email;
        private String address;
        private String linkPhone;
        private String area;
        /**
         * Paths are kept exactly as the server gives them; nothing here resolves or checks them.
         */
        private String cardFrontImgPath;
        private String cardBackImgPath;
        private String cardHandheldImgPath;
        private String auditOpinion;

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

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getArea() {
            return area;
        }

        public String getCardFrontImgPath() {
            return cardFrontImgPath;
        }

        public String getCardBackImgPath() {
            return cardBackImgPath;
        }

        public String getCardHandheldImgPath() {
            return cardHandheldImgPath;
        }

        public String getAuditOpinion() {
            return auditOpinion;
        }
    }
}
