/*
 * Shows the user's followed items as two tabbed fragment pages, MyAttentionActivitysFragment and
 * MyAttentionEnterpriseFragment, with a visible back button and a fixed title. All setup happens
 * in initData, which fills the fragment list, builds the adapter and links the tab strip to the
 * pager. initView and initListener do nothing.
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
import com.pelnemex.hellotime.common.ui.fragment.MyAttentionActivitysFragment;
import com.pelnemex.hellotime.common.ui.fragment.MyAttentionEnterpriseFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_2)
    SlidingTabLayout tlRanking;
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;

    private List<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"关注的项目","关注的企业"};
    private TitledFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的关注");
        fragments.add(new MyAttentionActivitysFragment());
        fragments.add(new MyAttentionEnterpriseFragment());
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With only two pages, a limit of 2 keeps the unseen page alive instead of rebuilding it
        // on each switch.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(pagerAdapter);
        // SlidingTabLayout.setViewPager needs the pager's adapter to be set already, so this call
        // comes after setAdapter.
        tlRanking.setViewPager(vpContent);
    }

    @Override
    protected void initListener() {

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
}
