/*
 * Runs the home screen: a paged, pull-to-refresh list of activities below a header that holds an
 * advertisement banner and one featured-topic image. initView sends both the first list request
 * and the header request. Replies are told apart by tag: list replies must match the page just
 * requested (page - 1), and the header reply uses a fixed tag. Pull-to-refresh reloads both, while
 * an EventBus event reloads only the list; the registration in initData is paired with
 * unregistering in onDestroy. A scroll listener fades the status-bar strip from transparent to
 * white as the header scrolls away.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.activity.ThematicActivitiesActivity;
import com.pelnemex.hellotime.common.ui.adapter.HomeFragmentAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.BannerImageLoader;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.LogUtils;
import com.pelnemex.hellotime.common.util.ScreenUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.HomeLowBean;
import com.pelnemex.hellotime.model.bean.HomeTopBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面功能
 */
public class HomeFragment extends BaseFragment {

    private Banner banner;

    private View emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request; after each request it is one past the page in flight.
     */
    private int page = 1;
    private int pageSize = 10;
    private View headerView;
    private HelloTimeApi api;
    private HomeFragmentAdapter adapter;
    private ClassicsHeader classicsHeader;
    /**
     * Taken from the banner's layout params; the scroll fade reaches full white at this distance.
     */
    private int headerHeight;

    @BindView(R.id.rv)
    RecyclerView mRv;


    @BindView(R.id.home_bra)
    LinearLayout homeBra;

    /**
     * Featured topics from the latest header reply, replaced on each refresh.
     */
    private List<HomeTopBean.DataBean.ActSpecialBean> topActivities;
    private ImageView projectImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {
        //设置身高为状态栏的高度
        ViewGroup.LayoutParams layoutParams = homeBra.getLayoutParams();
        // Sizes the strip to the status bar's height so its fading background sits directly behind
        // the transparent status bar.
        layoutParams.height = ScreenUtils.getStatusBarHeight(getContext());
        homeBra.setLayoutParams(layoutParams);

        // 初始化下拉加载
        classicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        classicsHeader.setSpinnerStyle(SpinnerStyle.Scale);

        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //设置适配器
        adapter = new HomeFragmentAdapter(null);


        //添加广告头
        initHeader();

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.include_absolutely_empty, null);

        adapter.setEmptyView(emptyView);
        // Keeps the banner header visible while the empty view shows, so an empty list still
        // displays the advertisements.
        adapter.setHeaderAndEmpty(true);
        adapter.openLoadAnimation(1);

        mRv.setAdapter(adapter);

        // onEvent creates the api in the same way when it is still null, so either path may be the
        // one that builds it.
        if (api == null) {
            api = new HelloTimeApi(getContext());
        }
        LoadingUtils.show(getContext());
        // Sends page 1 and leaves page at 2; the header request carries no page and is answered
        // under "topHome".
        api.getHomeActivityList(this, page++, pageSize);
        api.getHomeTop(this);

    }

    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.xrecyclerview_header, null);
        banner = (Banner) headerView.findViewById(R.id.banner);
        projectImage = headerView.findViewById(R.id.iv_project);
        adapter.addHeaderView(headerView);
        // This is the value set in the banner's layout params, not a measured size.
        headerHeight = banner.getLayoutParams().height;

        projectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //专题焦点列表
                ActivityNavigator.startActivity(getActivity(), ThematicActivitiesActivity.class);
            }
        });
    }

    @Override
    protected void initListener() {
        //  刷新界面
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {//上拉加载
                api.getHomeActivityList(HomeFragment.this, page++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {//下拉刷新
                page = 1;
                // The header data is reloaded together with the list, but only the list reply ends
                // the refresh animation.
                api.getHomeActivityList(HomeFragment.this, page++, pageSize);
                api.getHomeTop(HomeFragment.this);
                refreshlayout.setNoMoreData(false);
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() { // 为RecyclerView添加滑动事件
            // Running total of vertical scroll in pixels, built from the dy deltas because the
            // listener gets no absolute position; scrolling up gives a negative dy and lowers it.
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.log("-------->", dy + "");
                scrollY += dy;
                if (scrollY <= headerHeight) {
                    // For example, headerHeight 400 and scrollY 100 give 0.25: a colour a quarter
                    // of the way from 0 (transparent black) to white in each ARGB channel.
                    float scale = (float) scrollY / headerHeight;
                    homeBra.setBackgroundColor(ColorUtils.blendARGB(0, (ContextCompat.getColor(mContext, R.color.white)), scale));
                } else {
                    // Past the header height the ratio stays at 1, which is plain white.
                    homeBra.setBackgroundColor(ColorUtils.blendARGB(0, (ContextCompat.getColor(mContext, R.color.white)), 1));
                }
            }
        });
    }

    /**
     * 刷新动态页面
     */
    @Subscribe
    public void onEvent(CEvent.RefrashMineData event) {
        if (api == null) {
            api = new HelloTimeApi(getContext());
        }
        // Restarts from page 1 so the reply replaces the list through setNewData; unlike
        // pull-to-refresh, this leaves the header and the no-more-data state unchanged.
        page = 1;
        api.getHomeActivityList(this, page++, pageSize);
    }


    @Override
    public void onSuccess(String tag, Message message) {

        // The header reply neither dismisses the loading dialog nor ends the refresh animation;
        // the list reply does both.
        if (tag.equals("topHome")) {
            HomeTopBean homeTop = (HomeTopBean) message.obj;
            showTopBanners(homeTop);
        } else if (tag.equals((page - 1) + "actNorList")) {//加载发布的界面
            HomeLowBean homeBottom = (HomeLowBean) message.obj;
            List<HomeLowBean.DataBean.DataListBean> dataList = homeBottom.getData().getDataList();
            if (dataList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // page == 2 means this reply is for page 1, whose items replace the list; later pages
            // are appended.
            if (page == 2) {
                adapter.setNewData(dataList);
            } else {
                adapter.addData(dataList);
            }
            refreshLayout.finishLoadMore();// 完成刷新
            refreshLayout.finishRefresh();// 完成刷新
            LoadingUtils.dismiss();
        }

    }


    @Override
    public void onFailure(String tag, String message, String code) {
        // Only a failed list request for the latest page steps page back, so the next load-more
        // asks for that page again; a failed header request leaves page as it is.
        if (((page - 1) + "actNorList").equals(tag)) {
            page--;
        }
        ToastUtils.showToast(getContext(), message);
        refreshLayout.finishLoadMore();// 完成刷新
        refreshLayout.finishRefresh();// 完成刷新
        LoadingUtils.dismiss();
    }

    /**
     * 显示头部的广告
     */
    private void showTopBanners(HomeTopBean homeTop) {
        List<HomeTopBean.DataBean.SysAdvertListBean> sysAdvertList = homeTop.getData().getSysAdvertList();
        List<String> images = new ArrayList<>();
        // One image path per advertisement, in the order the reply lists them; an empty list gives
        // the banner no images.
        for (int i = 0; i < sysAdvertList.size(); i++) {
            images.add(sysAdvertList.get(i).getImagesPath());
        }
        // The banner moves to the next image every 5000 ms.
        banner.setImages(images).setImageLoader(new BannerImageLoader()).setDelayTime(5000).start();

        //显示推荐
        topActivities = homeTop.getData().getActSpecial();
        // Only the first entry is shown; an empty actSpecial shows none.
        if (topActivities.size() > 0) {
            ImageLoader2.getInstance().loadBanner(getContext(),
                    topActivities.get(0).getCover(), projectImage);
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the fragment stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);//解绑
    }
}
