/*
 * Shows a paged list of followed activities, 10 per page, in a pull-to-refresh RecyclerView, and
 * opens a detail screen for a tapped item. Loads start from onResume, pull-to-refresh and
 * load-more, and each calls getMyFollows with followType "1"; results arrive through onSuccess or
 * onFailure. The page field is shared by all of these. Each request sends page and then increments
 * it, so page is always one past the last page asked for. The callbacks use this to accept only
 * the newest response and to choose between replacing and appending the list.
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
import com.pelnemex.hellotime.common.ui.activity.OnLineActivitiesDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.MyAttentionActivitysAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MyAttentionActivitysBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionActivitysFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloTimeApi followListModel;
    private ClassicsHeader classicsHeader;
    private MyAttentionActivitysAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private View emptyView;
    /**
     * Sent with every getMyFollows call. The enterprise list makes the same call with "2".
     */
    String followType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention_activitys;
    }

    @Override
    protected void initData() {
        // The loading indicator shown here is dismissed in both onSuccess and onFailure.
        LoadingUtils.show(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads from the first page, so returning to this screen replaces whatever
        // pages were loaded before.
        page = 1;
        if (followListModel == null) {
            followListModel = new HelloTimeApi(getContext());
        }
        // Post-increment: page 1 is requested and page becomes 2.
        followListModel.getMyFollows(MyAttentionActivitysFragment.this, followType, page++, pageSize);
    }

    @Override
    protected void initView() {
        // Assumes the layout's refresh header is a ClassicsHeader; any other header type throws
        // ClassCastException here.
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data, so the empty view set below is shown until the first page arrives.
        adapter = new MyAttentionActivitysAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (followListModel == null) {
                    followListModel = new HelloTimeApi(getContext());
                }
                followListModel.getMyFollows(MyAttentionActivitysFragment.this, followType, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (followListModel == null) {
                    followListModel = new HelloTimeApi(getContext());
                }
                followListModel.getMyFollows(MyAttentionActivitysFragment.this, followType, page++, pageSize);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the item is read from there.
                MyAttentionActivitysBean.DataBean.DataListBean dataListBean = (MyAttentionActivitysBean.DataBean.DataListBean) adapter.getData().get(position);
                String s = dataListBean.getActivityType();
                // "0" is an online activity, anything else an offline one

                if (s.equals("0")) {
                    Map<String, Object> params = new HashMap<>();
                    // Online details are opened by activityUid, while the offline branch below
                    // passes activityId instead.
                    params.put("activityUid", dataListBean.getActivityUid());
                    ActivityNavigator.startActivity(getActivity(), OnLineActivitiesDetailsActivity.class, params);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("activityId", dataListBean.getActivityId());
                    ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class, params);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Only the response for the page requested last is used. With page at 3, the tag
        // "2myFollow" matches and a late "1myFollow" is ignored, though the indicators below are
        // still closed.
        if (tag.equals(page - 1 + "myFollow")) {
            MyAttentionActivitysBean myAttentionEnterpriseBean = (MyAttentionActivitysBean) msg.obj;
            List<MyAttentionActivitysBean.DataBean.DataListBean> dataList = myAttentionEnterpriseBean.getData().getDataList();

            // An empty page marks the end, so load-more stops asking for more.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // page equal to 2 means this response was for page 1, from resume or refresh, so the
            // list is replaced; later pages are appended.
            if (page == 2) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Rolls page back after the current page fails, so the next load-more asks for that page
        // again. For example, a failed page 2 leaves page at 2 instead of 3.
        if (((page - 1) + "myFollow").equals(tag)) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
        ToastUtils.showToast(getContext(), message);
    }
}
