/*
 * Binds MyContributionActivity's back and stream icons, title, list and refresh layout. Clicks on
 * both icons go to onViewClicked(View), which tells them apart by id. The two clickable views are
 * kept in their own fields, so unbind() can detach their listeners after it nulls the activity's
 * fields. unbind() works once per binding; a second call throws.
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

public class MyContributionActivity_ViewBinding implements Unbinder {
    private MyContributionActivity target;

    private View viewIvBack;
    private View viewIvStream;

    @UiThread
    public MyContributionActivity_ViewBinding(MyContributionActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyContributionActivity_ViewBinding(final MyContributionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if iv_back is absent, and castView throws
        // if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the view through lets onViewClicked switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stream, "field 'ivStream' and method 'onViewClicked'");
        target.ivStream = Utils.castView(view, R.id.iv_stream, "field 'ivStream'", ImageView.class);
        viewIvStream = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The view must be a SmartRefreshLayout, or the typed lookup throws.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContributionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a repeated call throw above.
        this.target = null;

        target.ivBack = null;
        target.ivStream = null;
        target.tvTitle = null;
        target.mRv = null;
        target.refreshLayout = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvStream.setOnClickListener(null);
        viewIvStream = null;
    }
}
