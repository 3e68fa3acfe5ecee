/*
 * Shows a group's member grid and settings, built from the locally stored group record that
 * initData and loadMembers read using the "groupid" intent extra. loadMembers fills
 * displayMembers, a list the adapter shares. It runs again on every resume and on each
 * RetreatGroup event for this group. Clicks lead to other member screens, to a do-not-disturb flag
 * written straight to the database, and to confirmation dialogs. The QR code and quit-group
 * requests go through a lazily created FriendPresenter, and their results come back to onSuccess
 * by tag, "qrData" or "exitGroup".
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.utils.ActivityStack;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.dialog.ApplyFriendDialog;
import com.pelnemex.hellotime.friends.entity.MyQrCodeBean;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.adapter.GroupInfoAdapter;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupInfo;
import com.pelnemex.hellotime.model.greendao.GroupMember;
import com.pelnemex.hellotime.model.greendao.GroupMember2;
import com.pelnemex.hellotime.model.service.ChatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:群成员
 */
public class GroupInfoActivity extends BaseActivityTwo {

    @BindView(R.id.tv_breack)
    TextView tvBreack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ch_dnd)
    CheckBox chDnd;
    @BindView(R.id.tv_userNickName)
    TextView tvUserNickName;
    @BindView(R.id.rl_deleteChat)
    RelativeLayout rlDeleteChat;
    @BindView(R.id.rl_groupQr)
    RelativeLayout rlGroupQr;
    @BindView(R.id.tv_deleterBreack)
    TextView tvDeleterBreack;
    /**
     * Every member of the group as stored. loadMembers replaces it with the group's list and
     * leaves it unchanged when no group is found.
     */
    List<GroupMember2> members = new ArrayList<>();
    /**
     * The list the adapter draws, holding at most 15 tiles. The same instance is passed to the
     * adapter and refilled in place.
     */
    List<GroupMember2> displayMembers = new ArrayList<>();
    /**
     * Set by showQrDialog when its layout is inflated and read by saveQrToGallery, so it is null
     * until a QR dialog has been shown.
     */
    ImageView qrImageView;
    BaseNiceDialog qrDialog;
    GroupInfoAdapter adapter;
    /**
     * Created on first use by the QR or quit actions, then reused.
     */
    FriendPresenter groupManager;
    GroupInfo group;
    /**
     * Looked up once in initData. Whether it is null picks which layout loadMembers builds, and so
     * whether the delete tile appears.
     */
    GroupMember friendRecord;
    String groupId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("groupid");
        adapter = new GroupInfoAdapter(displayMembers);
        rvMember.setHasFixedSize(true);
        rvMember.setNestedScrollingEnabled(false);
        // Five tiles per row, so the 15 tiles at most fill three rows.
        rvMember.setLayoutManager(new GridLayoutManager(this, 5));
        rvMember.setAdapter(adapter);
        friendRecord = FriendDao.findGroupMember(groupId);
        loadMembers();
        EventBus.getDefault().register(this);
    }

    /**
     * With a record in friendRecord, the grid shows at most 14 members plus an empty GroupMember2
     * as the last tile, which the item click treats as the delete entry. Without one it shows at
     * most 15 members. For 20 members that is 14 + 1 tiles or 15 tiles, and tvMore shows in both
     * cases. For exactly 15 members tvMore shows only in the first case, since 15 > 14 but not 15
     * > 15.
     */
    private void loadMembers() {
        // Cleared before the lookup, so a missing group leaves an empty grid.
        displayMembers.clear();
        group = FriendDao.getGroupInfo(groupId);
        if (group != null) {
            members = group.getMembers();
            if (friendRecord != null) { //群主
                if (members.size() >= 15) {  //如果成员不少于15人
                    // subList is a view of members; addAll copies its element references into
                    // displayMembers.
                    displayMembers.addAll(members.subList(0, 14));
                } else {                    //成员没有15 人
                    displayMembers.addAll(members);
                }
                // The placeholder has no user id and no avatar, which is exactly what onItemClick
                // checks for at the last position.
                displayMembers.add(new GroupMember2());
                if (members.size() > 14) {   //如果成员个数大于14  显示更多群成员
                    tvMore.setVisibility(View.VISIBLE);
                } else {                     //否则不显示
                    tvMore.setVisibility(View.GONE);
                }
            } else { //普通成员
                if (members.size() >= 15) {  //不少于15个成员
                    displayMembers.addAll(members.subList(0, 15));
                } else {                    //成员没有15 人
                    displayMembers.addAll(members);
                }
                if (members.size() > 15) {        //如果成员个数大于15  显示更多群成员
                    tvMore.setVisibility(View.VISIBLE);
                } else {                         //否则不显示
                    tvMore.setVisibility(View.GONE);
                }
            }
        }
        // Counts all members, not the tiles shown. If no group is found it counts whatever members
        // held before, which starts as an empty list.
        tvTitle.setText("群成员（" + members.size() + "）");
        // Hands the adapter the list it already holds, which makes it redraw every tile.
        adapter.setNewData(displayMembers);
    }

    @Override
    protected void initView() {
        // Expects initData to have loaded group and members already. The nickname shown here is
        // the current user's in-group name, and the quit dialog later sends it with quitGroup.
        // A group with no stored record has no flag to show.
        if (group != null) {
            chDnd.setChecked(group.isDnd());
        }
        // Each member's user id must be non-null for equals. If the current user is not in the
        // list, the nickname view keeps the text its layout gives it.
        for (GroupMember2 member : members) {
            if (member.getUserId().equals(UserManager.getInstance().getUserId())) {
                tvUserNickName.setText(member.getNickName());
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads from the database each time the screen returns to the foreground, so the grid
        // matches what is stored after coming back from the screens opened here.
        super.onResume();
        loadMembers();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes adapter.getData(), which is displayMembers.
                GroupMember2 member = (GroupMember2) adapter.getData().get(position);
                //点击删除
                if (adapter.getData().size() - 1 == position && TextUtils.isEmpty(member.getUserId()) && member.getAvatar() == null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("groupid", groupId);
                    ActivityNavigator.startActivity(GroupInfoActivity.this, DeleteGroupUserActivity.class, map);
                } else if (!member.getUserId().equals(UserManager.getInstance().getUserId())) { //点击的不是自己
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", member.getUserId());
                    ActivityNavigator.startActivity(GroupInfoActivity.this, AddFriendActivity.class, map);
                }
            }
        });
        chDnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes to the database at once, with no batching or undo. A group
                // with no stored record has nothing to write.
                if (group != null) {
                    group.setDnd(isChecked);
                    DaoManager.getInstance().getGroupInfoDao().update(group);
                }
            }
        });
    }

    @OnClick({R.id.tv_breack, R.id.ll_search, R.id.tv_more, R.id.rl_groupQr, R.id.rl_deleteChat, R.id.tv_deleterBreack})
    public void onViewClicked(View view) {
        Map<String, Object> map = new HashMap<>();
        // Search and the "more" label both open the full list in MoreGroupMembersActivity. The QR
        // and quit actions answer later through onSuccess or onFailure.
        switch (view.getId()) {
            case R.id.tv_breack:
                finish();
                break;
            case R.id.ll_search:
            case R.id.tv_more:
                map.put("groupid", groupId);
                ActivityNavigator.startActivity(GroupInfoActivity.this, MoreGroupMembersActivity.class, map);
                break;
            case R.id.rl_groupQr: //群二维码
                if (groupManager == null) {
                    groupManager = new FriendPresenter(this);
                }
                // The reply arrives in onSuccess under the tag "qrData", which opens the QR
                // dialog.
                groupManager.requestQrCode(this, groupId);
                break;
            case R.id.rl_deleteChat://删除聊天记录
                showDeleteChatDialog();
                break;
            case R.id.tv_deleterBreack: //退出群聊
                showDeleteGroupDialog();
                break;
        }
    }

    //删除聊天记录
    private void showDeleteChatDialog() {
        // A bottom sheet with 0.3 dim that outside taps cannot dismiss, so only its two buttons
        // close it. Deleting clears this group's chat through FriendDao, then closes.
        NiceDialog.init().setLayoutId(R.layout.dialog_deleter_chat).
                setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView deleterView = holder.getView(R.id.tv_deleter);
                        TextView cancelView = holder.getView(R.id.tv_cancel);
                        deleterView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FriendDao.deleteChat(groupId);
                                dialog.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.3f).setShowBottom(true).setOutCancel(false).show(getSupportFragmentManager());
    }

    //查看二维码
    private void showQrDialog(final String content) {
        // Keeps the dialog and its image view in fields for saveQrToGallery. Outside taps close
        // it, and a long press on the code reveals the save bar. The save button passes the dialog
        // to ImageLoader2 with the same content string that loaded the image.
        NiceDialog.init().setLayoutId(R.layout.dialog_group_qr)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        qrDialog = dialog;
                        RelativeLayout qrLayout = holder.getView(R.id.rl_qr);
                        qrImageView = holder.getView(R.id.iv_qr);
                        final LinearLayout keepLayout = holder.getView(R.id.ll_keep);
                        LinearLayout mainLayout = holder.getView(R.id.ll_main_layout);
                        TextView keepView = holder.getView(R.id.tv_keep);
                        TextView cancelView = holder.getView(R.id.tv_cancel);
                        ImageLoader2.getInstance().loadImage(GroupInfoActivity.this, content, qrImageView);
                        keepView.setOnClickListener(new View.OnClickListener() {    //保存到相册
                            @Override
                            public void onClick(View v) {
                                ImageLoader2.getInstance().saveImage(GroupInfoActivity.this, content, dialog);
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() { //取消
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        mainLayout.setOnClickListener(new View.OnClickListener() { //点击空白
                            @Override
                            public void onClick(View v) {
                                // dismiss() is called only while the save bar is hidden. Once a long
                                // press has revealed it, taps on the background are ignored.
                                if (keepLayout.getVisibility() != View.VISIBLE)
                                    dialog.dismiss();
                            }
                        });
                        qrLayout.setOnLongClickListener(new View.OnLongClickListener() {   //长按显示保存
                            @Override
                            public boolean onLongClick(View v) {
                                if (keepLayout.getVisibility() != View.VISIBLE) {
                                    keepLayout.setVisibility(View.VISIBLE);
                                }
                                // Returning true consumes the long press, so no click follows on
                                // release.
                                return true;
                            }
                        });

                    }
                }).setDimAmount(0.3f).setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Needs showQrDialog to have set qrImageView. It checks that external storage is mounted,
     * snapshots the image view and inserts it into the media store, titled with the current time
     * in milliseconds. On success it toasts and closes the QR dialog. An exception from the insert
     * is only printed, with no toast.
     */
    private void saveQrToGallery() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Bitmap viewBitmap = captureView(qrImageView);
            if (viewBitmap != null) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), viewBitmap, String.valueOf(System.currentTimeMillis()), "");
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    if (qrDialog != null) { //关闭弹框
                        qrDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when captureView returns null.
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有sdcard，保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin at that size, then returns its drawing cache. The bitmap belongs to the view's cache
     * and can be null, for example when the measured size is zero.
     */
    public static Bitmap captureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    //退出群聊
    private void showDeleteGroupDialog() {
        // Same bottom-sheet form as the delete-chat dialog. Confirming creates the presenter if
        // needed, sends the nickname shown on screen with the group id, and closes at once without
        // waiting for the reply, which comes back as "exitGroup".
        NiceDialog.init().setLayoutId(R.layout.dialog_deleter_group).
                setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView deleterView = holder.getView(R.id.tv_deleter);
                        TextView cancelView = holder.getView(R.id.tv_cancel);
                        deleterView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (groupManager == null) {
                                    groupManager = new FriendPresenter(GroupInfoActivity.this);
                                }
                                String nickName = tvUserNickName.getText().toString();
                                groupManager.quitGroup(GroupInfoActivity.this, nickName, groupId);
                                dialog.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.3f).setShowBottom(true).setOutCancel(false).show(getSupportFragmentManager());

    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Tags are compared with equals, so a null tag throws. Any other tag is ignored.
        if (tag.equals("qrData")) {
            MyQrCodeBean codeBean = (MyQrCodeBean) message.obj;
            showQrDialog(codeBean.getData().getQrCode());
        } else if (tag.equals("exitGroup")) {      //退群成功
            // On a successful quit, these steps run in order: the local group record is deleted,
            // the open group chat screen is closed through ActivityStack, a confirmation dialog is
            // shown and ChatService is disconnected.
            FriendDao.deleteGroupInfo(groupId);
            ActivityStack.getInstance().finishActivity(MousnsGroupChatActivity.class);
            ApplyFriendDialog.show(this, "退群成功", true);
            ChatService.disconnect();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Any failed request, QR or quit, only shows the message text.
        ToastUtils.showToast(this, message);
    }

    /**
     * 收到退群事件
     */
    @Subscribe
    public void onMessageEvent(CEvent.RetreatGroup retreatGroup) {
        // Events for other groups are ignored, and getGroupid() must not be null.
        if (retreatGroup.getGroupid().equals(groupId)) { //退出的是本群，刷新群成员
            loadMembers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(MousnsGroupChatActivity.class);
    }
}
