/*
 * Checks the login screen's own input rules, its agreement and registration links, and leaving
 * with Back. JUnit builds a new instance for every test, so the field initialiser creates the
 * screen before TestServer.asOnAPhone runs in the @Before method. toastAfterTapping clears earlier
 * toasts, taps a view and returns the newest toast, which is how each validation step is read in
 * order. The Back test swaps in a security manager that turns the app's exit call into a catchable
 * exception and restores the old one afterwards.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen's own jobs: its input checks (jobs 3 and 4), the agreement (6), the way to
 * registration (7) and its check (9), and leaving with Back (8).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Built at construction, so it exists before asOnAPhone runs.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    @Before
    public void asOnAPhone() {
        TestServer.asOnAPhone();
    }

    private EditText phoneField() {
        return login.findViewById(R.id.et_telephone);
    }

    private EditText codeField() {
        // The code field is the first child of ll_code.
        return (EditText) ((ViewGroup) login.findViewById(R.id.ll_code)).getChildAt(0);
    }

    private String toastAfterTapping(int viewId) {
        ShadowToast.reset();
        click(login.findViewById(viewId));
        return latestToast();
    }

    @Test
    public void codeRequestChecksThePhoneNumberFirst() {
        assertEquals("请输入手机号码", toastAfterTapping(R.id.tv_obtain_code));
        // A 7-digit number passes the empty check but fails the format check.
        phoneField().setText("1381234");
        assertEquals("请输入正确的手机号码", toastAfterTapping(R.id.tv_obtain_code));
    }

    @Test
    public void loginChecksPhoneCodeAndAgreementInThatOrder() {
        assertEquals("请输入手机号码", toastAfterTapping(R.id.btn_login));
        // An 11-digit number starting with 2 is refused, so length alone is not enough.
        phoneField().setText("23812345678");
        assertEquals("请输入正确的手机号码", toastAfterTapping(R.id.btn_login));
        phoneField().setText("13812345678");
        assertEquals("请输入验证码", toastAfterTapping(R.id.btn_login));
        // A 5-digit code is refused. Six digits pass, and then the agreement is checked.
        codeField().setText("12345");
        assertEquals("请输入有效六位验证码", toastAfterTapping(R.id.btn_login));
        codeField().setText("123456");
        assertEquals("未勾选协议!", toastAfterTapping(R.id.btn_login));
    }

    @Test
    public void agreementOpensWithTheTextOfTheAsset() {
        // The tap is repeated inside the wait because the agreement text may not be loaded yet. An
        // intent with empty content is removed from the queue, so the next attempt peeks a fresh
        // one.
        waitUntil(() -> {
            click(login.findViewById(R.id.tv_agreement));
            Intent intent = shadowOf(login).peekNextStartedActivity();
            boolean loaded = intent != null && !intent.getStringExtra("content").isEmpty();
            if (!loaded) {
                shadowOf(login).getNextStartedActivity();
            }
            return loaded;
        });
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HelpContentActivity.class.getName(), intent.getComponent().getClassName());

        HelpContentActivity page = Robolectric.buildActivity(HelpContentActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("title"), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page shows the title passed in the intent and content that begins with the asset's
        // heading.
        assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().startsWith("HelloTime 用户协议"));
    }

    @Test
    public void registrationNeedsTheAgreementTicked() {
        click(login.findViewById(R.id.tv_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        Button registerButton = register.findViewById(R.id.btn_register);
        click(registerButton);
        // With the box unticked, registration is refused with a toast.
        assertEquals("请先阅读并同意注册协议", latestToast());

        ShadowToast.reset();
        ((CheckBox) register.findViewById(R.id.ch_agreement)).setChecked(true);
        click(registerButton);
        // Once the box is ticked, no toast appears.
        assertNull(latestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so System.exit becomes a SecurityException carrying its status. The
        // empty checkPermission allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The first press only shows a toast and does not finish the screen.
            login.onBackPressed();
            assertEquals("再按一次退出", latestToast());
            assertFalse(login.isFinishing());

            // 2100 ms is past the two-second window, so the next press counts as a first press
            // again and shows the toast.
            Thread.sleep(2100);
            ShadowToast.reset();
            login.onBackPressed();
            assertEquals("再按一次退出", latestToast());

            try {
                // This press comes within two seconds of the previous one, so the app exits with
                // status 0.
                login.onBackPressed();
                fail("the second press within two seconds should end the app");
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
        } finally {
            // Restoring the old manager keeps the exit hook from leaking into other tests.
            System.setSecurityManager(before);
        }
    }
}
