/*
 * Binds the chat screen's views by id into the activity's fields and routes taps on the back and
 * group info views to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the fields and detaching both listeners. A second unbind throws IllegalStateException.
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

public class MousnsGroupChatActivity_ViewBinding implements Unbinder {
  private MousnsGroupChatActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View ivBackListener;
  private View ivSubmissionListener;

  @UiThread
  public MousnsGroupChatActivity_ViewBinding(MousnsGroupChatActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MousnsGroupChatActivity_ViewBinding(MousnsGroupChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, so every view bound here must
    // exist in it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackListener = view;
    // Debouncing drops quick repeat taps, so a double tap on back or group info reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submission, "field 'ivSubmission' and method 'onViewClicked'");
    target.ivSubmission = Utils.castView(view, R.id.iv_submission, "field 'ivSubmission'", ImageView.class);
    ivSubmissionListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvChatRecord = Utils.findRequiredViewAsType(source, R.id.rv_chat_record, "field 'rvChatRecord'", RecyclerView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", MousnsEmoticonsKeyBoard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MousnsGroupChatActivity target = this.target;
    // target is nulled on the first call, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivSubmission = null;
    target.rvChatRecord = null;
    target.ekBar = null;

    // Detaching the listeners drops their references to the activity.
    ivBackListener.setOnClickListener(null);
    ivBackListener = null;
    ivSubmissionListener.setOnClickListener(null);
    ivSubmissionListener = null;
  }
}
