/*
 * Shows two leaderboards in a pager under a sliding tab strip, opening on the tab named by the
 * "type" extra.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.common.ui.fragment.EnterpriseRankingFragment;
import com.pelnemex.hellotime.common.ui.fragment.IndividualRankingFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The leaderboards: 个人榜 and 公益榜; the extra "type" (0 or 1) picks the first one shown.
 */
public class RankingActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_ranking)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_ranking)
    CustomViewPager vpRanking;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initView() {
        tvTitle.setText("排行榜");
        // The fragment order must match the title array: index 0 is 个人榜, index 1 is 公益榜.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndividualRankingFragment());
        fragments.add(new EnterpriseRankingFragment());
        vpRanking.setAdapter(new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"个人榜", "公益榜"}));
        // The pager gets its adapter first, because the tab strip builds its tabs from the
        // attached pager's adapter.
        tlRanking.setViewPager(vpRanking);
        // A missing "type" falls back to 0, the individual board; type 1 opens 公益榜.
        tlRanking.setCurrentTab(getIntent().getIntExtra("type", 0));
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Back is the only bound view, so finish runs without checking the id.
        finish();
    }
}
