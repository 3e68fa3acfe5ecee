/*
 * Starts an activity, optionally turning a map into intent extras chosen by the runtime type of
 * each value.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts a screen. Each map entry becomes an extra of its value's own type, so the screen reads
 * a String with getStringExtra and an Integer with getIntExtra.
 */
public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls, Map<String, ?> params) {
        Intent intent = new Intent(activity, cls);
        Bundle extras = new Bundle();
        // Each value goes in with its own typed put; for example an Integer 3 under "type" is
        // stored with putInt and read back by getIntExtra("type", 0) as 3.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                extras.putString(key, value.toString());
            }
        }
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
