/*
 * Gson model of an image-upload reply; data holds a verify code and the visit URL of the upload,
 * each null when the reply lacks it.
 */
package com.pelnemex.hellotime.friends.entity;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class ImageUploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String verifyCode;
        private String visitUrl;

        public String getVerifyCode() {
            return verifyCode;
        }

        public String getVisitUrl() {
            return visitUrl;
        }
    }
}
