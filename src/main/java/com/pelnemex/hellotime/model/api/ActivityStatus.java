/*
 * Keeps the signed-in user, their profile and the last known place in static fields shared across
 * the app, and getComm copies the login token, user, channel, version and place into a fresh map
 * that every request's JSON carries under "comm". These fields must be set before a request is
 * built, because getComm reads them at call time. A value changed later does not reach a map that
 * was already built.
 */
package com.pelnemex.hellotime.model.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The session and location state of the running app, and the state and type values the server
 * uses for activities.
 */
public class ActivityStatus {
    /** Activity states, as the server sends them in "state". */
    public static final String STATE_SCHEDULED = "0";
    /**
     * Each alias holds the same string as the constant it copies, so an equals check against
     * either one matches the same value. A switch cannot list both as case labels, because they
     * would be duplicate labels.
     */
    public static final String STATE_TIMED = STATE_SCHEDULED;
    public static final String STATE_RECRUITING = "1";
    public static final String STATE_COLLECTING = STATE_RECRUITING;
    public static final String STATE_ONGOING = "2";
    public static final String STATE_FINISHED = "3";
    public static final String STATE_ENDED = STATE_FINISHED;
    public static final String STATE_OFF_SHELF = "4";
    public static final String STATE_OFFLINE = STATE_OFF_SHELF;

    /** Offline activity types; both open the activity details. */
    public static final String TYPE_ACTIVITY = "1";
    public static final String TYPE_EVENT = "2";

    /** The name shown on a comment the user has just written, before the list reloads. */
    public static final String DEFAULT_VALUE = "我";

    /**
     * Until they are assigned, the strings are null, versionCode is 0, and latitude and longitude
     * are 0.0. getComm sends them as they stand.
     */
    public static String channel;
    public static int versionCode;
    public static String loginRandom;
    public static String loginType;
    public static String userId;
    public static String userName;
    public static String nickName;
    public static String phoneNum;
    public static String userState;

    public static String headImgPath;
    public static String realName;
    public static String sex;
    public static String cardNo;
    public static String linkPhone;
    public static String email;

    public static String city;
    public static String address;
    public static double latitude;
    public static double longitude;

    /**
     * The common part of every request: who is asking (the login token) and from where.
     */
    public static Object getComm() {
        Map<String, Object> comm = new HashMap<>();
        comm.put("loginRandom", loginRandom);
        comm.put("userId", userId);
        comm.put("channel", channel);
        comm.put("versionCode", versionCode);
        comm.put("city", city);
        comm.put("latitude", latitude);
        comm.put("longitude", longitude);
        return comm;
    }
}
