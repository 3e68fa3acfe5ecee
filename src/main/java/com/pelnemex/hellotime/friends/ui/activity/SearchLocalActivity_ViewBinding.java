/*
 * Binds SearchLocalActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's field and sets the cancel text to call onViewClicked. unbind reverses all of this
 * once.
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

public class SearchLocalActivity_ViewBinding implements Unbinder {
  /**
   * target stays non-null from construction until unbind. Null means the bindings are already
   * cleared.
   */
  private SearchLocalActivity target;

  /**
   * The cancel view is kept so that unbind can take its click listener off.
   */
  private View cancelView;

  @UiThread
  public SearchLocalActivity_ViewBinding(SearchLocalActivity target) {
    // This uses the window's decor view as the root. The findRequired helpers throw when an id is
    // absent, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocalActivity_ViewBinding(final SearchLocalActivity target, View source) {
    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", DeleteEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so finish is not queued several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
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
    SearchLocalActivity target = this.target;
    // A second call to unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.tvCancel = null;
    target.llFriend = null;
    target.rvFriends = null;
    target.llGroup = null;
    target.rvGroup = null;

    // Taking the listener off means the view no longer holds a reference to the activity through
    // the anonymous class.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
