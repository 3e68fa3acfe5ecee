/*
 * Stand-in for AMap's location client. The device's position is a setting: the manifest
 * meta-data AMAP_FIX, "latitude,longitude,city,district,street". Each startLocation reports that
 * fix (error code 0) on the main thread, or error 12 when no fix is set; without once-location
 * it goes on reporting every two seconds until stopped.
 */
package com.amap.api.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /**
     * This value is fixed in this stub, so any interval set on the option is ignored; the real
     * client repeats at the option's interval, 2000 ms by default.
     */
    private static final long INTERVAL_MILLIS = 2000;
    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        String fix = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            fix = info.metaData == null ? null : info.metaData.getString("AMAP_FIX");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String[] parts = fix == null ? new String[0] : fix.split(",", -1);
        if (parts.length < 5) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, null, null, null);
        }
        return new AMapLocation(0, Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2], parts[3], parts[4]);
    }
}
