/*
 * Connects the views of AgreeAddActivity to its annotated fields and routes clicks on the back and
 * agree views to onViewClicked. The constructor finds every view by id under the source view and
 * casts it to the field's type. unbind reverses this by nulling each field and detaching the two
 * listeners, and it throws if called a second time.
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

public class AgreeAddActivity_ViewBinding implements Unbinder {
  private AgreeAddActivity target;

  /**
   * Only the two clickable views are kept, because unbind needs them to remove their listeners
   * after the fields are nulled.
   */
  private View viewIvBreack;
  private View viewTvAgree;

  @UiThread
  public AgreeAddActivity_ViewBinding(AgreeAddActivity target) {
    // Binds against the whole window, so the content view must already be set for the lookups to
    // succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeAddActivity_ViewBinding(final AgreeAddActivity target, View source) {
    this.target = target;

    View view;
    // The back view is a TextView in this layout; a view of another type under this id makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.iv_breack, "field 'ivBreack' and method 'onViewClicked'");
    target.ivBreack = Utils.castView(view, R.id.iv_breack, "field 'ivBreack'", TextView.class);
    viewIvBreack = view;
    // Debounced so that a quick double tap calls onViewClicked, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A layout without this id makes findRequiredViewAsType throw, naming the field in the
    // message.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.iv_isRealName, "field 'ivIsRealName'", ImageView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_Time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDonateNum = Utils.findRequiredViewAsType(source, R.id.tv_donateNum, "field 'tvDonateNum'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewTvAgree = view;
    // Same debounced routing as the back view; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call fails at the check above instead of
    // repeating the work.
    this.target = null;

    target.ivBreack = null;
    target.tvNickname = null;
    target.ivHead = null;
    target.ivIsRealName = null;
    target.tvTotalTimeMinute = null;
    target.tvNum = null;
    target.tvDonateNum = null;
    target.layout = null;
    target.tvNick = null;
    target.tvData = null;
    target.tvGrade = null;
    target.tvContent = null;
    target.tvAgree = null;
    target.tvLevel = null;
    target.llData = null;

    // The listeners reference the activity, so removing them drops that link along with the nulled
    // fields.
    viewIvBreack.setOnClickListener(null);
    viewIvBreack = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
