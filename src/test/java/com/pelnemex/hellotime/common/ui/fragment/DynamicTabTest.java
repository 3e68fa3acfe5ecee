/*
 * Opens MainActivity3 as "u1", switches to the dynamics tab, finds its DynamicFragment, and waits
 * until the feed holds the three seed posts. Posts are located by ID through indexOf, not by fixed
 * position. reload pulls the refresh layout to fetch the server's copy, so tests can tell a change
 * the server kept from one that was only drawn locally. The tests follow taps from a post to
 * likes, the comment dialog, the photo browser, a profile, the leaderboards and the publisher.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.activity.DynamicIssueActivity;
import com.pelnemex.hellotime.common.ui.activity.MainActivity3;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.common.ui.activity.RankingActivity;
import com.pelnemex.hellotime.model.bean.DynamicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.drag;
import static com.pelnemex.hellotime.TestSupport.items;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 23 to 30: the dynamics feed, likes, comments, photos, profiles, leaderboards and the way
 * to publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabTest {
    private MainActivity3 main;
    private DynamicFragment tab;
    /**
     * The feed RecyclerView inside the tab. The setup method assigns it again before every test.
     */
    private View list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        signIn("u1");
        main = Robolectric.buildActivity(MainActivity3.class).setup().get();
        click(main.findViewById(R.id.ll_dynamic));
        // Scans the support fragments for the DynamicFragment that the tab click showed.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicFragment) {
                tab = (DynamicFragment) fragment;
            }
        }
        list = tab.getView().findViewById(R.id.rv);
        // Three items is the size of the seed feed, so this marks the first load as finished.
        waitUntil(() -> items(list).size() == 3);
    }

    @SuppressWarnings("unchecked")
    private List<DynamicBean.DataBean.DataListBean> posts() {
        // Read again on each use, because a reload puts a new list object in place, as reload's
        // identity wait shows.
        return (List<DynamicBean.DataBean.DataListBean>) items(list);
    }

    private int indexOf(int id) {
        // Linear search by post ID that reads posts() on every step. It throws an AssertionError
        // when no post has that ID.
        for (int i = 0; i < posts().size(); i++) {
            if (posts().get(i).getID() == id) {
                return i;
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** Pulls the feed down and waits for the server's fresh copy. */
    private void reload() {
        // Keeps the current list object so the wait below can detect, by identity, when the
        // server's copy replaces it.
        List<?> before = items(list);
        row(list, 0);
        // A 300-pixel pull on the refresh layout triggers the reload.
        drag(tab.getView().findViewById(R.id.refreshLayout), 300);
        waitUntil(() -> items(list) != before);
    }

    @Test
    public void theFeedShowsEachPostWithItsLikesAndFirstComments() {
        DynamicBean.DataBean.DataListBean first = posts().get(0);
        assertEquals("今天参加了湖滨清理，收获满满。", first.getDynamicContent());
        View post = row(list, 0);
        // The first post shows one like with its button disabled, which is how the feed marks a
        // post already liked. It also has two photos and no link for more comments.
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_praise)).getText().toString());
        assertFalse(post.findViewById(R.id.tv_praise).isEnabled());
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        assertEquals(View.GONE, post.findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void aLikeCountsOnceAndIsKeptByTheServer() {
        int index = indexOf(302);
        TextView praise = row(list, index).findViewById(R.id.tv_praise);
        // Post 302 starts unliked. One click must bring its count to 1 and disable the button so
        // it cannot count twice.
        click(praise);
        waitUntil(() -> posts().get(indexOf(302)).getPoint() == 1);
        assertFalse(((TextView) row(list, indexOf(302)).findViewById(R.id.tv_praise)).isEnabled());

        reload();
        // After a reload the server's copy still marks 302 as liked by this user with a count of
        // 1.
        assertTrue(posts().get(indexOf(302)).isIsPoint());
        assertEquals(1, posts().get(indexOf(302)).getPoint());
    }

    @Test
    public void twoLikesInFlightTogetherEachMarkTheirOwnPost() {
        View first = row(list, indexOf(302)).findViewById(R.id.tv_praise);
        View second = row(list, indexOf(303)).findViewById(R.id.tv_praise);
        // performClick is used on both posts before either reply arrives, so the requests overlap.
        // The wait checks each post by ID to show that every reply lands on its own post.
        first.performClick();
        second.performClick();

        waitUntil(() -> posts().get(indexOf(302)).getPoint() == 1 && posts().get(indexOf(303)).getPoint() == 1);
    }

    @Test
    public void anEmptyCommentIsNotSentAndATypedOneIsAddedFirst() {
        int index = indexOf(302);
        click(row(list, index).findViewById(R.id.iv_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_published));
        // An empty input keeps the dialog open and sends nothing.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_input)).setText("  真棒  ");
        click(dialog.findViewById(R.id.tv_published));
        assertFalse(dialog.isShowing());
        // Post 302 has seven comments, as the expand test shows, so eight means the typed one was
        // added locally. It sits first, under the local label "我".
        waitUntil(() -> posts().get(indexOf(302)).getComment().size() == 8);
        assertEquals("我", posts().get(indexOf(302)).getComment().get(0).getNickName());

        reload();
        // The server's copy puts the account's nickname on the comment and stores the text with
        // its surrounding spaces trimmed.
        assertEquals("李明", posts().get(indexOf(302)).getComment().get(0).getNickName());
        assertEquals("真棒", posts().get(indexOf(302)).getComment().get(0).getContent());
    }

    @Test
    public void moreThanFiveCommentsAreShownAfterExpanding() {
        View post = row(list, indexOf(302));
        RecyclerView comments = post.findViewById(R.id.rv_comment);
        // Only five of post 302's seven comments show until the more link is tapped. The link then
        // hides and all seven show.
        assertEquals(5, comments.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, post.findViewById(R.id.tv_more).getVisibility());

        click(post.findViewById(R.id.tv_more));
        assertEquals(7, comments.getAdapter().getItemCount());
        assertEquals(View.GONE, post.findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void aPhotoOpensFullScreenAndTheHeaderOpensThePoster() {
        View post = row(list, 0);
        RecyclerView photos = post.findViewById(R.id.rv_images);
        // The photo grid is measured and laid out by hand at 600 pixels wide so that
        // findViewHolderForAdapterPosition can return the second photo's holder.
        photos.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 600, photos.getMeasuredHeight());
        click(photos.findViewHolderForAdapterPosition(1).itemView);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The tapped index 1 becomes the start position: the browser's pager holds both photos and
        // opens on page 1.
        assertEquals(1, browse.getIntExtra(PictureBrowse.PHOTO_CURRENT_POSITION_KEY, -1));
        PhotoBrowseActivity photoScreen = Robolectric.buildActivity(PhotoBrowseActivity.class, browse).setup().get();
        ViewPager pages = (ViewPager) ((ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());

        // The post header opens the poster's profile, passing the poster's uid "u2".
        click(row(list, 0).findViewById(R.id.rl_enterprise));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("userUid"));
    }

    @Test
    public void theLeaderboardsOpenOnTheirOwnTab() {
        click(tab.getView().findViewById(R.id.btn_personal));
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), personal.getComponent().getClassName());
        // The personal leaderboard opens with type 0 and the enterprise one with type 1.
        assertEquals(0, personal.getIntExtra("type", -1));
        click(tab.getView().findViewById(R.id.btn_enterprise));
        Intent enterprise = shadowOf(main).getNextStartedActivity();
        assertEquals(1, enterprise.getIntExtra("type", -1));
    }

    @Test
    public void aPublishedDynamicShowsFirstWhenThePublisherReturns() throws Exception {
        click(tab.getView().findViewById(R.id.tv_submission));
        // The publisher is started for a result. The test builds it, publishes text, waits for it
        // to finish, and then hands its result back to the main screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult publish = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DynamicIssueActivity.class.getName(), publish.intent.getComponent().getClassName());

        DynamicIssueActivity issue = Robolectric.buildActivity(DynamicIssueActivity.class, publish.intent).setup().get();
        ((EditText) issue.findViewById(R.id.ed_content)).setText("新的一天");
        click(issue.findViewById(R.id.tv_release));
        waitUntil(issue::isFinishing);
        shadowOf(main).receiveResult(publish.intent, shadowOf(issue).getResultCode(), shadowOf(issue).getResultIntent());

        // On that result the feed must grow to four posts with the new one first.
        waitUntil(() -> items(list).size() == 4 && "新的一天".equals(posts().get(0).getDynamicContent()));
    }
}
