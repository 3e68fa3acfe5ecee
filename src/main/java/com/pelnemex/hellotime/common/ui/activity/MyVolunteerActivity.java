/*
 * Shows a paged, pull-to-refresh list of volunteer entries fetched through
 * HelloTimeApi.getMyActivity, ten per page. Each resume triggers a refresh, which clears the list,
 * restarts at page 1 and creates the API object on first use; pulling up requests the next page.
 * Results arrive in onSuccess and onFailure, matched by a tag built from the page number just
 * requested, so pageIndex holds one past the last page sent. Tapping an item opens
 * EventDetailsActivity with that item's ID.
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
import com.pelnemex.hellotime.common.ui.adapter.MyVolunteerAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.MyVolunteerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的志愿activity
 */
public class MyVolunteerActivity extends BaseActivityTwo
{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private MyVolunteerAdapter volunteerAdapter;
    private View emptyView;
    private HelloTimeApi presenter;
    /**
     * Every item loaded since the last refresh; the item click handler reads the adapter's own
     * data instead.
     */
    private List<MyVolunteerBean.DataBean.DataListBean> volunteers;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_volunteer;
    }

    @Override
    protected void initData()
    {
        volunteers = new ArrayList<>();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // autoRefresh drives the onRefresh callback below, so the list reloads from page 1 each
        // time the screen comes back to the foreground.
        if (refreshLayout != null)
        refreshLayout.autoRefresh();//自动刷新
    }

    @Override
    protected void initView()
    {
        tvTitle.setText("我的志愿");
        ivBack.setVisibility(View.VISIBLE);//显示返回键
        // The cast requires the layout's refresh header to be a ClassicsHeader; any other header
        // type throws ClassCastException here.
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);//添加第一组的刷新样式
        mRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        volunteerAdapter = new MyVolunteerAdapter();
        volunteerAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//默认透明度显示过程中的动画效果
        //设置文案为空的RecycleView
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_absolutely_empty, null);
        volunteerAdapter.setEmptyView(emptyView);
        mRv.setAdapter(volunteerAdapter);

    }

    /**
     * Next page number to request; both request calls post-increment it, so once page 1 is sent it
     * reads 2.
     */
    private int pageIndex=1;//默认页数1
    private int pageSize=10;//请求list的长度
    @Override
    protected void initListener()
    {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            /*
            上拉加载更多
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // Sends the current pageIndex and then advances it; with pageIndex 2 it asks for
                // page 2 and leaves 3, so onSuccess then expects the tag "2myActivity".
                presenter.getMyActivity(MyVolunteerActivity.this, pageIndex++, pageSize);
            }

            /*
            刷新
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                volunteers.clear();
                pageIndex = 1;//使页数为首页
                // The API object is built on the first refresh and reused for every later request.
                if (presenter==null) {
                    presenter = new HelloTimeApi(MyVolunteerActivity.this);
                }
                // This leaves pageIndex at 2, which onSuccess reads as the first page and answers
                // by replacing the adapter data.
                presenter.getMyActivity(MyVolunteerActivity.this, pageIndex++, pageSize);
                //当开始刷新时，需要将上拉加载更多设置为可用状态
                refreshlayout.setNoMoreData(false);
            }
        });
        //设置list点击事件
        volunteerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String,String> data = new HashMap<>();
                // Only the item's ID is passed, as a string under the key activityId.
                data.put("activityId",volunteerAdapter.getData().get(position).getID()+"");//添加参数
                //判断类型
                if (volunteerAdapter.getData().get(position).getType().equals(ActivityStatus.TYPE_ACTIVITY)){
                    ActivityNavigator.startActivity(MyVolunteerActivity.this, EventDetailsActivity.class, data);
                }else if (volunteerAdapter.getData().get(position).getType().equals(ActivityStatus.TYPE_EVENT)){
                    ActivityNavigator.startActivity(MyVolunteerActivity.this, EventDetailsActivity.class, data);
                }
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked()
    {
            finish();
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Only the response for the page just requested is applied: after requesting page 3,
        // pageIndex is 4 and the expected tag is "3myActivity". Other tags skip straight to
        // dismissing the loading indicator.
        if (tag.equals(pageIndex-1 + "myActivity")){
            List<MyVolunteerBean.DataBean.DataListBean> dataList = ((MyVolunteerBean) msg.obj).getData().getDataList();
            // An empty page marks the end, so pulling up shows no more data until the next refresh
            // resets it.
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();//设置为没有更多数据
            }
            volunteers.addAll(dataList);
            // pageIndex 2 means page 1 was just loaded, so the adapter's list is replaced rather
            // than appended to.
            if (pageIndex == 2) {
                volunteerAdapter.setNewData(dataList);

            } else {

                volunteerAdapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
            LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Rolling pageIndex back makes the next load-more retry the same page; a failed page 2
        // leaves pageIndex at 2 instead of 3.
        if (((pageIndex - 1) + "myActivity").equals(tag)) {
            pageIndex--;
        }
        ToastUtils.showToast(this,message);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        LoadingUtils.dismiss();
    }
}
