/*
 * Shows one paged, pull-to-refresh list of events for a fixed category and scope, and opens an
 * event's detail screen when an item is tapped. The two strings travel in the fragment arguments,
 * are read back in initData and are sent with every list request. page is post-incremented on each
 * request, so replies are matched against the tag for page - 1. The first page replaces the
 * adapter data and later pages are appended. If the latest request fails, page is stepped back so
 * the same page is requested again.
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
import com.pelnemex.hellotime.common.ui.adapter.ExploreFragmentAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.ExploreBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面查找的子fragment，承载下属的项目状态
 */
@SuppressLint("ValidFragment")
public class ExploreFragment extends BaseFragment {

    private ClassicsHeader classicsHeader;

    @BindView(R.id.rv)
    RecyclerView mRv;

    private View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request; once a request is sent it is one past the page in flight.
     */
    private int page = 1;
    private int pageSize = 10;
    private HelloTimeApi api;
    private ExploreFragmentAdapter listAdapter;
    /**
     * Defaults that apply only until initData copies the values from the arguments.
     */
    private String category = "1";
    private String scope = "1";


    public ExploreFragment() {
    }

    /**
     * category and scope are fixed for this instance and sent unchanged with every page request.
     * FoundFragment creates one instance per tab. They are kept in the arguments, which a
     * recreated fragment keeps.
     */
    public ExploreFragment(String category, String scope) {
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putString("scope", scope);
        setArguments(arguments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initData() {
        // Needs the arguments set by the two-argument constructor; the no-argument constructor
        // sets none, so getArguments() would return null.
        category = getArguments().getString("category");
        scope = getArguments().getString("scope");
    }

    @Override
    protected void initView() {

        // 初始化下拉加载
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //设置适配器
        listAdapter = new ExploreFragmentAdapter();

        listAdapter.openLoadAnimation(1);

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);


        listAdapter.setEmptyView(emptyView);
        mRv.setAdapter(listAdapter);

        if (api == null) {
            api = new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // Sends page 1 with whatever category and scope hold at this point, and leaves page at 2,
        // which onSuccess reads as the first page.
        api.getExploreList(this, category, scope, page++, pageSize);

    }

    @Override
    protected void initListener() {


        //  刷新界面
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {//上拉加载
                api.getExploreList(ExploreFragment.this, category, scope, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {//下拉刷新
                // There is no separate list to clear here, because the reply for page 1 replaces
                // the adapter data through setNewData.
                page = 1;
                api.getExploreList(ExploreFragment.this, category, scope, page++, pageSize);
                // Clears the no-more-data state left by an earlier empty page so load-more works
                // again.
                refreshlayout.setNoMoreData(false);
            }
        });


        //监听点击详情的事件
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped item is read from the adapter's own data, so it matches what is on
                // screen.
                ExploreBean.DataBean.DataListBean item = (ExploreBean.DataBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> data = new HashMap<>();
                // The numeric ID is converted to a String before it goes into the extras map.
                data.put("activityId", item.getID() + "");
                ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class, data);
            }
        });

    }


    @Override
    public void onSuccess(String tag, Message message) {
        // The tag must name the page just requested, for example "2intoExplore" while page is 3;
        // replies for any other page only dismiss the loading dialog.
        if (tag.equals((page - 1) + "intoExplore")) {//探索某个事件的回调
            ExploreBean bean = (ExploreBean) message.obj;
            List<ExploreBean.DataBean.DataListBean> dataList = bean.getData().getDataList();
            // An empty page marks the end of the list and turns off load-more until the next
            // refresh.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (page == 2) {
                listAdapter.setNewData(dataList);
            } else {
                listAdapter.addData(dataList);
            }

            refreshLayout.finishLoadMore();// 完成刷新
            refreshLayout.finishRefresh();// 完成刷新
        }
        LoadingUtils.dismiss();
    }


    @Override
    public void onFailure(String tag, String message, String code) {
        // Requesting page 2, for example, leaves page at 3; a failure tagged "2intoExplore" sets
        // it back to 2 for the retry. Other tags leave page alone but still show the message and
        // end both animations.
        if (((page - 1) + "intoExplore").equals(tag)) {
            page--;
        }
        ToastUtils.showToast(getContext(), message);
        refreshLayout.finishLoadMore();// 完成刷新
        refreshLayout.finishRefresh();// 完成刷新
        LoadingUtils.dismiss();
    }


}
