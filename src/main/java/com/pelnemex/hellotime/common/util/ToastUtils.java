/*
 * Shows short toasts on the application context; init stores that context once so a toast can be
 * shown without passing one.
 */
package com.pelnemex.hellotime.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String message) {
        // init must have run, since appContext is null until then.
        showToast(appContext, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
