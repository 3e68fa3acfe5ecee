/*
 * Binds ModifyNameActivity's views to its fields and sends clicks on three of them to the
 * activity's onViewClicked(View). The constructor finds each view under a root view, casts it to
 * the field's type, and keeps its own reference to every view that got a click listener. unbind()
 * later clears the activity's fields and detaches those listeners, so the views stop holding
 * callbacks into the activity. unbind() may run only once per binding.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;

    private View viewIvBack;
    private View viewTvSubmission;
    private View viewEdName;

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, putting this description in the message;
        // castView likewise throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The view with id tv_submission is stored in the field named ivCamera.
        view = Utils.findRequiredView(source, R.id.tv_submission, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.tv_submission, "field 'ivCamera'", TextView.class);
        viewTvSubmission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ed_name, "field 'edName' and method 'onViewClicked'");
        target.edName = Utils.castView(view, R.id.ed_name, "field 'edName'", EditText.class);
        viewEdName = view;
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
        ModifyNameActivity target = this.target;
        // Reading target and then nulling it first makes a second unbind() call throw here instead
        // of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivCamera = null;
        target.edName = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSubmission.setOnClickListener(null);
        viewTvSubmission = null;
        viewEdName.setOnClickListener(null);
        viewEdName = null;
    }
}
