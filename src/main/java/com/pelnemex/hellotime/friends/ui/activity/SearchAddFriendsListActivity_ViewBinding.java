/*
 * Binds SearchAddFriendsListActivity's search field, labels, containers and two lists to their
 * layout views by id, and forwards taps on the cancel text and the search row to the activity's
 * onViewClicked. unbind nulls every field and removes both click listeners, so the views no longer
 * call into the activity.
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

public class SearchAddFriendsListActivity_ViewBinding implements Unbinder {
  private SearchAddFriendsListActivity target;

  private View viewTvCancel;

  private View viewLlSearch;

  @UiThread
  public SearchAddFriendsListActivity_ViewBinding(SearchAddFriendsListActivity target) {
    // Starting from the decor view lets each lookup search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddFriendsListActivity_ViewBinding(final SearchAddFriendsListActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one step; a missing id or a wrong type raises an
    // error naming the field.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", DeleteEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Clickable views are found first and then cast, and are kept in viewTvCancel and viewLlSearch
    // because unbind needs them after the fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoUser = Utils.findRequiredViewAsType(source, R.id.tv_noUser, "field 'tvNoUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewLlSearch = view;
    // Each listener passes the tapped view, and onViewClicked switches on its id to cancel or to
    // run the search; debouncing drops a second quick tap, so one click starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddFriendsListActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.tvSearch = null;
    target.tvCancel = null;
    target.tvNoUser = null;
    target.llSearch = null;
    target.llFriend = null;
    target.rvFriends = null;
    target.llGroup = null;
    target.rvGroup = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}
