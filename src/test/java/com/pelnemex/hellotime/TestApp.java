/*
 * Hooks the app into Robolectric's per-test lifecycle. Only the after-test step does work: it
 * empties the global window manager of every view still attached, so nothing from one test's
 * windows runs while the next test's app is set up.
 */
package com.pelnemex.hellotime;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.pelnemex.hellotime.myapp.MyApp;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The app's own MyApp as the tests run it (robolectric.properties). After each test it closes
 * the windows the test left open, as a phone would when the app goes away: a reply or picture
 * that arrives for them later then lays nothing out while the next test's app is being set up.
 */
public class TestApp extends MyApp implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The loop walks a snapshot, so removing views cannot disturb the iteration; passing true
        // removes each view at once rather than on a later pass.
        for (View window : new ArrayList<>(windows.getWindowViews())) {
            windows.removeView(window, true);
        }
    }
}
