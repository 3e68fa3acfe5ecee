/*
 * Connects MoreGroupMembersActivity's five view fields to the views with matching ids. Clicks on
 * the back label and the search bar go to onViewClicked through debouncing listeners. Lookups
 * throw if an id is missing from the layout. unbind clears the fields, detaches the two listeners
 * through views kept here, and throws if called twice.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;

public class MoreGroupMembersActivity_ViewBinding implements Unbinder {
  private MoreGroupMembersActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View breakView;
  private View searchView;

  @UiThread
  public MoreGroupMembersActivity_ViewBinding(MoreGroupMembersActivity target) {
    // Takes the window's decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreGroupMembersActivity_ViewBinding(final MoreGroupMembersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_breack, "field 'tvBreack' and method 'onViewClicked'");
    target.tvBreack = Utils.castView(view, R.id.tv_breack, "field 'tvBreack'", TextView.class);
    breakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The search field is cast to the app's DeleteEditText, so the layout must declare that type
    // for this id.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", DeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvGroupUser = Utils.findRequiredViewAsType(source, R.id.rv_groupUser, "field 'rvGroupUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGroupMembersActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBreack = null;
    target.tvTitle = null;
    target.edSearch = null;
    target.llSearch = null;
    target.rvGroupUser = null;

    breakView.setOnClickListener(null);
    breakView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
