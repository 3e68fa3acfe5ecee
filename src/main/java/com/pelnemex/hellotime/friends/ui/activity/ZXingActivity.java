/*
 * Scans QR codes with the camera and routes the user by what the server says a code refers to. The
 * camera is started in onResume, stopped in onStop and released in onDestroy. Each decoded text is
 * sent with the user's token through FriendPresenter. The "userQr" reply opens the group chat or
 * the join screen for a group code, and the user details or the add-friend screen for a user code.
 * The activity then finishes. A failure shows the error code and resumes scanning.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LogUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.friends.entity.QrContentBean;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;

import java.util.HashMap;
import java.util.Map;

public class ZXingActivity extends BaseActivityTwo implements QRCodeView.Delegate{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_my_qrcode)
    TextView tvMyQrcode;
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * The presenter is created on the first decoded code and reused after that.
     */
    FriendPresenter requester;

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_zxing;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestPermissions returns at once, so the camera calls below run before the user
        // answers. The camera and storage permissions are asked for together, and only when the
        // camera permission is missing.
        requestCameraPermission();
        // Start scanning with this activity as the callback
        mZXingView.setDelegate(this);
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        mZXingView.startSpot();
    }

    @Override
    protected void initView() {
        setTitleMargin();
    }

    public void setTitleMargin(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        // The status bar is translucent, so the title bar is pushed down by the status bar height
        // to keep it clear of the bar.
        params.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
        rlTitle.setLayoutParams(params);
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        if (tag.equals("userQr")){
            QrContentBean bean = (QrContentBean) msg.obj;

            QrContentBean.DataBean data = bean.getData();
            // A reply with no data, or with a qrType other than "1" or "2", opens nothing, but the
            // activity still finishes below.
            if (data != null&&data.getQrType().equals("1")) {
                if (data.isIsJoin()){
                    Map<String, Object> map = new HashMap<>();
                    map.put("title",data.getGroup().getGroupName());
                    // These are the same "title" and "groupid" keys that SearchLocalActivity uses
                    // for the group chat.
                    map.put("groupid", data.getGroup().getGuid());
                    ActivityNavigator.startActivity(this, MousnsGroupChatActivity.class,map);
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("title",data.getGroup().getGroupName());
                    map.put("groupid", data.getGroup().getGuid());
                    ActivityNavigator.startActivity(this, AddGroupActivity.class,map);
                }
            } else if (data != null&&data.getQrType().equals("2")) {
                if (data.isIsFriend()){
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", data.getUser().getId());
                    // "userid" is the extra that UserDetailsActivity reads.
                    ActivityNavigator.startActivity(this, UserDetailsActivity.class,map);
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid",data.getUser().getId());
                    ActivityNavigator.startActivity(this, AddFriendActivity.class,map);
                }
            }
            // This runs for every "userQr" success, so a code of unknown type also closes the
            // scanner.
            finish();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // The error code is shown, not the message. startSpot then resumes recognition so the user
        // can scan another code.
        ToastUtils.showToast(this,code);
        mZXingView.startSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Each decoded code gives a 200 ms vibration before the request goes out.
        vibrate();

        if (requester==null){
            requester = new FriendPresenter(this);
        }
        // The raw scanned text goes to the server as it is. Nothing is parsed on the device.
        requester.requestUserQr(this, UserManager.getInstance().getToken(),result);
    }
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open error is only logged, so the user sees no message.
        LogUtils.log("--------->", "打开相机出错");
    }

    /**
     * 动态申请权限
     */
    private void requestCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 123);
        }
    }

    @Override
    protected void onStop() {
        // The camera is stopped before the superclass handles the stop. onResume starts it again
        // when the screen comes back.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_my_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_qrcode:
                // This does not finish the scanner. When the user returns, onResume starts the
                // camera again.
                ActivityNavigator.startActivity(this, MyQRCodeActivity.class);
                break;
        }
    }
}
