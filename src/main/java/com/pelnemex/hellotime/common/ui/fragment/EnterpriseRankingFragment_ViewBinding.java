/*
 * Looks up the fragment's list and refresh layout by id in the given root view and stores them in
 * its fields; unbind sets both fields to null again. The binding keeps its target only until
 * unbind, so a second unbind throws IllegalStateException. Each lookup passes its field name,
 * which appears in the error when a view is missing or has another type.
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

public class EnterpriseRankingFragment_ViewBinding implements Unbinder {
    private EnterpriseRankingFragment target;

    @UiThread
    public EnterpriseRankingFragment_ViewBinding(EnterpriseRankingFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterpriseRankingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.refreshLayout = null;
    }
}
