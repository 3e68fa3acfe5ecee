/*
 * Connects SettingActivity's five annotated fields to their views and routes taps on the back
 * arrow, cache row and cancel label to its onViewClicked(View), whose switch on the view id picks
 * finish, the clear-cache dialog or logout. unbind undoes both steps once; a second call throws.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View backView;
    private View scavengingCachingView;
    private View cancelView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes the lookup helpers throw
        // IllegalStateException with the quoted field text, failing at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debounced listener captures the final target, so it must be removed in unbind; rapid
        // repeat taps are dropped until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCaching = Utils.findRequiredViewAsType(source, R.id.tv_caching, "field 'tvCaching'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_scavenging_caching, "field 'rlScavengingCaching' and method 'onViewClicked'");
        target.rlScavengingCaching = Utils.castView(view, R.id.rl_scavenging_caching, "field 'rlScavengingCaching'", RelativeLayout.class);
        scavengingCachingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing the target first makes a repeated call throw; listeners are removed through the
     * binding's own view fields because the activity fields are nulled just before.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvCaching = null;
        target.rlScavengingCaching = null;
        target.tvCancel = null;

        backView.setOnClickListener(null);
        backView = null;
        scavengingCachingView.setOnClickListener(null);
        scavengingCachingView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
