/*
 * Searches for users and groups to add: typing shows a row echoing the query, tapping that row
 * sends the trimmed text through FriendPresenter, and onSuccess splits the results by type into a
 * friend list and a group list. When a search starts the keyboard is hidden and a loading
 * indicator shown, and either callback dismisses the indicator. Tapping a result opens the
 * add-friend screen, or for a group the join screen or the group chat, depending on whether the
 * user is already a member.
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
import com.pelnemex.hellotime.common.util.KeyboardUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.friends.entity.SearchAddFriendbean;
import com.pelnemex.hellotime.friends.keyboard.MousnsGroupChatActivity;
import com.pelnemex.hellotime.friends.ui.adapter.SearchAddFriendAdapter;
import com.pelnemex.hellotime.friends.ui.adapter.SearchAddGroupAdapter;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;
import com.pelnemex.hellotime.model.greendao.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description :搜索
 */
public class SearchAddFriendsListActivity extends BaseActivityTwo {
    @BindView(R.id.ed_search)
    DeleteEditText edSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_noUser)
    TextView tvNoUser;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    /**
     * Both adapters hold SearchAddFriendbean.DataBean items from the last search, not the local
     * FriendInfo or GroupInfo rows.
     */
    SearchAddFriendAdapter friendAdapter;
    SearchAddGroupAdapter groupAdapter;
    private FriendPresenter searchPresenter;
    private List<FriendInfo> friendList;
    private List<GroupInfo> groupList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_local;
    }

    @Override
    protected void initData() {
        // Loads the locally stored friends and groups into friendList and groupList.
        friendList = FriendDao.queryFriends();
        groupList = FriendDao.queryGroups();
    }

    @Override
    protected void initView() {
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, and nested
        // scrolling is turned off for both lists.
        rvFriends.setHasFixedSize(true);
        rvFriends.setNestedScrollingEnabled(false);
        rvGroup.setHasFixedSize(true);
        rvGroup.setNestedScrollingEnabled(false);
        friendAdapter = new SearchAddFriendAdapter();
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        rvFriends.setAdapter(friendAdapter);

        groupAdapter = new SearchAddGroupAdapter();
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvGroup.setAdapter(groupAdapter);

    }

    @Override
    protected void initListener() {
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The uid of the tapped user is passed as "userid" to AddFriendActivity.
                SearchAddFriendbean.DataBean item = (SearchAddFriendbean.DataBean) adapter.getData().get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("userid", item.getUid());
                ActivityNavigator.startActivity(SearchAddFriendsListActivity.this, AddFriendActivity.class, params);
            }
        });
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchAddFriendbean.DataBean item = (SearchAddFriendbean.DataBean) adapter.getData().get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("title", item.getName());
                params.put("groupid", item.getUid());
                // isAdded is a string: "0" opens the join screen, "1" opens the group chat with
                // the same title and groupid, and any other value does nothing.
                if (item.isAdded().equals("0")) {//没有加入该群
                    ActivityNavigator.startActivity(SearchAddFriendsListActivity.this, AddGroupActivity.class, params);
                } else if (item.isAdded().equals("1")) {//加入该群
                    ActivityNavigator.startActivity(SearchAddFriendsListActivity.this, MousnsGroupChatActivity.class, params);
                }
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sonStr = s.toString();
                // The search row echoes the text as typed and is shown only while the field is
                // non-empty, so a blank query cannot be tapped.
                tvSearch.setText(sonStr);
                if (!TextUtils.isEmpty(sonStr)) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    llSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Dismissed before the tag check, so the indicator closes for any successful request.
        LoadingUtils.dismiss();
        if (tag.equals("search")) {
            // The prompt row stays hidden once results arrive, until the user types again.
            llSearch.setVisibility(View.GONE);
            SearchAddFriendbean searchAddFriendbean = (SearchAddFriendbean) msg.obj;
            searchAddFriendbean.getFriendList();
            searchAddFriendbean.getGroupList();
            List<SearchAddFriendbean.DataBean> friendBeans = new ArrayList<>();
            List<SearchAddFriendbean.DataBean> groupBeans = new ArrayList<>();
            // Sorts results by type; for example types [1, 2, 2, 3] give one group, two friends,
            // and the type 3 item appears in neither list.
            for (SearchAddFriendbean.DataBean dataBean : searchAddFriendbean.getData()){
                if (dataBean.getType() ==1){//1是群聊，2是好友
                    groupBeans.add(dataBean);
                }else if (dataBean.getType() ==2){
                    friendBeans.add(dataBean);
                }
            }
            friendAdapter.setNewData(friendBeans);
            groupAdapter.setNewData(groupBeans);
            if (friendBeans.size() > 0) {
                llFriend.setVisibility(View.VISIBLE);
            } else {
                llFriend.setVisibility(View.GONE);
            }
            if (groupBeans.size() > 0) {
                llGroup.setVisibility(View.VISIBLE);
            } else {
                llGroup.setVisibility(View.GONE);
            }
            // The empty message shows only when both lists are empty, and a new search replaces
            // both lists rather than appending to them.
            if (friendBeans.size() <= 0 && groupBeans.size() <= 0) {
                tvNoUser.setVisibility(View.VISIBLE);
            } else {
                tvNoUser.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onFailure(String tag, String message, String code) {
        LoadingUtils.dismiss();
        // Any failure shows the server message as a toast, and the lists keep their previous
        // results.
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.tv_cancel, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_search:
                if (searchPresenter == null) {
                    searchPresenter = new FriendPresenter(this);
                }
                // The query is trimmed before sending; the presenter is created on the first
                // search and reused after that.
                searchPresenter.searchFriendsAndGroups(this, edSearch.getText().toString().trim());
                KeyboardUtils.hideKeyboard(this);
                LoadingUtils.show(this);
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open over the next screen.
        KeyboardUtils.hideKeyboard(this);
    }
}
