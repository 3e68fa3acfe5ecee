/*
 * Shows a group's details and lets the current user ask to join it. initData reads the group id
 * from the intent and requests the group info from a presenter. onSuccess routes each reply by
 * tag: the "groupInfo" reply fills the header views and stores the avatar, and the "applyGroup"
 * reply shows a dialog. A click on the apply view runs sendApply, which sends the typed message
 * with the displayed group name and the stored avatar. Any failure dismisses the loading indicator
 * and toasts the server message.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.common.dialog.ApplyFriendDialog;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.friends.entity.GroupInfoBean;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;

public class AddGroupActivity extends BaseActivity implements FriendContract.Callback {

    @BindView(R.id.rl_breack)
    RelativeLayout rlBreack;
    @BindView(R.id.iv_breack)
    ImageView ivBreack;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_group_manager)
    TextView tvGroupManager;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    /**
     * Read from the "groupid" intent extra and sent with both the info request and the join
     * request.
     */
    private String groupId;
    /**
     * Set only when the "groupInfo" reply arrives, so it is still null if the user applies before
     * then.
     */
    private String groupAvatar;
    private FriendPresenter presenter;


    @Override
    protected int getLayoutId() {
        QMUIStatusBarHelper.translucent(this);
        return R.layout.activity_group_details;
    }

    @Override
    protected void initData() {

        groupId = getIntent().getStringExtra("groupid");
        // This presenter is a local variable, so the presenter field stays null until sendApply
        // creates one on the first apply.
        FriendPresenter presenter = new FriendPresenter(this);
        presenter.getGroupInfo(this, groupId);
    }

    @Override
    protected void initView() {
        super.setOverlap(rlBreack);
        edContent.setText("我是" + UserManager.getInstance().getNickname());
    }


    @Override
    public void onSuccess(String tag, Message msg) {

        LoadingUtils.dismiss();
        if (tag.equals("groupInfo")) {
            GroupInfoBean groupInfoBean = (GroupInfoBean) msg.obj;
            GroupInfoBean.DataBean.GroupBean groupBean = groupInfoBean.getData().getGroup();
            tvNickname.setText(groupBean.getGroupName());
            tvGroupManager.setText(groupBean.getAdminName());
            tvNumber.setText("共" + groupBean.getPeopleNum() + "人");
            groupAvatar = groupBean.getAvatar();
            ImageLoader2.getInstance().loadDefaultUser(this, groupAvatar, ivHead);

        } else if (tag.equals("applyGroup")) {
            ApplyFriendDialog.show(this, true);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {

        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.iv_breack, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_breack:
                finish();
                break;
            case R.id.tv_apply:
                sendApply();
                break;
        }
    }

    private void sendApply() {
        if (presenter == null) {
            presenter = new FriendPresenter(this);
        }

        String text = edContent.getText().toString();
        // The group name is read back from the view, not from a stored field, so before the info
        // reply it is whatever text the layout shows.
        String nickname = tvNickname.getText().toString();

        presenter.applyGroup(this, groupId, nickname, groupAvatar, text, 1);
        // Shown after the request is issued; onSuccess or onFailure dismisses it when the reply
        // comes back.
        LoadingUtils.show(this);
    }
}
