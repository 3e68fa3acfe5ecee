/*
 * Constant preference key names, kept in one place so every reader and writer uses exactly the
 * same text for a value.
 */
package com.pelnemex.hellotime.common.util;

/**
 * The keys of the values the app keeps in its preferences.
 */
public class PrefKeys {
    public static final String KEY_FIRST_TIME = "first_time";
    public static final String KEY_LOGIN_RANDOM = "login_random";
    public static final String KEY_NICK_NAME = "nick_name";
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_THIRDTYPE = "third_type";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_STATE = "user_state";
}
