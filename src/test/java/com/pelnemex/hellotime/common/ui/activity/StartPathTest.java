/*
 * Checks where SplashActivity routes on start and how the guide screen pages, using
 * routeFromSplash to read the activity the splash launches. The route depends on stored
 * preferences: with KEY_FIRST_TIME unset the app goes to the guide, with it set but no
 * KEY_LOGIN_RANDOM token it goes to login, and with a token it goes to the main screen. The
 * outcome of the location fix is read from ActivityStatus's static fields. TestServer.asOnAPhone
 * runs before each test.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.idle;
import static com.pelnemex.hellotime.TestSupport.routeFromSplash;
import static com.pelnemex.hellotime.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: where the app goes from its start, and the first-run guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Preferences are written through this context before the splash screen is built, so they
     * decide its route.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void asOnAPhone() {
        TestServer.asOnAPhone();
    }

    @Test
    public void firstStartOpensTheGuide() {
        // With nothing stored, the first-time flag reads as unset and the guide opens.
        assertEquals(TutorialActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withoutATokenTheLoginOpens() {
        SpUtil.putBoolean(app, PrefKeys.KEY_FIRST_TIME, true);

        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withATokenTheMainScreenOpensAfterAFix() {
        SpUtil.putBoolean(app, PrefKeys.KEY_FIRST_TIME, true);
        SpUtil.putString(app, PrefKeys.KEY_LOGIN_RANDOM, "token-1");
        // Fine location is granted so that the splash can request a fix. City, address and
        // latitude are then expected in ActivityStatus.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        assertEquals(MainActivity3.class.getName(), routeFromSplash().getComponent().getClassName());
        assertEquals("杭州市", ActivityStatus.city);
        assertEquals("杭州市西湖区文三路", ActivityStatus.address);
        assertEquals(30.2741, ActivityStatus.latitude, 1e-6);
    }

    @Test
    public void withoutAFixTheMainScreenStillOpens() {
        SpUtil.putBoolean(app, PrefKeys.KEY_FIRST_TIME, true);
        SpUtil.putString(app, PrefKeys.KEY_LOGIN_RANDOM, "token-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Removing the AMAP_FIX meta-data from the app's package info takes the fix away. The
        // route must still reach the main screen, and the city falls back to the failure text.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("AMAP_FIX");

        assertEquals(MainActivity3.class.getName(), routeFromSplash().getComponent().getClassName());
        assertEquals("定位失败", ActivityStatus.city);
    }

    @Test
    public void locationOffShowsTheDialogAndGoesNowhere() {
        SpUtil.putBoolean(app, PrefKeys.KEY_FIRST_TIME, true);
        // With location services off, the splash must show a dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Idling three more seconds checks that no delayed navigation follows and that the dialog
        // stays up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlyATapOnTheLastGuidePageContinuesToLogin() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.vp_tutorial);
        assertEquals(3, pager.getAdapter().getCount());

        // A tap on the first page starts nothing and leaves the first-time flag unset.
        click(pager.getChildAt(0));
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        assertFalse(SpUtil.getBoolean(app, PrefKeys.KEY_FIRST_TIME));

        // Jumps to the last of the three pages without animation. idle then lets the pager lay
        // out.
        pager.setCurrentItem(2, false);
        idle();
        View lastPage = null;
        // Child order need not match page order, so the shown page is the child whose left edge
        // equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                lastPage = pager.getChildAt(i);
            }
        }
        assertNotNull(lastPage);
        click(lastPage);

        // Only the last page's tap opens login, sets the first-time flag and finishes the guide.
        assertEquals(LoginActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtil.getBoolean(app, PrefKeys.KEY_FIRST_TIME));
        assertTrue(tutorial.isFinishing());
    }
}
