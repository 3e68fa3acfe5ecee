/*
 * Links PaymentActivity's view fields to the views in its layout and sends clicks on four of them
 * to onViewClicked. The constructor looks up each id in the source view and assigns the cast view
 * to the matching target field. It also keeps a reference to each clickable view so unbind can
 * detach its listener later. unbind clears every field and listener, and a second call fails.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private PaymentActivity target;

  private View viewIvBack;

  private View viewTvConfirm;

  private View viewIvBack1;

  private View viewTvOk;

  /**
   * Uses the window's decor view as the source, so setContentView must have been called first or
   * the required views will not be found.
   */
  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is of another
    // type; the text argument names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap on confirm does not
    // start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are looked up and cast in a single step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edDonationAmount = Utils.findRequiredViewAsType(source, R.id.ed_donation_amount, "field 'edDonationAmount'", EditText.class);
    target.tvTimeCoin = Utils.findRequiredViewAsType(source, R.id.tv_time_coin, "field 'tvTimeCoin'", TextView.class);
    target.chWeixin = Utils.findRequiredViewAsType(source, R.id.ch_weixin, "field 'chWeixin'", CheckBox.class);
    target.chZhifubao = Utils.findRequiredViewAsType(source, R.id.ch_zhifubao, "field 'chZhifubao'", CheckBox.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.llZhifubao = Utils.findRequiredViewAsType(source, R.id.ll_zhifubao, "field 'llZhifubao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'ivBack1' and method 'onViewClicked'");
    target.ivBack1 = Utils.castView(view, R.id.iv_back1, "field 'ivBack1'", ImageView.class);
    viewIvBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActivitysTitle = Utils.findRequiredViewAsType(source, R.id.tv_activitys_title, "field 'tvActivitysTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llResult is the success panel that showPaySuccess makes visible.
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // Fails fast on a second call rather than dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any call after this point hits the check above.
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.edDonationAmount = null;
    target.tvTimeCoin = null;
    target.chWeixin = null;
    target.chZhifubao = null;
    target.tvSum = null;
    target.tvConfirm = null;
    target.tvContent = null;
    target.llWx = null;
    target.llZhifubao = null;
    target.ivBack1 = null;
    target.tvActivitysTitle = null;
    target.tvMoney = null;
    target.tvOk = null;
    target.llResult = null;

    // Each stored view drops its listener, because the listener captures the target activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvBack1.setOnClickListener(null);
    viewIvBack1 = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
