/*
 * Wires the fragment's annotated views and its click handler. The constructor looks up each view
 * by id and assigns the field, and for the four clickable views it also keeps a reference and
 * installs a debouncing listener that forwards to onViewClicked. A missing id or a wrong view type
 * throws during construction. unbind reverses this by nulling the fragment's fields and removing
 * the listeners from the kept views.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * The four clickable views are kept here so unbind can still reach them and remove their
   * listeners after the fragment's fields are nulled.
   */
  private View viewIvBack;

  private View viewBtnPersonal;

  private View viewBtnEnterprise;

  private View viewTvSubmission;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target parameter, so it keeps the fragment reachable
        // until unbind removes it.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_personal, "field 'btnPersonal' and method 'onViewClicked'");
    target.btnPersonal = Utils.castView(view, R.id.btn_personal, "field 'btnPersonal'", TextView.class);
    viewBtnPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enterprise, "field 'btnEnterprise' and method 'onViewClicked'");
    target.btnEnterprise = Utils.castView(view, R.id.btn_enterprise, "field 'btnEnterprise'", TextView.class);
    viewBtnEnterprise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The tv_submission id is bound to an ImageView field named ivCamera, and castView throws if
    // that layout view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_submission, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.tv_submission, "field 'ivCamera'", ImageView.class);
    viewTvSubmission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llLayout is only bound here; onViewClicked does not route clicks from it.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // target is nulled on the first unbind, so a repeated unbind throws instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnPersonal = null;
    target.btnEnterprise = null;
    target.refreshLayout = null;
    target.mRv = null;
    target.ivCamera = null;
    target.llLayout = null;

    // Listeners are removed from the kept views because each one still references the fragment
    // through target, even after its fields are nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPersonal.setOnClickListener(null);
    viewBtnPersonal = null;
    viewBtnEnterprise.setOnClickListener(null);
    viewBtnEnterprise = null;
    viewTvSubmission.setOnClickListener(null);
    viewTvSubmission = null;
  }
}
