/*
 * Binds a DynamicIssueActivity's views: each required view is looked up by id under the source
 * view, cast into the activity's fields, and clicks on the cancel, release and positioning views
 * go to the activity's onViewClicked. All binding happens in the constructor, and unbind reverses
 * it exactly once. The three clickable views are kept here so unbind can detach their listeners.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class DynamicIssueActivity_ViewBinding implements Unbinder {
  private DynamicIssueActivity target;
  /**
   * Saved only so unbind can remove the click listener after the activity's fields are nulled.
   */
  private View tvCancelView;
  private View tvReleaseView;
  private View rlPositioningView;

  @UiThread
  public DynamicIssueActivity_ViewBinding(DynamicIssueActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicIssueActivity_ViewBinding(DynamicIssueActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener, so no reference to them is kept here.
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvPositioning = Utils.findRequiredViewAsType(source, R.id.tv_positioning, "field 'tvPositioning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_positioning, "field 'rlPositioning' and method 'onViewClicked'");
    target.rlPositioning = Utils.castView(view, R.id.rl_positioning, "field 'rlPositioning'", RelativeLayout.class);
    rlPositioningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicIssueActivity target = this.target;
    // A second unbind call fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvRelease = null;
    target.edContent = null;
    target.rvImages = null;
    target.tvPositioning = null;
    target.rlPositioning = null;

    // Each anonymous listener captures target, so it is removed to stop the views from keeping the
    // activity reachable.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
    rlPositioningView.setOnClickListener(null);
    rlPositioningView = null;
  }
}
