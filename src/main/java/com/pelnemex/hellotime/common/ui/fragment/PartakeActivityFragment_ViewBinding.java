package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

/**
 * Looks up the two views of PartakeActivityFragment by id and clears them again in unbind.
 */
public class PartakeActivityFragment_ViewBinding implements Unbinder {
  private PartakeActivityFragment target;

  @UiThread
  public PartakeActivityFragment_ViewBinding(PartakeActivityFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it has another type. The description string
    // names the field in that message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartakeActivityFragment target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the fragment outlive its view without holding on to it.
    target.mRv = null;
    target.refreshLayout = null;
  }
}
