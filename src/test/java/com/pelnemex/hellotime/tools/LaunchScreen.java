/*
 * A single Robolectric test, show, runs the whole session. It finds the launcher activity through
 * the package manager, starts the back end, and applies the phone setting and any saved login
 * before the first activity is built. It then builds screen after screen, asking nextScreen for
 * each activity the current one starts. When none follows, it lets the looper and other threads
 * run a while longer and lays the last window out at a fixed size. Finally print walks that view
 * tree and the same tree is drawn into the saved bitmap.
 */
package com.pelnemex.hellotime.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.hellotime.TestServer;
import com.pelnemex.hellotime.TestSupport;
import com.pelnemex.hellotime.myapp.MyApp;

import hellotime.server.Backend;
import hellotime.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the back-end replacement and the manifest's launcher activity, follows the screens it
 * opens on its own, then prints the last screen's view tree (class, id, bounds, text) and writes
 * a screenshot to target/screenshot.png. -Dlaunch.token=TOKEN starts as a returning user with
 * the preferences a login leaves for the back end's user with that token (the seed has
 * seed-token-u1). Screens start as on a phone: one the manifest lacks fails. Not a test (no "Test" in its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApp.class)
public class LaunchScreen {

    @Test
    public void show() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; a manifest with no launcher activity leaves the list empty,
        // and get(0) throws.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        // The seed and file paths, like target/screenshot.png later, resolve against the working
        // directory.
        Backend backend = new BackendServer(BackendServer.DEFAULT_PORT, new File("stubs/server/seed.json"), new File("stubs/server/files")).start().backend();
        TestServer.asOnAPhone();
        String token = System.getProperty("launch.token");
        if (token != null) {
            TestSupport.savedLogin(backend.user(backend.uidOf(token)), token);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup() runs create, start, postCreate, resume and visible, so whatever the screen
        // starts while it is created or resumed is already recorded.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println(activity.getClass().getName());
        Intent next;
        while ((next = nextScreen(activity)) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextClass, next).setup().get();
            System.out.println("-> " + activity.getClass().getName());
        }
        // Twenty rounds of 100 ms of looper time let delayed posts of up to 2 s run, and the 50 ms
        // sleeps give other threads 1 s of real time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        // An exact 1080x1920 fixes the printed bounds and the screenshot size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root, "");

        // Drawing yields real pixels because the class runs in the NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** The screen the activity opens by itself within three seconds, if any. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Thirty rounds of 100 ms of looper time make the three seconds; the 20 ms sleeps let
        // other threads post work and add at least 0.6 s of real time when nothing starts.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each call removes the intent it returns, so each start is seen only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Implicit intents with no component are passed over, because the caller needs a class
            // name to build the next screen.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Prints depth first, one line per view, each level indented two more spaces, e.g.
     * "FrameLayout [0,0 1080x1920]".
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id with no resource name
            }
        }
        // Left and top are relative to the parent view, not to the screen.
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
