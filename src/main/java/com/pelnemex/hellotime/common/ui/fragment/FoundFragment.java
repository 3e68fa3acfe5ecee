/*
 * Builds the discover screen: a header with an advertisement image plus city and weather text,
 * above a two-tab pager whose pages are ExploreFragment lists. The header data is requested once
 * in initData and filled in from the "intoExploreTop" reply. The tab strip and the pager are
 * linked both ways: choosing a tab moves the pager, and swiping the pager selects the matching
 * tab.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ScreenUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.FoundTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
public class FoundFragment extends BaseFragment implements OnTabSelectListener {


    @BindView(R.id.iv_advertising)
    ImageView ivAdvertising;
    @BindView(R.id.tv_dis_location)
    TextView tvDisLocation;
    @BindView(R.id.tv_dis_volunteer)
    TextView tvDisVolunteer;
    @BindView(R.id.tl_2)
    SlidingTabLayout tlRanking; //显示tab栏
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;  //目标碎片的容器

    private HelloTimeApi api;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles, paired by index with the entries of fragments, so the two must keep the same
     * order and length.
     */
    private final String[] titles = {"征集中", "已结束"};
    private TitledFragmentPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initData() {


        if (api == null) {
            api = new HelloTimeApi(getContext());
        }
        api.getExploreTop(this);

    }

    @Override
    protected void initView() {
        // Keeps up to two pages on each side alive, so neither list page is rebuilt when switching
        // tabs and each keeps the pages it has loaded.
        vpContent.setOffscreenPageLimit(2);
        // Each list gets its own category, and both use scope "1".
        fragments.add(new ExploreFragment("1", "1"));
        fragments.add(new ExploreFragment("3", "1"));
        // Pages are added to this fragment's child manager.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);

        vpContent.setAdapter(pagerAdapter);
        // Links the tab strip to the pager, so the tab labels come from the pager adapter's
        // titles.
        tlRanking.setViewPager(vpContent);

        ScreenUtils.setupTextView(getActivity(), tvDisLocation);
        ScreenUtils.setupTextView(getActivity(), tvDisVolunteer);
    }

    @Override
    protected void initListener() {
        tlRanking.setOnTabSelectListener(this);
        // 监听CustomViewPager的滑动事件
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixelsOffset) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab in step when the page is changed by swiping.
                tlRanking.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void onTabSelect(int position) {
        vpContent.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Replies with any other tag are ignored here.
        if (tag.equals("intoExploreTop")) {//发现页面头部广告
            FoundTopBean bean = (FoundTopBean) message.obj;
            ImageLoader2.getInstance().loadBanner(getContext(), bean.getData().getCover(), ivAdvertising);//load广告
            tvDisLocation.setText(bean.getData().getCity());// 设置地理位置
            tvDisVolunteer.setText(bean.getData().getWeather());// 设置天气
            LoadingUtils.dismiss();
        }
    }


    @Override
    public void onFailure(String tag, String message, String code) {
        // Any failure, whatever its tag, only shows the message and closes the loading dialog; the
        // header views keep their previous content.
        ToastUtils.showToast(getContext(), message);
        LoadingUtils.dismiss();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Transparent status bar without fitting system windows, so the content can extend under
        // the bar.
        statusBar.fitsSystemWindows(false).transparentStatusBar().init();
    }
}
