/*
 * Looks up MousnsChatActivity's views under a root view, stores them in its fields and fails fast
 * when a required id is missing. Back-button clicks are routed to onViewClicked. unbind reverses
 * this: it nulls the fields and detaches the click listener, and it can run only once.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class MousnsChatActivity_ViewBinding implements Unbinder {
  private MousnsChatActivity target;

  private View backView;

  @UiThread
  public MousnsChatActivity_ViewBinding(MousnsChatActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MousnsChatActivity_ViewBinding(final MousnsChatActivity target, View source) {
    this.target = target;

    View view;
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", MousnsEmoticonsKeyBoard.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    backView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvChatRecord = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'rvChatRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MousnsChatActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ekBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rvChatRecord = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
