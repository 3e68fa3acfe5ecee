/*
 * A single shared list of activities that callers add to and later find or remove by class.
 * currentActivity walks from the newest end and skips finishing ones. finishActivity removes and
 * finishes matching entries, while removeActivity only removes them.
 */
package com.pelnemex.hellotime.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open chat screens, newest last, so that one screen can close another.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Newest last; the same activity is listed twice if added twice, and entries stay until
     * removed by class.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The newest screen still open, or null. */
    public Activity currentActivity() {
        // Scanning backwards finds the newest open screen first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes every open screen of the class and forgets it. */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Exact class match, so a subclass of cls is not affected.
            if (activity.getClass() == cls) {
                // Removing through the iterator avoids ConcurrentModificationException while the
                // list is walked.
                it.remove();
                // An activity that is already finishing is only dropped, not finished again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** Forgets every screen of the class without finishing it. */
    public void removeActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == cls) {
                it.remove();
            }
        }
    }
}
