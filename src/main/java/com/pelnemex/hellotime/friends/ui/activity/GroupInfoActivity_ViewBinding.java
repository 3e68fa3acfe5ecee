/*
 * Connects GroupInfoActivity's fields to the views with matching ids in its layout, and routes
 * clicks on six of them to onViewClicked. The constructor looks up each view under a root view,
 * casts it to the field's type and stores it on the target. Views with a click handler are also
 * kept in fields here. unbind reverses this: it clears the target's view fields, removes the
 * listeners through the kept views, and throws if called a second time.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been cleared.
   */
  private View breakView;
  private View searchView;
  private View moreView;
  private View deleteChatView;
  private View groupQrView;
  private View deleteGroupView;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The message string names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_breack, "field 'tvBreack' and method 'onViewClicked'");
    target.tvBreack = Utils.castView(view, R.id.tv_breack, "field 'tvBreack'", TextView.class);
    breakView = view;
    // The debouncing listener filters out a quick repeated click. It then forwards the clicked
    // view to onViewClicked, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.chDnd = Utils.findRequiredViewAsType(source, R.id.ch_dnd, "field 'chDnd'", CheckBox.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_userNickName, "field 'tvUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_deleteChat, "field 'rlDeleteChat' and method 'onViewClicked'");
    target.rlDeleteChat = Utils.castView(view, R.id.rl_deleteChat, "field 'rlDeleteChat'", RelativeLayout.class);
    deleteChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_groupQr, "field 'rlGroupQr' and method 'onViewClicked'");
    target.rlGroupQr = Utils.castView(view, R.id.rl_groupQr, "field 'rlGroupQr'", RelativeLayout.class);
    groupQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deleterBreack, "field 'tvDeleterBreack' and method 'onViewClicked'");
    target.tvDeleterBreack = Utils.castView(view, R.id.tv_deleterBreack, "field 'tvDeleterBreack'", TextView.class);
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used even if a later line fails.
    this.target = null;

    target.tvBreack = null;
    target.tvTitle = null;
    target.llSearch = null;
    target.rvMember = null;
    target.tvMore = null;
    target.chDnd = null;
    target.tvUserNickName = null;
    target.rlDeleteChat = null;
    target.rlGroupQr = null;
    target.tvDeleterBreack = null;

    // Setting the listeners to null drops the anonymous listeners, each of which holds a reference
    // to the activity.
    breakView.setOnClickListener(null);
    breakView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    deleteChatView.setOnClickListener(null);
    deleteChatView = null;
    groupQrView.setOnClickListener(null);
    groupQrView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;
  }
}
