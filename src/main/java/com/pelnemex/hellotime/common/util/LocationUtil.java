/*
 * Checks whether the device can locate by satellite or by network, and offers a dialog that sends
 * the user to the system location settings.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, and a missing LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Asks the user to turn location on, and opens the location settings if they agree.
     */
    public static void showLocationDialog(final Activity activity) {
        // Skipped for a finishing activity, whose window is going away.
        if (activity.isFinishing()) {
            return;
        }
        // Unlike NetworkUtils.showNoNetwork this does not post to the UI thread, so call it from
        // there.
        new AlertDialog.Builder(activity)
                .setTitle("定位服务未开启")
                .setMessage("请开启定位服务")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system location settings screen; the cancel button has
                                // no listener and only closes the dialog.
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }
}
