/*
 * Attaches the RecyclerView and SmartRefreshLayout of MyAttentionActivitysFragment's layout to its
 * two fields, and clears them again on unbind. Both lookups throw if the id is missing or the view
 * has another type, so a layout without them fails at bind time.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

public class MyAttentionActivitysFragment_ViewBinding implements Unbinder {
  private MyAttentionActivitysFragment fragment;

  @UiThread
  public MyAttentionActivitysFragment_ViewBinding(MyAttentionActivitysFragment fragment,
                                                  View source) {
    this.fragment = fragment;

    fragment.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivitysFragment fragment = this.fragment;
    // A second unbind throws, because the first call has already nulled the fragment reference.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mRv = null;
    fragment.refreshLayout = null;
  }
}
