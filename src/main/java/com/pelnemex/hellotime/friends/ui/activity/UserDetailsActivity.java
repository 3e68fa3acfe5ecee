/*
 * Shows another user's profile and lets the current user open a chat with them or delete them as a
 * friend. initData reads the "userid" extra, shows a loading indicator and asks FriendPresenter
 * for the profile. Results come back through onSuccess and onFailure, which tell requests apart by
 * tag. "otherInfo" fills the views, and "delFriend" removes the local friend records. Deleting
 * goes from the delete button to a bottom confirmation dialog, then to deleteFriend, then to the
 * "delFriend" reply.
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

import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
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

/**
 * 好友详情
 */
public class UserDetailsActivity extends BaseActivity implements FriendContract.Callback {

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
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_deleter)
    TextView tvDeleter;
    @BindView(R.id.ll_data)
    LinearLayout llData;

    /**
     * This comes from the intent. It is used for the profile request, the delete request, the chat
     * extras and the local deletion.
     */
    private String userId;
    /**
     * The presenter is created lazily. Both initData and deleteFriend check it for null, so either
     * one can be the first to use it.
     */
    private FriendPresenter requester;
    /**
     * This is set only when a profile reply arrives and is otherwise null.
     */
    private String avatarUrl;

    @Override
    protected int getLayoutId() {
        // The status bar is made translucent here, before the layout id is handed back for
        // inflation.
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_user_details;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userid");

        if (requester==null){
            requester = new FriendPresenter(this);
        }
        // onSuccess and onFailure both dismiss this indicator, whichever tag answers.
        LoadingUtils.show(this);
        requester.requestOtherInfo(this,userId,UserManager.getInstance().getToken());
    }

    @Override
    protected void initView() {
        super.setOverlap(ivBreack);
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        LoadingUtils.dismiss();
        // tag tells which request answered. "otherInfo" fills the profile views and "delFriend"
        // clears the local records.
        if (tag.equals("otherInfo")){
            UserInfo userInfo = (UserInfo)msg.obj;
            UserInfo.DataBean data = userInfo.getData();
            tvNickname.setText(data.getUser().getNick());
            tvNick.setText(data.getUser().getNick());

            avatarUrl = data.getUser().getAvatar();

            ImageLoader2.getInstance().loadDefaultUser(this,avatarUrl,ivHead);

            // Only the state "1" shows the badge. Any other value hides it.
            if (data.getUser().getUserState().equals("1")){
                ivIsRealName.setVisibility(View.VISIBLE);
            }else {
                ivIsRealName.setVisibility(View.GONE);
            }

            // The grade and level views both show the VIP level. For example, level 3 shows as
            // "LV.3".
            tvGrade.setText("LV."+data.getUser().getVipLevel());
            tvLevel.setText("LV."+data.getUser().getVipLevel());

            tvTotalTimeMinute.setText(data.getUser().getTotalTimeMinute());
            // The counts get the "次" suffix. For example, 5 shows as "5次".
            tvNum.setText(data.getUser().getActivityNum()+"次");
            tvDonateNum.setText(data.getUser().getDonateNum()+"次");

            // "暂无" appears only when sex, age and area are all empty or null. Otherwise all three
            // are joined with two spaces between them.
            if (TextUtils.isEmpty(data.getUser().getSex())&&
                    TextUtils.isEmpty(data.getUser().getAge())&&
                    TextUtils.isEmpty(data.getUser().getArea())){
                tvData.setText("暂无");
            }else {
                tvData.setText(data.getUser().getSex()+"  "+data.getUser().getAge()+"  "+data.getUser().getArea());
            }
        }else if (tag.equals("delFriend")){
            // Two local removals run. The first deletes by user id, and the second deletes any
            // FriendInfo record still found for that id.
            FriendDao.deleteById(userId);

            FriendInfo friend = FriendDao.findFriend(userId);
            if (friend!=null){
                FriendDao.deleteFriend(friend);
            }

            ApplyFriendDialog.show(this,"删除好友成功",true);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        // The server message is toasted for a failure of any tag.
        ToastUtils.showToast(this,message);
    }

    @OnClick({R.id.iv_breack, R.id.tv_send, R.id.tv_deleter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_breack:
                finish();
                break;
            case R.id.tv_send:
                Map<String,Object> map = new HashMap<>();
                // The chat title is whatever tvNickname shows at tap time. finish then takes this
                // screen off the back stack.
                map.put("fromUserId",userId);
                map.put("title",tvNickname.getText().toString());
                ActivityNavigator.startActivity(UserDetailsActivity.this, MousnsChatActivity.class,map);
                finish();
                break;
            case R.id.tv_deleter:
                showDeleteDialog();
                break;
        }
    }

    /**
     * The confirmation dialog comes up from the bottom with a 0.3 dim. With setOutCancel(false),
     * only its two buttons close it.
     */
    private void showDeleteDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_deleter)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvDelete = holder.getView(R.id.tv_deleter);
                        TextView tvCannel = holder.getView(R.id.tv_cancel);

                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes here. The outcome arrives in onSuccess or
                                // onFailure.
                                deleteFriend();
                                dialog.dismiss();
                            }
                        });
                        tvCannel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    /**
     * Unlike initData, this shows no loading indicator. The reply still goes to onSuccess with tag
     * "delFriend", or to onFailure.
     */
    private void deleteFriend() {
        if (requester==null){
            requester = new FriendPresenter(this);
        }
        requester.requestDelFriend(this,userId);

    }
}
