/*
 * Shows the user's friends from the local database in an indexed sticky list, with a header menu
 * and a footer count. initData turns each stored FriendInfo into a MyFriendsEntity in friendList,
 * and initView hands that list to the adapters and subscribes to EventBus. When a CEvent.NewAdd
 * arrives, the list is rebuilt from the database and pushed to the list and footer adapters. Item
 * clicks open user details, and header clicks open the new-friends or group-chat screens.
 * initListener uses the adapters created in initView, so it must run after it.
 */
package com.pelnemex.hellotime.friends.ui.fragment;

import android.view.View;

import butterknife.BindView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.listener.OnItemClickListener;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.friends.entity.MenuEntity;
import com.pelnemex.hellotime.friends.entity.MyFriendsEntity;
import com.pelnemex.hellotime.friends.ui.activity.GroupChatListActivity;
import com.pelnemex.hellotime.friends.ui.activity.NewFriendsActivity;
import com.pelnemex.hellotime.friends.ui.activity.UserDetailsActivity;
import com.pelnemex.hellotime.friends.ui.adapter.FriendCountAdapter;
import com.pelnemex.hellotime.friends.ui.adapter.MenuAdapter;
import com.pelnemex.hellotime.friends.ui.adapter.MyFriendsAdapter;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFriendsFragment extends BaseFragment {


    @BindView(R.id.indexStickyView)
    IndexStickyView mIndexStickyView;
    private MyFriendsAdapter friendsAdapter;
    private MenuAdapter menuAdapter;
    private FriendCountAdapter countAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_friends;
    }


    /**
     * Shared by initData, the event handler and the adapters; it should hold exactly one entry per
     * stored friend.
     */
    List<MyFriendsEntity> friendList = new ArrayList<>();

    @Override
    protected void initData() {
        List<FriendInfo> dbList = FriendDao.queryFriends();
        for (FriendInfo info : dbList) {
            String userid = info.getUserId();
            String username = info.getNickname();
            String photoUrl = info.getAvatar();
            // The entry takes id, avatar URL and nickname, in that constructor order.
            MyFriendsEntity entity = new MyFriendsEntity(userid, photoUrl, username);
            friendList.add(entity);
        }
    }

    @Override
    protected void initView() {

        //设置列表数据
        friendsAdapter = new MyFriendsAdapter(getContext(), friendList);
        mIndexStickyView.setAdapter(friendsAdapter);
        //设置头部功能菜单
        menuAdapter = new MenuAdapter(getContext(), "↑", null, buildMenuEntities());
        mIndexStickyView.addIndexHeaderAdapter( menuAdapter);
        // The subscription lasts until onDestroy; the NewAdd handler uses menuAdapter,
        // friendsAdapter and countAdapter.
        EventBus.getDefault().register(this);
        //设置底部好友总数
        countAdapter = new FriendCountAdapter(getContext(), friendList.size());
        mIndexStickyView.addIndexFooterAdapter( countAdapter);
    }

    @Subscribe
    public void onMessageEvent(CEvent.NewAdd add) {
        // The header is given a notice text before the list is reloaded.
        menuAdapter.keyword( "有申请添加的信息");
        // Cleared first so a reload does not duplicate entries: 5 stored friends give 5 entries,
        // not 10.
        friendList.clear();
        List<FriendInfo> dbList = FriendDao.queryFriends();
        for (FriendInfo info : dbList) {
            String userid = info.getUserId();
            String username = info.getNickname();
            String photoUrl = info.getAvatar();
            MyFriendsEntity entity = new MyFriendsEntity(userid, photoUrl, username);
            friendList.add(entity);
        }
        // The list and the footer count are both updated from the same rebuilt list, so they stay
        // in step.
        friendsAdapter.reset(friendList);
        countAdapter.updateCount(friendList.size());
    }

    private List<MenuEntity> buildMenuEntities() {
        List<MenuEntity> menuEntityList = new ArrayList<>();
        // Position 0 is the new-friends entry and position 1 is group chat, which the header click
        // handler depends on.
        menuEntityList.add(new MenuEntity("新的好友", R.mipmap.addfriend));
        menuEntityList.add(new MenuEntity("群聊", R.mipmap.groupchat));
        return menuEntityList;
    }



    @Override
    protected void initListener() {

        //列表项点击事件
        friendsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                //点击列表项回调
                MyFriendsEntity entity = (MyFriendsEntity) data;
                Map<String, Object> map = new HashMap<>();
                // UserDetailsActivity receives the friend's id under the key userid.
                map.put("userid", entity.getUserid());
                ActivityNavigator.startActivity(getActivity(), UserDetailsActivity.class, map);
            }
        });
        //设置头部功能item点击事件回调
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                //点击头部item回调,获取到的position下标从0开始
                if (position == 0) {
                    ActivityNavigator.startActivity(getActivity(), NewFriendsActivity.class);
                } else {
                    ActivityNavigator.startActivity(getActivity(), GroupChatListActivity.class);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initView.
        EventBus.getDefault().unregister(this);
    }
}
