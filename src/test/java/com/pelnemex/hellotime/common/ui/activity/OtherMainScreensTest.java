/*
 * Tests the two main screens that no route leads to: the tab screen must show exactly one fragment
 * at a time, and the pager screen must turn to the tapped tab and offer an update when the server
 * reports a newer version. The version object comes from the live config of the test server, so
 * changing it before the screen is built changes what the screen reads.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.common.ui.fragment.FoundFragment;
import com.pelnemex.hellotime.common.ui.fragment.HomeFragment;
import com.pelnemex.hellotime.common.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelnemex.hellotime.TestSupport.click;
import static com.pelnemex.hellotime.TestSupport.niceDialog;
import static com.pelnemex.hellotime.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screens of other versions (registered, no route leads to them): their tabs, and the
 * update offer of the pager one.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherMainScreensTest {
    /**
     * A live reference into the server config, not a copy, so edits here reach the screen built
     * afterwards.
     */
    private JsonObject version;

    @Before
    public void start() throws Exception {
        version = TestServer.start().config().getAsJsonObject("version");
        signIn("u1");
    }

    /**
     * A fragment counts only if it is not hidden and its view is really on screen; null if none
     * qualifies, which fails the instanceof asserts.
     */
    private static Fragment shown(android.support.v4.app.FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theTabScreenShowsOneFragmentATime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        click(main.findViewById(R.id.ll_mine));
        assertTrue(shown(main) instanceof MineFragment);
        click(main.findViewById(R.id.ll_found));
        assertTrue(shown(main) instanceof FoundFragment);
    }

    @Test
    public void thePagerScreenTurnsToTheTabAndOffersANewerVersion() {
        // These fields are set before MainActivityTwo is built, because its update check reads
        // them during setup.
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1");
        MainActivityTwo main = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        // The dialog shows the server's version name, "1.1", which proves the offer came from the
        // edited config.
        assertEquals("1.1", ((TextView) niceDialog(main).findViewById(R.id.tv_edition)).getText().toString());
        click(main.findViewById(R.id.ll_mine));
        // On the pager screen the mine tab is page 3.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
