/*
 * Lists every member of a stored group in a five-column grid and filters it as the user types.
 * initData reads the group using the "groupid" extra and builds the adapter over searchResults.
 * initView attaches that adapter and initListener registers on it, so initData must run before
 * both. Each keystroke refills searchResults from allMembers and hands it back to the adapter with
 * the keyword. Tapping a member opens AddFriendActivity for that user id.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.pelnemex.hellotime.friends.ui.adapter.MoreGroupMembersAdapter;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupInfo;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:更多群成员
 */
public class MoreGroupMembersActivity extends BaseActivityTwo {

    @BindView(R.id.tv_breack)
    TextView tvBreack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_groupUser)
    RecyclerView rvGroupUser;
    private MoreGroupMembersAdapter adapter;
    @BindView(R.id.ed_search)
    DeleteEditText edSearch;
    /**
     * The list the adapter shows. It starts as a full copy of allMembers and is refilled on each
     * text change.
     */
    List<GroupMember2> searchResults = new ArrayList<>();
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private List<GroupMember2> allMembers = new ArrayList<>();
    private String groupId;
    private GroupInfo group;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_group_members;
    }

    @Override
    protected void initData() {
        groupId = getIntent().getStringExtra("groupid");
        group = FriendDao.getGroupInfo(groupId);
        // Requires a stored group for the id, since getMembers is called on it directly.
        allMembers = group.getMembers();
        searchResults.addAll(allMembers);
        adapter = new MoreGroupMembersAdapter(searchResults);
        // The title counts all members and does not change while filtering.
        tvTitle.setText("群成员（" + allMembers.size() + "）");
    }

    @Override
    protected void initListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is case-sensitive and can appear anywhere in the nickname. An empty
                // keyword matches every member and highlights nothing, so the full list is back.
                // Every nickname must be non-null.
                String keyword = s.toString();
                searchResults.clear();
                for (GroupMember2 member : allMembers) {
                    // For example, "an" matches "Dan" and "Hannah" but not "Anna".
                    if (member.getNickName().indexOf(keyword) > -1) {
                        searchResults.add(member);
                    }
                }
                // The keyword is set before the new data, so the rebind that setNewData triggers
                // uses it.
                adapter.keyword(keyword);
                adapter.setNewData(searchResults);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the grid in GroupInfoActivity, this opens AddFriendActivity even for the
                // current user's own tile.
                GroupMember2 member = (GroupMember2) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("userid", member.getUserId());
                ActivityNavigator.startActivity(MoreGroupMembersActivity.this, AddFriendActivity.class, map);
            }
        });
    }

    @Override
    protected void initView() {
        rvGroupUser.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupUser.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String tag, Message message) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @OnClick({R.id.tv_breack, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_breack:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.ll_search:
                // Hides the search placeholder bar and puts focus and the keyboard on the search
                // field. Nothing in this class shows the bar again.
                llSearch.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(this, edSearch);
                break;
        }
    }
}
