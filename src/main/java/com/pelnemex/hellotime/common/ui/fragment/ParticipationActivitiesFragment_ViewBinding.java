/*
 * Binds ParticipationActivitiesFragment's mRv and refreshLayout fields to the views with ids rv
 * and refreshLayout in the given layout. unbind sets them back to null. Lookup fails at once when
 * a view is missing or not of the expected class.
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

public class ParticipationActivitiesFragment_ViewBinding implements Unbinder {
  private ParticipationActivitiesFragment target;

  @UiThread
  public ParticipationActivitiesFragment_ViewBinding(ParticipationActivitiesFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipationActivitiesFragment target = this.target;
    // target is null only after an earlier unbind, so clearing a binding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no reference to the old views.
    target.mRv = null;
    target.refreshLayout = null;
  }
}
