package com.pelnemex.hellotime.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The result dialog after a friend or group operation went through; closing it can also close the
 * screen it was shown on.
 */
public class ApplyFriendDialog {

    public static void show(Activity activity, boolean finishOnClose) {
        show(activity, "操作成功", finishOnClose);
    }

    public static void show(final Activity activity, String message, final boolean finishOnClose) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (finishOnClose) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
