/*
 * Binds NewFriendsActivity's fields to its layout views and sends taps on the back text and the
 * add-new-friends text to the same onViewClicked method, which tells them apart by view id. unbind
 * clears the fields and both listeners.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  private View viewTvBack;

  private View viewTvAddNewFriends;

  @UiThread
  public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
    // The decor view is the root of the activity's window, so lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
    this.target = target;

    View view;
    // The description appears in the error raised when the id is absent; viewTvBack keeps the view
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    // Both clickable views get a debounced listener that passes the tapped view, letting
    // onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_addNewFriends, "field 'tvAddNewFriends' and method 'onViewClicked'");
    target.tvAddNewFriends = Utils.castView(view, R.id.tv_addNewFriends, "field 'tvAddNewFriends'", TextView.class);
    viewTvAddNewFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvAddNewFriends = null;
    target.rvMessage = null;

    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvAddNewFriends.setOnClickListener(null);
    viewTvAddNewFriends = null;
  }
}
