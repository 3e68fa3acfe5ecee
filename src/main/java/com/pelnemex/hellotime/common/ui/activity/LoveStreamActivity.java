/*
 * Shows records fetched with getMyDonateFlow as a paged list with pull-to-refresh and load-more.
 * page holds the next page to request: each call posts page and then increments it, so while a
 * request is pending page - 1 is the page in flight, and replies are matched by the tag (page - 1)
 * + "myDonateFlow". Page 1 replaces the list, later pages append, an empty page ends load-more,
 * and a failed page is rolled back so the next load asks for it again. initData must run before
 * any load-more, since only it and onRefresh create presenter.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.LoveStreamAdapter;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.LoveStreamBean;

import java.util.List;

public class LoveStreamActivity extends BaseActivityTwo {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submission)
    ImageView tvSubmission;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoveStreamAdapter adapter;
    private HelloTimeApi presenter;
    private ClassicsHeader header;
    // 当前页
    private int page = 1;
    // 每页显示10条
    private int pageSize = 10;
    // 空布局
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_stream;
    }

    @Override
    protected void initData() {
        if (presenter == null) {
            presenter = new HelloTimeApi(this);
        }
        LoadingUtils.show(this);
        // Sends page 1 and leaves page at 2.
        presenter.getMyDonateFlow(this, page++, pageSize);

    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("爱心流水");

        //获取已经引入的头部
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        //设置头部为缩放样式
        header.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LoveStreamAdapter();
        adapter.openLoadAnimation(1);

        emptyView = LayoutInflater.from(this).inflate(R.layout.include_absolutely_empty, null);
        adapter.setEmptyView(emptyView);

        mRv.setAdapter(adapter);

    }


    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                presenter.getMyDonateFlow(LoveStreamActivity.this, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset to 1 so the request below asks for the first page and onSuccess, seeing
                // page 2, replaces the list; setNoMoreData(false) reopens load-more after an
                // earlier empty page.
                page = 1;
                if (presenter == null) {
                    presenter = new HelloTimeApi(LoveStreamActivity.this);
                }
                presenter.getMyDonateFlow(LoveStreamActivity.this, page++, pageSize);
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Example: after load-more sends page 3, page is 4 and only the tag "3myDonateFlow"
        // matches; replies with other tags skip the list update but still close the loading
        // dialog.
        if (tag.equals((page - 1) + "myDonateFlow")) {
            LoveStreamBean loveStreamBean = (LoveStreamBean) message.obj;
            List<LoveStreamBean.DataBean.DataListBean> dataList = loveStreamBean.getData().getDataList();
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page 2 means the reply is for page 1, so it replaces the list rather than appending.
            if (page == 2) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }


        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        if (((page - 1) + "myDonateFlow").equals(tag)) {
            // Rolls back only the in-flight page, so the next load-more asks for the same page
            // again; a failed page 3 leaves page at 3.
            page--;
        }
        ToastUtils.showToast(this, message);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
