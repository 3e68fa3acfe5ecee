/*
 * Lists the user's donations in a paged RecyclerView under a pull-to-refresh layout, loading pages
 * of pageSize items through HelloTimeApi.getMyDonate. page holds the next page to request, so a
 * response is accepted only when its tag names page - 1, the latest request. Pulling down restarts
 * at page 1, and pulling up asks for the next page. Tapping a row opens
 * OnLineActivitiesDetailsActivity for that row's activityUid, and the stream icon opens
 * LoveStreamActivity. initListener uses adapter, so initData must have created it first.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.MyContributionAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MyContributionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContributionActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_stream)
    ImageView ivStream;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HelloTimeApi presenter;
    private MyContributionAdapter adapter;
    private View emptyView;
    private ClassicsHeader header;

    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_contribution;
    }

    @Override
    protected void initView() {
        if (presenter == null) {
            presenter = new HelloTimeApi(this);
        }
        // Requests page 1 and leaves page at 2.
        presenter.getMyDonate(this, page++, pageSize);
    }

    @Override
    protected void initData() {
        // The cast assumes the layout's refresh header is a ClassicsHeader; any other header
        // throws ClassCastException here.
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyContributionAdapter();
        adapter.openLoadAnimation(1);
        // Inflated without a parent; the adapter shows it while its data list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_absolutely_empty, null);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载
                presenter.getMyDonate(MyContributionActivity.this, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉重新加载
                page = 1;
                if (presenter == null) {
                    presenter = new HelloTimeApi(MyContributionActivity.this);
                }
                presenter.getMyDonate(MyContributionActivity.this, page++, pageSize);
                // Clears the no-more-data state left by an earlier empty page, so pull-up loading
                // works again.
                refreshLayout.setNoMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, so the row's bean is read back
                // from that list.
                MyContributionBean.DataBean.DataListBean bean = (MyContributionBean.DataBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("activityUid", bean.getActivityUid());
                ActivityNavigator.startActivity(MyContributionActivity.this, OnLineActivitiesDetailsActivity.class, map);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // The subtraction happens before the string join. For example, after page 3 is requested,
        // page is 4 and only the tag "3myDonate" is handled. A late reply for an older page skips
        // this block and reaches only the dismiss below.
        if (tag.equals((page - 1 + "myDonate"))) {
            List<MyContributionBean.DataBean.DataListBean> list = ((MyContributionBean) msg.obj).getData().getDataList();
            // An empty page marks the end, so further pull-up loads stop until a refresh clears
            // that state.
            if (list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page == 2 means page 1 has just arrived, on first load or after a refresh, so the
            // list is replaced; any later page is appended.
            if (page == 2) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Rolls page back so the next load asks again for the page that failed. For example, a
        // failed page 3 request turns page from 4 back to 3.
        if (((page - 1) + "myDonate").equals(tag)) {
            page--;
        }
        ToastUtils.showToast(this, message);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }

    @OnClick({R.id.iv_back, R.id.iv_stream})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_stream:
                ActivityNavigator.startActivity(MyContributionActivity.this, LoveStreamActivity.class);
                break;
        }
    }
}
