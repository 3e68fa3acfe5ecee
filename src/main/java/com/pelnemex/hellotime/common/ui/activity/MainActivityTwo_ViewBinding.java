/*
 * Connects the views of MainActivityTwo's layout to its fields and routes taps on the four bar
 * items to onViewClicked. The constructor looks each view up under the source view and stores it
 * in the activity. It also keeps the four bar views, so unbind can later remove their listeners
 * and clear the activity's fields. unbind can succeed only once for each binding.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class MainActivityTwo_ViewBinding implements Unbinder {
    private MainActivityTwo target;

    /**
     * Held only so that unbind can detach the click listeners set on these views.
     */
    private View viewHome;
    private View viewFound;
    private View viewDynamic;
    private View viewMine;

    @UiThread
    public MainActivityTwo_ViewBinding(MainActivityTwo target) {
        // Uses the window's decor view as the root for every lookup, so the activity's layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityTwo_ViewBinding(final MainActivityTwo target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method. It goes into the error raised when a
        // required view is missing or has the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
        target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        viewHome = view;
        // The debouncing listener filters out rapid repeated taps and passes the tapped view to
        // onViewClicked, which tells the four items apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_found, "field 'llFound' and method 'onViewClicked'");
        target.llFound = Utils.castView(view, R.id.ll_found, "field 'llFound'", LinearLayout.class);
        viewFound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onViewClicked'");
        target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        viewDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
        target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * target is cleared first, so a second call throws. Afterwards the activity's view fields are
     * null, and the bar views no longer reach the activity through their listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivityTwo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.llHome = null;
        target.llFound = null;
        target.llDynamic = null;
        target.llMine = null;

        viewHome.setOnClickListener(null);
        viewHome = null;
        viewFound.setOnClickListener(null);
        viewFound = null;
        viewDynamic.setOnClickListener(null);
        viewDynamic = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
    }
}
