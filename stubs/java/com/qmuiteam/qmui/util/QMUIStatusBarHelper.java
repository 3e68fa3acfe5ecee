/*
 * Stand-in for QMUI's QMUIStatusBarHelper: translucent(Activity) makes the status bar
 * translucent, getStatusbarHeight(Context) is its height.
 */
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class QMUIStatusBarHelper {

    public static void translucent(Activity activity) {
        // The colour and layout flags are set on every device and API level; QMUI first checks
        // whether translucency is supported.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusbarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
