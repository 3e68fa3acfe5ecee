/*
 * Gson model of the reply carrying the user's own QR code, read as data.qrCode; each level is null
 * when absent.
 */
package com.pelnemex.hellotime.friends.entity;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class MyQrCodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }
    }
}
