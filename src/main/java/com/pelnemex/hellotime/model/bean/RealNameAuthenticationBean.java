/*
 * Holds a single user state string inside DataBean; the value stays as text and this class gives
 * it no meaning.
 */
package com.pelnemex.hellotime.model.bean;

/**
 * Parsed by Gson from the whole reply {"code", "msg", "data"}; the screens read only data.
 */
public class RealNameAuthenticationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userState;

        public String getUserState() {
            return userState;
        }
    }
}
