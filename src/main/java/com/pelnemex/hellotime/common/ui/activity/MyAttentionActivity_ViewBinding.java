/*
 * Binds MyAttentionActivity's back button, title, tab strip (id tl_2, field tlRanking) and content
 * pager, and sends back-button clicks to onViewClicked(). Only the back button gets a listener, so
 * it is the only view kept in a field here for later detaching. unbind() nulls the activity's
 * fields, removes that listener, and throws if it is called a second time.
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

public class MyAttentionActivity_ViewBinding implements Unbinder {
    private MyAttentionActivity target;

    private View viewIvBack;

    @UiThread
    public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
        // Searching from the decor view covers the whole window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
        this.target = target;

        View view;
        // Throws, with this description in its message, if iv_back is absent or is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tlRanking'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tlRanking = null;
        target.vpContent = null;

        // Clearing the listener removes the view's hold on the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
