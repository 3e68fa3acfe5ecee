/*
 * Connects MainActivity to its layout. It finds the content frame and the four tab layouts, stores
 * them in the activity's fields, and sends clicks on the tabs to onViewClicked through debouncing
 * listeners. Each clickable view is also kept here so unbind can remove its listener and clear the
 * activity's fields. A binding can be unbound only once.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it, and it serves as the already-unbound marker.
     */
    private MainActivity target;

    /**
     * Kept separately so the listeners can still be detached after the activity's fields are
     * cleared.
     */
    private View viewHome;
    private View viewFound;
    private View viewDynamic;
    private View viewMine;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks views up from the window's decor view, so this must run after the activity's
        // layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // The lookup throws if the layout lacks the id, and the quoted text names the field in the
        // error.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
        target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        viewHome = view;
        // Repeat taps in quick succession are suppressed, so one tap switches the tab once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_found, "field 'llFound' and method 'onViewClicked'");
        target.llFound = Utils.castView(view, R.id.ll_found, "field 'llFound'", LinearLayout.class);
        viewFound = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onViewClicked'");
        target.llDynamic = Utils.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        viewDynamic = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
        target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
        viewMine = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.llHome = null;
        target.llFound = null;
        target.llDynamic = null;
        target.llMine = null;

        // Clearing the listeners removes the views' references back to the activity.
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
