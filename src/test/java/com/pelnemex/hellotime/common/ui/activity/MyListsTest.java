/*
 * Checks the signed-in user's own lists against the local test server: projects split by review
 * state, joined activities, followed projects and companies, donations with their payment flow,
 * and volunteer activities. Each test builds one screen, waits until its list fills, then taps a
 * row and reads the intent Robolectric recorded instead of starting it. The setup restarts the
 * server and signs in as u1 before every test, so every list count assumes the same seeded data.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.fragment.AuditActivitysFragment;
import com.pelnemex.hellotime.common.ui.fragment.MyAttentionActivitysFragment;
import com.pelnemex.hellotime.common.ui.fragment.MyAttentionEnterpriseFragment;
import com.pelnemex.hellotime.common.ui.fragment.NotThroughActivitysFragment;
import com.pelnemex.hellotime.common.ui.fragment.PartakeActivityFragment;
import com.pelnemex.hellotime.common.ui.fragment.PublishedActivitysFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.drag;
import static com.pelnemex.hellotime.TestSupport.fragmentList;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 71 to 79: my projects by review state, the activities I joined, what I follow, my
 * donations and their flow, and my volunteer activities; each row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * The server starts before sign-in because signing in talks to it; each test then sees freshly
     * seeded data.
     */
    @Before
    public void start() throws Exception {
        TestServer.start();
        signIn("u1");
    }

    /** Taps the first row and returns what it opened. */
    private static Intent openFirst(android.app.Activity from, View list) {
        // Robolectric never launches the target screen, so the tap only queues the intent that the
        // next line takes.
        click(row(list, 0));
        // getNextStartedActivity removes the intent from the queue, so a second call without a new
        // tap returns a different intent or null.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void myProjectsAreListedByReviewStateAndJoinedActivitiesBesideThem() {
        // setup runs the full create-start-resume cycle, which attaches the tab fragments whose
        // lists are read below.
        MyActivityActivity mine = Robolectric.buildActivity(MyActivityActivity.class).setup().get();

        View published = fragmentList(mine, PublishedActivitysFragment.class);
        // The lists load asynchronously, so every assertion first waits for the seeded two rows.
        waitUntil(() -> items(published).size() == 2);
        Intent project = openFirst(mine, published);
        assertEquals(OnLineActivitiesDetailsActivity.class.getName(), project.getComponent().getClassName());

        View audit = fragmentList(mine, AuditActivitysFragment.class);
        waitUntil(() -> items(audit).size() == 2);
        Intent review = openFirst(mine, audit);
        assertEquals(ReleaseActivitiesActivity.class.getName(), review.getComponent().getClassName());
        // The review-pending row and the rejected row both open the release screen; only the
        // "type" extra, 1 here and 2 below, tells them apart, and -1 means it was missing.
        assertEquals(1, review.getIntExtra("type", -1));

        View rejected = fragmentList(mine, NotThroughActivitysFragment.class);
        waitUntil(() -> items(rejected).size() == 2);
        Intent resubmit = openFirst(mine, rejected);
        assertEquals(2, resubmit.getIntExtra("type", -1));

        // Clicks the second child of the tab layout's first child, which switches to the
        // joined-activities page so its fragment has a list to read.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) mine.findViewById(R.id.tl_ranking)).getChildAt(0)).getChildAt(1));
        View joined = fragmentList(mine, PartakeActivityFragment.class);
        waitUntil(() -> items(joined).size() == 2);
        Intent activity = openFirst(mine, joined);
        assertEquals(EventDetailsActivity.class.getName(), activity.getComponent().getClassName());
    }

    @Test
    public void whatIFollowOpensByItsKind() {
        MyAttentionActivity attention = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        View followed = fragmentList(attention, MyAttentionActivitysFragment.class);
        waitUntil(() -> items(followed).size() == 2);
        Intent project = openFirst(attention, followed);
        assertEquals(OnLineActivitiesDetailsActivity.class.getName(), project.getComponent().getClassName());
        // A followed project is passed on by its uid, while a followed activity below goes by its
        // "activityId", so the two row kinds use different extras.
        assertEquals("p201", project.getStringExtra("activityUid"));
        click(row(followed, 1));
        Intent event = shadowOf(attention).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("101", event.getStringExtra("activityId"));

        View companies = fragmentList(attention, MyAttentionEnterpriseFragment.class);
        waitUntil(() -> items(companies).size() == 2);
        assertEquals(CompanyDetailsActivity.class.getName(), openFirst(attention, companies).getComponent().getClassName());
    }

    @Test
    public void myDonationsAndTheirFlow() {
        MyContributionActivity contribution = Robolectric.buildActivity(MyContributionActivity.class).setup().get();
        View list = contribution.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        // Removes everything but digits and dots, so whatever sign or unit surrounds the amount, a
        // label holding 100.50 compares as "100.50".
        assertEquals("100.50", ((TextView) row(list, 0).findViewById(R.id.tv_money)).getText().toString().replaceAll("[^0-9.]", ""));
        assertEquals(OnLineActivitiesDetailsActivity.class.getName(), openFirst(contribution, list).getComponent().getClassName());

        click(contribution.findViewById(R.id.iv_stream));
        Intent flow = shadowOf(contribution).getNextStartedActivity();
        // The recorded intent has to be built into the flow screen here, because nothing else
        // would start it.
        LoveStreamActivity stream = Robolectric.buildActivity(LoveStreamActivity.class, flow).setup().get();
        View records = stream.findViewById(R.id.rv);
        waitUntil(() -> items(records).size() == 2);
        // Rows keep the server's order: the first record was paid one way and the second the
        // other, each shown as its pay-type label.
        assertEquals("支付宝支付", ((TextView) row(records, 0).findViewById(R.id.tv_payType)).getText().toString());
        assertEquals("微信支付", ((TextView) row(records, 1).findViewById(R.id.tv_payType)).getText().toString());
    }

    @Test
    public void myVolunteerActivitiesOpenTheirDetails() {
        MyVolunteerActivity volunteer = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        View list = volunteer.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        Intent details = openFirst(volunteer, list);
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", details.getStringExtra("activityId"));
    }

    @Test
    public void aRowStillOpensItsDetailsAfterARefreshFailed() throws Exception {
        MyVolunteerActivity volunteer = Robolectric.buildActivity(MyVolunteerActivity.class).setup().get();
        View list = volunteer.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        // With the server down, the pull-to-refresh below must fail and leave the loaded rows
        // alone.
        TestServer.down();
        row(list, 0);
        drag(volunteer.findViewById(R.id.refreshLayout), 300);
        // Waits for the app's server-error toast, which proves the refresh reached the server and
        // failed.
        waitUntil(() -> "服务器错误".equals(latestToast()));
        // The server comes back before the tap, so only what the failed refresh left in the list
        // is under test.
        TestServer.back();

        // The row still carries the id it had before the refresh, 102, so a failed refresh does
        // not clear or shift the row data.
        assertEquals("102", openFirst(volunteer, list).getStringExtra("activityId"));
    }
}
