/*
 * Butter Knife binding for UntieBankCardActivity. It looks up the required views under a root view
 * and assigns them to the activity's fields. Clicks on the back icon and the unbind button go
 * through debouncing listeners to onViewClicked. unbind reverses all of this once, clearing the
 * fields and detaching the two listeners.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class UntieBankCardActivity_ViewBinding implements Unbinder {
  private UntieBankCardActivity target;

  /**
   * Keeps the two clickable views so unbind can detach their listeners after the target's fields
   * have been cleared.
   */
  private View viewIvBack;

  private View viewTvUntie;

  @UiThread
  public UntieBankCardActivity_ViewBinding(UntieBankCardActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UntieBankCardActivity_ViewBinding(final UntieBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one burst of taps reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handler, so they only need a lookup cast to the field type.
    target.ivBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'ivBankIcon'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_untie, "field 'tvUntie' and method 'onViewClicked'");
    target.tvUntie = Utils.castView(view, R.id.tv_untie, "field 'tvUntie'", TextView.class);
    viewTvUntie = view;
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
    UntieBankCardActivity target = this.target;
    // A second unbind throws. The target reference is cleared first, which makes it the marker
    // that binding has already been undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBankIcon = null;
    target.tvBankName = null;
    target.tvCardName = null;
    target.tvUntie = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvUntie.setOnClickListener(null);
    viewTvUntie = null;
  }
}
