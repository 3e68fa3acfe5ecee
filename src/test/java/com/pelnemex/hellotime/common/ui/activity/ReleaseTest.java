/*
 * Drives ReleaseActivitiesActivity through the three modes chosen by its "type" extra: 0 is a
 * blank form for a new project, while 1 and 2 load an existing project by "activityUid" for review
 * or resubmission. The form test presses submit after each change and reads the toast it shows, so
 * the assertions walk the form's validation rules in order. It then reopens the new project as
 * p1000 to check that its fields come back from the server. The other tests cover the agreement
 * page, removing a cover through the preview screen, the read-only review state, and a rejected
 * project that is resubmitted and then appears in the audit list.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.model.bean.AuditActivitysBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.pickPictures;
import static com.pelnemex.hellotime.TestSupport.row;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 36 to 40: creating a fundraising project, its agreement, changing the cover, viewing one
 * under review and resubmitting a rejected one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test starts with the server started and "u1" signed in.
        TestServer.start();
        signIn("u1");
    }

    private static ReleaseActivitiesActivity open(int type, String activityUid) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have been started before the test touches anything.
        return Robolectric.buildActivity(ReleaseActivitiesActivity.class,
                new Intent().putExtra("type", type).putExtra("activityUid", activityUid)).setup().get();
    }

    private static void type(ReleaseActivitiesActivity release, int id, String text) {
        ((EditText) release.findViewById(id)).setText(text);
    }

    private static String submitSays(ReleaseActivitiesActivity release) {
        // Resetting the toast shadow first means a message left over from an earlier step cannot
        // satisfy the assertion.
        ShadowToast.reset();
        click(release.findViewById(R.id.tv_submission));
        return latestToast();
    }

    /** Opens the card list from the form and picks the seed user's card. */
    private static void chooseCard(ReleaseActivitiesActivity release) {
        // The bank row must start the card list with type 1. Robolectric does not launch started
        // activities, so the list is built here from the captured intent.
        click(release.findViewById(R.id.rl_choice_of_banks));
        Intent cards = shadowOf(release).getNextStartedActivity();
        assertEquals(1, cards.getIntExtra("type", -1));
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, cards).setup().get();
        View rv = list.findViewById(R.id.rv);
        // The seed account has exactly one card, so an item count of 1 means the list has finished
        // loading.
        waitUntil(() -> rv instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) rv).getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        // Picking a row must finish the list. The next check shows that the chosen bank reaches
        // the form without the test feeding back any result.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aNewProjectIsCheckedFieldByFieldThenSentForReview() throws Exception {
        // Each submit reports only the first rule that fails, so the assertions follow the form's
        // check order: title, cover, type, description, amount, time, wish, card, proof pictures
        // and agreement.
        ReleaseActivitiesActivity release = open(0, null);
        assertEquals("项目标题不能为空", submitSays(release));
        type(release, R.id.ed_title, "社区助学");
        assertEquals("请选择上传的封面图片", submitSays(release));
        click(release.findViewById(R.id.iv_cover));
        pickPictures(release, "cover.png");
        assertEquals("请选择需求类型", submitSays(release));
        ((Spinner) release.findViewById(R.id.spacer)).setSelection(1);
        // Lets the spinner's selection callback run before the next submit. Position 0 still
        // counts as no type chosen, as the earlier toast shows.
        idle();
        assertEquals("需求描述不能为空", submitSays(release));
        type(release, R.id.ed_describe, "为 20 名学生购买书本");
        assertEquals("金额不能为空", submitSays(release));
        type(release, R.id.ed_target_amount, "19.99");
        // No toast is checked for the beneficiary count, so it is filled in together with the
        // amount.
        type(release, R.id.ed_beneficiary_number, "120");
        assertEquals("请输入筹集时间", submitSays(release));
        type(release, R.id.ed_time, "45");
        // The field refuses "45" and is left empty, but it keeps "20", so the time field has an
        // upper bound that 20 falls within.
        assertEquals("", ((EditText) release.findViewById(R.id.ed_time)).getText().toString());
        type(release, R.id.ed_time, "20");
        assertEquals("心愿描述不能为空", submitSays(release));
        type(release, R.id.ed_wish_description, "希望每个孩子都有新书");
        assertEquals("请选择银行卡", submitSays(release));
        chooseCard(release);
        assertEquals("中国工商银行", ((TextView) release.findViewById(R.id.tv_build_meaning)).getText().toString());
        assertEquals("请选择上传的资料图片", submitSays(release));
        // Tapping the first cell of the picture grid opens the picker, and pickPictures answers it
        // with two files.
        click(row(release.findViewById(R.id.rv_images), 0));
        pickPictures(release, "proof1.png", "proof2.png");
        assertEquals("请勾选用户筹款协议", submitSays(release));
        ((CheckBox) release.findViewById(R.id.ch_protocol)).setChecked(true);
        // With the box checked, no toast is expected. Success shows only as the screen finishing.
        click(release.findViewById(R.id.tv_submission));
        waitUntil(release::isFinishing);

        // Mode 1 reopens the just-submitted project by its uid. The title appearing is the signal
        // that the load has finished; after that the amount, beneficiary count and type position
        // must all match what was entered.
        ReleaseActivitiesActivity review = open(1, "p1000");
        waitUntil(() -> "社区助学".equals(((EditText) review.findViewById(R.id.ed_title)).getText().toString()));
        assertEquals("19.99", ((EditText) review.findViewById(R.id.ed_target_amount)).getText().toString());
        assertEquals("120", ((EditText) review.findViewById(R.id.ed_beneficiary_number)).getText().toString());
        assertEquals(1, ((Spinner) review.findViewById(R.id.spacer)).getSelectedItemPosition());
    }

    @Test
    public void theAgreementIsReadFromItsAsset() {
        ReleaseActivitiesActivity release = open(0, null);
        // The tap and intent capture are repeated on every poll until a started page carries both
        // the agreement title and content that begins with the agreement heading. Taps made before
        // the text is ready therefore do not fail the test.
        waitUntil(() -> {
            click(release.findViewById(R.id.tv_protocol));
            Intent page = shadowOf(release).getNextStartedActivity();
            return page.getStringExtra("content") != null && page.getStringExtra("content").startsWith("HelloTime 筹款协议")
                    && "您好时间用户筹款协议".equals(page.getStringExtra("title"));
        });
    }

    @Test
    public void aChosenCoverCanBeRemovedAndPickedAgain() throws Exception {
        ReleaseActivitiesActivity release = open(0, null);
        click(release.findViewById(R.id.iv_cover));
        pickPictures(release, "cover.png");

        // Once a cover is set, tapping it opens the preview for a result instead of the picker.
        click(release.findViewById(R.id.iv_cover));
        Intent preview = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreiewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreiewActivity previewScreen = Robolectric.buildActivity(ImagePreiewActivity.class, preview).setup().get();
        click(previewScreen.findViewById(R.id.tv_delete));
        // Robolectric does not route results by itself, so the preview's result after delete is
        // handed back to the form here.
        shadowOf(release).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());

        type(release, R.id.ed_title, "标题");
        // After the delete round trip the cover counts as missing again, and the next tap goes
        // back to the picture picker.
        assertEquals("请选择上传的封面图片", submitSays(release));
        click(release.findViewById(R.id.iv_cover));
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(release).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aProjectUnderReviewIsShownReadOnly() {
        // Mode 1 on a project under review locks the form: submit shows the review label and is
        // disabled, the fields are disabled, and the agreement box is hidden.
        ReleaseActivitiesActivity review = open(1, "p203");
        waitUntil(() -> "流浪动物救助站".equals(((EditText) review.findViewById(R.id.ed_title)).getText().toString()));
        assertEquals("审核中", ((TextView) review.findViewById(R.id.tv_submission)).getText().toString());
        assertFalse(review.findViewById(R.id.tv_submission).isEnabled());
        assertFalse(review.findViewById(R.id.ed_title).isEnabled());
        assertEquals(View.GONE, review.findViewById(R.id.ch_protocol).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRejectedProjectIsResubmittedWithNewPictures() throws Exception {
        ReleaseActivitiesActivity rejected = open(2, "p204");
        waitUntil(() -> "老人助餐计划".equals(((EditText) rejected.findViewById(R.id.ed_title)).getText().toString()));
        // Mode 2 shows the rejection reason and a resubmit label.
        assertEquals("未通过原因：请补充受益人证明材料", ((TextView) rejected.findViewById(R.id.tv_failureCause)).getText().toString());
        assertEquals("重新提交", ((TextView) rejected.findViewById(R.id.tv_submission)).getText().toString());

        // Pictures are not carried over from the rejected project, so submitting at once fails on
        // the cover. Both the cover and one proof picture must be picked again.
        assertEquals("请选择上传的封面图片", submitSays(rejected));
        click(rejected.findViewById(R.id.iv_cover));
        pickPictures(rejected, "cover.png");
        click(row(rejected.findViewById(R.id.rv_images), 0));
        pickPictures(rejected, "proof1.png");
        ((CheckBox) rejected.findViewById(R.id.ch_protocol)).setChecked(true);
        click(rejected.findViewById(R.id.tv_submission));
        waitUntil(rejected::isFinishing);

        MyActivityActivity mine = Robolectric.buildActivity(MyActivityActivity.class).setup().get();
        View audit = com.pelnemex.hellotime.TestSupport.fragmentList(mine, com.pelnemex.hellotime.common.ui.fragment.AuditActivitysFragment.class);
        // Three items in the audit fragment of MyActivityActivity means it has loaded. p204 is
        // then found by uid, not by position.
        waitUntil(() -> com.pelnemex.hellotime.TestSupport.items(audit).size() == 3);
        List<AuditActivitysBean.DataBean.ActNormalListBean.DataListBean> underReview =
                (List<AuditActivitysBean.DataBean.ActNormalListBean.DataListBean>) com.pelnemex.hellotime.TestSupport.items(audit);
        assertTrue(underReview.stream().anyMatch(p -> "p204".equals(p.getActivityUid())));
    }
}
