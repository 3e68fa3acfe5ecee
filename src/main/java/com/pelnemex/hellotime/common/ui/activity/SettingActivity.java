/*
 * Runs the settings screen: it shows the app's total cache size, offers a confirmation dialog that
 * clears the cache and refreshes that figure, and logs the user out. Clicks on the back arrow, the
 * cache row and the cancel label reach onViewClicked through ButterKnife, which dispatches on the
 * view id. Logout revokes any third-party sign-in recorded in ActivityStatus.loginType, resets the
 * stored session keys, opens the login screen and posts an event before this screen finishes.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.CacheUtils;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

/**
 * @Explain: 系统设置页面
 */
public class SettingActivity extends BaseActivityTwo {
    /**
     * Assigned and cleared by SettingActivity_ViewBinding, so these fields stay non-private and
     * are null after unbinding.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_caching)
    TextView tvCaching;
    @BindView(R.id.rl_scavenging_caching)
    RelativeLayout rlScavengingCaching;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Set only inside logout(), from ActivityStatus.loginType.
     */
    public SHARE_MEDIA platform;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initView() {

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");

        // The size is read as display text; if computing it throws, the exception is only logged
        // and the label keeps its layout text.
        try {
            tvCaching.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }




    /**
     * One handler serves all three ids; the cancel case logs out first, so LoginActivity is
     * launched before this activity finishes.
     */
    @OnClick({R.id.iv_back, R.id.rl_scavenging_caching, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_scavenging_caching:
                showClearCacheDialog();
                break;

            case R.id.tv_cancel:
                logout();
                finish();
        }
    }


    /**
     * 清除缓存
     */
    private void showClearCacheDialog() {
        // Builds the confirmation dialog from confirm_layout: convertView fills the message and
        // wires cancel and ok, both of which dismiss it; the dialog is dimmed at 0.3, not placed
        // at the bottom, and shown through the support fragment manager.
        NiceDialog.init()
                .setLayoutId(R.layout.confirm_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView message = holder.getView(R.id.message);
                        TextView cancel = holder.getView(R.id.cancel);
                        TextView ok = holder.getView(R.id.ok);

                        message.setText("确定清除缓存?");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cache is cleared first and its size read again afterwards,
                                // so the label shows what remains rather than the old total; a
                                // failure while reading is only logged.
                                CacheUtils.clearAllCache(SettingActivity.this
                                        .getApplicationContext());
                                try {
                                    tvCaching.setText(CacheUtils
                                            .getTotalCacheSize(SettingActivity.this.getApplicationContext()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }



    /**
     * 注销
     */
    private void logout() {
        // Maps the stored login type to a share platform: "1" gives SINA, "2" QQ and "3" WEIXIN;
        // any other value leaves platform as it was.
        switch (ActivityStatus.loginType) {
            case "1":
                platform = SHARE_MEDIA.SINA;
                break;
            case "2":
                platform = SHARE_MEDIA.QQ;
                break;
            case "3":
                platform = SHARE_MEDIA.WEIXIN;
                break;
        }
        // Authorization is revoked only when a login type is stored; an empty type goes straight
        // to clearing preferences.
        if (!TextUtils.isEmpty(ActivityStatus.loginType)) {
            UMShareAPI.get(this).deleteOauth(this, platform, null);
        }
        // The login keys are reset to empty strings and user state to "0", the same default
        // SplashActivity uses when that key is unset, so its next start loads these cleared values
        // into ActivityStatus.
        SpUtil.putString(this.getApplicationContext(), PrefKeys.KEY_THIRDTYPE, "");
        SpUtil.putString(this.getApplicationContext(), PrefKeys.KEY_USER_STATE, "0");
        SpUtil.putString(this.getApplicationContext(), PrefKeys.KEY_LOGIN_RANDOM, "");
        SpUtil.putString(this.getApplicationContext(), PrefKeys.KEY_USER_ID, "");
        ActivityNavigator.startActivity(this, LoginActivity.class);
        // Posts Integer 1 on the default EventBus so subscribers taking an Integer can react to
        // the logout.
        EventBus.getDefault().post(Integer.valueOf(1));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
