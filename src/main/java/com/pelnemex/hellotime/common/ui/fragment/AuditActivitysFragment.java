/*
 * Shows a paged, pull-to-refresh list of the user's volunteer activities of one type, and opens
 * the release screen for a tapped item. Each request is sent through HelloTimeApi with pageIndex
 * incremented right after. Replies reach onSuccess or onFailure, which act only when the tag
 * equals pageIndex minus one, a fixed text and type. Page 1 replaces the adapter data and later
 * pages are appended. onResume restarts from page 1 every time the fragment resumes.
 */
package com.pelnemex.hellotime.common.ui.fragment;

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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.ReleaseActivitiesActivity;
import com.pelnemex.hellotime.common.ui.adapter.AuditActivitysFragmentAdapter;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.AuditActivitysBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditActivitysFragment extends BaseFragment {

    /**
     * Sent with every request and part of the expected reply tag, so it must match what the API
     * puts into that tag.
     */
    private String type = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_activitys;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View emptyView;
    private ClassicsHeader header;
    /**
     * Holds the next page to request; after each call it is one past the page in flight, which is
     * why replies are matched against pageIndex - 1.
     */
    private int pageIndex=1;
    private int pageSize = 10;
    private HelloTimeApi presenter;
    private AuditActivitysFragmentAdapter adapter;

    @Override
    protected void initData() {
        // Only the loading indicator is shown here; the first request is sent in onResume, and
        // onSuccess or onFailure dismisses the indicator.
        LoadingUtils.show(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        // Created lazily in onResume, and the refresh and load-more listeners reuse the same
        // instance.
        if (presenter == null) {
            presenter = new HelloTimeApi(getContext());
        }
        // Requests page 1 and leaves pageIndex at 2, so its reply is recognized as the first page
        // and replaces the list.
        presenter.getMyVolunteerActivities(this,type, pageIndex++, pageSize);
    }

    @Override
    protected void initView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AuditActivitysFragmentAdapter();
        adapter.openLoadAnimation(1);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Loads the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pageIndex 3 this requests page 3 and sets pageIndex to 4; the
                // reply is accepted only if its tag is "3myVolunteer2".
                presenter.getMyVolunteerActivities(AuditActivitysFragment.this,type, pageIndex++, pageSize);
            }

            // Reloads from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.getMyVolunteerActivities(AuditActivitysFragment.this,type, pageIndex++, pageSize);
                // Clears an earlier end-of-data state so load-more can fire again after a reload.
                refreshLayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds all pages merged so far.
                AuditActivitysBean.DataBean.ActNormalListBean.DataListBean item = (AuditActivitysBean.DataBean.ActNormalListBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                // The release screen receives type 1 and the tapped activity's id as extras.
                map.put("type", 1);
                map.put("activityUid", item.getActivityUid());
                ActivityNavigator.startActivity(getActivity(), ReleaseActivitiesActivity.class, map);
            }
        });

    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Replies for any other page are ignored apart from dismissing the loader, for example a
        // load-more reply that arrives after a refresh has reset the counter.
        if (tag.equals((pageIndex-1)+"myVolunteer" + type)) {
            AuditActivitysBean auditActivitysBean = (AuditActivitysBean) msg.obj;
            List<AuditActivitysBean.DataBean.ActNormalListBean.DataListBean> dataList = auditActivitysBean.getData().getActNormalList().getDataList();
            // An empty page marks the end so load-more stops; the empty list is still applied
            // below, so an empty first page clears the list and lets the adapter show its empty
            // view.
            if (dataList.size() == 0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // pageIndex 2 means this reply is for page 1.
            if (pageIndex==2){
                adapter.setNewData(dataList);
            }else{
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // A failed page gives its number back, so the next load-more asks for it again.
        if (((pageIndex - 1) + "myVolunteer" + type).equals(tag)) {
            pageIndex--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }
}
