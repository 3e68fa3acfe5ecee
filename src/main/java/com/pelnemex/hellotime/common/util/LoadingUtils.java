/*
 * Keeps one shared ProgressDialog in a static field: show replaces any earlier one, and dismiss
 * closes and clears it.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal loading indicator at a time. dismiss is safe when nothing is showing.
 */
public class LoadingUtils {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        // Closing the earlier dialog first keeps at most one showing.
        dismiss();
        // For a finishing activity nothing is shown, and dialog stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with its activity
                }
            }
            // Cleared even when the dialog was already hidden, so the next show starts fresh.
            dialog = null;
        }
    }
}
