/*
 * Lists friend and group join requests stored locally as ApplyRecord rows and routes a tap to a
 * screen chosen by the record's status and type. The list is reloaded from FriendDao on every
 * resume and whenever a CEvent.NewAdd event arrives. Tapping a row marks it read, saves it and
 * posts that same event, so this activity and any other subscriber refresh. The EventBus
 * registration made in initData is dropped in onDestroy.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.adapter.NewFriendsAdapter;
import com.pelnemex.hellotime.model.greendao.ApplyRecord;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFriendsActivity extends BaseActivityTwo {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_addNewFriends)
    TextView tvAddNewFriends;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    NewFriendsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            adapter = new NewFriendsAdapter();
        }
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(adapter);

        // Registration lets onMessageEvent receive NewAdd posts, including the one this activity
        // sends after a tap.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on each resume picks up records whose status changed while another screen
        // was in front, such as after a request was accepted.
        List<ApplyRecord> applyRecords = FriendDao.queryApplyRecords();
        adapter.setNewData(applyRecords);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, Object> params;
                // Type 1 is a group and type 2 a friend in both branches below; for example an
                // accepted type-1 record opens the group chat with groupid = toUid and title =
                // toNick, while an accepted type-2 record opens the profile of fromUid.
                ApplyRecord item = (ApplyRecord) adapter.getData().get(position);
                if (item.getStatus() == ApplyRecord.STATUS_ACCEPTED) {//已通过
                    if (item.getType() == 1) {//群聊
                        params = new HashMap<>();
                        params.put("groupid", item.getToUid());
                        params.put("title", item.getToNick());
                        ActivityNavigator.startActivity(NewFriendsActivity.this, MousnsGroupChatActivity.class, params);
                    } else if (item.getType() == 2) {
                        params = new HashMap<>();
                        params.put("userid", item.getFromUid());
                        ActivityNavigator.startActivity(NewFriendsActivity.this, UserDetailsActivity.class, params);
                    }
                } else if (item.getStatus() == ApplyRecord.STATUS_PENDING) {//待同意
                    // A pending request passes the content, the applicant uid and both sides' uid,
                    // avatar and nickname to the agree screen chosen by type.
                    params = new HashMap<>();
                    params.put("content", item.getContent());
                    params.put("applyUid", item.getApplyUid());
                    params.put("fromUid", item.getFromUid());
                    params.put("toUid", item.getToUid());
                    params.put("fromAvatar", item.getFromAvatar());
                    params.put("toAvatar", item.getToAvatar());
                    params.put("fromNick", item.getFromNick());
                    params.put("toNick", item.getToNick());
                    if (item.getType() == 1) {//群聊
                        ActivityNavigator.startActivity(NewFriendsActivity.this, AgreeJoinGroupActivity.class, params);
                    } else if (item.getType() == 2) {//好友
                        ActivityNavigator.startActivity(NewFriendsActivity.this, AgreeAddActivity.class, params);
                    }
                }
                // Reached for every status and type, even when no screen opened (a type 3 record,
                // or a status that is neither accepted nor pending), so any tapped row is saved as
                // read.
                item.setRead(true);
                DaoManager.getInstance().getApplyRecordDao().update(item);
                // The post comes back to onMessageEvent here and reloads the list.
                EventBus.getDefault().post(new CEvent.NewAdd());
            }
        });
    }

    //监听为了刷新待同意
    @Subscribe
    public void onMessageEvent(CEvent.NewAdd event) {
        refreshList();
    }

    private void refreshList() {
        List<ApplyRecord> applyRecords = FriendDao.queryApplyRecords();
        if (adapter == null) {
            adapter = new NewFriendsAdapter();
        }
        adapter.setNewData(applyRecords);
    }


    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @OnClick({R.id.tv_back, R.id.tv_addNewFriends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_addNewFriends://添加新的朋友
                ActivityNavigator.startActivity(this, SearchAddFriendsListActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a destroyed activity and holding a
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
