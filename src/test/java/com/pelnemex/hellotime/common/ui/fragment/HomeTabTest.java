/*
 * Drives the home tab of MainActivity3 under Robolectric against TestServer, signed in as u1, and
 * checks its paged list, its banner and the screens its rows start. open() waits for the first
 * page of 10 cards before any test runs, so every test starts from the same list. Adapter position
 * 0 holds the banner and topic header, so card i of cards() sits at row i + 1. opened() takes the
 * next recorded started intent, so each call sees a later start than the one before.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.CompanyDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.EventDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.MainActivity3;
import com.pelnemex.hellotime.common.ui.activity.OnLineActivitiesDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.ThematicActivitiesActivity;
import com.pelnemex.hellotime.model.bean.HomeLowBean;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.drag;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.pullUp;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.tap;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15 to 18: the home tab's list, banner and featured topic, and opening what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity3 main;
    /**
     * The RecyclerView found as R.id.rv, which the TestSupport helpers items and row read.
     */
    private View list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        signIn("u1");
        // setup() takes the activity through create, start and resume, so the home fragment has
        // built its views before rv is looked up.
        main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        list = main.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 10);
    }

    @SuppressWarnings("unchecked")
    private List<HomeLowBean.DataBean.DataListBean> cards() {
        // Unchecked cast to the adapter's own backing list of HomeLowBean cards; writing through
        // it, as the rebind test does, changes what the adapter binds.
        return (List<HomeLowBean.DataBean.DataListBean>) items(list);
    }

    private Intent opened() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row give two
        // different starts, or null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        View refresh = main.findViewById(R.id.refreshLayout);
        // With the server down the next-page request fails with the error toast; once it is back,
        // the same pull must add the 2 cards of the second page (10 + 2 = 12), so the failed page
        // is asked for again rather than skipped.
        TestServer.down();
        pullUp(refresh, list);
        waitUntil(() -> "服务器错误".equals(latestToast()));
        TestServer.back();

        pullUp(refresh, list);
        waitUntil(() -> items(list).size() == 12);
    }

    @Test
    public void aRowReboundToAnEventWithoutPicturesShowsNoneOfTheOldOnes() {
        int index = 1;
        View card = row(list, index + 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_browse3).getVisibility());
        // Round-trips the card through Gson so only imagesPath and headImgPath are blanked and
        // every other field is kept.
        JsonObject bare = new Gson().toJsonTree(cards().get(index)).getAsJsonObject();
        bare.addProperty("imagesPath", "");
        bare.addProperty("headImgPath", "");
        // Replacing the element in the adapter's own list, not in a copy, is what lets the rebind
        // below see the bare card.
        cards().set(index, new Gson().fromJson(bare, HomeLowBean.DataBean.DataListBean.class));

        RecyclerView rows = (RecyclerView) list;
        // Rebinding the same holder that showed a third picture checks that binding clears
        // pictures and the avatar left from the earlier card instead of only filling new ones.
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(card), index + 1);
        for (int id : new int[]{R.id.iv_browse1, R.id.iv_browse2, R.id.iv_browse3}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
        ImageView icon = card.findViewById(R.id.iv_icon);
        assertEquals(R.drawable.img_placeholder, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theListPagesOnAndRefreshesFromTheTop() {
        // Card 0 is type 0 and at least one card is type 1, so the first page mixes both row
        // layouts; card 0's requirement text appears in row 1.
        assertEquals(0, cards().get(0).getItemType());
        assertTrue(cards().stream().anyMatch(card -> card.getItemType() == 1));
        assertEquals("为山区孩子送冬衣", ((TextView) row(list, 1).findViewById(R.id.tv_requirement)).getText().toString());

        View refresh = main.findViewById(R.id.refreshLayout);
        // The first pull loads the second page, giving 12; the second finds nothing more, so the
        // footer, the refresh layout's last child, shows the no-more-data text and the count stays
        // 12.
        pullUp(refresh, list);
        waitUntil(() -> items(list).size() == 12);
        pullUp(refresh, list);
        TextView footer = (TextView) ((ViewGroup) refresh).getChildAt(((ViewGroup) refresh).getChildCount() - 1);
        waitUntil(() -> "没有更多数据了".equals(footer.getText().toString()));
        assertEquals(12, items(list).size());

        row(list, 0);
        // A drag of 300 from the top row refreshes, which replaces the list with the first page of
        // 10 instead of adding to it.
        drag(refresh, 300);
        waitUntil(() -> items(list).size() == 10);
    }

    @Test
    public void theBannerShowsEachAdvertAndTheTopicOpensThematicActivities() {
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter is set only once the advert
        // data arrives, so the test waits for it before expecting exactly 2 pages.
        waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // The topic image lives in header row 0.
        click(row(list, 0).findViewById(R.id.iv_project));
        assertEquals(ThematicActivitiesActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void aCardOpensItsDetailsAndItsHeaderItsOrganiser() {
        int event = 1;
        // Counts in 1-based row positions: event starts at 1 and checks card event - 1, so it
        // stops at the row of the first type-1 card; if cards 0 and 1 are type 0 and card 2 is
        // type 1, event ends at 3.
        while (cards().get(event - 1).getItemType() != 1) {
            event++;
        }
        HomeLowBean.DataBean.DataListBean eventCard = cards().get(event - 1);

        // Row 1 holds card 0, a type-0 project: its requirement opens the online activity details
        // for p201 and its name opens u1's personal details.
        tap(row(list, 1), R.id.tv_requirement);
        Intent project = opened();
        assertEquals(OnLineActivitiesDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("p201", project.getStringExtra("activityUid"));
        tap(row(list, 1), R.id.tv_name);
        Intent person = opened();
        assertEquals(PersonalDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("u1", person.getStringExtra("userUid"));

        // A type-1 event card instead passes its own ID to the event details and its userUid to
        // the company details.
        tap(row(list, event), R.id.tv_title);
        Intent details = opened();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(eventCard.getID(), details.getStringExtra("activityId"));
        tap(row(list, event), R.id.tv_name);
        Intent company = opened();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(eventCard.getUserUid(), company.getStringExtra("userUid"));
    }
}
