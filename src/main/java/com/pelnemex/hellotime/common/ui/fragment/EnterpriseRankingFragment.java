/*
 * Shows a pull-to-refresh, paged list of enterprise rankings and opens a company's detail screen
 * when an item is tapped. Every request passes page++, so the field always holds the next page to
 * ask for. Replies are accepted only when their tag carries the page just requested (page - 1). A
 * reply for page 1 replaces the adapter's data and later pages are appended; the same items are
 * also collected in rankings, which item clicks read. When the latest request fails, page is
 * rolled back so the next load asks for the same page again.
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
import com.pelnemex.hellotime.common.ui.adapter.EnterpriseRankingAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.EnterpriseRankingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业排行的碎片
 */

public class EnterpriseRankingFragment extends BaseFragment {

    private ClassicsHeader classicsHeader;
    private EnterpriseRankingAdapter rankingAdapter;

    @BindView(R.id.rv)
    RecyclerView mRv;

    private View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page number to request: it starts at 1, and once a request is sent it is one past the
     * page in flight.
     */
    private int page = 1;
    private int pageSize = 10;
    private HelloTimeApi rankingApi;
    /**
     * Copy of every item shown, in adapter order; it is cleared on pull-to-refresh and read by
     * position when an item is tapped.
     */
    private List<EnterpriseRankingBean.DataBean.DataListBean> rankings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_ranking;
    }

    @Override
    protected void initData() {
        rankings = new ArrayList<>();
        // 获取服务器数据
        if (rankingApi == null) {
            rankingApi = new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // The post-increment sends page 1 and leaves page at 2, which is the value onSuccess
        // checks to tell the first page from the rest.
        rankingApi.getEnterpriseRanking(this, page++, pageSize);

    }

    @Override
    protected void initView() {
        // 初始化下拉加载
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rankingAdapter = new EnterpriseRankingAdapter();
        rankingAdapter.openLoadAnimation(1);

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);

        rankingAdapter.setEmptyView(emptyView);
        mRv.setAdapter(rankingAdapter);

    }

    @Override
    protected void initListener() {
        //  刷新界面
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more: with page at 3, for example, page 3 is requested and page becomes 4, so
            // the reply is expected under the tag "3companyLeaderBoard".
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                //上拉加载
                rankingApi.getEnterpriseRanking(EnterpriseRankingFragment.this, page++, pageSize);
            }

            // Pull-to-refresh empties rankings before the new first page arrives, so tapped
            // positions and the list stay aligned once setNewData replaces the adapter contents.
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                //下拉刷新
                rankings.clear();
                page = 1;
                rankingApi.getEnterpriseRanking(EnterpriseRankingFragment.this, page++, pageSize);
                // Turns load-more back on after finishLoadMoreWithNoMoreData switched it off
                // because a page came back empty.
                refreshlayout.setNoMoreData(false);
            }
        });


        //跳转进入企业详情页
        rankingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the lookup while rankings is still empty; otherwise the position is used
                // directly as an index into rankings.
                if (rankings.size() > 0) {
                    String userUid = rankings.get(position).getUserUid();
                    Map<String, Object> data = new HashMap<>();
                    data.put("userUid", userUid);
                    ActivityNavigator.startActivity(getActivity(), CompanyDetailsActivity.class, data);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {

        // A reply tagged with another page, such as one sent before a refresh, fails this match,
        // so it only dismisses the loading dialog below.
        if (tag.equals((page - 1) + "companyLeaderBoard")) {
            EnterpriseRankingBean rankingBean = (EnterpriseRankingBean) message.obj;

            if (rankingBean.getData().getDataList().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<EnterpriseRankingBean.DataBean.DataListBean> dataList = rankingBean.getData().getDataList();

            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            rankings.addAll(dataList);
            // page == 2 means the reply is for page 1, so it replaces the shown list; any later
            // page is appended.
            if (page == 2) {
                rankingAdapter.setNewData(dataList);
            } else {
                rankingAdapter.addData(dataList);
            }

            refreshLayout.finishLoadMore();// 完成刷新
            refreshLayout.finishRefresh();// 完成刷新
        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Only a failure of the latest request steps page back: after page 3 is requested page is
        // 4, and it returns to 3 so the next load-more requests page 3 again.
        if (((page - 1) + "companyLeaderBoard").equals(tag)) {
            page--;
        }

        // Any error, whatever its tag, shows the message and ends the loading dialog.
        ToastUtils.showToast(getContext(), message);
        refreshLayout.finishLoadMore();// 完成刷新
        refreshLayout.finishRefresh();// 完成刷新
        LoadingUtils.dismiss();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // White status bar with dark text, and the content is laid out below the bar rather than
        // under it.
        statusBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }
}
