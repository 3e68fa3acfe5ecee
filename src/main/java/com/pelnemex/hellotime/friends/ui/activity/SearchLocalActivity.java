/*
 * Searches the friends and groups stored on the device as the user types, and shows the matches in
 * two lists. initData loads both lists once. initView builds a RecyclerView and adapter for each
 * list. initListener then uses those adapters, so it needs initView to have run first. Each text
 * change rebuilds both result lists from the loaded data and hides any section with no matches.
 * Tapping a friend opens UserDetailsActivity, and tapping a group opens the group chat.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.KeyboardUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.adapter.SearchFriendAdapter;
import com.pelnemex.hellotime.friends.ui.adapter.SearchGroupAdapter;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;
import com.pelnemex.hellotime.model.greendao.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLocalActivity extends BaseActivityTwo {

    @BindView(R.id.ed_search)
    DeleteEditText edSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;

    SearchFriendAdapter friendAdapter;
    SearchGroupAdapter groupAdapter;

    /**
     * These are snapshots taken once in initData. Typing filters these lists and never queries the
     * store again, so records that change while the screen is open do not show up.
     */
    private List<FriendInfo> friends;
    private List<GroupInfo> groups;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_local;
    }

    @Override
    protected void initData() {
        friends = FriendDao.queryFriends();
        groups = FriendDao.queryGroups();
    }

    @Override
    protected void initView() {

        // A fixed size means swapping the adapter data does not make the RecyclerView measure
        // itself again. Turning off nested scrolling stops the list from scrolling on its own
        // inside a scrolling parent.
        rvFriends.setHasFixedSize(true);
        rvFriends.setNestedScrollingEnabled(false);

        rvGroup.setHasFixedSize(true);
        rvGroup.setNestedScrollingEnabled(false);

        friendAdapter = new SearchFriendAdapter();
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(friendAdapter);


        groupAdapter = new SearchGroupAdapter();
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(groupAdapter);

        // The keyboard opens at once so the user can type. onPause closes it again.
        KeyboardUtils.showKeyboard(this, edSearch);
    }

    @Override
    protected void initListener() {
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the filtered list and not
                // the full friends list.
                FriendInfo friendsBean = (FriendInfo) adapter.getData().get(position);
                Map<String, Object> map = new HashMap();
                // "userid" is the extra that UserDetailsActivity reads with getStringExtra.
                map.put("userid", friendsBean.getUserId());
                ActivityNavigator.startActivity(SearchLocalActivity.this, UserDetailsActivity.class, map);

            }
        });

        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupInfo group = (GroupInfo) adapter.getData().get(position);
                Map<String, Object> map = new HashMap();
                // ZXingActivity passes the same "groupid" and "title" keys when it opens the group
                // chat.
                map.put("groupid", group.getGroupId());
                map.put("title", group.getName());
                ActivityNavigator.startActivity(SearchLocalActivity.this, MousnsGroupChatActivity.class, map);
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit. Both result lists start empty each time, so results
                // from earlier keystrokes never pile up.
                String keyword = s.toString();

                List<FriendInfo> list = new ArrayList<>();
                List<GroupInfo> groupList = new ArrayList<>();

                if (!TextUtils.isEmpty(keyword)) {

                    for (FriendInfo friend : friends) {
                        // This is a case-sensitive substring test. For example, the keyword "an"
                        // matches "Diana" but not "ANNA".
                        if (friend.getNickname().indexOf(keyword) > -1) {
                            list.add(friend);
                        }
                    }

                    for (GroupInfo group:groups){
                        if (group.getName().indexOf(keyword)>-1){
                            groupList.add(group);
                        }
                    }

                    // Each adapter gets the current keyword before its new data is set, so the
                    // rows bound for that data can use it.
                    friendAdapter.keyword(s.toString());
                    groupAdapter.keyword(s.toString());

                    friendAdapter.setNewData(list);
                    groupAdapter.setNewData(groupList);
                } else {
                    friendAdapter.setNewData(list);
                    groupAdapter.setNewData(groupList);
                }

                // For example, if a keyword matches 2 friends and 0 groups, the friend section
                // shows and the group section is hidden.
                if (list.size()>0){
                    llFriend.setVisibility(View.VISIBLE);
                }else {
                    llFriend.setVisibility(View.GONE);
                }

                if (groupList.size()>0){
                    llGroup.setVisibility(View.VISIBLE);
                }else{
                    llGroup.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * This screen sends no requests, so both callbacks are left empty.
     */
    @Override
    public void onSuccess(String tag, Message msg) {
    }

    @Override
    public void onFailure(String tag, String message, String code) {
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is closed whenever the screen leaves the foreground, which matches it being
        // opened in initView.
        KeyboardUtils.hideKeyboard(this);
    }


}
