/*
 * Shows a request to join a group together with the applicant's profile, and lets the current user
 * accept it. initData reads the request from the intent, posts an unread-notice event and asks for
 * the applicant's profile. initView shows the group's avatar and name from the same intent values.
 * Accepting calls handleApply. Success marks the stored apply record accepted and shows a dialog
 * without finishing, while a failure with code "22021" also marks it accepted but finishes the
 * screen.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.common.dialog.ApplyFriendDialog;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.friends.entity.UserInfo;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.ApplyRecord;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.service.ChatService;

import org.greenrobot.eventbus.EventBus;

public class AgreeJoinGroupActivity extends BaseActivity implements FriendContract.Callback{
    @BindView(R.id.iv_breack)
    TextView ivBreack;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.iv_grouphead)
    ImageView ivGrouphead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_isRealName)
    ImageView ivIsRealName;
    @BindView(R.id.tv_total_Time_minute)
    TextView tvTotalTimeMinute;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_donateNum)
    TextView tvDonateNum;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    /**
     * All of these come from intent extras in initData; the to values are shown as the group and
     * the from values as the applicant.
     */
    private String applyUid;
    private String fromUid;
    private String toUid;
    private String content;
    private FriendPresenter presenter;
    private String fromAvatar;
    private String fromNick;
    private String toAvatar;
    private String toNick;

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_agerr_join_group;
    }

    @Override
    protected void initData() {
        applyUid = getIntent().getStringExtra("applyUid");
        fromUid = getIntent().getStringExtra("fromUid");
        toUid = getIntent().getStringExtra("toUid");
        content = getIntent().getStringExtra("content");
        fromAvatar = getIntent().getStringExtra("fromAvatar");
        toAvatar = getIntent().getStringExtra("toAvatar");
        fromNick = getIntent().getStringExtra("fromNick");
        toNick = getIntent().getStringExtra("toNick");
        EventBus.getDefault().post(new CEvent.NoticeUnread());

        tvContent.setText(content);
        if (presenter == null) {
            presenter = new FriendPresenter(this);
        }
        // Shown before the profile request; onSuccess and onFailure both dismiss it.
        LoadingUtils.show(AgreeJoinGroupActivity.this);
        presenter.requestOtherInfo(this, fromUid, UserManager.getInstance().getUserId());
    }

    @Override
    protected void initView() {
        super.setOverlap(ivBreack);
        // Uses toAvatar and toNick stored by initData, so it relies on initData having run first;
        // otherwise both are null.
        ImageLoader2.getInstance().loadDefaultUser(this, toAvatar, ivGrouphead);
        tvGroupName.setText(toNick);
    }

    @Override
    public void onSuccess(String tag, Message msg) {

        LoadingUtils.dismiss();
        // Replies are told apart by tag; the profile reply fills both name views and both level
        // views.
        if (tag.equals("otherInfo")) {
            UserInfo userInfo = (UserInfo) msg.obj;
            UserInfo.DataBean.UserBean userBean = userInfo.getData().getUser();
            tvNickname.setText(userBean.getNick());
            tvNick.setText(userBean.getNick());
            ImageLoader2.getInstance().loadDefaultUser(this, userBean.getAvatar(), ivHead);
            // A user state of exactly "1" shows the real-name icon; any other value hides it.
            if (userBean.getUserState().equals("1")) {
                ivIsRealName.setVisibility(View.VISIBLE);
            } else {
                ivIsRealName.setVisibility(View.GONE);
            }
            tvGrade.setText("LV." + userBean.getVipLevel());
            tvLevel.setText("LV." +userBean.getVipLevel());
            tvTotalTimeMinute.setText(userBean.getTotalTimeMinute());
            tvNum.setText(userBean.getActivityNum() + "次");
            tvDonateNum.setText(userBean.getDonateNum() + "次");
            // Falls back to "none yet" only when all three are empty; unlike AgreeAddActivity, the
            // parts are joined with single spaces.
            if (TextUtils.isEmpty(userBean.getSex()) && TextUtils.isEmpty(userBean.getAge()) && TextUtils.isEmpty(userBean.getArea())) {
                tvData.setText("暂无");
            } else {
                tvData.setText(userBean.getSex() + " " + userBean.getAge() + " " + userBean.getArea());
            }

        } else if (tag.equals("handleApply")){
            // Here the chat service is refreshed before the record lookup, and the record is saved
            // inside the null check.
            ChatService.refresh();
            // Uses 1, the same value handleApply was sent with on this screen; when no record
            // matches, nothing is stored.
            ApplyRecord record = FriendDao.queryApplyRecord(fromUid, toUid, 1);
            if (record != null) {
                record.setStatus(ApplyRecord.STATUS_ACCEPTED);
                DaoManager.getInstance().getApplyRecordDao().update(record);
            }
            // This path shows the dialog and does not call finish itself.
            ApplyFriendDialog.show(this, true);

        }

    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        // For any handleApply code other than "22021", the message is toasted and the screen
        // stays open.
        if (tag.equals("handleApply")) {
            // this error code still marks the application as handled
            if (code.equals("22021")) {
                // Same lookup and update as the success path, but followed by finish instead of
                // the dialog.
                ApplyRecord record = FriendDao.queryApplyRecord(fromUid, toUid, 1);
                if (record != null) {
                    record.setStatus(ApplyRecord.STATUS_ACCEPTED);
                    DaoManager.getInstance().getApplyRecordDao().update(record);
                }
                finish();
            } else {
                ToastUtils.showToast(this, message);
            }
        } else {
            // Also covers a failed profile request, which leaves the profile views as the layout
            // defines them.
            ToastUtils.showToast(this, message);
        }
    }


    @OnClick({R.id.iv_breack, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_breack:
                finish();
                break;
            case R.id.tv_agree:

                if (presenter == null) {
                    presenter = new FriendPresenter(this);
                }
                String uid = UserManager.getInstance().getUserId();
                // Same argument order as in AgreeAddActivity but ending in 1, with the text
                // "Agreed" sent along with the acceptance.
                presenter.handleApply(this, applyUid, uid, fromUid, toUid, fromNick, toNick, fromAvatar, toAvatar, "已同意", 1);
                LoadingUtils.show(AgreeJoinGroupActivity.this);
                break;
        }
    }
}
