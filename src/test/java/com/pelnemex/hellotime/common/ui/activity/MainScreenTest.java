/*
 * Covers the main screen's tabs, the update offer, the release button and Back, each on a screen
 * opened the way the splash screen routes a signed-in user. The @Before method starts the test
 * server and keeps its version config object, which the update tests edit before open. shown
 * returns the tab fragment that is not hidden. dialog waits for a NiceDialog fragment and returns
 * the first one. Each test calls signIn before open, because open fails unless the splash screen
 * routes to MainActivity3.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.othershe.nicedialog.NiceDialog;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.fragment.DynamicFragment;
import com.pelnemex.hellotime.common.ui.fragment.FoundFragment;
import com.pelnemex.hellotime.common.ui.fragment.HomeFragment;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;
import com.white.progressview.HorizontalProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.latestToast;
import static com.pelnemex.hellotime.TestSupport.routeFromSplash;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 10 to 14: the main screen's tabs, the update check, the release button and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private JsonObject version;

    @Before
    public void start() throws Exception {
        // The update tests edit this object before open, so the screen's update check sees the
        // edited version.
        version = TestServer.start().config().getAsJsonObject("version");
    }

    /** The main screen as the splash screen opens it for the signed-in user. */
    private MainActivity3 open() {
        // Fine location is granted before routing, so the splash screen and the main screen are
        // created with it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = routeFromSplash();
        assertEquals(MainActivity3.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity3.class, next).setup().get();
    }

    private static Fragment shown(MainActivity3 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the four tab types count, so dialog fragments in the same manager are skipped.
            boolean tab = fragment instanceof HomeFragment || fragment instanceof FoundFragment
                    || fragment instanceof DynamicFragment || fragment instanceof MineFragment;
            if (tab && !fragment.isHidden()) {
                return fragment;
            }
        }
        // Returns null when no tab fragment is visible.
        return null;
    }

    private static NiceDialog dialog(MainActivity3 main) {
        // The dialog may be added only after a server reply, so the test waits for it.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NiceDialog));
        return (NiceDialog) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NiceDialog).findFirst().get();
    }

    @Test
    public void eachTabShowsItsFragment() {
        signIn("u1");
        MainActivity3 main = open();
        assertTrue(shown(main) instanceof HomeFragment);

        click(main.findViewById(R.id.ll_found));
        assertTrue(shown(main) instanceof FoundFragment);
        click(main.findViewById(R.id.ll_dynamic));
        assertTrue(shown(main) instanceof DynamicFragment);
        click(main.findViewById(R.id.ll_mine));
        assertTrue(shown(main) instanceof MineFragment);
        // The selected flag follows the shown tab and is cleared when another tab is picked.
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());
        click(main.findViewById(R.id.ll_home));
        assertTrue(shown(main) instanceof HomeFragment);
        assertFalse(main.findViewById(R.id.ll_mine).isSelected());
    }

    @Test
    public void aNewerOptionalVersionIsOfferedAndDownloaded() {
        signIn("u1");
        // versionCode 2 with name 1.1 makes the server report a newer version, and the dialog
        // labels it "v" plus the name, giving "v1.1".
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1");
        MainActivity3 main = open();

        NiceDialog offer = dialog(main);
        assertEquals("v1.1", ((TextView) offer.getView().findViewById(R.id.tv_edition)).getText().toString());
        click(offer.getView().findViewById(R.id.tv_upate));

        File apk = new File(android.os.Environment.getExternalStorageDirectory() + "/AppUpdate/appupdate.apk");
        // The download counts as done when the saved file's length equals the length of the
        // server's 1.1 apk.
        waitUntil(() -> apk.length() == new File("stubs/server/files/hellotime-1.1.apk").length());
    }

    @Test
    public void aForcedVersionShowsTheDownloadProgress() {
        signIn("u1");
        version.addProperty("versionCode", 2);
        // With forceUpdate "Y" the dialog cannot be dismissed, and tapping update shows a progress
        // bar inside it.
        version.addProperty("forceUpdate", "Y");
        MainActivity3 main = open();

        NiceDialog offer = dialog(main);
        assertFalse(offer.isCancelable());
        click(offer.getView().findViewById(R.id.tv_upate));
        HorizontalProgressView progress = offer.getView().findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitUntil(() -> progress.getProgress() == 100);
    }

    @Test
    public void theSameVersionOffersNothing() {
        signIn("u1");
        MainActivity3 main = open();
        waitUntil(() -> shown(main) instanceof HomeFragment);
        // Only the home fragment remains, so no update dialog was added.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().size() == 1);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NiceDialog));
    }

    @Test
    public void releaseOpensTheFormForAVerifiedUser() {
        signIn("u1");
        MainActivity3 main = open();
        click(main.findViewById(R.id.rl_release_activities));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseActivitiesActivity.class.getName(), next.getComponent().getClassName());
        // A verified user goes straight to the form with type extra 0.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void releaseSendsAnUnverifiedUserToVerification() {
        // u2 is not verified, so the release button asks first and confirming opens verification.
        signIn("u2");
        MainActivity3 main = open();
        click(main.findViewById(R.id.rl_release_activities));

        NiceDialog confirm = dialog(main);
        assertEquals("未实名认证请前往认证!", ((TextView) confirm.getView().findViewById(R.id.message)).getText().toString());
        click(confirm.getView().findViewById(R.id.ok));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        signIn("u1");
        MainActivity3 main = open();
        // Same exit hook as on the login screen: System.exit becomes a SecurityException, and the
        // old manager comes back in finally.
        SecurityManager before = System.getSecurityManager();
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
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals("再按一次退出", latestToast());
            // The first press only shows a toast and starts no activity.
            assertNull(shadowOf(main).getNextStartedActivity());
            try {
                // A second press straight after the first exits with status 0.
                main.onBackPressed();
                fail("a second press within two seconds ends the app");
            } catch (SecurityException expected) {
                assertEquals("exit 0", expected.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
    }
}
