/*
 * Shows the stored members of one group with a tick box each and removes the ticked ones through
 * the server. members is the master list; the adapter only ever receives lists holding the same
 * bean objects, so a tick made under any search filter stays on the shared bean. A sticky
 * UpdateDelete event refreshes the count on the delete button. After the server confirms, the
 * removed members are deleted from the stored group and the screen closes.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.friends.entity.CheckDeleteGroupUserBean;
import com.pelnemex.hellotime.friends.ui.adapter.DeleteGroupUserAdapter;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupInfo;
import com.pelnemex.hellotime.model.greendao.GroupMember2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The group owner ticks members (searchable by nickname) and removes them from the group given by
 * the "groupid" extra.
 */
public class DeleteGroupUserActivity extends BaseActivityTwo {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    DeleteEditText edSearch;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private String groupId;
    /**
     * Never replaced, only filled once; checkedIds and the search filter read from it.
     */
    private final List<CheckDeleteGroupUserBean> members = new ArrayList<>();
    private DeleteGroupUserAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_group_user;
    }

    @Override
    protected void initData() {
        // A missing extra or unknown group leaves members empty and the list blank.
        groupId = getIntent().getStringExtra("groupid");
        GroupInfo group = FriendDao.getGroupInfo(groupId);
        if (group != null) {
            for (GroupMember2 member : group.getMembers()) {
                members.add(new CheckDeleteGroupUserBean(member, false));
            }
        }
        // The adapter gets its own list, so its setNewData calls never alter members.
        adapter = new DeleteGroupUserAdapter(new ArrayList<>(members));
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);
        // The subscription is sticky, so an UpdateDelete posted before this point is delivered on
        // registering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.contains is a case-sensitive substring match: "an" matches "Dan" but not
                // "ANN", and an empty box matches everyone, restoring the full list.
                String keyword = s.toString();
                List<CheckDeleteGroupUserBean> shown = new ArrayList<>();
                for (CheckDeleteGroupUserBean bean : members) {
                    if (bean.getGroupUserBean().getNickName().contains(keyword)) {
                        shown.add(bean);
                    }
                }
                adapter.keyword(keyword);
                adapter.setNewData(shown);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CEvent.UpdateDelete event) {
        // Counts ticks over all members, not only the shown rows: two ticked members hidden by a
        // search still give 删除(2).
        tvDelete.setText("删除(" + checkedIds().size() + ")");
    }

    /**
     * Rebuilt on each call from the ticks, in members order.
     */
    private List<String> checkedIds() {
        List<String> ids = new ArrayList<>();
        for (CheckDeleteGroupUserBean bean : members) {
            if (bean.isCheck()) {
                ids.add(bean.getGroupUserBean().getUserId());
            }
        }
        return ids;
    }

    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (!checkedIds().isEmpty()) {
            LoadingUtils.show(this);
            // The server's answer arrives in onSuccess or onFailure below.
            new FriendPresenter(this).removeGroupMembers(this, groupId, checkedIds());
        }
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        LoadingUtils.dismiss();
        // The stored group loses the removed members, so the group info screen shows them gone.
        List<String> removed = checkedIds();
        List<GroupInfo> groups = FriendDao.queryGroups();
        for (GroupInfo group : groups) {
            if (group.getGroupId().equals(groupId)) {
                List<GroupMember2> kept = new ArrayList<>();
                for (GroupMember2 member : group.getMembers()) {
                    if (!removed.contains(member.getUserId())) {
                        kept.add(member);
                    }
                }
                group.setMembers(kept);
            }
        }
        // All groups are written back, the edited one and the untouched ones.
        FriendDao.saveGroups(groups);
        finish();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // The stored group is unchanged and the ticks stay, so the user can tap delete again.
        LoadingUtils.dismiss();
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the sticky event keeps a stale count from reaching the next instance of this
        // screen when it registers.
        EventBus.getDefault().removeStickyEvent(CEvent.UpdateDelete.class);
        EventBus.getDefault().unregister(this);
    }
}
