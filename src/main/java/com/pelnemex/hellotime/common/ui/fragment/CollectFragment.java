/*
 * Shows the user's collected activities as a paged list with pull-to-refresh and load-more.
 * initView sets up the RecyclerView and asks ActivityPresenter for page 1. Every request passes
 * pageNum++, so afterwards pageNum is one past the page sent, and onSuccess and onFailure
 * recognise their reply by rebuilding the tag from pageNum - 1. Each matching reply is appended to
 * dataList, which only decides the empty view, and to the adapter, which renders the rows.
 * initListener uses the adapter and presenter created in initView, so it needs initView to have
 * run first.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.utils.ToastUtils;
import com.pelnemex.hellotime.common.utils.ActivityNavigator;
import com.pelnemex.hellotime.common.utils.LoadingDialog;
import com.pelnemex.hellotime.common.base.BaseListFragment;
import com.pelnemex.hellotime.common.ui.activity.EventDetailsActivity;
import com.pelnemex.hellotime.common.ui.adapter.CollectFragmentAdapter;
import com.pelnemex.hellotime.model.api.ActivityType;
import com.pelnemex.hellotime.model.api.ActivityPresenter;
import com.pelnemex.hellotime.model.bean.CollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  "收藏" Fragment
 */

public class CollectFragment extends BaseListFragment
{
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.ll_absolutely_empty)
    LinearLayout llAbsolutelyEmpty;

    private CollectFragmentAdapter collectAdapter;

    private List<CollectBean.DataBean.DataListBean> dataList;

    private ActivityPresenter activityRequest;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;

    /**
     * Next page to request. For example it is 2 while page 1 is loading, and 1 again right after a
     * refresh resets it.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initData()
    {
        dataList= new ArrayList<>();
    }

    @Override
    protected void initView()
    {
        refreshHeader = (ClassicsHeader)refreshLayout.getRefreshHeader();
        refreshHeader.setSpinnerStyle(SpinnerStyle.Scale);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        collectAdapter = new CollectFragmentAdapter();
        collectAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRv.setAdapter(collectAdapter);

        // The presenter is created once and reused for every later request; the null check keeps
        // an existing one if initView runs again.
        if(activityRequest==null)
        {
            activityRequest=new ActivityPresenter(getContext());
        }
        LoadingDialog.show(getContext());
        // Post-increment sends page 1 and leaves pageNum at 2, which onSuccess treats as the
        // first-page reply.
        activityRequest.requestCollectList(this,pageNum++,pageSize);
    }

    @Override
    protected void initListener()
    {
        // a: 加载下一页；b: 清空后从第一页重新加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page and advances; for example with pageNum 3 it requests page
                // 3, and onSuccess then expects the tag "3intoExplore".
                activityRequest.requestCollectList(CollectFragment.this,pageNum++,pageSize);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the local copy is cleared here; the adapter's rows are replaced when page
                // 1's reply calls setNewData. setNoMoreData(false) turns load-more back on after
                // an earlier end of data.
                dataList.clear();
                pageNum = 1;
                activityRequest.requestCollectList(CollectFragment.this,pageNum++,pageSize);
                refreshLayout.setNoMoreData(false);
            }
        });
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String,Object> map=new HashMap<>();
                // The id is sent as a string under activityId. Both known event types open the
                // same screen, and a row of any other type does nothing on tap.
                map.put("activityId",collectAdapter.getData().get(position).getID()+"");
                if(collectAdapter.getData().get(position).getType().equals( ActivityType.EVENT_TYPE_PRIMARY)){
                    ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class,map);
                } else if(collectAdapter.getData().get(position).getType().equals(ActivityType.EVENT_TYPE_SECONDARY))
                {
                    ActivityNavigator.startActivity(getActivity(), EventDetailsActivity.class,map);
                }

            }
        });

    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Only a reply tagged with the last requested page updates the list, for example
        // "1intoExplore" while pageNum is 2. Any other tag only dismisses the dialog.
        if (tag.equals((pageNum-1)+ "intoExplore"))
        {
            List<CollectBean.DataBean.DataListBean> dataListBeen= ((CollectBean)msg.obj).getData().getDataList();
            // An empty page marks the end of data so load-more stops. The empty result still goes
            // through the normal add path below.
            if(dataListBeen.size()==0)
                refreshLayout.finishLoadMoreWithNoMoreData();
            dataList.addAll(dataListBeen);
            // pageNum 2 means this is page 1's reply, so the rows are replaced and the empty view
            // is set from dataList. Later pages only append and leave the empty view as it was.
            if (pageNum==2)
            {
                collectAdapter.setNewData(dataListBeen);
                if (dataList.size()==0)
                    llAbsolutelyEmpty.setVisibility(View.VISIBLE);
                else
                    llAbsolutelyEmpty.setVisibility(View.GONE);
            }
            else
            {
                collectAdapter.addData(dataListBeen);
            }
            // Both finish calls run because a matching reply may answer either a refresh or a
            // load-more.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // A failed page is rolled back so the next load-more asks for it again; for example
        // pageNum 3 after page 2 fails goes back to 2.
        if (((pageNum - 1) + "intoExplore").equals(tag)) {
            pageNum--;
        }
        // The toast shows message, not code. The empty view appears only when nothing has
        // been loaded yet.
        ToastUtils.showToast(getContext(), message);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (dataList.size()==0)
            llAbsolutelyEmpty.setVisibility(View.VISIBLE);
        else
            llAbsolutelyEmpty.setVisibility(View.GONE);
        LoadingDialog.dismiss();
    }

    @Override
    protected void initStatusBar()
    {
        super.initStatusBar();
        // The base status bar setup runs first, then init is called on the base class's statusBar
        // field.
        statusBar.init();
    }
}
