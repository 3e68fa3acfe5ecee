/*
 * Shows the profile of someone who asked to become a friend and lets the current user accept.
 * initData reads the request fields from the intent, posts an unread-notice event, shows the
 * request text and asks for the applicant's profile. The "otherInfo" reply fills the profile views
 * and keeps the applicant's avatar and nickname. Accepting calls handleApply, and its
 * "handleApply" reply marks the stored apply record accepted, refreshes the chat service, sends a
 * notice message and closes the screen. Failures only dismiss loading and toast the message.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.friends.entity.UserInfo;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.ApplyRecord;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.service.ChatService;
import com.pelnemex.hellotime.model.service.MessageSender;

import org.greenrobot.eventbus.EventBus;

public class AgreeAddActivity extends BaseActivity implements FriendContract.Callback {

    @BindView(R.id.iv_breack)
    TextView ivBreack;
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
     * Read from the "applyUid" intent extra and passed back unchanged as the first value of
     * handleApply.
     */
    private String applyUid;
    String fromUid;
    String toUid;
    private String fromNick;
    private String toNick;
    private String fromAvatar;
    private String toAvatar;
    /**
     * Filled from the applicant's profile and used as the avatar and nickname of the notice
     * message; they stay empty strings if the profile never loads.
     */
    private String userAvatar = "";
    private String userNick = "";
    String content;
    private FriendPresenter presenter;

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_agree_add;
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
        // Posted every time the screen opens, before the profile request and whether or not the
        // request is later accepted.
        EventBus.getDefault().post(new CEvent.NoticeUnread());

        tvContent.setText(content);
        if (presenter == null) {
            presenter = new FriendPresenter(this);
        }
        LoadingUtils.show(this);
        // Requests the applicant's profile by fromUid, with the current user's id as the second
        // value; the reply comes back to onSuccess tagged "otherInfo".
        presenter.requestOtherInfo(this, fromUid, UserManager.getInstance().getUserId());

    }

    @Override
    protected void initView() {
        super.setOverlap(ivBreack);
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        LoadingUtils.dismiss();
        if (tag.equals("otherInfo")) {
            UserInfo userInfo = (UserInfo) msg.obj;
            UserInfo.DataBean.UserBean userBean = userInfo.getData().getUser();
            userAvatar = userBean.getAvatar();
            userNick = userBean.getNick();
            tvNickname.setText(userBean.getNick());
            tvNick.setText(userBean.getNick());
            // Both level views get the same text, so a VIP level of 3 shows "LV.3" in each.
            tvGrade.setText("LV." + userBean.getVipLevel());
            tvLevel.setText("LV." +userBean.getVipLevel());
            ImageLoader2.getInstance().loadDefaultUser(this, userBean.getAvatar(), ivHead);

            // A user state of exactly "1" shows the real-name icon; any other value hides it.
            if (userBean.getUserState().equals("1")) {
                ivIsRealName.setVisibility(View.VISIBLE);
            } else {
                ivIsRealName.setVisibility(View.GONE);
            }
            tvTotalTimeMinute.setText(userBean.getTotalTimeMinute());
            tvNum.setText(userBean.getActivityNum() + "次");
            tvDonateNum.setText(userBean.getDonateNum() + "次");

            // Shows "none yet" only when sex, age and area are all empty; otherwise the three are
            // joined with two spaces, so "a", "b", "c" gives "a  b  c".
            if (TextUtils.isEmpty(userBean.getSex()) && TextUtils.isEmpty(userBean.getAge()) && TextUtils.isEmpty(userBean.getArea())) {
                tvData.setText("暂无");
            } else {
                tvData.setText(userBean.getSex() + "  " + userBean.getAge() + "  " + userBean.getArea());
            }

        } else if (tag.equals("handleApply")) {
            // Looks up the stored record from the applicant to this user using the same 2 that
            // handleApply was sent with; when no record is found, the status update is skipped.
            ApplyRecord record = FriendDao.queryApplyRecord(fromUid, AgreeAddActivity.this.toUid, 2);
            if (record != null) {
                record.setStatus(ApplyRecord.STATUS_ACCEPTED);
            }
            ChatService.refresh();
            if (record != null) {
                // The accepted status reaches the database only here, after ChatService.refresh
                // has already run.
                DaoManager.getInstance().getApplyRecordDao().update(record);
            }
            //发送一条提示为已接受好友申请
            final long clientTimeStamp = System.currentTimeMillis();
            Integer chatType = 2;
            String fromUid = AgreeAddActivity.this.fromUid;
            Integer msgType = ChatMessage.MSG_NOTICE;
            // Reads "You have added "nick", you can now start chatting.", using the nickname from
            // the intent rather than the one from the loaded profile.
            String content = "您已添加了" + "\" " + fromNick + " \"" + ",现在可以开始聊天了。";
            // Passes the applicant's id along with the profile avatar and nickname kept in
            // onSuccess; the screen closes right after, without waiting for any send result.
            MessageSender.sendMessage(1, true, clientTimeStamp, chatType, msgType, "", fromUid, content, userAvatar, userNick);
            finish();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }


    @OnClick({R.id.iv_breack, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_breack:
                finish();
                break;
            case R.id.tv_agree:
                String uid = UserManager.getInstance().getUserId();
                if (presenter == null) {
                    presenter = new FriendPresenter(this);
                }
                //同意加好友
                presenter.handleApply(this, applyUid, uid, fromUid, toUid, fromNick, toNick, fromAvatar, toAvatar, "已同意", 2);
                LoadingUtils.show(AgreeAddActivity.this);
                break;
        }
    }
}
