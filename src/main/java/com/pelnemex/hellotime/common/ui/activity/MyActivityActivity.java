/*
 * Shows two fragment pages, LaunchActivityFragment and PartakeActivityFragment, under a sliding
 * tab strip titled from tabTitles, and closes on the back button. initView builds the fragment
 * list and adapter and hooks the strip to the pager. initListener adds a page listener that moves
 * the strip's selected tab, while onTabSelect moves the pager, so each side keeps the other in
 * step. initListener dereferences vpRanking, so the views must already be bound when it runs.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.fragment.LaunchActivityFragment;
import com.pelnemex.hellotime.common.ui.fragment.PartakeActivityFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseActivityTwo implements OnTabSelectListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tl_ranking)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_ranking)
    CustomViewPager vpRanking;

    private List<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"发起的项目","参与的活动"};
    private TitledFragmentPagerAdapter pagerAdapter;
    private LaunchActivityFragment launchFragment;
    private PartakeActivityFragment partakeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_activity;
    }

    @Override
    protected void initView() {
        launchFragment = new LaunchActivityFragment();
        partakeFragment = new PartakeActivityFragment();
        fragments.add(launchFragment);
        fragments.add(partakeFragment);
        // Both arrays hold two entries here, one fragment for each title.
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpRanking.setAdapter(pagerAdapter);
        tlRanking.setViewPager(vpRanking);
        vpRanking.setScroll(false);
        tlRanking.setOnTabSelectListener(this);
        // Starts on the LaunchActivityFragment page.
        vpRanking.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        vpRanking.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a page change onto the tab strip; this is the counterpart of onTabSelect
                // below.
                tlRanking.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTabSelect(int position) {
        vpRanking.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
