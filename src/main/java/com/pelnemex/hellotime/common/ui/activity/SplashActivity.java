/*
 * Runs the launch screen: each start copies stored session values into static ActivityStatus
 * fields, then a worker thread picks the route. When the KEY_FIRST_TIME flag is true, location
 * services are on, a login token is stored and the network is up, it requests location permission
 * and starts a single AMap fix whose callback fills city, address and coordinates; other paths
 * show a location or no-network prompt or go straight on. The direct paths and any non-null
 * location result end in startNextPage, which after two seconds opens the next screen and finishes
 * this one.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.AppVersionUtil;
import com.pelnemex.hellotime.common.util.LocationUtil;
import com.pelnemex.hellotime.common.util.NetworkUtils;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

/**
 * @Explain: 闪屏页面
 */

public class SplashActivity extends BaseActivityTwo implements AMapLocationListener {

    /**
     * Created on the main thread with the default constructor, so runnables posted to it from the
     * worker thread still run on the main looper.
     */
    private Handler delayHandler = new Handler();
    /**
     * Loaded from KEY_FIRST_TIME in onStart; true leads towards location and the main or login
     * screen, false to the tutorial.
     */
    private boolean isFirstLaunch;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private HelloTimeApi userInfo;
    /**
     * Lets the worker thread in onStart show the location dialog on the main thread; only message
     * 0 is handled.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LocationUtil.showLocationDialog(SplashActivity.this);
                    break;
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so values changed elsewhere, such as by logout in SettingActivity,
        // are reloaded; user state falls back to "0" when unset.
        ActivityStatus.nickName = SpUtil.getString(getApplicationContext(), PrefKeys.KEY_NICK_NAME);
        ActivityStatus.loginRandom = SpUtil.getString(getApplicationContext(), PrefKeys.KEY_LOGIN_RANDOM);
        ActivityStatus.loginType = SpUtil.getString(getApplicationContext(), PrefKeys.KEY_THIRDTYPE);
        ActivityStatus.phoneNum = SpUtil.getString(getApplicationContext(), PrefKeys.KEY_PHONE_NUM);
        ActivityStatus.channel = AppVersionUtil.getMetaData(getApplicationContext(), "CHANNEL");
        isFirstLaunch = SpUtil.getBoolean(this, PrefKeys.KEY_FIRST_TIME);
        ActivityStatus.loginRandom = SpUtil.getString(this, PrefKeys.KEY_LOGIN_RANDOM);
        ActivityStatus.phoneNum = SpUtil.getString(this, PrefKeys.KEY_PHONE_NUM);
        ActivityStatus.userId = SpUtil.getString(this, PrefKeys.KEY_USER_ID);
        ActivityStatus.userState = SpUtil.getStringOrDefault(this, PrefKeys.KEY_USER_STATE, "0");
        // If the flag is false it goes to the next page; if true but location is off it posts
        // message 0; with an empty token it goes to the next page; without network it shows the
        // no-network prompt; otherwise it requests permission and locates.
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (isFirstLaunch) {
                    if (LocationUtil.isLocationEnabled(SplashActivity.this)) {
                        if (!TextUtils.isEmpty(ActivityStatus.loginRandom)) {
                            if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                                checkLocationPermission();
                            } else {
                                NetworkUtils.showNoNetwork(SplashActivity.this);
                            }
                        } else {
                            startNextPage();
                        }
                    } else {
                        messageHandler.sendEmptyMessage(0);
                    }
                } else {
                    startNextPage();
                }
            }
        }.start();
    }

    /**
     * Only fine location is checked before asking, but the request covers all three, with request
     * code 123.
     */
    private String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    /**
     * 进行权限请求
     */
    @SuppressLint("WrongConstant")
    private void checkLocationPermission() {
        // Below Android M no runtime request is made; the request is asynchronous and
        // startLocation runs right after it whatever the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, locationPermissions, 123);
        }
        startLocation();
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // The client and option are reused across repeated calls.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this);
        }
        if (null == locationOption) {
            locationOption = new AMapLocationClientOption();
        }

        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取一次定位结果
        locationOption.setOnceLocation(true);

        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // With setOnceLocation(true) the client delivers one result to onLocationChanged and then
        // stops.
        locationClient.startLocation();
    }


    /**
     * 接收startactvityforresult的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 233 with RESULT_OK and a non-null intent replaces ActivityStatus.city
        // with the "picked_city" extra; any other result leaves it unchanged.
        if (requestCode == 233) {

            if (resultCode == RESULT_OK) {
                if (data != null) {

                    ActivityStatus.city = data.getStringExtra("picked_city");

                }
            }
        }
    }

    /**
     * 监听定位，定位后开启下个界面
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored and schedules no next page.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                ActivityStatus.city = aMapLocation.getCity();
                // City, district and street are joined with no separator, so "A" + "B" + "C" gives
                // "ABC".
                ActivityStatus.address = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet();
                ActivityStatus.latitude = aMapLocation.getLatitude();
                ActivityStatus.longitude = aMapLocation.getLongitude();
                startNextPage();
            } else {
                // On failure the city gets placeholder text and the next page opens without a fix.
                ActivityStatus.city = "定位失败";
                startNextPage();
            }
        }
    }


    /**
     * 销毁定位资源，停止定位服务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels a next-page runnable still waiting out its two seconds,
        // so a destroyed splash opens no other screen.
        delayHandler.removeCallbacksAndMessages(null);
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 延时开启下个界面
     */
    private void startNextPage() {
        // After 2000 ms: a true flag with a non-empty token opens MainActivity3, a true flag with
        // an empty token opens LoginActivity, and a false flag opens TutorialActivity; this
        // activity then finishes.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstLaunch) {
                    if (!TextUtils.isEmpty(ActivityStatus.loginRandom)) {
                        ActivityNavigator.startActivity(SplashActivity.this, MainActivity3.class);
                    } else {
                        ActivityNavigator.startActivity(SplashActivity.this, LoginActivity.class);
                    }
                } else {
                    ActivityNavigator.startActivity(SplashActivity.this, TutorialActivity.class);
                }
                finish();
            }
        }, 2000L);
    }
}
