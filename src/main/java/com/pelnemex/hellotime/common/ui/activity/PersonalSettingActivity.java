/*
 * Fills the profile screen from intent extras and keeps the screen, the shared ActivityStatus
 * fields and the Mine tab in step when the avatar or nickname changes. An avatar pick returns
 * through onActivityResult, which starts the upload and shows a loading dialog that onSuccess or
 * onFailure closes. The activity listens on the default EventBus from initData until onDestroy, so
 * a name saved on another screen reaches it while it is alive.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 个人信息: the profile passed from Mine (extras nickName, headImgPath, createTime, userName). The
 * avatar row picks and uploads a new picture; the name row opens ModifyNameActivity, whose new
 * name comes back as CEvent.ReturnName and is handed on to the Mine tab as RefrashMineData.
 */
public class PersonalSettingActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initData() {
        // Must stay paired with the unregister in onDestroy; otherwise the finished activity would
        // still be held by the bus and keep receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人信息");
        tvName.setText(getIntent().getStringExtra("nickName"));
        tvUserName.setText(getIntent().getStringExtra("userName"));
        tvCreateTime.setText(getIntent().getStringExtra("createTime"));
        // Drawn as a circle, loaded off the main thread.
        ImageLoader2.getInstance().loadDefaultUser(this, getIntent().getStringExtra("headImgPath"), ivHeadPortrait);
    }

    /**
     * Runs on the main thread, so the label can be set directly; the new name is stored in
     * ActivityStatus.nickName before the Mine tab is told to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.ReturnName event) {
        tvName.setText(event.getName());
        ActivityStatus.nickName = event.getName();
        EventBus.getDefault().post(new CEvent.RefrashMineData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
            // The picker runs in single mode, so only the first item is used; an empty list
            // uploads nothing and shows no loading dialog.
            if (!selected.isEmpty()) {
                LoadingUtils.show(this);
                // The reply comes back to this activity's onSuccess or onFailure, and both dismiss
                // the loading dialog.
                new HelloTimeApi(this).uploadUserAvatar(this, new File(selected.get(0).getPath()));
            }
        }
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Dismissed first so a reply that fails to parse still closes the dialog.
        LoadingUtils.dismiss();
        try {
            // The tag is not checked, since the upload is the only request this screen sends; the
            // body must be a JSON string with data.headImgPath, and any other shape is only
            // logged.
            String headImgPath = new JSONObject((String) msg.obj).getJSONObject("data").getString("headImgPath");
            ActivityStatus.headImgPath = headImgPath;
            ImageLoader2.getInstance().loadDefaultUser(this, headImgPath, ivHeadPortrait);
            // Tells the Mine tab to reload after the shared path has been updated.
            EventBus.getDefault().post(new CEvent.RefrashMineData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.iv_back, R.id.rl_head, R.id.rl_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_head:
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_nick:
                Map<String, Object> map = new HashMap<>();
                // The current label, which may already hold a name changed on this screen, is sent
                // as the String extra "nickName".
                map.put("nickName", tvName.getText().toString());
                ActivityNavigator.startActivity(this, ModifyNameActivity.class, map);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
