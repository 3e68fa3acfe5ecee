/*
 * Shows a paged list of activities the current user takes part in and opens the tapped one in
 * EventDetailsActivity. The first request is sent once from initData, and refresh and load-more
 * then reuse the same repository. Every request uses page++, so page holds the next page, and
 * responses are matched by the tag (page-1)+"otherUserActS". Page 1 replaces the rows and later
 * pages are appended. A failure steps page back and shows its message as a toast.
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

public class PartakeActivityFragment extends BaseFragment{
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloTimeApi repository;
    /**
     * Next page to request. After a request for page n it is n+1, until a failure rolls it back.
     */
    private int page=1;
    private int pageSize=10;
    private PartakeActivityAdapter adapter;
    private View emptyView;
    private  ClassicsHeader header;
    private String type="4";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partake_activity;
    }

    @Override
    protected void initData() {
        // Creates the repository that the refresh and load-more listeners also use.
        if(repository==null){
            repository=new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // Requests page 1 and leaves page at 2, so onSuccess will treat the answer as the first
        // page.
        repository.getMyParticipatingActivities(this,page++,pageSize);

    }

    @Override
    protected void initView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty,null);
        // The layout's refresh header must be a ClassicsHeader, otherwise this cast throws
        // ClassCastException.
        header = (ClassicsHeader)refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PartakeActivityAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Displayed while the adapter holds no rows, for example after an empty first page.
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {  //加载更多
                // Requests the current page and advances page. onFailure undoes the step if the
                // request fails.
                repository.getMyParticipatingActivities(PartakeActivityFragment.this,page++,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {  //下拉刷新
                // Going back to page 1 makes the answer hit the page==2 branch, which replaces the
                // list.
                page=1;
                repository.getMyParticipatingActivities(PartakeActivityFragment.this,page++,pageSize);
                // Clears the no-more-data state left by an earlier empty page, so load-more can
                // run again.
                refreshlayout.setNoMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast matches the DataListBean rows that onSuccess put into the adapter.
                MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean bean = (MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean)adapter.getData().get(position);
                Map<String,Object>map = new HashMap<>();
                // The numeric ID is turned into a String before it is passed under "activityId".
                map.put("activityId",bean.getID()+"");
                ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class,map);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // The tag carries no type, only the page. After a request for page 2 it must be
        // "2otherUserActS". Answers to older requests are ignored.
        if(tag.equals((page - 1) + "otherUserActS")){
            MyParticipatingActivitiesBean myParticipatingActivitiesBean = (MyParticipatingActivitiesBean) message.obj;
            List<MyParticipatingActivitiesBean.DataBean.PagedResultBean.DataListBean> dataList = myParticipatingActivitiesBean.getData().getPagedResult().getDataList();
            // No rows means no further pages, so load-more is turned off until a refresh.
            if(dataList.size() == 0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page==2 means page 1 was the latest request, so its rows replace the list. Any later
            // page is appended.
            if(page==2){
                adapter.setNewData(dataList);
            }else {
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // The loader is dismissed only when the tag matches the latest request.
            LoadingUtils.dismiss();
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Rolls page back to the failed page. A failed request for page 2 leaves page at 3, and
        // the match puts it back to 2.
        if (((page - 1) + "otherUserActS").equals(tag)) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Shows the failure's message text to the user, for any tag.
        ToastUtils.showToast(getContext(), message);
        LoadingUtils.dismiss();
    }
}
