/*
 * Small view helpers: the status bar height from the platform's resources, and a bold typeface for
 * a header TextView.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimen is looked up by name; if it is absent the id is 0 and the height is
        // 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Gives a header figure its bold face. */
    public static void setupTextView(Activity activity, TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
