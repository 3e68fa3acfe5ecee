/*
 * Shows a paged list of followed enterprises in a pull-to-refresh RecyclerView and opens a company
 * screen for a tapped row. onResume, refresh and load-more all call getMyFollows with followType
 * "2" and page size 10, and the results arrive in onSuccess or onFailure. Every request sends page
 * and then increments it. The callbacks compare the response tag with page minus one, which drops
 * stale responses, and use page 2 to tell a fresh first page from an appended one.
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
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.MyAttentionEnterpriseAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MyAttentionEnterpriseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionEnterpriseFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HelloTimeApi followListModel;
    private ClassicsHeader classicsHeader;
    private MyAttentionEnterpriseAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private View emptyView;
    /**
     * Passed unchanged to every getMyFollows call in this class.
     */
    String followType = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention_enterprise;
    }

    @Override
    protected void initData() {
        // Dismissed again by whichever of onSuccess or onFailure handles the first response.
        LoadingUtils.show(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting to 1 on each resume makes the list reload from the start whenever the fragment
        // comes back.
        page = 1;
        if (followListModel == null) {
            followListModel = new HelloTimeApi(getContext());
        }
        followListModel.getMyFollows(MyAttentionEnterpriseFragment.this, followType, page++, pageSize);
    }

    @Override
    protected void initView() {
        // The cast requires the layout's refresh header to be a ClassicsHeader.
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyAttentionEnterpriseAdapter();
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
                followListModel.getMyFollows(MyAttentionEnterpriseFragment.this, followType, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (followListModel == null) {
                    followListModel = new HelloTimeApi(getContext());
                }
                followListModel.getMyFollows(MyAttentionEnterpriseFragment.this, followType, page++, pageSize);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAttentionEnterpriseBean.DataBean.DataListBean dataListBean = (MyAttentionEnterpriseBean.DataBean.DataListBean) adapter.getData().get(position);
                Map<String, Object> params = new HashMap<>();
                // The company screen is opened with the follow entry's userUid.
                params.put("userUid", dataListBean.getUserUid());
                ActivityNavigator.startActivity(getActivity(), CompanyDetailsActivity.class, params);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Accepts only the tag of the latest request. After requesting page 2, page is 3 and only
        // "2myFollow" is handled.
        if (tag.equals(page - 1 + "myFollow")) {
            MyAttentionEnterpriseBean myAttentionEnterpriseBean = (MyAttentionEnterpriseBean) msg.obj;
            List<MyAttentionEnterpriseBean.DataBean.DataListBean> dataList = myAttentionEnterpriseBean.getData().getDataList();

            // No rows means the server has no further pages, so load-more is switched off.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Page 1 results replace the adapter data; any later page is added after the rows
            // already shown.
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
        // Undoes the increment for a failed current request, so retrying loads the same page
        // number.
        if (((page - 1) + "myFollow").equals(tag)) {
            page--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
        ToastUtils.showToast(getContext(), message);
    }
}
