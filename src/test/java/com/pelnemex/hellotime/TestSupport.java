/*
 * Plays a user's actions against Robolectric activities, then drains the paused main looper so
 * that work the app posted has run before a test checks anything. waitUntil is the backbone: it
 * alternates draining the looper with short sleeps until a condition holds or ten seconds pass,
 * which lets back-end replies from other threads be posted and handled. The finders wait or force
 * layout before handing back views. signIn and savedLogin seed the preferences and static login
 * state the screens read. pickPictures and routeFromSplash stand in for screens a test cannot tap
 * through.
 */
package com.pelnemex.hellotime;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelnemex.hellotime.common.ui.activity.SplashActivity;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.model.api.ActivityStatus;

import com.luck.picture.lib.PictureSelectorActivity;
import com.pelnemex.hellotime.R;
import com.othershe.nicedialog.NiceDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens the way a person would, under Robolectric's paused main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; idle does not move the looper clock
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets other threads work) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is in real time, because the condition usually waits on a network reply
        // handled on another thread.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked at the top of each pass, and the deadline is checked only
            // when it is still false, so a condition that turns true on the last pass still
            // succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The short sleep gives background threads time to finish and post their results
                // to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap: the click, then the main looper runs what it posted (ButterKnife re-arms there). */
    public static void click(View view) {
        // performClick returns false when no click listener ran, so tapping an inert view fails
        // the test here.
        assertTrue(view.performClick());
        idle();
    }

    public static Intent nextStartedActivity() {
        // Consumes one start recorded on the application and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent nextStartedActivity(Activity from) {
        // Reads the starts recorded on that activity's shadow rather than on the application.
        return shadowOf(from).getNextStartedActivity();
    }

    public static String latestToast() {
        // Holds the most recent toast until ShadowToast is reset, so an earlier message can still
        // be the one returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The NiceDialog the screen shows now (waits for it), as its view. */
    public static View niceDialog(FragmentActivity activity) {
        // A dialog fragment counts only when it has a view and its dialog is showing, so a
        // dismissed one still in the manager is ignored.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NiceDialog && f.getView() != null && ((NiceDialog) f).getDialog().isShowing()));
        // When several qualify, the reduce keeps the last one in the manager's order.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NiceDialog && f.getView() != null && ((NiceDialog) f).getDialog().isShowing())
                .reduce((first, second) -> second).get().getView();
    }

    /**
     * The list of the screen's fragment of the given class (in a pager or a tab), once it shows
     * at least one item.
     */
    public static View fragmentList(FragmentActivity activity, Class<?> fragmentClass) {
        // A non-empty adapter means the fragment has been created and has received its first data.
        // The list under R.id.rv must use a BaseQuickAdapter, or items throws.
        waitUntil(() -> fragments(activity.getSupportFragmentManager())
                .anyMatch(f -> fragmentClass.isInstance(f) && f.getView() != null && !items(f.getView().findViewById(R.id.rv)).isEmpty()));
        // Returns the first fragment of the class, even if a later one of the same class met the
        // wait.
        return fragments(activity.getSupportFragmentManager())
                .filter(fragmentClass::isInstance).findFirst().get().getView().findViewById(R.id.rv);
    }

    /** The manager's fragments and, in turn, those of their child managers. */
    public static Stream<Fragment> fragments(FragmentManager manager) {
        // Depth-first: each added fragment comes before its children, so fragments nested in tabs
        // are found too. Fragments not yet added are skipped along with their whole subtree.
        return manager.getFragments().stream().filter(Fragment::isAdded)
                .flatMap(f -> Stream.concat(Stream.of(f), fragments(f.getChildFragmentManager())));
    }

    /** A returning user with the seed's saved login (u1 李明, verified; u2 王芳, not verified). */
    public static void signIn(String uid) {
        // The token is derived from the uid, so for example u1 gives seed-token-u1. If the uid is
        // unknown to the back end, user(uid) returns nothing usable.
        savedLogin(TestServer.backend().user(uid), "seed-token-" + uid);
        Context app = RuntimeEnvironment.getApplication();
        // The static login state is copied back from the preferences just written, so the two
        // sources agree as they would after a launch.
        ActivityStatus.loginRandom = SpUtil.getString(app, PrefKeys.KEY_LOGIN_RANDOM);
        ActivityStatus.userId = SpUtil.getString(app, PrefKeys.KEY_USER_ID);
        ActivityStatus.userState = SpUtil.getString(app, PrefKeys.KEY_USER_STATE);
        ActivityStatus.loginType = SpUtil.getString(app, PrefKeys.KEY_THIRDTYPE);
        ActivityStatus.nickName = SpUtil.getString(app, PrefKeys.KEY_NICK_NAME);
        ActivityStatus.phoneNum = SpUtil.getString(app, PrefKeys.KEY_PHONE_NUM);
        // The city is not kept in preferences here, so it is set directly.
        ActivityStatus.city = "杭州市";
    }

    /**
     * Leaves the preferences that a phone login through LoginActivity leaves for the back end's
     * user with that token, past the first-run guide.
     */
    public static void savedLogin(JsonObject user, String token) {
        Context app = RuntimeEnvironment.getApplication();
        SpUtil.putBoolean(app, PrefKeys.KEY_FIRST_TIME, true);
        // The user object must carry userName, userState, uid and nickName; a missing key makes
        // get return null, and getAsString then throws.
        SpUtil.putString(app, PrefKeys.KEY_PHONE_NUM, user.get("userName").getAsString());
        SpUtil.putString(app, PrefKeys.KEY_THIRDTYPE, "");
        SpUtil.putString(app, PrefKeys.KEY_USER_STATE, user.get("userState").getAsString());
        SpUtil.putString(app, PrefKeys.KEY_LOGIN_RANDOM, token);
        SpUtil.putString(app, PrefKeys.KEY_USER_ID, user.get("uid").getAsString());
        SpUtil.putString(app, PrefKeys.KEY_NICK_NAME, user.get("nickName").getAsString());
    }

    /** Starts the splash screen and returns the screen it opens once its wait is over. */
    public static Intent routeFromSplash() {
        // setup runs the screen through create, start, resume and visible, which schedules the
        // splash's delayed route.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda hand back the intent it found.
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Unlike idle, idleFor moves the looper clock forward half a second on each pass,
            // which is what lets the splash's timed post fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(splash.get()).getNextStartedActivity();
            return next[0] != null;
        });
        // The splash must have finished itself after routing.
        assertTrue(splash.get().isFinishing());
        return next[0];
    }

    /** The items a list shows (its BaseQuickAdapter's data). */
    public static List<?> items(View recyclerView) {
        // Throws ClassCastException if the list's adapter is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) recyclerView).getAdapter()).getData();
    }

    /** The row a list shows at an adapter position (header rows count), scrolled into view. */
    public static View row(View recyclerView, int position) {
        RecyclerView list = (RecyclerView) recyclerView;
        // Scroll first and run the posted work, so the target position is brought toward the
        // visible window.
        list.scrollToPosition(position);
        idle();
        // A list that wraps its rows inside a scrolling form may not have been given room yet.
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        int height = list.getHeight() > 0 ? View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
        // Keeps the list's current left and top and applies the measured size; laying out is what
        // creates view holders for the rows.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        // Throws NullPointerException if the position still has no holder after this layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks pictures with the picker stand-in the activity has just opened: each name becomes a
     * small image file in the app's pictures folder, is ticked, and the result goes back.
     */
    public static void pickPictures(Activity activity, String... names) throws Exception {
        // Takes the activity's latest start-for-result, the picker request; the same intent goes
        // back with the result below, so it can be matched to its request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            // Each file is an 8 by 8 bitmap written as PNG at full quality.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The picker is built from the captured request, so it sees the options the screen asked
        // for.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        // The picker's layout is walked by position: the content view's first child holds a
        // container whose CheckBoxes carry file names and whose plain Buttons confirm.
        ViewGroup boxes = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) boxes).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only boxes labelled with one of the given names are ticked; the others keep their
            // state.
            if (child instanceof CheckBox && java.util.Arrays.asList(names).contains(((CheckBox) child).getText().toString())) {
                ((CheckBox) child).setChecked(true);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // CheckBox is a subclass of Button, so the second test keeps the confirming clicks
            // from toggling boxes.
            if (list.getChildAt(i) instanceof Button && !(list.getChildAt(i) instanceof CheckBox)) {
                click(list.getChildAt(i));
            }
        }
        // The picker's result code and intent are handed to the opening activity by hand, because
        // Robolectric does not deliver results between activities built separately.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * A finger tap on the middle of the row's child with this id, as a touch on the row: it opens
     * whatever the tapped spot belongs to.
     */
    public static void tap(View row, int id) {
        View target = row.findViewById(id);
        // The rect starts in the target's own coordinates and is converted into the row's, which
        // requires the target to be a descendant of the row.
        android.graphics.Rect spot = new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(target, spot);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same spot 50 ms apart form a tap, and the row's own touch handling
        // decides which part was hit.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, spot.centerX(), spot.centerY(), 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, spot.centerX(), spot.centerY(), 0));
        idle();
    }

    /** A finger drag on the view by dy pixels (down when positive), as pull-to-refresh needs. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // A downward drag starts 10 pixels below the top and an upward drag 10 pixels above the
        // bottom, so the moves stay inside the view. For example, dy of -300 on an 800-pixel view
        // goes from 790 to 490.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, halfway and then the full distance, give the gesture handler progress in
        // steps, as a finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Scrolls a list to its end and pulls up, to load the next page. */
    public static void pullUp(View refreshLayout, View recyclerView) {
        ((RecyclerView) recyclerView).scrollToPosition(((RecyclerView) recyclerView).getAdapter().getItemCount() - 1);
        idle();
        // A negative dy drags upward, the pull-up that follows once the last item is in view.
        drag(refreshLayout, -300);
    }
}
