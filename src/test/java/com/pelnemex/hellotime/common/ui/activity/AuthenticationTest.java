/*
 * Robolectric tests for the identity verification screen, run against the shared back end reset
 * before each test. open signs a seed user in and builds the screen; the status then fetched
 * decides the button label, whether the button is enabled and which fields show. The long test
 * walks the checks in the order submit applies them, fixing one field at a time and reading the
 * toast each submit leaves. It gets the SMS code from the server log, picks sex and region through
 * their dialogs, attaches three photos and submits. With the review delay at zero, a reopened
 * screen shows the approved state.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.pickPictures;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 45 to 48: the verification status, the SMS code for the contact phone, filling in the
 * form (sex, region, photos) and submitting it; the user's state then follows the review.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    /**
     * Kept from start, so a test can change the back end's config.
     */
    private hellotime.server.Backend backend;

    @Before
    public void start() throws Exception {
        backend = TestServer.start();
    }

    /**
     * Signing in must come before building, so the screen starts with that user's login state.
     */
    private static AuthenticationActivity open(String uid) {
        signIn(uid);
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        return screen;
    }

    private static String text(AuthenticationActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(AuthenticationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String submitSays(AuthenticationActivity screen) {
        // Toasts are reset first, so a submit that shows none returns null rather than the
        // previous message.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_submit));
        return latestToast();
    }

    @Test
    public void theStatusDecidesWhatTheFormShows() {
        AuthenticationActivity verified = open("u1");
        waitUntil(() -> "认证成功".equals(text(verified, R.id.btn_submit)));
        assertFalse(verified.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(View.GONE, verified.findViewById(R.id.rl_verification_code).getVisibility());

        // Seed user u3 must come back as rejected, showing a failure reason and an enabled
        // resubmit button.
        AuthenticationActivity rejected = open("u3");
        waitUntil(() -> "失败原因：身份证号码与姓名不符".equals(text(rejected, R.id.tv_failureCause)));
        assertEquals("重新提交", text(rejected, R.id.btn_submit));
        assertTrue(rejected.findViewById(R.id.btn_submit).isEnabled());
    }

    private static void pickRegion(AuthenticationActivity screen) {
        click(screen.findViewById(R.id.rl_region));
        // The region picker is found as Robolectric's latest dialog rather than by id.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, buttons);
        // Only the first wheel is moved, to index 1; the other wheels keep their defaults.
        wheels.get(0).setValue(1);
        idle();
        for (TextView button : buttons) {
            // Only the button with the confirm label is clicked; any other plain button in the
            // picker is left alone.
            if ("确定".contentEquals(button.getText())) {
                click(button);
            }
        }
    }

    /** The wheels and the plain text buttons of the picker. */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> buttons) {
        // Wheels are matched before groups because NumberPicker is itself a ViewGroup, so its
        // inner views are never taken as buttons.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        } else if (view instanceof TextView && view.hasOnClickListeners()) {
            buttons.add((TextView) view);
        }
    }

    @Test
    public void theFormIsCheckedInOrderThenSentAndReviewed() throws Exception {
        // The review delay is set to zero, so the test need not wait for the review before
        // reopening.
        backend.config().addProperty("reviewMillis", 0);
        AuthenticationActivity screen = open("u2");
        assertEquals("姓名不能为空", submitSays(screen));
        type(screen, R.id.ed_name, "王芳");
        assertEquals("请选择性别", submitSays(screen));
        click(screen.findViewById(R.id.rl_sex));
        click(niceDialog(screen).findViewById(R.id.tv_female));
        assertEquals("女", text(screen, R.id.tv_sex));
        assertEquals("身份证号码不能为空", submitSays(screen));
        // The first number fails the format check; the second, ending in X, passes.
        type(screen, R.id.ed_id_number, "110105194912310021");
        assertEquals("请输入正确的身份证号码", submitSays(screen));
        type(screen, R.id.ed_id_number, "11010519491231002X");
        assertEquals("联系电话不能为空", submitSays(screen));
        // A seven-digit phone number is rejected; the eleven-digit one passes.
        type(screen, R.id.et_telephone, "1380000");
        assertEquals("请输入正确的手机号码", submitSays(screen));
        type(screen, R.id.et_telephone, "13800000002");
        assertEquals("短信认证码不能为空", submitSays(screen));
        click(screen.findViewById(R.id.tv_obtain_code));
        // The code is read from the server's log line for that phone, which stands in for the SMS.
        waitUntil(() -> TestServer.captchaInLog("13800000002") != null);
        type(screen, R.id.ed_verification_code, TestServer.captchaInLog("13800000002"));
        assertEquals("邮箱不能为空", submitSays(screen));
        // An address with no domain passes the empty check, but its format is checked only after
        // the address field, as the order of the toasts below shows.
        type(screen, R.id.ed_mail_box, "wangfang@");
        assertEquals("请选择地区", submitSays(screen));
        // The picker is reopened until the region label leaves its placeholder, in case a pass
        // does not take.
        waitUntil(() -> {
            pickRegion(screen);
            return !"请选择".equals(text(screen, R.id.tv_region));
        });
        assertEquals("浙江省杭州市上城区", text(screen, R.id.tv_region));
        assertEquals("地址不能为空", submitSays(screen));
        type(screen, R.id.ed_address, "文三路 1 号");
        assertEquals("请输入正确的邮箱地址", submitSays(screen));
        type(screen, R.id.ed_mail_box, "wangfang@example.com");
        assertEquals("请选择上传的图片", submitSays(screen));
        // One picture per slot, each through its own picker round.
        int[] slots = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3};
        for (int i = 0; i < slots.length; i++) {
            click(screen.findViewById(slots[i]));
            pickPictures(screen, "card" + i + ".png");
        }

        click(screen.findViewById(R.id.btn_submit));
        // After sending, the button must show the in-review label and be disabled, and the saved
        // user state must be 2.
        waitUntil(() -> "审核中".equals(text(screen, R.id.btn_submit)));
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("2", SpUtil.getString(RuntimeEnvironment.getApplication(), PrefKeys.KEY_USER_STATE));

        // Reopening fetches the status again, which must now be approved.
        AuthenticationActivity reviewed = open("u2");
        waitUntil(() -> "认证成功".equals(text(reviewed, R.id.btn_submit)));
    }
}
