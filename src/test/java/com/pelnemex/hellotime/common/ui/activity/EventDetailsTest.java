/*
 * Exercises the offline-activity details screen against the test server, choosing the user and the
 * activity id for each test. open signs in, builds the screen with the activityId extra, and waits
 * until the title bar leaves its placeholder, so later reads see loaded details. header reads from
 * row 0 of the list, which is the details header. participate taps the main button, checks and
 * confirms the NiceDialog message when one is expected, and waits for the button's next label. The
 * tests cover button states, comment paging and likes, sign-up with and without verification,
 * check-in, following, commenting, sharing, the place and organiser links, and the collapsible
 * description.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.model.bean.CommentListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
 * Jobs 49 to 60: an offline activity's details, comments, signing up, cancelling, checking in,
 * following, commenting, liking, sharing, its place, its organiser and its description.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {

    @Before
    public void start() throws Exception {
        // open does not start the server, so every test depends on this method having run first.
        TestServer.start();
    }

    private static EventDetailsActivity open(String uid, String activityId) {
        // Switching users means calling open again. Each call signs in first, so the new screen is
        // built for that user.
        signIn(uid);
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class,
                new Intent().putExtra("activityId", activityId)).setup().get();
        // The title bar reads "项目名称" until the details have been shown.
        waitUntil(() -> !"项目名称".equals(((TextView) details.findViewById(R.id.tv_title)).getText().toString()));
        return details;
    }

    private static TextView button(EventDetailsActivity details) {
        return details.findViewById(R.id.tv_participate);
    }

    private static String header(EventDetailsActivity details, int id) {
        // The details fields live in the list's header row, not in the activity's own views.
        return ((TextView) row(details.findViewById(R.id.rv), 0).findViewById(id)).getText().toString();
    }

    /** Taps the button and, when it asks, confirms; then waits for the new button text. */
    private static void participate(EventDetailsActivity details, String confirm, String then) {
        click(button(details));
        // A null confirm means the tap is expected to act without a dialog.
        if (confirm != null) {
            View dialog = niceDialog(details);
            assertEquals(confirm, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            click(dialog.findViewById(R.id.ok));
        }
        // The label changes only after the server replies, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> then.equals(button(details).getText().toString()));
    }

    @Test
    public void detailsShowTheActivityAndTheButtonForItsState() {
        // Activities 101, 103 and 104 are server records in the recruiting, ended and full states.
        // The button's label and whether it can be clicked follow that state.
        EventDetailsActivity recruiting = open("u1", "101");
        assertEquals("西湖湖滨垃圾清理", ((TextView) recruiting.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("参加活动", button(recruiting).getText().toString());
        assertTrue(button(recruiting).isClickable());
        assertEquals("2018-06-02 09:00开始", header(recruiting, R.id.tv_startTime));
        assertEquals("绿色家园公益", header(recruiting, R.id.tv_name));
        assertEquals("征集中", header(recruiting, R.id.tv_type));

        EventDetailsActivity ended = open("u1", "103");
        assertEquals("已结束", button(ended).getText().toString());
        // An ended activity's button is shown but cannot be clicked.
        assertFalse(button(ended).isClickable());
        EventDetailsActivity full = open("u1", "104");
        assertEquals("人数已满", button(full).getText().toString());
    }

    @Test
    public void untilTheDetailsArriveTheCoverAndTheButtonDoNothing() throws Exception {
        // The server is taken down before the screen is built, so the details request fails. Once
        // the error toast appears the server is brought back, so any request sent by the later
        // taps could succeed.
        TestServer.down();
        signIn("u1");
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class,
                new Intent().putExtra("activityId", "101")).setup().get();
        waitUntil(() -> "服务器错误".equals(latestToast()));
        TestServer.back();

        // With no details loaded, neither the cover nor the button may start an activity or close
        // the screen.
        click(row(details.findViewById(R.id.rv), 0).findViewById(R.id.iv_title));
        click(button(details));
        assertNull(shadowOf(details).getNextStartedActivity());
        assertFalse(details.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void commentsListWithTheirReplyAndLikesCountOnce() {
        EventDetailsActivity details = open("u1", "101");
        View list = details.findViewById(R.id.rv);
        // The first page holds two comments.
        waitUntil(() -> items(list).size() == 2);
        List<CommentListBean.DataBean.CommentPageBean.DataListBean> comments = (List<CommentListBean.DataBean.CommentPageBean.DataListBean>) items(list);
        assertEquals("欢迎再来", comments.get(0).getChildList().get(0).getContent());
        // A pull-up asks for another page. The count is still 2 afterwards, so that page adds
        // nothing.
        pullUp(details.findViewById(R.id.refreshLayout), list);
        waitUntil(() -> items(list).size() == 2);

        // Rows are shifted by the header: row 1 shows comments[0] and row 2 shows comments[1]. Row
        // 1's like control is already disabled.
        assertFalse(row(list, 1).findViewById(R.id.iv_state).isEnabled());
        TextView like = row(list, 2).findViewById(R.id.iv_state);
        assertEquals("0", like.getText().toString());
        click(like);
        // The test waits on the bean's point count because it changes after the server answers.
        // The disabled control afterwards means a second tap cannot count again.
        waitUntil(() -> comments.get(1).getPoint() == 1);
        assertEquals("1", ((TextView) row(list, 2).findViewById(R.id.iv_state)).getText().toString());
        assertFalse(row(list, 2).findViewById(R.id.iv_state).isEnabled());
    }

    @Test
    public void aVerifiedUserSignsUpDirectlyAndCanCancel() {
        EventDetailsActivity details = open("u1", "101");
        // u1 signs up with no dialog, but cancelling asks for confirmation first.
        participate(details, null, "已参加");
        participate(details, "确定取消参与活动?", "参加活动");
    }

    @Test
    public void anUnverifiedUserSignsUpThroughTheCheckedForm() {
        // u2 is not verified, so the tap opens a form dialog instead of signing up.
        EventDetailsActivity details = open("u2", "101");
        click(button(details));
        View form = niceDialog(details);
        EditText name = form.findViewById(R.id.ed_name);
        EditText phone = form.findViewById(R.id.ed_phone);
        TextView send = form.findViewById(R.id.tv_submission);

        // The checks run in a fixed order: empty name, then empty phone, then a 7-digit phone that
        // is too short. Only the 11-digit number 13800000002 gets through.
        name.setText("");
        click(send);
        assertEquals("姓名不能为空", latestToast());
        name.setText("王芳");
        phone.setText("");
        click(send);
        assertEquals("联系电话不能为空", latestToast());
        phone.setText("1380000");
        click(send);
        assertEquals("请输入正确的手机号码", latestToast());
        phone.setText("13800000002");
        click(send);
        waitUntil(() -> "已参加".equals(button(details).getText().toString()));
    }

    @Test
    public void aJoinedUserChecksInThenEndsTheCheckIn() {
        // u1 has already joined activity 102, so the button starts at the check-in stage. Two
        // confirmed taps move it to end check-in and then to ended.
        EventDetailsActivity details = open("u1", "102");
        assertEquals("签到", button(details).getText().toString());
        participate(details, "签到?", "结束打卡");
        participate(details, "结束打卡?", "已结束");
    }

    @Test
    public void unfollowingAsksFirstAndFollowingDoesNot() {
        EventDetailsActivity details = open("u1", "101");
        // u1 already follows 101, so the first tap asks before unfollowing and the icon becomes
        // icon_att.
        click(details.findViewById(R.id.iv_collection));
        click(niceDialog(details).findViewById(R.id.ok));
        waitUntil(() -> shadowOf(((android.widget.ImageView) details.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_att);

        // The fragment count is taken before following, so the later assertion shows that
        // following added no dialog fragment.
        int dialogs = details.getSupportFragmentManager().getFragments().size();
        click(details.findViewById(R.id.iv_collection));
        waitUntil(() -> shadowOf(((android.widget.ImageView) details.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_att2);
        assertEquals(dialogs, details.getSupportFragmentManager().getFragments().size());

        // A fresh screen still shows icon_att2, so the follow was stored on the server and not
        // only in the view.
        EventDetailsActivity again = open("u1", "101");
        assertEquals(R.mipmap.icon_att2, shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCommentIsSentOnlyWithTextAndReloadsTheList() {
        EventDetailsActivity details = open("u2", "101");
        View list = details.findViewById(R.id.rv);
        waitUntil(() -> items(list).size() == 2);
        click(details.findViewById(R.id.iv_comments));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_input)).setText("   ");
        click(dialog.findViewById(R.id.tv_published));
        // The dialog stays open, so text made only of spaces is not sent.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edit_input)).setText("我也报名了");
        click(dialog.findViewById(R.id.tv_published));
        // The list reloads to three comments, with the new one first.
        waitUntil(() -> items(list).size() == 3);
        assertEquals("我也报名了", ((List<CommentListBean.DataBean.CommentPageBean.DataListBean>) items(list)).get(0).getContent());
    }

    @Test
    public void sharingReportsNoErrorWhenWeChatIsInstalled() {
        EventDetailsActivity details = open("u1", "101");
        click(details.findViewById(R.id.iv_share));
        // Toasts are cleared after the share dialog opens, so only a toast raised by the WeChat
        // tap would remain.
        ShadowToast.reset();
        click(niceDialog(details).findViewById(R.id.tv_weixin));
        assertNull(latestToast());
    }

    @Test
    public void theCoverOpensThePlaceAndThePublisherTheOrganiser() {
        EventDetailsActivity details = open("u1", "101");
        click(row(details.findViewById(R.id.rv), 0).findViewById(R.id.iv_title));
        Intent place = shadowOf(details).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), place.getComponent().getClassName());
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, place).setup().get();
        assertEquals("杭州市西湖区湖滨路", ((TextView) location.findViewById(R.id.tv_address)).getText().toString());
        // The place screen shows the coordinates with four decimals and longitude first.
        assertEquals("经度 120.1620  纬度 30.2570", ((TextView) location.findViewById(R.id.tv_coordinate)).getText().toString());

        click(row(details.findViewById(R.id.rv), 0).findViewById(R.id.ll_publisher));
        Intent company = shadowOf(details).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        // The publisher row opens the organiser's page and passes its uid c1 as userUid.
        assertEquals("c1", company.getStringExtra("userUid"));
    }

    @Test
    public void theDescriptionExpandsAndKeepsItsLinks() {
        EventDetailsActivity details = open("u1", "101");
        View header = row(details.findViewById(R.id.rv), 0);
        TextView description = header.findViewById(R.id.tv_event_details);
        TextView toggle = header.findViewById(R.id.tv_visibility);
        // The text must be a Spanned holding exactly one URLSpan, which shows the link survives
        // rendering.
        waitUntil(() -> description.getText() instanceof Spanned
                && ((Spanned) description.getText()).getSpans(0, description.getText().length(), URLSpan.class).length == 1);

        // The label is set by hand to the collapsed wording, so the toggle starts from a known
        // state whatever the loaded text set.
        toggle.setText("展开全文");
        click(toggle);
        assertEquals("收起全文", toggle.getText().toString());
        // Expanded shows up to 1000 lines and collapsed shows 5.
        assertEquals(1000, description.getMaxLines());
        click(toggle);
        assertEquals(5, description.getMaxLines());
    }
}
