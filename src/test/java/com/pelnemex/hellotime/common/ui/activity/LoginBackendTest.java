/*
 * Runs the login screen against the test server: requesting an SMS code, logging in with it, using
 * a wrong code, logging in with WeChat, and an expired session on the main screen. The @Before
 * method starts the server, grants fine location and builds the screen. requestCode fills in the
 * phone and waits until the server log holds a code for that number. logIn types a code, ticks the
 * agreement and taps login. Tests read the code back with TestServer.captchaInLog, so requestCode
 * must run before logIn. Session results are checked in SpUtil preferences and in the static
 * ActivityStatus.loginRandom.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.api.ActivityStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4, 5 and 13 against the back end: the SMS code, logging in with it or with WeChat,
 * and being sent back to login when the session has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBackendTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        TestServer.start();
        // The permission is granted before the screen is built, so the screen is created with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.et_telephone)).setText(phone);
        click(login.findViewById(R.id.tv_obtain_code));
        // The wait ends only when the server has logged a code for this exact number.
        waitUntil(() -> TestServer.captchaInLog(phone) != null);
    }

    private void logIn(String code) {
        ((EditText) ((ViewGroup) login.findViewById(R.id.ll_code)).getChildAt(0)).setText(code);
        ((CheckBox) login.findViewById(R.id.ch_protocol)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void theRequestedCodeShowsInTheServerLogAndTheButtonCountsDown() {
        requestCode("13912345678");

        // The code is six digits, and the button stays disabled during its countdown.
        assertTrue(TestServer.captchaInLog("13912345678").matches("\\d{6}"));
        assertFalse(((TextView) login.findViewById(R.id.tv_obtain_code)).isEnabled());
    }

    @Test
    public void loggingInWithTheCodeSavesTheSessionAndOpensTheMainScreen() {
        requestCode("13800000001");
        logIn(TestServer.captchaInLog("13800000001"));

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity3.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("u1", SpUtil.getString(app, PrefKeys.KEY_USER_ID));
        assertEquals("1", SpUtil.getString(app, PrefKeys.KEY_USER_STATE));
        // The stored token must equal the static ActivityStatus.loginRandom, and it is 32
        // characters long.
        assertEquals(ActivityStatus.loginRandom, SpUtil.getString(app, PrefKeys.KEY_LOGIN_RANDOM));
        assertEquals(32, ActivityStatus.loginRandom.length());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        requestCode("13800000001");
        // This picks a code that always differs from the real one.
        String wrong = TestServer.captchaInLog("13800000001").equals("000000") ? "111111" : "000000";
        // Clearing toasts first means the toast awaited below can only come from this login.
        ShadowToast.reset();
        logIn(wrong);

        waitUntil(() -> "验证码错误".equals(latestToast()));
        // A refused login leaves no session token stored.
        assertTrue(SpUtil.getString(app, PrefKeys.KEY_LOGIN_RANDOM).isEmpty());
    }

    @Test
    public void weChatSignInLogsInWithTheStandInAccount() {
        click(login.findViewById(R.id.tv_login_wx));

        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity3.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A WeChat login stores third-party type "3" and a non-empty token.
        assertEquals("3", SpUtil.getString(app, PrefKeys.KEY_THIRDTYPE));
        assertFalse(SpUtil.getString(app, PrefKeys.KEY_LOGIN_RANDOM).isEmpty());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() {
        // Both the preference and the static field hold the expired token, so the main screen uses
        // it whichever one it reads.
        SpUtil.putString(app, PrefKeys.KEY_LOGIN_RANDOM, "expired-token");
        ActivityStatus.loginRandom = "expired-token";
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class).setup().get();

        // Opening the mine tab sends a request that the server rejects for this token.
        click(main.findViewById(R.id.ll_mine));

        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The token is cleared and the main screen closes as it sends the user to login.
        assertEquals("", SpUtil.getString(app, PrefKeys.KEY_LOGIN_RANDOM));
        assertTrue(main.isFinishing());
    }
}
