/*
 * Shows a paged list of the current user's volunteer activities of type "1" and opens the tapped
 * one in OnLineActivitiesDetailsActivity. onResume, pull-to-refresh and load-more all request
 * getMyVolunteerActivities with page++, so page holds the next page. onSuccess and onFailure match
 * the tag (page-1)+"myVolunteer"+type to the latest request. Page 1 replaces the adapter's rows
 * and later pages are appended. A failure rolls page back so the same page is requested again.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.OnLineActivitiesDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.PublishedActivitysFragmentAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.PublishedActivitysBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishedActivitysFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloTimeApi repository;
    private ClassicsHeader header;
    /**
     * Next page number to request. After a request for page n it is n+1, until a failure sets it
     * back.
     */
    private int page = 1;
    private int pageSize = 10;
    private View emptyView;
    /**
     * Passed as the type argument of each request and included in the tag that onSuccess and
     * onFailure compare.
     */
    private String type = "1";
    private PublishedActivitysFragmentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_published_activitys;
    }

    @Override
    protected void initData() {
        // Only shows the loader. onResume sends the first request, and onSuccess or onFailure
        // dismisses the loader.
        LoadingUtils.show(getContext());

    }

    /**
     * Reloads from page 1 on each resume, so the list is fetched again whenever the fragment comes
     * back into view. The repository is created only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        if (repository == null) {
            repository = new HelloTimeApi(getContext());
        }
        // Requests page 1 and leaves page at 2, which onSuccess reads as the first page.
        repository.getMyVolunteerActivities(this, type, page++, pageSize);
    }

    @Override
    protected void initView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
        // The refresh header must be a ClassicsHeader, otherwise this cast throws
        // ClassCastException.
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PublishedActivitysFragmentAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Shown while the adapter holds no rows, for example when page 1 is empty.
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {  //加载更多
                // Requests the current page and advances page. onFailure steps it back if the
                // request fails.
                repository.getMyVolunteerActivities(PublishedActivitysFragment.this, type, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {  //下拉刷新
                // Restarting at page 1 routes the answer into the page==2 branch, which replaces
                // the list.
                page = 1;
                repository.getMyVolunteerActivities(PublishedActivitysFragment.this, type, page++, pageSize);
                // Clears the no-more-data state an empty page left, so load-more is possible
                // again.
                refreshlayout.setNoMoreData(false);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the DataListBean rows that onSuccess stored in the adapter.
                PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean bean = (PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                // Only the row's activityUid is passed to OnLineActivitiesDetailsActivity.
                map.put("activityUid", bean.getActivityUid());
                ActivityNavigator.startActivity(getActivity(), OnLineActivitiesDetailsActivity.class, map);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Applies only the answer to the latest request. After a request for page 2, page is 3 and
        // the tag must be "2myVolunteer1".
        if (tag.equals((page - 1) + "myVolunteer" + type)) {
            PublishedActivitysBean publishedActivitysBean = (PublishedActivitysBean) message.obj;
            List<PublishedActivitysBean.DataBean.ActNormalListBean.DataListBean> dataList = publishedActivitysBean.getData().getActNormalList().getDataList();
            // An empty page marks the end, so load-more stays off until a refresh.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page==2 means page 1 was the latest request, so the rows replace the list. Otherwise
            // they are appended.
            if (page == 2) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        // Dismissed on every success callback, matching or not.
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Steps page back to the failed page. A failed request for page 2 leaves page at 3, the
        // tag matches, and page returns to 2.
        if (((page - 1) + "myVolunteer" + type).equals(tag)) {
            page--;
        }
        // The spinners stop on any failure, whatever its tag.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }
}
