/*
 * Stand-in for UMeng's UMShareAPI. Which platforms count as installed comes from the manifest
 * meta-data UMENG_INSTALLED (names of SHARE_MEDIA, comma separated); a sign-in answers with the
 * account in UMENG_ACCOUNT_UID, UMENG_ACCOUNT_UNIONID, UMENG_ACCOUNT_NAME and
 * UMENG_ACCOUNT_ICONURL, or with an error when none is set.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Bundle settings;

    private UMShareAPI(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        settings = metaData == null ? new Bundle() : metaData;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String installed = settings.getString("UMENG_INSTALLED", "");
        return Arrays.asList(installed.split(",")).contains(platform.name());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String uid = settings.getString("UMENG_ACCOUNT_UID");
        if (uid == null || uid.isEmpty()) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no account"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", settings.getString("UMENG_ACCOUNT_UNIONID", uid));
        data.put("name", settings.getString("UMENG_ACCOUNT_NAME", ""));
        data.put("iconurl", settings.getString("UMENG_ACCOUNT_ICONURL", ""));
        data.put("gender", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    /**
     * Answers at once with action 1 and an empty map, whereas UMeng's first revokes the sign-in on
     * the platform.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, 1, new HashMap<String, String>());
        }
    }

    /**
     * Empty here, while UMeng's hands the result on to the platform SDK so that pending callbacks
     * fire.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
