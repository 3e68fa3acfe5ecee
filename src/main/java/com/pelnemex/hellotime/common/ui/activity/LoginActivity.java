/*
 * Login screen that signs a user in either with a phone number and code or through third-party
 * authorization via UMShareAPI, both ending in a HelloTimeApi call made with this activity.
 * onSuccess reads the reply as a LoginBean, copies the user fields into the static ActivityStatus
 * and into SpUtil preferences, then opens MainActivity3 and finishes; the error, cancel, failure
 * and catch paths each dismiss the loading dialog instead. ActivityStatus.loginType is shared
 * state: the auth callback sets it per platform, phone login clears it, and onSuccess persists it.
 * Separately, initData reads the agreement text on a worker thread and starts a single AMap
 * location fix whose result fills the ActivityStatus city, address and coordinates.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.NetworkUtils;
import com.pelnemex.hellotime.common.util.PhoneUtils;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.view.CodeView;
import com.pelnemex.hellotime.common.ui.view.TelephoneView;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.LoginBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivityTwo implements View.OnClickListener, AMapLocationListener {

    @BindView(R.id.ll_telephone)
    TelephoneView llTelephone;
    @BindView(R.id.ll_code)
    CodeView llCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_qq)
    ImageView tvLoginQq;
    @BindView(R.id.tv_login_wx)
    ImageView tvLoginWx;
    @BindView(R.id.tv_login_wb)
    ImageView tvLoginWb;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ch_protocol)
    CheckBox chProtocol;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; zero until the first
     * press.
     */
    private long lastBackPressTime;
    /**
     * Created lazily by whichever login path needs it first, then reused for later attempts.
     */
    HelloTimeApi presenter;
    /**
     * Stays empty until the worker thread in initData assigns the asset text, so opening the
     * agreement before then passes an empty string.
     */
    String agreementContent = "";
    /**
     * Requested together under code 123 when fine location is missing; onRequestPermissionsResult
     * looks only at the first result, which belongs to ACCESS_FINE_LOCATION.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_APN_SETTINGS};


    /**
     * Receives the outcome of getPlatformInfo started in authorize; completion forwards the
     * profile to the server, while error and cancel only close the loading dialog shown there.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Map.get yields null for any key the platform did not return, and these values are
            // passed on as they are.
            String uid = data.get("uid");
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            String nickName = data.get("name");
            String gender = data.get("gender");
            String iconUrl = data.get("iconurl");
            // SINA maps to "1", QQ to "2", WEIXIN to "3"; any other platform leaves loginType at
            // its previous value.
            switch (platform) {
                case SINA:
                    ActivityStatus.loginType = "1";
                    break;
                case QQ:
                    ActivityStatus.loginType = "2";
                    break;
                case WEIXIN:
                    ActivityStatus.loginType = "3";
                    break;
            }
            // Third-party login may be the first path to need the presenter, so it is created here
            // if attemptLogin has not already done so.
            if (presenter == null) {
                presenter = new HelloTimeApi(LoginActivity.this);
            }
            presenter.loginThirdParty(LoginActivity.this, unionid, uid, nickName, iconUrl);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingUtils.dismiss();
            ToastUtils.showToast(LoginActivity.this, "登录失败请重新登录");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingUtils.dismiss();//隐藏加载框
        }
    };

    /**
     * Required by View.OnClickListener; clicks on the bound views reach onViewClicked through the
     * view binding instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Underlines the agreement link; setFlags replaces the paint's flags with this one flag.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Lets the layout draw under a transparent status bar with keyboard adjustment switched
        // off.
        statusBar.fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        /*去读协议txt*/
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread so reading the asset does not hold up startup; the
                // permission request and location start follow on this same thread once the text
                // is read.
                agreementContent = readAssetText(LoginActivity.this, "te");
                requestLocationPermission();//把获取所在地的权限请一了
            }
        }.start();
    }

    /**
     * Validation comes first, then the agreement checkbox, then the network check; only when all
     * pass is the loading dialog shown and the trimmed number and code sent.
     */
    private void attemptLogin() {
        if (validateInput()) {
            if (!chProtocol.isChecked()) {
                ToastUtils.showToast(this, "未勾选协议!");

            } else {
                if (presenter == null) {
                    presenter = new HelloTimeApi(LoginActivity.this);
                }
                if (NetworkUtils.isNetworkAvailable(this)) {
                    LoadingUtils.show(this);
                    presenter.loginWithCaptcha(LoginActivity.this, llTelephone.getAccount().trim(), llCode.getCode().trim());
                } else {
                    NetworkUtils.showNoNetwork(this);
                }
                // Cleared on every attempt that passes validation and the checkbox, even without
                // network, so a phone login stores an empty login type in onSuccess.
                ActivityStatus.loginType = "";//告诉老夫，这是手机登陆
            }

        }
    }

    /**
     * Starts WEIXIN authorization only when its app is installed; otherwise a toast is shown and
     * no loading dialog appears.
     */
    private void loginWithWechat() {
        if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
            authorize(SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtils.showToast(this, "未安装微信");
        }

    }

    /**
     * Same install check as loginWithWechat, applied to QQ.
     */
    private void loginWithQq() {
        if (UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
            authorize(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.showToast(this, "未安装QQ");
        }

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast; true only when
     * all pass. For example, a valid number with code "12345" fails the length check, while a code
     * of six or more characters passes.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(llTelephone.getAccount())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.please_input_telephone));
        } else if (!PhoneUtils.isPhoneNumber(llTelephone.getAccount())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.please_input_legal_telephone));
        } else if (TextUtils.isEmpty(llCode.getCode())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.please_input_code));
        } else if (llCode.getCode().length() < 6) {
            ToastUtils.showToast(this, "请输入有效六位验证码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Shows the loading dialog before asking UMShareAPI for the profile; authListener closes it on
     * error or cancel, and onSuccess and onFailure also dismiss it.
     */
    private void authorize(SHARE_MEDIA platform) {
        LoadingUtils.show(this);
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //下面方法是回调
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI above so it can finish an authorization started
        // in authorize; independently, an OK result for request code 233 sets ActivityStatus.city
        // from its "picked_city" extra.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            ActivityStatus.city = data.getStringExtra("picked_city");
        }
    }

    /**
     * startLocation has already run without waiting for this answer, so a grant starts a new fix.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers for code 123 count, and only the first grant result, which matches
        // ACCESS_FINE_LOCATION in permissions.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }


    @Override
    public void onSuccess(String tag, Message message) {
        try {
            // A reply whose obj is not a LoginBean, or that lacks data or user, throws here and
            // lands in the catch, which shows a failure toast instead of navigating.
            LoginBean bean = (LoginBean) message.obj;
            LoginBean.DataBean data = bean.getData();
            LoginBean.DataBean.UserBean user = bean.getData().getUser();
            String loginRandom = data.getLoginRandom();
            String userState = user.getUserState();
            String userName = user.getUserName();
            String userId = user.getUid();
            // The statics are set first, then the same values are written with SpUtil under the
            // PrefKeys keys.
            ActivityStatus.nickName = user.getNickName();
            ActivityStatus.userName = userName;
            ActivityStatus.userState = userState;
            ActivityStatus.loginRandom = loginRandom;
            ActivityStatus.userId = userId;

            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_PHONE_NUM, userName);
            // loginType comes from authListener or attemptLogin, so this records which path
            // produced the session.
            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_THIRDTYPE, ActivityStatus.loginType);
            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_USER_STATE, userState);
            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_LOGIN_RANDOM, loginRandom);
            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_USER_ID, userId);
            SpUtil.putString(LoginActivity.this, PrefKeys.KEY_NICK_NAME, ActivityStatus.nickName);
            // The dialog is dismissed before the next screen opens and this one finishes.
            LoadingUtils.dismiss();
            ActivityNavigator.startActivity(this, MainActivity3.class);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            LoadingUtils.dismiss();
            ToastUtils.showToast(LoginActivity.this, "登录失败!");
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Shows the server message and closes the loading dialog; the screen stays open for
        // another try.
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }


    /**
     * Created on the first startLocation and destroyed in onDestroy, which also drops
     * locationOption so a later start builds both again.
     */
    private AMapLocationClient locationClient;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption locationOption = null;

    /**
     * 开始定位
     */
    private void startLocation() {
        // 初始化client
        if (locationClient == null) {
            locationClient = new AMapLocationClient(LoginActivity.this);
        }
        // 初始化定位参数
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        // 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为单次定位模式
        locationOption.setOnceLocation(true);
        // Single-fix high-accuracy mode means the listener gets one result per start; a second
        // start, as after a permission grant, asks for another.
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 启动
        locationClient.startLocation();
    }

    /**
     * @desc 请求定位权限
     */
    @SuppressLint("WrongConstant")
    private void requestLocationPermission() {
        // On API 23 and later, a missing fine-location grant triggers a request for the whole
        // permissions array under code 123; older versions skip the request.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                    permissions,
                    123);
        }
        // Called whether or not a request was made, without waiting for the answer.
        startLocation();
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_login_wx, R.id.tv_login_qq, R.id.tv_login_wb, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Each bound id maps to one action; SINA authorization goes straight to authorize without
        // the install check used for the other two platforms.
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_register:
                ActivityNavigator.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_agreement:
                // The agreement screen gets the text read in initData and a fixed title as extras.
                Map<String, Object> map = new HashMap<>();
                map.put("content", agreementContent);
                map.put("title", "您好时间用户服务协议");
                ActivityNavigator.startActivity(this, HelpContentActivity.class, map);
                break;
            case R.id.tv_login_wx:
                loginWithWechat();
                break;
            case R.id.tv_login_qq:
                loginWithQq();
                break;
            case R.id.tv_login_wb:
                authorize(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * @desc 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored and leaves ActivityStatus unchanged; error code 0 counts as
        // success.
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析aMapLocation获取相应内容。
                ActivityStatus.city = aMapLocation.getCity();
                // Parts are joined with no separator: city A, district B and street C give "ABC".
                ActivityStatus.address = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet();
                ActivityStatus.latitude = aMapLocation.getLatitude();
                ActivityStatus.longitude = aMapLocation.getLongitude();
            } else {
                //定位失败
                // A failed fix leaves city at "定位失败"; a granted permission starts a new one.
                ActivityStatus.city = "定位失败";
            }
        }
    }


    /**
     * @desc 读取本地资源的协议
     */
    public static String readAssetText(Context context, String fileName) {
        String text = "";
        // Opens fileName plus ".txt" from assets, so "te" reads "te.txt"; the buffer is sized from
        // available() and decoded as UTF-8, and any IOException returns the fixed error text, so
        // the result is never null.
        try {
            //打开assets中对应的txt文件
            InputStream is = context.getResources().getAssets().open(fileName + ".txt");
            //获取文件的字节数
            int lenght = is.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读取放到buffer中
            is.read(buffer);
            //关闭文件
            is.close();
            //设置编码格式转换为String类型
            text = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            text = "读取错误";
        }
        return text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI for this activity and tears down the location client after
        // super.onDestroy.
        UMShareAPI.get(this).release();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // Example: a press at 10,000 ms stores the time and shows the hint; a second at 11,500 ms
        // is 1,500 ms later, under 2,000, so the activity closes and the process exits; at 12,500
        // ms it would count as a new first press.
        if (curTime - lastBackPressTime < 2000) {
            super.onBackPressed();
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = curTime;
        }
    }
}
