/*
 * Hosts three child pages for the user's launched activities (published, under review and
 * rejected) in a swipeable pager linked to a sliding tab strip. initData builds the pages,
 * attaches them through a titled pager adapter, and keeps the tabs and the pager in step in both
 * directions. No requests are made here, so the result callbacks do nothing.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起活动
 */
public class LaunchActivityFragment extends BaseFragment implements OnTabSelectListener {
    @BindView(R.id.tl_ranking)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_content)
    CustomViewPager vpRanking;
    private List<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter adapter;
    private final String[] titles = {"已发布", "审核中", "未通过"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_launch_activity;
    }

    @Override
    protected void initData() {
        fragments.add(new PublishedActivitysFragment());
        fragments.add(new AuditActivitysFragment());
        fragments.add(new NotThroughActivitysFragment());
        // The child fragment manager is used because the pages live inside this fragment. titles
        // must match fragments in count and order.
        adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        // A limit of 2 keeps both neighbours of the current page alive, so all three child
        // fragments stay created while the user switches tabs.
        vpRanking.setOffscreenPageLimit(2);
        vpRanking.setAdapter(adapter);
        tlRanking.setViewPager(vpRanking);
        vpRanking.setScroll(true);
        tlRanking.setOnTabSelectListener(this);
        vpRanking.setCurrentItem(0);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onTabSelect(int position) {
        vpRanking.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onSuccess(String tag, Message data) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }
}
