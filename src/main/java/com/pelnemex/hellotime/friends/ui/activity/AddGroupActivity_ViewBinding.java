/*
 * Connects the views of AddGroupActivity to its annotated fields and routes clicks on the back and
 * apply views to onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view by id under the source view and casts it to the field's type. unbind nulls the fields and
 * removes the two click listeners, so it may run only once.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  /**
   * Kept so that unbind can detach the click listeners attached here; the other views get no
   * listener and need no reference.
   */
  private View viewIvBreack;
  private View viewTvApply;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // Uses the activity's window decor view as the root for every lookup, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    target.rlBreack = Utils.findRequiredViewAsType(source, R.id.rl_breack, "field 'rlBreack'", RelativeLayout.class);
    // Looked up untyped first because the same view needs both a cast into the field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_breack, "field 'ivBreack' and method 'onViewClicked'");
    target.ivBreack = Utils.castView(view, R.id.iv_breack, "field 'ivBreack'", ImageView.class);
    viewIvBreack = view;
    // The debouncing listener ignores further clicks until the main thread has run its queued
    // work, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvGroupManager = Utils.findRequiredViewAsType(source, R.id.tv_group_manager, "field 'tvGroupManager'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewTvApply = view;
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
    AddGroupActivity target = this.target;
    // A second unbind finds target already cleared below and throws here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBreack = null;
    target.ivBreack = null;
    target.tvNickname = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvNumber = null;
    target.tvGroupManager = null;
    target.edContent = null;
    target.tvApply = null;

    viewIvBreack.setOnClickListener(null);
    viewIvBreack = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
  }
}
