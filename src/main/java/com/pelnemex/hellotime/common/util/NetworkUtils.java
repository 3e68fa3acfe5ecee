/*
 * Reports whether an active network is connected, and shows a no-network dialog that leads to the
 * wireless settings. The check goes through the application context, so any context may be passed.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network gives null and counts as unavailable; a network that is present but
        // not yet connected is unavailable too.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no network and offers the settings; safe from any thread.
     */
    public static void showNoNetwork(final Activity activity) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so a background
        // callback may call this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because the activity may start finishing between the
                // post and the run.
                if (activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("网络不可用")
                        .setMessage("当前网络不可用，请检查网络设置")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
