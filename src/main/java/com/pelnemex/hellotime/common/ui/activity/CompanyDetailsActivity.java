/*
 * Shows a company profile header above a paged list of its public-welfare activities and lets the
 * user follow the company. initData sends two requests for the uid in the "userUid" extra: the
 * profile, answered with the "intoCompany" tag and drawn by bindCompanyInfo, and the first
 * activity page. Further pages come from load-more; page holds the number of the next page to
 * request, and a list response is accepted only when its tag carries the page just requested.
 * Loaded items accumulate in dataList, which item taps read to open EventDetailsActivity with the
 * item's ID.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.pelnemex.hellotime.common.ui.adapter.CompanyDetailsAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.CompanyDetailScommonwealBean;
import com.pelnemex.hellotime.model.bean.CompanyDetailsTopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyDetailsActivity extends BaseActivityTwo {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /*
    分页参数
     */
    private int page = 1;
    /**
     * Each request asks for this many items; a page that returns no items ends load-more.
     */
    private int pageSize = 10;
    /**
     * These header widgets are found in initHeaderView inside the inflated header layout and then
     * filled by bindCompanyInfo.
     */
    private ImageView headImage;
    private TextView nameText;
    private TextView levelText;
    private TextView timeRabbitText;
    private TextView publicWelfareTimeText;
    private TextView moneyText;
    private ImageView authenticationIcon;
    private TextView addressText;

    private ClassicsHeader header;

    private HelloTimeApi apiModel;

    /**
     * Accumulates every page loaded since the last refresh, and item clicks read from it by
     * position.
     */
    private List<CompanyDetailScommonwealBean.DataBean.DataListBean> dataList;

    private CompanyDetailsAdapter adapter;
    private View emptyView;
    private String userUid;
    /**
     * Reused for every item click; only activityId is written, so each tap overwrites the previous
     * value.
     */
    private Map<String, Object> params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        dataList = new ArrayList<>();

        userUid = getIntent().getStringExtra("userUid");
        if (apiModel == null) {
            apiModel = new HelloTimeApi(this);
        }
        LoadingUtils.show(this);
        apiModel.getCompanyDetailsTop(this, userUid);
        // The post-increment sends page 1 and leaves page at 2, which is the value onSuccess uses
        // to match the tag "1intoCompanyAct".
        apiModel.getCompanyCommonwealActivities(this, userUid, page++, pageSize);

    }

    @Override
    protected void initView() {
        header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        header.setSpinnerStyle(SpinnerStyle.Scale);
        // Pull-to-refresh is turned off here, so only load-more is active unless refresh is
        // enabled again.
        refreshLayout.setEnableRefresh(false);

        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new CompanyDetailsAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_absolutely_empty, null);
        adapter.setEmptyView(emptyView);
        // Keeps the header visible while the empty view is shown, so the profile still appears
        // when the company has no activities.
        adapter.setHeaderAndEmpty(true);
        // Must follow the adapter's creation above, because initHeaderView adds the header to that
        // adapter.
        initHeaderView();
        mRv.setAdapter(adapter);
    }

    private void initHeaderView() {

        View view = LayoutInflater.from(this).inflate(R.layout.head_company_details, null);
        headImage = view.findViewById(R.id.iv_head_portrait);
        authenticationIcon = view.findViewById(R.id.iv_authentication);
        nameText = view.findViewById(R.id.tv_name);
        levelText = view.findViewById(R.id.tv_level);
        addressText = view.findViewById(R.id.tv_address);
        publicWelfareTimeText = view.findViewById(R.id.tv_public_welfare_time);
        moneyText = view.findViewById(R.id.tv_money);
        timeRabbitText = view.findViewById(R.id.tv_time_rabbit);
        adapter.addHeaderView(view);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page and advances it; for example, with page at 3 the request
                // is for page 3 and page becomes 4.
                apiModel.getCompanyCommonwealActivities(CompanyDetailsActivity.this, userUid, page++, pageSize);
            }

            // reload from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                dataList.clear();
                page = 1;
                apiModel.getCompanyDetailsTop(CompanyDetailsActivity.this, userUid);
                apiModel.getCompanyCommonwealActivities(CompanyDetailsActivity.this, userUid, page++, pageSize);
                // Clears an earlier no-more-data state so that load-more works again after a
                // refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The ID is sent as a string.
                params.put("activityId", dataList.get(i).getID() + "");
                ActivityNavigator.startActivity(CompanyDetailsActivity.this, EventDetailsActivity.class, params);
            }
        });


    }

    @Override
    public void onSuccess(String tag, Message message) {
        if (tag.equals("intoCompany")) {
            CompanyDetailsTopBean companyDetailsTopBean = (CompanyDetailsTopBean) message.obj;
            bindCompanyInfo(companyDetailsTopBean.getData().getUserCompany());

        } else if (tag.equals((page - 1) + "intoCompanyAct")) {
            CompanyDetailScommonwealBean companyDetailScommonwealBean = (CompanyDetailScommonwealBean) message.obj;
            List<CompanyDetailScommonwealBean.DataBean.DataListBean> dataList = companyDetailScommonwealBean.getData().getDataList();
            // An empty page marks the end: load-more is closed with no more data, and the addAll
            // below then adds nothing.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            this.dataList.addAll(dataList);
            // page == 2 means page 1 just arrived, so the whole accumulated list becomes the
            // adapter data. Later pages are already in it, so the adapter only redraws.
            if (page == 2) {
                adapter.setNewData(this.dataList);
            } else {
                adapter.notifyDataSetChanged();
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } else if (tag.equals("companyDetailsAttention")) {
            tvFollow.setText("√ 已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.text_grey_title));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.text_follow_selector));
        }
        // Runs for every tag, including ones not handled above.
        LoadingUtils.dismiss();

    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Rolling page back makes the next load-more ask for the same page again; for example, a
        // failed page 3 leaves page at 3 instead of 4.
        if (((page - 1) + "intoCompanyAct").equals(tag)) {
            page--;
        }
        // For code "30002" the follow button is drawn as not followed and no toast is shown; any
        // other code stops the refresh and load-more indicators, shows the message and hides the
        // loading dialog.
        if (code.equals("30002")) {
            tvFollow.setText("+ 关注");
            tvFollow.setTextColor(getResources().getColor(R.color.text_color));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.text_follow_normal));
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            ToastUtils.showToast(this, message);
            LoadingUtils.dismiss();
        }
    }


    /**
     * Fills the header and the title bar from the profile; a user state of "1" shows the
     * authentication badge, and an attention value of 1 draws the follow button in its followed
     * style.
     */
    public void bindCompanyInfo(CompanyDetailsTopBean.DataBean.UserCompanyBean bean) {
        String headUrl = bean.getHeadImgPath();
        String name = bean.getCompanyName();
        String levelStr = bean.getVipLevel();
        String publicWelfareTime = bean.getJoinNum();
        // The count and the total minutes are numbers, turned into text by concatenation.
        String money = bean.getCount() + "";
        String timeRabbit = bean.getTotalTimeMinute() + "";
        String address = bean.getAddress();
        if (bean.getUserState().equals("1")) {
            authenticationIcon.setVisibility(View.VISIBLE);
        } else {
            authenticationIcon.setVisibility(View.GONE);
        }
        ImageLoader2.getInstance().loadDefaultUser(this, headUrl, headImage);
        nameText.setText(name);
        tvTitle.setText(name);
        // For example, a level of "3" is shown as "LV.3".
        levelText.setText("LV." + levelStr);
        timeRabbitText.setText(timeRabbit);
        publicWelfareTimeText.setText(publicWelfareTime);
        moneyText.setText(money);
        addressText.setText(address);
        if (bean.getIsAttention() == 1) {
            tvFollow.setText("√ 已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.text_grey_title));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.text_follow_selector));
        } else {
            tvFollow.setText("+ 关注");
            tvFollow.setTextColor(getResources().getColor(R.color.text_color));
            tvFollow.setBackground(getResources().getDrawable(R.drawable.text_follow_normal));
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                requestFollow();
                break;
        }
    }

    private void requestFollow() {
        if (apiModel == null) {
            apiModel = new HelloTimeApi(this);
        }
        // The success response, tagged "companyDetailsAttention", switches the button to the
        // followed style in onSuccess.
        apiModel.toggleCompanyAttention(this, userUid);
    }
}
