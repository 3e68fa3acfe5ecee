/*
 * Lists the activities of the user whose uid was given at construction, paging through
 * getOtherUserActivitiesByBox and opening the tapped activity in EventDetailsActivity. initData
 * reads uid and sends the first request. Load-more and pull-to-refresh send later ones with
 * page++, so page points at the next page and (page-1)+"otherUserActS" identifies the answer to
 * the latest request. The first page replaces the adapter's rows and later pages are appended. A
 * failure rolls page back and shows its message as a toast.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.EventDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.PartakeActivityAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MyParticipatingActivitiesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * uid reaches this fragment through the constructor's arguments, which a recreated fragment keeps,
 * and goes with every request, together with type "4". 10 rows per page.
 */
@SuppressLint("ValidFragment")
public class ParticipationActivitiesFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloTimeApi repository;
    /**
     * Next page to request. After a request for page n it holds n+1, and onFailure moves it back
     * on a matching failure.
     */
    private int page = 1;
    private int pageSize = 10;
    private View emptyView;
    private ClassicsHeader header;
    /**
     * Passed unchanged as the type argument of every request.
     */
    String type = "4";
    PartakeActivityAdapter adapter;
    /**
     * Read from arguments in initData and null until then. Every request sends it as is.
     */
    String uid;

    /**
     * Leaves arguments unset. initData reads getArguments() directly, so a fragment built this way
     * needs a Bundle with "uid" set through setArguments before initData runs.
     */
    public ParticipationActivitiesFragment() {
    }

    public ParticipationActivitiesFragment(String uid) {
        Bundle arguments = new Bundle();
        // A null uid is stored as is and later sent unchanged with the requests.
        arguments.putString("uid", uid);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_participation_activities;
    }

    @Override
    protected void initData() {
        // Reads the uid stored in the arguments Bundle under the key "uid".
        uid = getArguments().getString("uid");
        if (repository == null) {
            repository = new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // Requests page 1 and leaves page at 2, the value onSuccess reads as the first page.
        repository.getOtherUserActivitiesByBox(this, uid, type, page++, pageSize);

    }

    @Override
    protected void initView() {
        // The refresh header in the layout must be a ClassicsHeader, or this cast throws
        // ClassCastException.
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PartakeActivityAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
        // Displayed by the adapter while it has no rows, for example when page 1 comes back empty.
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {  //加载更多
                // Sends the current page and advances page. onFailure undoes the step if the
                // request fails.
                repository.getOtherUserActivitiesByBox(ParticipationActivitiesFragment.this, uid, type, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {  //下拉刷新
                page = 1;
                // Creates the repository if it is still null, so a refresh can send its request
                // even if initData has not created one.
                if (repository == null) {
                    repository = new HelloTimeApi(getContext());
                }
                // Starting again from page 1 leaves page at 2, so onSuccess replaces the rows
                // instead of appending.
                repository.getOtherUserActivitiesByBox(ParticipationActivitiesFragment.this, uid, type, page++, pageSize);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the DataListBean rows that onSuccess handed to the adapter.
                MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean bean = (MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                // The row's numeric ID is converted to a String before it is passed under
                // "activityId".
                map.put("activityId", bean.getID() + "");
                ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class, map);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {

        // Only the answer to the latest request passes. After a request for page 3, page is 4 and
        // the tag must be "3otherUserActS".
        if (tag.equals((page - 1) + "otherUserActS")) {
            MyParticipatingActivitiesBean myParticipatingActivitiesBean = (MyParticipatingActivitiesBean) message.obj;
            List<MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean> dataList = myParticipatingActivitiesBean.getData().getPagedResult().getDataList();
            // An empty page ends paging, and load-more stays off from then on.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page==2 means page 1 was just requested, so the rows replace the list. Later pages
            // are appended.
            if (page == 2) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // The loader is dismissed only for the matching tag.
            LoadingUtils.dismiss();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Puts page back on the failed page, so the next load-more asks for it again. For example,
        // page 4 becomes 3 after page 3 fails.
        if (((page - 1) + "otherUserActS").equals(tag)) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Shows the failure's message text, whatever the tag.
        ToastUtils.showToast(getContext(), message);
        LoadingUtils.dismiss();
    }
}
