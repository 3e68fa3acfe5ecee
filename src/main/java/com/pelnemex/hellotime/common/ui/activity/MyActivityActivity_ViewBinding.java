/*
 * Binds MyActivityActivity's tab strip, pager and back button, and sends back-button clicks to the
 * activity's no-argument onViewClicked(). unbind() clears those fields and the back button's
 * listener, and it may be called only once.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class MyActivityActivity_ViewBinding implements Unbinder {
    private MyActivityActivity target;

    private View viewIvBack;

    @UiThread
    public MyActivityActivity_ViewBinding(MyActivityActivity target) {
        // The decor view root lets the lookups reach every view in the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivityActivity_ViewBinding(final MyActivityActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type.
        target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_ranking, "field 'tlRanking'", SlidingTabLayout.class);
        target.vpRanking = Utils.findRequiredViewAsType(source, R.id.vp_ranking, "field 'vpRanking'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivityActivity target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind() fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlRanking = null;
        target.vpRanking = null;
        target.ivBack = null;

        // Detaching the listener drops the view's reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
