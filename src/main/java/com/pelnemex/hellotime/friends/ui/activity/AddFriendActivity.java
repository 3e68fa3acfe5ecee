/*
 * Shows another user's profile, loaded by the id passed in the intent, and lets the current user
 * send them a friend request, open a chat with them, or delete them as a friend. initData starts
 * the profile request through the presenter and shows a loading indicator. Every result returns
 * through onSuccess or onFailure, keyed by a tag string: "otherInfo", "applyFriend" or
 * "delFriend". The profile result decides whether the add panel or the send panel is visible.
 * friendId and avatarUrl are set by initData and onSuccess and are read later by the click
 * handlers.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.common.dialog.ApplyFriendDialog;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.friends.entity.UserInfo;
import com.pelnemex.hellotime.friends.keyboard.MousnsChatActivity;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;

import java.util.HashMap;
import java.util.Map;

public class AddFriendActivity extends BaseActivity implements FriendContract.Callback {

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
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_deleter)
    TextView tvDeleter;
    /**
     * Id from the "userid" extra; it is the subject of every request and becomes the chat's
     * fromUserId.
     */
    String friendId;
    FriendPresenter friendPresenter;
    /**
     * Starts as "" so a friend request sent before the profile arrives passes an empty string
     * rather than null; onSuccess replaces it with the real avatar.
     */
    String avatarUrl = "";

    /**
     * One handler serves four views; the binding class routes each of their clicks here, and the
     * view id picks the action.
     */
    @OnClick({R.id.tv_agree, R.id.tv_send, R.id.tv_deleter, R.id.iv_breack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                applyFriend();
                break;
            case R.id.tv_send:
                Map<String, Object> map = new HashMap<>();
                map.put("fromUserId", friendId);
                map.put("title", tvNickname.getText().toString());
                // The chat gets the friend's id and the nickname shown on this page; finishing
                // afterwards keeps this page out of the back stack.
                ActivityNavigator.startActivity(AddFriendActivity.this, MousnsChatActivity.class, map);
                finish();
                break;
            case R.id.tv_deleter:
                showDeleteDialog();
                break;
            case R.id.iv_breack:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_addfriend;
    }

    @Override
    protected void initData() {
        friendId = getIntent().getStringExtra("userid");
        // The presenter is created once and reused, so a repeated initData call keeps the same
        // instance.
        if (friendPresenter == null) {
            friendPresenter = new FriendPresenter(this);
        }
        LoadingUtils.show(AddFriendActivity.this);
        // Sends both the viewed user's id and the current user's id, so the response can say
        // whether the two are already friends.
        friendPresenter.requestOtherInfo(AddFriendActivity.this, friendId, UserManager.getInstance().getUserId());
    }

    @Override
    protected void initView() {
        edContent.setText("我是" + UserManager.getInstance().getNickname());
        super.setOverlap(ivBreack);
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Dismissed for every tag, including delFriend, whose request is sent without showing the
        // indicator.
        LoadingUtils.dismiss();

        if (tag.equals("otherInfo")) {
            UserInfo userInfo = (UserInfo) msg.obj;
            UserInfo.DataBean userInfoBean = userInfo.getData();
            // isFriend picks which panel shows. When true, the add area is hidden and the send
            // area is shown; otherwise the reverse.
            if (userInfoBean.isIsFriend()) {
                llAdd.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
            } else {
                llAdd.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.GONE);
            }
            tvNickname.setText(userInfoBean.getUser().getNick());
            tvNick.setText(userInfoBean.getUser().getNick());
            tvLevel.setText("LV." + userInfoBean.getUser().getVipLevel());
            tvGrade.setText("LV." + userInfoBean.getUser().getVipLevel());
            // Kept in a field because applyFriend sends it with the request.
            avatarUrl = userInfoBean.getUser().getAvatar();
            ImageLoader2.getInstance().loadDefaultUser(AddFriendActivity.this, avatarUrl, ivHead);
            // The real-name badge shows only when the state string is exactly "1". Any other value
            // hides it.
            if (userInfoBean.getUser().getUserState().equals("1")) {
                ivIsRealName.setVisibility(View.VISIBLE);
            } else {
                ivIsRealName.setVisibility(View.GONE);

            }
            tvTotalTimeMinute.setText(userInfoBean.getUser().getTotalTimeMinute());
            tvNum.setText(userInfoBean.getUser().getActivityNum() + "次");
            tvDonateNum.setText(userInfoBean.getUser().getDonateNum() + "次");
            // The placeholder appears only when sex, age and area are all empty. If any one has
            // text, all three are joined with two spaces, so sex "M", age "" and area "X" give "M
            // X".
            if (TextUtils.isEmpty(userInfoBean.getUser().getSex()) && TextUtils.isEmpty(userInfoBean.getUser().getAge()) && TextUtils.isEmpty(userInfoBean.getUser().getArea())) {
                tvData.setText("暂无");
            } else {
                tvData.setText(userInfoBean.getUser().getSex() + "  " + userInfoBean.getUser().getAge() + "  " + userInfoBean.getUser().getArea());
            }
        } else if (tag.equals("applyFriend")) {
            ApplyFriendDialog.show(AddFriendActivity.this, true);
        } else if (tag.equals("delFriend")) {
            // Local removal takes two steps: first by id, then by looking the record up again and
            // deleting it if one is still found. Only after that does the page close.
            FriendDao.deleteById(friendId);
            FriendInfo users = FriendDao.findFriend(friendId);
            if (users != null) {
                FriendDao.deleteFriend(users);
            }
            finish();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Failures are handled the same way for every tag: hide the loader and show the message
        // the presenter returned.
        LoadingUtils.dismiss();
        ToastUtils.showToast(message);
    }

    /**
     * Bottom-anchored confirmation dialog with a 0.3 dim; touching outside does not cancel it.
     * Confirm sends the delete request without dismissing the dialog, and the page closes when the
     * delFriend success arrives. Cancel only dismisses the dialog.
     */
    private void showDeleteDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_deleter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        // This local is the dialog's own button and shadows the activity field
                        // with the same name.
                        TextView tvDeleter = holder.getView(R.id.tv_deleter);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        tvDeleter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteFriend();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void deleteFriend() {
        friendPresenter.requestDelFriend(this, friendId);
    }

    private void applyFriend() {
        // Refuses to befriend oneself by comparing friendId with the current user's id; friendId
        // must be non-null here.
        if (!friendId.equals(UserManager.getInstance().getUserId())) {
            String content = edContent.getText().toString();
            String nick = tvNickname.getText().toString();
            // Sends the nickname shown on the page, the avatar stored from the profile, and the
            // greeting text, which initView prefilled with the user's own nickname and the user
            // may have edited.
            friendPresenter.sendFriendRequest(this, friendId, nick, avatarUrl, content, 2);
            // The loader is dismissed by whichever callback answers the "applyFriend" request.
            LoadingUtils.show(AddFriendActivity.this);
        } else {
            ToastUtils.showToast("无法添加自己为好友");
        }

    }

}
