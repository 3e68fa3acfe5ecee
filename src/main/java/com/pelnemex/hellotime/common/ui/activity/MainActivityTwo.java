/*
 * Hosts four tab pages in a pager driven by a bottom bar of four layouts, and asks for an app
 * update check when data is set up. initData creates the presenter, starts the update request and
 * fills the fragment list. initView hands that list to the pager through MainPagerAdapter, so the
 * list has to exist before the adapter is asked for pages. A tap on a bar item moves the pager to
 * the matching index and marks only that item selected. The update answer arrives in onSuccess,
 * which may show a dialog, and the back key needs two presses within two seconds to leave.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.AppUtils;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.fragment.DynamicFragment;
import com.pelnemex.hellotime.common.ui.fragment.FoundFragment;
import com.pelnemex.hellotime.common.ui.fragment.HomeFragment;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.UpateBean;

import java.util.ArrayList;

public class MainActivityTwo extends BaseActivityTwo implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_found)
    LinearLayout llFound;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    /**
     * The four pages in bar order: index 0 home, 1 found, 2 dynamic, 3 mine. The indices passed to
     * setCurrentItem in onViewClicked rely on this order.
     */
    private ArrayList<Fragment> fragments;
    private HelloTimeApi presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_two;
    }

    @Override
    protected void initData() {
        // The presenter is created once and reused if initData runs again, but the update check is
        // asked on every call.
        if (presenter == null) {
            presenter = new HelloTimeApi(MainActivityTwo.this);
        }
        // The answer is handled in onSuccess under the tag "checkUpdate" and ignored in onFailure.
        presenter.checkUpdate(this);
        // A new list is built on each call and replaces any earlier one, and it is the list the
        // pager adapter reads from.
        fragments = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        FoundFragment foundFragment = new FoundFragment();
        DynamicFragment dynamicFragment = new DynamicFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(homeFragment);

        fragments.add(foundFragment);
        fragments.add(dynamicFragment);
        fragments.add(mineFragment);
    }

    @Override
    protected void initView() {
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // With four pages, a limit of three keeps every page loaded, because from any index the
        // other three are at most three positions away. For example, from 0 the pages 1, 2 and 3
        // all stay in memory.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScroll(false);
        // Matches the pager's starting item 0. After this, the highlight changes only through
        // selectTab.
        llHome.setSelected(true);

    }

    @Override
    protected void initListener() {
        // The page change methods below are empty, so a page change made by the pager itself does
        // not move the bar highlight.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.ll_home, R.id.ll_found, R.id.ll_dynamic, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Each case pairs a pager index with the bar item to highlight. Any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.ll_home: // 首页
                viewPager.setCurrentItem(0);
                selectTab(llHome);
                break;
            case R.id.ll_found: // 发现
                viewPager.setCurrentItem(1);
                selectTab(llFound);
                break;
            case R.id.ll_dynamic: // 动态
                viewPager.setCurrentItem(2);
                selectTab(llDynamic);
                break;
            case R.id.ll_mine: // 我的
                viewPager.setCurrentItem(3);
                selectTab(llMine);
                break;
        }
    }

    /**
     * Clears all four items before setting one, so exactly one item is selected after each call,
     * whichever was selected before.
     */
    private void selectTab(LinearLayout tab) {
        llHome.setSelected(false);
        llFound.setSelected(false);
        llDynamic.setSelected(false);
        llMine.setSelected(false);
        tab.setSelected(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the "checkUpdate" answer is handled, and msg.obj must then be an UpateBean. The
     * dialog shows only when the server code is strictly greater than the installed one. For
     * example, server 12 against installed 12 shows nothing.
     */
    @Override
    public void onSuccess(String tag, Message msg) {

        if (tag.equals("checkUpdate")) {
            final UpateBean bean = (UpateBean) msg.obj;
            if (bean.getData().getVersion().getVersionCode()>
                    AppUtils.getVersionCode(this)){
                // Builds the dialog from dialog_update. convertView fills in the version name and
                // description and wires the two buttons, and each button closes the dialog.
                NiceDialog.init().setLayoutId(R.layout.dialog_update)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {

                                TextView mTvEdition = holder.getView(R.id.tv_edition);
                                TextView mTvContent = holder.getView(R.id.tv_content);
                                TextView mTvIgnore = holder.getView(R.id.tv_ignore);
                                TextView mTvUpdate = holder.getView(R.id.tv_upate);

                                mTvEdition.setText(bean.getData().getVersion().getVersionName());
                                mTvContent.setText(bean.getData().getVersion().getDescribe());

                                mTvIgnore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                mTvUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the server's download path with a VIEW intent, so
                                        // whichever app handles that link takes over, and then
                                        // closes the dialog.
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(Uri.parse(bean.getData().getVersion().getDownLoadPath()));
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setDimAmount(0.3f)
                        .setShowBottom(false)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
            }
        }

    }

    /**
     * Failures, including a failed update check, are dropped without any message to the user.
     */
    @Override
    public void onFailure(String tag, String message, String code) {
    }

    /**
     * Serves the activity's fragment list to the pager. getItem returns the same instances stored
     * in fragments rather than building new ones, and getCount is the list size, which is four
     * after initData.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    // 再按退出
    private long lastBackPressTime;

    /**
     * lastBackPressTime starts at 0, so the first press shows the hint. Example: presses at 10,000
     * ms and 11,500 ms differ by 1,500, which is under 2,000, so the second press exits. A second
     * press at 12,500 ms instead differs by 2,500, so it shows the hint again and restarts the
     * window.
     */
    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        }
    }
}
