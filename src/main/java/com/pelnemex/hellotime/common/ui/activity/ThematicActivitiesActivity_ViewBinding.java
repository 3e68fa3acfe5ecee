/*
 * Fills ThematicActivitiesActivity's five view fields from a root view and sends taps on the back
 * arrow to its no-argument onViewClicked, which finishes the activity. The other four views are
 * bound without listeners, so unbind has only one listener to remove.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class ThematicActivitiesActivity_ViewBinding implements Unbinder {
    private ThematicActivitiesActivity target;

    private View backView;

    /**
     * Searching from the decor view means the content view must already be set.
     */
    @UiThread
    public ThematicActivitiesActivity_ViewBinding(ThematicActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThematicActivitiesActivity_ViewBinding(final ThematicActivitiesActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_submission is bound as an ImageView; if the layout's view with that id is another
        // type, the cast helper throws IllegalStateException during binding.
        target.tvSubmission = Utils.findRequiredViewAsType(source, R.id.tv_submission, "field 'tvSubmission'", ImageView.class);
        target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tlRanking'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    }

    /**
     * Clearing the target first makes a second call throw; the back listener, which captures the
     * activity, is detached through the binding's own reference because ivBack has just been
     * nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        ThematicActivitiesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSubmission = null;
        target.tlRanking = null;
        target.vpContent = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
