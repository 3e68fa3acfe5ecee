/*
 * Binds the member-removal screen's views to the activity's fields and sends taps on the back and
 * delete views to its click handler. The constructor looks up and type-checks each id under the
 * root. unbind clears the fields and listeners, and one instance supports a single unbind.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.pelnemex.hellotime.friends.ui.view.DeleteEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class DeleteGroupUserActivity_ViewBinding implements Unbinder {
  private DeleteGroupUserActivity target;

  private View ivBackView;
  private View tvDeleteView;

  @UiThread
  public DeleteGroupUserActivity_ViewBinding(DeleteGroupUserActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteGroupUserActivity_ViewBinding(final DeleteGroupUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted text if the layout lacks iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: a burst of quick taps reaches the activity as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same onViewClicked(View); the activity branches on the
        // view id.
        target.onViewClicked(v);
      }
    });
    // The view with id ed_search must be a DeleteEditText; the type is checked here.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", DeleteEditText.class);
    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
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
    DeleteGroupUserActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edSearch = null;
    target.rvMember = null;
    target.tvDelete = null;

    // Dropping the listeners stops the views from referencing the activity through the anonymous
    // classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
