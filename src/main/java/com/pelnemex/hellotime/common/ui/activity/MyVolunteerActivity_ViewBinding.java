/*
 * Binds MyVolunteerActivity's annotated fields to views looked up by ID in a source view, which
 * defaults to the window's decor view, and routes back-button clicks to onViewClicked. unbind
 * clears those fields and the click listener and can succeed only once per binding.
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

public class MyVolunteerActivity_ViewBinding implements Unbinder {
  private MyVolunteerActivity target;

  private View view2131296447;

  @UiThread
  public MyVolunteerActivity_ViewBinding(MyVolunteerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVolunteerActivity_ViewBinding(final MyVolunteerActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an ID is absent, so the layout must contain iv_back, tv_title,
    // rv and refreshLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back button is kept so unbind can remove its click listener.
    view2131296447 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls finish only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVolunteerActivity target = this.target;
    // target is set to null just below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mRv = null;
    target.refreshLayout = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
