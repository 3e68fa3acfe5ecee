/*
 * Hosts the friends screen: a title bar, a two-page tab pager and an add-menu popup. initView
 * builds the pager from two child fragments with index-aligned titles and links the sliding tab
 * strip to it, while initData asks ChatService to refresh. Taps on the add icon open a dimmed
 * popup whose three entries each dismiss it and open an activity, and taps on the search row open
 * the local search activity. The view fields must be bound before initView runs, because it uses
 * them directly.
 */
package com.pelnemex.hellotime.friends.ui.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.model.service.ChatService;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseFragment;
import com.pelnemex.hellotime.common.ui.adapter.TitledFragmentPagerAdapter;
import com.pelnemex.hellotime.friends.ui.activity.MyQRCodeActivity;
import com.pelnemex.hellotime.friends.ui.activity.SearchAddFriendsListActivity;
import com.pelnemex.hellotime.friends.ui.activity.SearchLocalActivity;
import com.pelnemex.hellotime.friends.ui.activity.ZXingActivity;
import com.pelnemex.hellotime.friends.ui.view.CustomPopupWindow;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment implements OnTabSelectListener {


    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_ranking)
    CustomViewPager vpRanking;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Holds the most recently built popup so a menu click can dismiss it; each tap on the add icon
     * replaces it.
     */
    private CustomPopupWindow popupMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friends;
    }


    /**
     * Pager pages in order, filled in initView: index 0 is MyNewsFragment and index 1 is
     * MyFriendsFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels matched by index to fragments, so adding a page needs a title at the same index.
     */
    private String[] titles = {"我的消息", "我的好友"};


    @Override
    protected void initData() {
        // The friends, groups and applications are brought up to date from the server.
        ChatService.refresh();
    }


    @Override
    protected void initView() {
        super.initTitleBar(llTitle);
        fragments.add(new MyNewsFragment());
        fragments.add(new MyFriendsFragment());
        pagerAdapter = new TitledFragmentPagerAdapter(getFragmentManager(), fragments, titles);
        vpRanking.setScroll(false);
        vpRanking.setAdapter(pagerAdapter);
        // The tab strip reads its page count and titles from the pager's adapter, so the adapter
        // has to be set on the pager first.
        slidingTabLayout.setViewPager(vpRanking);
        slidingTabLayout.setOnTabSelectListener(this);
        vpRanking.setCurrentItem(0);
    }

    @OnClick({R.id.iv_add, R.id.ll_search})
    public void onViewClicked(View view) {
        // Only the two bound ids are handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.iv_add:

                showAddPopup();
                break;
            case R.id.ll_search:

                ActivityNavigator.startActivity(getActivity(), SearchLocalActivity.class);
                break;
        }
    }

    private void showAddPopup() {
        // Inflated with no parent because the view is handed to the popup, which supplies its own
        // container.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.pop_menu, null);
        // Listeners are attached before the popup is built, so all three entries respond as soon
        // as it shows.
        bindMenuClicks(contentView);


        // Shown 0 px across and 20 px below the add icon, with the screen behind dimmed to alpha
        // 0.7.
        popupMenu = new CustomPopupWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDim(true)
                .setBackgroundDimAlpha(0.7f)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(ivAdd, 0, 20);
    }

    private void bindMenuClicks(View myContentView) {
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null only when no popup has been assigned yet; otherwise the menu closes before
                // the chosen activity opens.
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu1:
                        ActivityNavigator.startActivity(getActivity(), MyQRCodeActivity.class);
                        break;
                    case R.id.menu2:
                        ActivityNavigator.startActivity(getActivity(), SearchAddFriendsListActivity.class);
                        break;
                    case R.id.menu3:
                        ActivityNavigator.startActivity(getActivity(), ZXingActivity.class);
                        break;
                }
            }
        };
        myContentView.findViewById(R.id.menu1).setOnClickListener(menuClickListener);
        myContentView.findViewById(R.id.menu2).setOnClickListener(menuClickListener);
        myContentView.findViewById(R.id.menu3).setOnClickListener(menuClickListener);
    }

    /**
     * Forwards the tapped tab index, 0 or 1, to the pager so the tab strip drives page changes.
     */
    @Override
    public void onTabSelect(int i) {
        vpRanking.setCurrentItem(i);
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int i) {

    }
}
