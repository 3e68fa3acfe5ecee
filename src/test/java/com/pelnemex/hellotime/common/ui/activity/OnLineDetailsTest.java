/*
 * Drives the fundraising details screen for project p201, or the ended p202, against the test
 * server. Each test opens the screen through a helper that waits until the follow icon is set,
 * meaning the details have loaded. The tests then cover the header figures, paging of supporter
 * messages, a full WeChat payment that must show up on the project, in My Contribution and in the
 * love flow, following and unfollowing, and the photo, publisher and share actions. The WeChat
 * factory's static paid flag decides whether the stubbed payment succeeds, so it is reset in a
 * finally block to keep it out of other tests.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.pullUp;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 61 to 68: a fundraising project's details, supporter messages, following, donating,
 * sharing, its photos, its publisher and its description.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineDetailsTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
    }

    /**
     * Later asserts read header text and the follow state, so they depend on this wait having seen
     * the top drawable set.
     */
    private static OnLineActivitiesDetailsActivity open(String activityUid) {
        OnLineActivitiesDetailsActivity details = Robolectric.buildActivity(OnLineActivitiesDetailsActivity.class,
                new Intent().putExtra("activityUid", activityUid)).setup().get();
        // The follow button gets its icon once the details have been shown.
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_collection)).getCompoundDrawables()[1] != null);
        return details;
    }

    /**
     * The donate button's label and clickability change with the project's state, as
     * anEndedProjectTakesNoDonation shows.
     */
    private static TextView donate(OnLineActivitiesDetailsActivity details) {
        return details.findViewById(R.id.tv_offer_love);
    }

    /**
     * Row views come from the list, so this reads a TextView inside a given row rather than from
     * the activity.
     */
    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheRaisedSumsAndTheSupportersMessages() {
        OnLineActivitiesDetailsActivity details = open("p201");
        View list = details.findViewById(R.id.rv);
        // Row 0 of the list is the project header, which holds the figures; the supporter messages
        // follow it.
        View title = row(list, 0);
        assertEquals("为山区孩子送冬衣", text(title, R.id.tv_title));
        assertEquals("150.50元", text(title, R.id.tv_raiseMoney));
        // Raised 150.50 plus remaining 2849.50 gives a 3000 target, and 150.50 / 3000 is about
        // 5.02%, shown as "5%".
        assertEquals("2849.50元", text(title, R.id.tv_surplusMoney));
        assertEquals("2人", text(title, R.id.tv_supportNum));
        assertEquals("5%", text(title, R.id.tv_raisePercent));
        assertEquals("1条", text(title, R.id.tv_comCount));
        assertEquals("我要献爱心", donate(details).getText().toString());

        waitUntil(() -> items(list).size() == 2);
        // The count is still 2 after the pull-up, so with every message already loaded a pull-up
        // adds no rows.
        pullUp(details.findViewById(R.id.refreshLayout), list);
        waitUntil(() -> items(list).size() == 2);

        click(donate(details));
        Intent payment = shadowOf(details).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("p201", payment.getStringExtra("activityUid"));
        assertEquals("为山区孩子送冬衣", payment.getStringExtra("activityTitle"));
    }

    @Test
    public void pullingUpPagesOnThroughTheSupportersMessages() {
        // Adds nine more messages from u3 to p201 so there are more than one page's worth of
        // supporter messages.
        for (int i = 0; i < 9; i++) {
            JsonObject donation = new JsonObject();
            donation.addProperty("uid", "u3");
            donation.addProperty("activityUid", "p201");
            donation.addProperty("amount", 100);
            donation.addProperty("content", "支持 " + i);
            TestServer.backend().donations().add(donation);
        }
        OnLineActivitiesDetailsActivity details = open("p201");
        View list = details.findViewById(R.id.rv);
        // The first load stops at 10 rows, and only the pull-up's next page brings the count to
        // 11.
        waitUntil(() -> items(list).size() == 10);
        pullUp(details.findViewById(R.id.refreshLayout), list);
        waitUntil(() -> items(list).size() == 11);
    }

    @Test
    public void aPaidDonationShowsOnTheProjectAndInMyContributionAndItsFlow() {
        OnLineActivitiesDetailsActivity details = open("p201");
        View list = details.findViewById(R.id.rv);
        click(donate(details));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ((TextView) payment.findViewById(R.id.ed_donation_amount)).setText("12.50");
        ((TextView) payment.findViewById(R.id.tv_content)).setText("一点心意");
        click(payment.findViewById(R.id.ll_wx));
        // The paid flag must be set before the confirm tap, since the stubbed WeChat answer reads
        // it when the payment runs.
        WXAPIFactory.setPaid(true);
        try {
            click(payment.findViewById(R.id.tv_confirm));
            // Confirming first places the order with the server, so the entry activity is started
            // only after that call returns.
            waitUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
            // Building the WeChat entry activity from the recorded intent delivers the payment
            // answer back to the app.
            Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(payment).getNextStartedActivity()).setup();
        } finally {
            // Reset in finally so a failed wait above cannot leave later tests paying
            // successfully.
            WXAPIFactory.setPaid(false);
        }

        // The project total rises from 150.50 to 163 (150.50 + 12.50), and the new message adds
        // one row to the list.
        waitUntil(() -> items(list).size() == 3 && "163元".equals(text(row(list, 0), R.id.tv_raiseMoney)));
        assertEquals("2条", text(row(list, 0), R.id.tv_comCount));
        MyContributionActivity contribution = Robolectric.buildActivity(MyContributionActivity.class).setup().get();
        View projects = contribution.findViewById(R.id.rv);
        waitUntil(() -> items(projects).size() == 2);
        // The user's first contributed project now shows 113, which is the earlier 100.50 plus the
        // new 12.50.
        assertEquals("113", text(row(projects, 0), R.id.tv_money).replaceAll("[^0-9.]", ""));
        View flow = Robolectric.buildActivity(LoveStreamActivity.class).setup().get().findViewById(R.id.rv);
        waitUntil(() -> items(flow).size() == 3);
        // The new payment is the third and last flow record, shown with the WeChat pay-type label.
        assertEquals("微信支付", text(row(flow, 2), R.id.tv_payType));
    }

    @Test
    public void anEndedProjectTakesNoDonation() {
        // p202 is the seeded ended project, so its donate button shows the ended label and ignores
        // taps.
        OnLineActivitiesDetailsActivity details = open("p202");
        assertEquals("已结束", donate(details).getText().toString());
        assertFalse(donate(details).isClickable());
    }

    /**
     * Unfollowing goes through a confirm dialog while following again does not; reopening the
     * screen proves the server stored each change, not just the icon.
     */
    @Test
    public void unfollowingAsksFirstAndTheServerKeepsIt() {
        OnLineActivitiesDetailsActivity details = open("p201");
        assertTrue(followed(details));
        click(details.findViewById(R.id.tv_collection));
        click(niceDialog(details).findViewById(R.id.ok));
        waitUntil(() -> !followed(details));
        assertFalse(followed(open("p201")));

        click(details.findViewById(R.id.tv_collection));
        waitUntil(() -> followed(details));
        assertTrue(followed(open("p201")));
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 1 is the top icon; icon_att2
     * marks the followed state.
     */
    private static boolean followed(OnLineActivitiesDetailsActivity details) {
        TextView follow = details.findViewById(R.id.tv_collection);
        return shadowOf(follow.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.icon_att2;
    }

    @Test
    public void photosPublisherShareAndDescription() {
        OnLineActivitiesDetailsActivity details = open("p201");
        View list = details.findViewById(R.id.rv);
        View content = row(list, 0);
        TextView more = content.findViewById(R.id.tv_more);
        RecyclerView photos = content.findViewById(R.id.rv_images);
        assertEquals(3, photos.getAdapter().getItemCount());
        // The photos are hidden by hand first so the next assert proves that expanding the text
        // shows them again.
        photos.setVisibility(View.GONE);
        click(more);
        assertEquals("收起全文", more.getText().toString());
        assertEquals(View.VISIBLE, photos.getVisibility());

        // The list needs a measure and a layout pass before it creates view holders; without them
        // the holder lookup below returns null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 600, photos.getMeasuredHeight());
        click(photos.findViewHolderForAdapterPosition(2).itemView);
        Intent browse = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(3, ((ArrayList<?>) browse.getSerializableExtra(PictureBrowse.PHOTO_LIST_KEY)).size());
        // The browser gets all three photos and starts at the tapped one, position 2.
        assertEquals(2, browse.getIntExtra(PictureBrowse.PHOTO_CURRENT_POSITION_KEY, -1));

        click(row(list, 0).findViewById(R.id.ll_publisher));
        assertEquals("u1", shadowOf(details).getNextStartedActivity().getStringExtra("userUid"));

        click(details.findViewById(R.id.tv_share));
        // Clears toasts after the share dialog opens so the null check below sees only what the
        // microblog tap produced.
        ShadowToast.reset();
        click(niceDialog(details).findViewById(R.id.tv_microblog));
        assertNull(latestToast());
        // No toast and no visible NiceDialog means the share option ran and closed the dialog.
        assertTrue(details.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f.isVisible() && f instanceof com.othershe.nicedialog.NiceDialog));
    }
}
