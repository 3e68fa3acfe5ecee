/*
 * Application entry point that sets up shared singletons once per process, before any activity
 * runs.
 */
package com.pelnemex.hellotime.myapp;

import android.app.Application;

import com.pelnemex.hellotime.common.util.AppUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.ApiClient2;
import com.pelnemex.hellotime.model.api.CacheStore;
import com.pelnemex.hellotime.model.greendao.DaoManager;

public class MyApp extends Application {
    public static CacheStore cacheStore;

    @Override
    public void onCreate() {
        super.onCreate();
        cacheStore = new CacheStore(this);
        ActivityStatus.versionCode = AppUtils.getVersionCode(this);
        // ApiClient2 and DaoManager are set up here, ahead of the getInstance calls that
        // ChatService and MessageSender make on them.
        ApiClient2.init(this);
        DaoManager.init(this);
        ToastUtils.init(this);
    }
}
