/*
 * Shows a two-tab page titled 专题活动, each tab hosting an ExploreFragment, with the SlidingTabLayout
 * following the pager; only the back arrow is clickable, and it finishes the activity.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.fragment.ExploreFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class ThematicActivitiesActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submission)
    ImageView tvSubmission;
    @BindView(R.id.tl_2)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;
    private TitledFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Listed in the same order as the fragments added in initView, so the first title goes with
     * ExploreFragment("1", "0").
     */
    private final String[] tabTitles = {"征集中", "已结束"};



    @Override
    protected int getLayoutId() {
        return R.layout.activity_thematic_activities;
    }

    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @Override
    protected void initView() {
        tvTitle.setText("专题活动");
        ivBack.setVisibility(View.VISIBLE);
        fragments.add(new ExploreFragment("1", "0"));
        fragments.add(new ExploreFragment("3", "0"));
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With only two pages, an offscreen limit of 3 keeps both fragments alive while switching
        // tabs.
        vpContent.setOffscreenPageLimit(3);
        vpContent.setAdapter(pagerAdapter);
        // The tab layout is attached after the adapter is set, since it reads the page count and
        // titles from the pager's adapter.
        tlRanking.setViewPager(vpContent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
