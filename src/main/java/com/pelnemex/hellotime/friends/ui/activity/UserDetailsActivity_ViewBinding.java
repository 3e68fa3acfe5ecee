/*
 * Binds UserDetailsActivity to its layout. The constructor finds each view by id and stores it in
 * the activity's fields. It sets the back, send and delete views to call the activity's single
 * onViewClicked, passing the tapped view. unbind clears the fields, takes off the three listeners
 * and can run only once.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind. Null means the bindings are already cleared.
   */
  private UserDetailsActivity target;

  /**
   * The three clickable views are kept only so that unbind can take their listeners off.
   */
  private View backView;

  private View deleteView;

  private View sendView;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // This uses the window's decor view as the root. The layout must already be inflated, because
    // each required lookup throws when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The lookup description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_breack, "field 'ivBreack' and method 'onViewClicked'");
    target.ivBreack = Utils.castView(view, R.id.iv_breack, "field 'ivBreack'", TextView.class);
    backView = view;
    // Each listener passes the tapped view along, and onViewClicked chooses its action by that
    // view's id. DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only show data, so they are bound without listeners.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.iv_isRealName, "field 'ivIsRealName'", ImageView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_Time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDonateNum = Utils.findRequiredViewAsType(source, R.id.tv_donateNum, "field 'tvDonateNum'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The send view gets the same debounced handler. Its tap opens the chat and finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete view also goes to onViewClicked, which opens the confirmation dialog.
    view = Utils.findRequiredView(source, R.id.tv_deleter, "field 'tvDeleter' and method 'onViewClicked'");
    target.tvDeleter = Utils.castView(view, R.id.tv_deleter, "field 'tvDeleter'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llData is bound like the other views and is set to null again in unbind.
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    target.ivBreack = null;
    target.tvNickname = null;
    target.ivHead = null;
    target.ivIsRealName = null;
    target.tvTotalTimeMinute = null;
    target.tvNum = null;
    target.tvDonateNum = null;
    target.tvNick = null;
    target.tvData = null;
    target.tvGrade = null;
    target.tvLevel = null;
    target.tvSend = null;
    target.tvDeleter = null;
    target.llData = null;

    // Taking the listeners off means the views no longer reach the activity through the anonymous
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
