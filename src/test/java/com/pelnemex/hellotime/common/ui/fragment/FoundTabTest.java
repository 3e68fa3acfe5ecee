/*
 * Tests the Found tab of MainActivity3 and ThematicActivitiesActivity against the TestServer
 * config that start() returns. The header test edits that config after the first load to tell a
 * cached header from a fresh request. foundTab switches to the tab and returns the FoundFragment's
 * view, page selects a pager page and waits for its list to fill, and rows casts the list items to
 * explore rows.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.EventDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.MainActivity3;
import com.pelnemex.hellotime.common.ui.activity.ThematicActivitiesActivity;
import com.pelnemex.hellotime.model.bean.ExploreBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.tap;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 to 22: the Found header, the explore lists and the thematic activities.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundTabTest {
    /**
     * The server config returned by start(). The header test writes a new weather value into it.
     */
    private JsonObject config;

    @Before
    public void start() throws Exception {
        config = TestServer.start().config();
        signIn("u1");
    }

    /**
     * Switches to the Found tab and returns the view of the FoundFragment found among the support
     * fragments. It throws an AssertionError when there is none.
     */
    private static View foundTab(MainActivity3 main) {
        click(main.findViewById(R.id.ll_found));
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FoundFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Found tab");
    }

    /** The list of the pager's page at index, once it has loaded. */
    private static View page(ViewPager pager, int index) {
        pager.setCurrentItem(index);
        // idle lets the selected page's fragment create its view before the list is read from it.
        idle();
        View list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.rv);
        // Waits until the list is not empty, so callers always get a loaded page.
        waitUntil(() -> !items(list).isEmpty());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<ExploreBean.DataBean.DataListBean> rows(View list) {
        return (List<ExploreBean.DataBean.DataListBean>) items(list);
    }

    @Test
    public void theHeaderShowsCityAndWeatherAndIsReadFromTheCacheTheSecondTime() {
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        View found = foundTab(main);
        TextView city = found.findViewById(R.id.tv_dis_location);
        TextView weather = found.findViewById(R.id.tv_dis_volunteer);
        // Weather text appearing marks the header as loaded.
        waitUntil(() -> weather.getText().length() > 0);
        assertEquals("杭州市", city.getText().toString());
        assertEquals("晴 18℃", weather.getText().toString());

        // After the config changes, a second main screen still shows the old weather, so the
        // second header is read from the cache and not asked of the server again.
        config.getAsJsonObject("weather").addProperty("杭州市", "小雨 12℃");
        View again = foundTab(Robolectric.buildActivity(MainActivity3.class).setup().get());
        assertEquals("晴 18℃", ((TextView) again.findViewById(R.id.tv_dis_volunteer)).getText().toString());
    }

    @Test
    public void theTwoListsHoldRecruitingAndEndedActivitiesAndOpenThem() {
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        ViewPager pager = foundTab(main).findViewById(R.id.vp_content);

        View recruiting = page(pager, 0);
        // The recruiting page holds five rows, all with state "1". The ended page holds three
        // rows, all with state "3".
        assertEquals(5, rows(recruiting).size());
        // the explore list never says 暂无数据 above its rows
        assertEquals(View.GONE, ((View) recruiting.getParent().getParent()).findViewById(R.id.ll_absolutely_empty).getVisibility());
        assertTrue(rows(recruiting).stream().allMatch(row -> "1".equals(row.getState())));
        View ended = page(pager, 1);
        assertEquals(3, rows(ended).size());
        assertTrue(rows(ended).stream().allMatch(row -> "3".equals(row.getState())));

        ExploreBean.DataBean.DataListBean first = rows(ended).get(0);
        // Tapping the title opens event details with the row's ID as "activityId". Tapping the
        // icon opens company details with the row's userUid.
        tap(row(ended, 0), R.id.tv_title);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.getID(), details.getStringExtra("activityId"));
        tap(row(ended, 0), R.id.iv_icon);
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(first.getUserUid(), company.getStringExtra("userUid"));
    }

    @Test
    public void thematicActivitiesListOnlyTheTopicsActivities() {
        ThematicActivitiesActivity thematic = Robolectric.buildActivity(ThematicActivitiesActivity.class).setup().get();
        ViewPager pager = thematic.findViewById(R.id.vp_content);

        // IDs are sorted before comparing, so server order does not matter: the topic's first page
        // holds 101 and 105, and its second page holds 103 and 108.
        assertEquals("[101, 105]", rows(page(pager, 0)).stream().map(ExploreBean.DataBean.DataListBean::getID).sorted().collect(Collectors.toList()).toString());
        assertEquals("[103, 108]", rows(page(pager, 1)).stream().map(ExploreBean.DataBean.DataListBean::getID).sorted().collect(Collectors.toList()).toString());

        // The back button finishes the thematic screen.
        click(thematic.findViewById(R.id.iv_back));
        assertTrue(thematic.isFinishing());
    }
}
