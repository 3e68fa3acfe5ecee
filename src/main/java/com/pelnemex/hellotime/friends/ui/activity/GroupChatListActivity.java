/*
 * Lists the groups read from the local store once, when the screen starts, and opens the group
 * chat for a tapped row. The tapped group's id and name travel to the chat screen in an extras
 * map. Nothing here reloads the list, so group changes made elsewhere show only when the screen is
 * created again.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.adapter.GroupChatListAdapter;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * My groups from the local store; a tap opens the group's chat.
 */
public class GroupChatListActivity extends BaseActivityTwo {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    GroupChatListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_list;
    }

    @Override
    protected void initData() {
        // Read once; the adapter keeps this list for the life of the screen.
        adapter = new GroupChatListAdapter(FriendDao.queryGroups());
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Needs the adapter built in initData; with a null adapter this call throws.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data list, the one passed in initData.
                GroupInfo group = (GroupInfo) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                // The "groupid" key matches the extra DeleteGroupUserActivity reads.
                map.put("groupid", group.getGroupId());
                map.put("title", group.getName());
                ActivityNavigator.startActivity(GroupChatListActivity.this, MousnsGroupChatActivity.class, map);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
