/*
 * Hosts a four-tab home screen where a bottom bar of four layouts chooses which of four fragments
 * is visible in the content frame. Each fragment is created on the first visit to its tab and
 * afterwards only hidden or shown, so its state survives tab switches. initData opens the first
 * tab, and every tab click calls showFragment and selectTab together, so the highlighted tab
 * always matches the visible fragment. A back press leaves the screen only when it follows another
 * press within two seconds.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.fragment.DynamicFragment;
import com.pelnemex.hellotime.common.ui.fragment.FoundFragment;
import com.pelnemex.hellotime.common.ui.fragment.HomeFragment;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;

/**
 * 描述：主页面
 */


public class MainActivity extends BaseActivityTwo{
    /**
     * Time in milliseconds of the last back press that only showed the exit hint. It starts at 0,
     * so the first press is always far outside the two-second window.
     */
    private long lastBackPressTime;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.ll_found)
    LinearLayout llFound;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    /**
     * Each fragment field stays null until its tab is first opened. A non-null value means the
     * fragment has already been added to the content frame.
     */
    private HomeFragment homeFragment;
    private FoundFragment foundFragment;
    private DynamicFragment dynamicFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // All fragment fields are still null here, so position 0 creates and adds the home
        // fragment.
        showFragment(0);
        selectTab(llHome);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 展示Fragment
     *
     * @param position 下标
     */
    private void showFragment(int position) {
        // All changes go into one transaction and take effect together at the single commit: every
        // existing fragment is hidden, then the chosen one is added or shown. For example, the
        // first switch from home to found hides home and adds found. A position outside 0 to 3
        // hides every fragment and shows none.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }

                break;
            case 1:
                if (foundFragment == null) {
                    foundFragment = new FoundFragment();
                    transaction.add(R.id.content, foundFragment);
                } else {
                    transaction.show(foundFragment);
                }
                break;
            case 2:
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                    transaction.add(R.id.content, dynamicFragment);
                } else {
                    transaction.show(dynamicFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Hides only the fragments that have been created and skips null ones, so the caller can then
     * reveal exactly one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);

        }
        if (foundFragment != null) {
            transaction.hide(foundFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 界面选中样式
     *
     * @param v 布局
     */
    private void selectTab(LinearLayout v) {
        // Clears all four selected states before setting the chosen one, so exactly one tab is
        // marked.
        llHome.setSelected(false);
        llFound.setSelected(false);
        llDynamic.setSelected(false);
        llMine.setSelected(false);
        v.setSelected(true);
    }

    @OnClick({R.id.ll_home, R.id.ll_found, R.id.ll_dynamic, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showFragment(0);
                selectTab(llHome);
                break;
            case R.id.ll_found:
                showFragment(1);
                selectTab(llFound);
                break;
            case R.id.ll_dynamic:
                showFragment(2);
                selectTab(llDynamic);
                break;
            case R.id.ll_mine:
                showFragment(3);
                selectTab(llMine);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Message msg) {

    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }
    @Override
    public void onBackPressed() {
        // A press at 10000 ms stores 10000. A second press at 11500 ms gives 1500, which is under
        // 2000, so the default back handling runs. A second press at 12500 ms instead shows the
        // hint again and restarts the window.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
    }
}
