/*
 * Debug logging under a shared default tag; String.valueOf turns a null message into the text
 * "null".
 */
package com.pelnemex.hellotime.common.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "HelloTime";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
