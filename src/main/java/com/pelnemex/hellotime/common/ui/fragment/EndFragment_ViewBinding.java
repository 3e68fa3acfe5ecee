/*
 * Connects EndFragment's three view fields to views in its layout and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind nulls those fields and can succeed only once.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

public class EndFragment_ViewBinding implements Unbinder {
    private EndFragment target;

    @UiThread
    public EndFragment_ViewBinding(EndFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.llAbsolutelyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_absolutely_empty, "field 'llAbsolutelyEmpty'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EndFragment target = this.target;
        // A second unbind throws, because the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.llAbsolutelyEmpty = null;
        target.refreshLayout = null;
    }
}
