/*
 * Runs the main tabbed screen and also checks for app updates, reacts to login expiry and allows
 * publishing only after identity verification. initView registers with the event bus, connects the
 * chat service, requests an update check and the app config, and shows the home fragment. Request
 * results come back through onSuccess, where an update reply opens either a forced or an optional
 * update dialog. Created fragments are kept in a shared list, and one helper shows the chosen
 * fragment while hiding all the others. During a forced download, progress arrives in downloading,
 * passes through a Handler and is drawn on the dialog's progress bar.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.fragment.DynamicFragment;
import com.pelnemex.hellotime.common.ui.fragment.FoundFragment;
import com.pelnemex.hellotime.common.ui.fragment.HomeFragment;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.service.ChatService;
import com.pelnemex.hellotime.model.bean.UpateBean;
import com.white.progressview.HorizontalProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：主页面
 */


public class MainActivity3 extends BaseActivityTwo implements OnDownloadListener, OnButtonClickListener {
    @Override
    public void onButtonClick(int id) {

    }
    @Override
    public void start() {

    }
    /**
     * Only the forced-update configuration registers this activity as download listener, so this
     * runs only during a forced download. The raw counts travel in arg1 and arg2 of a Message sent
     * to the handler created with the activity on the main thread, so the progress view is updated
     * on the UI thread.
     */
    @Override
    public void downloading(int max, int progress) {
        Message message = new Message();
        message.arg1 = max;
        message.arg2 = progress;
        handler.sendMessage(message);
    }

    @Override
    public void done(File file) {

    }

    @Override
    public void error(Exception e) {

    }

    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press never exits.
     */
    private long lastBackPressTime;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.ll_found)
    LinearLayout llFound;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    /**
     * The publish button goes to the same click handler as the tabs but opens no fragment.
     */
    @BindView(R.id.rl_release_activities)
    LinearLayout rl_release_activities;
    private HomeFragment homeFragment;
    private FoundFragment foundFragment;
    private DynamicFragment dynamicFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Holds every fragment added to the content frame. showFragment walks this list to decide what
     * to hide, so a new fragment must be put here before it is shown.
     */
    private List<Fragment> fragments;
    /**
     * Overwritten by each showFragment call and used only within that call.
     */
    private FragmentTransaction transaction;
    private HelloTimeApi presenter;
    /**
     * The progress bar inside the forced-update dialog. It is assigned when that dialog builds its
     * views and is read by the handler.
     */
    private  HorizontalProgressView progressView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registration is balanced by the unregister in onDestroy. Without it, the login-expiry
        // and Integer events never reach this screen.
        EventBus.getDefault().register(this);
        ChatService.connect(this);
        if (presenter == null) {
            presenter = new HelloTimeApi(this);
        }
        // Both replies come back through onSuccess with a tag, and only the update-check reply is
        // acted on there.
        presenter.checkUpdate(this);
        presenter.getAppConfig(this);
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // Unlike the other tabs, home is created here, so the first showFragment call adds it
        // while it is the only entry in the list.
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        showFragment(homeFragment, true);
        selectTab(llHome);
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int max = msg.arg1;
            progressView.setMax(100);
            int progress = msg.arg2;
            // The bar's maximum is fixed at 100 and the value becomes a percentage. For example,
            // progress 512 of max 2048 gives 512 / 2048 * 100 = 25. The cast to double before
            // dividing keeps the fraction; integer division would give 0 for every partial
            // download.
            double v = (double) progress / max * 100;
            progressView.setProgress((int) v);
        }
    };
    @Override
    protected void initData() {

    }
    @Override
    protected void initListener() {

    }

    @Subscribe
    public void onEvent(CEvent.LogonExpires message) {
        // On login expiry, opens the login screen, blanks the stored value under KEY_LOGIN_RANDOM
        // and closes this screen.
        ActivityNavigator.startActivity(this, LoginActivity.class);
        SpUtil.putString(this, PrefKeys.KEY_LOGIN_RANDOM,"");
        finish();
    }
    @OnClick({R.id.ll_home, R.id.ll_found, R.id.ll_dynamic, R.id.ll_mine, R.id.rl_release_activities})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // Home always exists after initView, so it is never added a second time.
                showFragment(homeFragment, false);
                selectTab(llHome);
                break;
            case R.id.ll_found:
                // The first click on a tab creates its fragment, puts it in fragments and calls
                // showFragment with isAdd true, so the loop shows it and hides the rest. Later
                // clicks pass false and only switch visibility.
                if (foundFragment == null) {
                    foundFragment = new FoundFragment();
                    fragments.add(foundFragment);
                    showFragment(foundFragment, true);
                } else {
                    showFragment(foundFragment, false);
                }
                selectTab(llFound);
                break;
            case R.id.ll_dynamic:
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    fragments.add(dynamicFragment);
                    showFragment(dynamicFragment, true);
                } else {
                    showFragment(dynamicFragment, false);
                }
                selectTab(llDynamic);
                break;
            case R.id.ll_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragments.add(mineFragment);
                    showFragment(mineFragment, true);
                } else {
                    showFragment(mineFragment, false);
                }
                selectTab(llMine);
                break;
            case R.id.rl_release_activities:
                checkAuthAndRelease();
                break;
            default:
                break;
        }
    }
    /**
     * 检测实名认证
     * 发布活动
     */
    private void checkAuthAndRelease() {
        // State "1" allows publishing and opens the release screen with type 0. Every other state
        // opens a confirmation dialog.
        if (ActivityStatus.userState.equals("1")) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 0);
            ActivityNavigator.startActivity(MainActivity3.this, ReleaseActivitiesActivity.class, map);
        } else {
            NiceDialog.init()
                    .setLayoutId(R.layout.confirm_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            TextView message = holder.getView(R.id.message);
                            TextView cancel = holder.getView(R.id.cancel);
                            TextView ok = holder.getView(R.id.ok);
                            // States "0", "2" and "3" each get their own message. Any other value
                            // keeps the layout's default text. The ok button opens authentication
                            // whatever the state.
                            switch (ActivityStatus.userState) {
                                case "0":
                                    message.setText("未实名认证请前往认证!");
                                    break;
                                case "2" :
                                    message.setText("实名认证审核中!");
                                    break;
                                case "3":
                                    message.setText("实名认证未通过请重新认证!");
                                    break;
                                default:
                                    break;
                            }
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityNavigator.startActivity(MainActivity3.this, AuthenticationActivity.class);
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setDimAmount(0.3f)
                    .setShowBottom(false)
                    .show(getSupportFragmentManager());
        }
    }
    /**
     * 界面选中样式
     *
     * @param v 布局
     */
    private void selectTab(LinearLayout v) {
        llHome.setSelected(false);
        llFound.setSelected(false);
        llDynamic.setSelected(false);
        llMine.setSelected(false);
        v.setSelected(true);
    }
    /**
     * Adds the fragment only when isAdd is true, which should happen only on its first display. It
     * then shows the matching list entry and hides every other one, and all of this is committed
     * in one transaction.
     */
    private void showFragment(Fragment fragment, boolean isAdd) {
        transaction = fragmentManager.beginTransaction();
        if (isAdd) {
            transaction.add(R.id.content, fragment);
        }
        for (Fragment f : fragments) {
            if (fragment.equals(f)) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commit();
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Replies with any other tag are ignored. The payload is cast to UpateBean, and a dialog
        // opens only when the data says an update is possible.
        if (tag.equals("checkUpdate")) {
            UpateBean upateBean = (UpateBean) msg.obj;
            if (upateBean.getData().isCanUpdate()) {
                showUpdateDialog(upateBean);
            }
        }
    }

    private void showUpdateDialog(UpateBean upateBean) {
        // Only the exact string "Y" forces the update. Any other value leads to the optional
        // dialog.
        boolean forceUpdate = upateBean.getData().getForceUpdate().equals("Y");
        final String downLoadPath = upateBean.getData().getDownLoadPath();
        final String versionName = "v" + upateBean.getData().getVersionName();
        final String describe = upateBean.getData().getDescribe();
        if(forceUpdate){
            // The forced configuration marks the upgrade as forced and registers this activity for
            // both download progress and button clicks.
            final UpdateConfiguration builder = new UpdateConfiguration()
                    .setEnableLog(true)
                    .setJumpInstallPage(true)
                    .setBreakpointDownload(true)
                    .setShowNotification(true)
                    .setForcedUpgrade(true)
                    .setOnDownloadListener(this)
                    .setButtonClickListener(MainActivity3.this);
        // The forced dialog has no dismiss button and is not closed by a touch outside. Pressing
        // update hides the button and shows the progress bar, which downloading then fills.
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_force_update)
                .setConvertListener(new ViewConvertListener() {
                    private TextView updateView;
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvEdition = holder.getView(R.id.tv_edition);
                        TextView tvContent = holder.getView(R.id.tv_content);
                        updateView = holder.getView(R.id.tv_upate);
                        // Set here before the update button can start a download, so progress
                        // messages find the field already assigned.
                        progressView = holder.getView(R.id.progress);
                        tvEdition.setText(versionName);
                        tvContent.setText(describe);
                        updateView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateView.setVisibility(View.GONE);
                                progressView.setVisibility(View.VISIBLE);
                                // Fetches the APK from the server's download path and saves it as
                                // appupdate.apk in an AppUpdate folder on external storage.
                                DownloadManager.getInstance(MainActivity3.this)
                                        .setApkName("appupdate.apk")
                                        .setApkUrl(downLoadPath)
                                        .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                                        .setSmallIcon(R.mipmap.iv_logo)
                                        .setConfiguration(builder)
                                        .download();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }else{
    // The optional configuration registers no download listener, so no progress reaches the
    // handler. The dialog closes on a touch outside, on ignore, or when the download is started.
    final UpdateConfiguration builder = new UpdateConfiguration()
            .setEnableLog(true)
            .setJumpInstallPage(true)
            .setBreakpointDownload(true)
            .setShowNotification(true);
    NiceDialog.init()
            .setLayoutId(R.layout.dialog_update)
            .setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    TextView tvEdition = holder.getView(R.id.tv_edition);
                    TextView tvContent = holder.getView(R.id.tv_content);
                    TextView tvIgnore = holder.getView(R.id.tv_ignore);
                    TextView updateView = holder.getView(R.id.tv_upate);
                    tvEdition.setText(versionName);
                    tvContent.setText(describe);
                    tvIgnore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    updateView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadManager.getInstance(MainActivity3.this)
                                    .setApkName("appupdate.apk")
                                    .setApkUrl(downLoadPath)
                                    .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                                    .setSmallIcon(R.mipmap.iv_logo)
                                    .setConfiguration(builder)
                                    .download();
                            dialog.dismiss();
                        }
                    });
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .setOutCancel(true)
            .show(getSupportFragmentManager());
  }
}
    @Override
    public void onFailure(String tag, String message, String code) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms run the default back handling and then end the whole process
        // with System.exit(0). A slower press shows the hint and restarts the window.
        if ((currentTime - lastBackPressTime) < 2000) {
            super.onBackPressed();
            System.exit(0);
        } else {
            Toast.makeText(MainActivity3.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
    }
    @Subscribe
    public void onEventMainThread(Integer event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initStatusBar(){
        super.initStatusBar();
        // Extends the base status bar setup, with keyboard handling turned off for this screen.
        statusBar.keyboardEnable(false).init();
    }
}
