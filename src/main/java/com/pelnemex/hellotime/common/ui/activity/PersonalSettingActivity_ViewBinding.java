/*
 * Attaches PersonalSettingActivity's fields to the views of its layout and routes clicks on the
 * back arrow, the avatar row and the name row to its single onViewClicked, which tells them apart
 * by view id. Each clickable view is also kept in this binder so unbind can remove its listener;
 * unbind then drops every reference and throws if called a second time.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  private View ivBackView;
  private View rlHeadView;
  private View rlNickView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // The label text is used in the error raised if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks are debounced, so a quick second tap is dropped instead of opening the picker or the
    // name screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first, because the same view both fills the field and carries the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'");
    target.rlNick = Utils.castView(view, R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlHead = null;
    target.ivHeadPortrait = null;
    target.rlNick = null;
    target.tvName = null;
    target.tvUserName = null;
    target.tvCreateTime = null;

    // The anonymous listeners capture the target, so detaching them lets the activity be released.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
  }
}
