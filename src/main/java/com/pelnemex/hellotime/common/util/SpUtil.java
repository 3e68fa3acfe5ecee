/*
 * Reads and writes strings and booleans in one private preferences file, opened through the
 * application context on every call.
 */
package com.pelnemex.hellotime.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in one file.
 */
public class SpUtil {
    private static final String FILE_NAME = "hellotime";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every caller reaches the same file, whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, not null; getStringOrDefault lets the caller
        // choose.
        return prefs(context).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
