/*
 * Connects the activity's view fields to views found under a root view and routes clicks on four
 * of them to onViewClicked through debouncing listeners. unbind undoes both steps. Each clickable
 * view is also kept in its own field so that unbind can remove its listener later.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

public class OnLineActivitiesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; its null state marks the bindings as already
     * cleared.
     */
    private OnLineActivitiesDetailsActivity target;

    private View view2131296447;
    private View view2131296813;
    private View view2131296748;
    private View view2131296849;

    @UiThread
    public OnLineActivitiesDetailsActivity_ViewBinding(OnLineActivitiesDetailsActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnLineActivitiesDetailsActivity_ViewBinding(final OnLineActivitiesDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the view is
        // missing or has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These three views only get their fields set; no click listener is attached to them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_offer_love, "field 'tvOfferLove' and method 'onViewClicked'");
        target.tvOfferLove = Utils.castView(view, R.id.tv_offer_love, "field 'tvOfferLove'", TextView.class);
        view2131296849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
        target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Fails when called a second time because target is cleared first. It then nulls the
     * activity's fields and removes each click listener, so the views no longer reach the activity
     * through these listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        OnLineActivitiesDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mRv = null;
        target.refreshLayout = null;
        target.tvOfferLove = null;
        target.tvCollection = null;
        target.tvShare = null;

        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
    }
}
