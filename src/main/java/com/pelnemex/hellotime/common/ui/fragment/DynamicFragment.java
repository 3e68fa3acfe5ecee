/*
 * Shows a paged, pull-to-refresh feed of dynamic posts, with buttons that open a ranking screen in
 * two modes and a screen for posting a new entry. initData sends page 1, and from then on
 * pageIndex points one past the page in flight. onSuccess and onFailure act only on replies whose
 * tag is that page number followed by "dynamicList". Page 1 replaces the adapter data, later pages
 * are appended, and dataList collects every accepted page. Returning from the posting screen with
 * result code 1 reloads from page 1.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.DynamicIssueActivity;
import com.pelnemex.hellotime.common.ui.activity.RankingActivity;
import com.pelnemex.hellotime.common.ui.adapter.DynamicFragmentAdapter;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @BindView(R.id.tv_title)
    TextView            tvTitle;
    @BindView(R.id.btn_enterprise)
    TextView            btnEnterprise;
    @BindView(R.id.btn_personal)
    TextView            btnPersonal;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout  refreshLayout;
    @BindView(R.id.rv)
    RecyclerView        mRv;
    @BindView(R.id.tv_submission)
    ImageView           ivCamera;
    @BindView(R.id.ll_layout)
    LinearLayout        llLayout;
    @BindView(R.id.iv_back)
    ImageView           ivBack;
    /**
     * Collects every accepted page alongside the adapter's own data, and is cleared on each reload
     * from page 1.
     */
    private List<DynamicBean.DataBean.DataListBean> dataList;
    private int                 pageIndex = 1;
    private int                 pageSize  = 10;
    private HelloTimeApi        presenter;
    private DynamicFragmentAdapter      adapter;
    private View    emptyView;
    private BaseNiceDialog dialog;
    private ClassicsHeader header;

    @Override
    public void initData() {
        dataList = new ArrayList<>();
        if (presenter == null) {
            presenter = new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // presenter is created here and reused by the refresh listeners and by the reload in
        // onActivityResult; this call leaves pageIndex at 2.
        presenter.getDynamicList(this, pageIndex++, pageSize);
    }

    @Override
    protected void initView() {
        ivCamera.setVisibility(View.VISIBLE);
        tvTitle.setText("动态");
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DynamicFragmentAdapter();
        adapter.openLoadAnimation(1);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Loads the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with pageIndex 3 this requests page 3 and sets pageIndex to 4; only
                // a reply tagged "3dynamicList" is then accepted.
                presenter.getDynamicList(DynamicFragment.this, pageIndex++, pageSize);
            }

            // Reloads from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before the request so the page-1 reply does not add rows on top of the
                // old ones.
                dataList.clear();
                pageIndex = 1;
                presenter.getDynamicList(DynamicFragment.this, pageIndex++, pageSize);
                // Clears an earlier end-of-data state so load-more can fire again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @OnClick({R.id.btn_enterprise, R.id.btn_personal, R.id.tv_submission, R.id.iv_back})
    public void onViewClicked(View view) {
        // The back view is routed here too but matches no case, so its click has no effect in this
        // method.
        switch (view.getId()) {
            case R.id.btn_enterprise:
                Map<String, Object> map = new HashMap<>();
                // The ranking screen receives type 1 from the enterprise button and type 0 from
                // the personal button.
                map.put("type", 1);
                ActivityNavigator.startActivity(getActivity(), RankingActivity.class,map);
                break;
            case R.id.btn_personal:
                Map<String, Object> map2 = new HashMap<>();
                map2.put("type", 0);
                ActivityNavigator.startActivity(getActivity(), RankingActivity.class,map2);
                break;
            case R.id.tv_submission:
                // Request code 0 is the value onActivityResult checks before reloading.
                startActivityForResult(new Intent(getActivity(), DynamicIssueActivity.class), 0);
                break;
        }

    }

    @Override
    public void onSuccess(String tag, Message msg) {
        if (tag.equals((pageIndex - 1) + "dynamicList")) {
            // Any exception from the cast or from a missing data part ends loading and refreshing
            // and marks no more data, so the list stops asking for pages.
            try {
                DynamicBean dynamicBean = (DynamicBean) msg.obj;
                // This local list shadows the field; the field gets it appended just below.
                List<DynamicBean.DataBean.DataListBean> dataList = dynamicBean.getData().getDataList();
                if (dataList.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                this.dataList.addAll(dataList);
                // pageIndex 2 means this reply is for page 1, which replaces the adapter data.
                if (pageIndex == 2) {
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 1 triggers a reload; any other result leaves the
        // current list in place.
        if (requestCode == 0 && resultCode == 1) {
            dataList.clear();
            pageIndex = 1;
            LoadingUtils.show(getActivity());
            presenter.getDynamicList(this, pageIndex++, pageSize);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // A failed page gives its number back, so the next load-more asks for the same page again.
        if (((pageIndex - 1) + "dynamicList").equals(tag)) {
            pageIndex--;
        }
        // The toast is shown for every failure, including replies whose tag did not match the
        // current page.
        ToastUtils.showToast(getContext(), message);
        LoadingUtils.dismiss();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
