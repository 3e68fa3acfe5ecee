/*
 * Connects AuthenticationActivity's annotated fields to views in its layout and forwards clicks on
 * seven of them to onViewClicked, in the form ButterKnife generates. The constructor looks up each
 * required view under a root view, casts it to the field's type and assigns it. Views that also
 * take clicks are kept in private fields so unbind can detach their listeners. unbind clears the
 * activity's fields and those listeners, and may run only once per binding.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.LimitEditText;
import com.pelnemex.hellotime.common.ui.view.TelephoneView2;

/**
 * One instance serves one activity; target becomes null in unbind, which marks the binding as
 * spent.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
    private AuthenticationActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are cleared
     * separately.
     */
    private View viewIvBack;
    private View viewBtnSubmit;
    private View viewRlSex;
    private View viewIvImage3;
    private View viewIvImage1;
    private View viewIvImage2;
    private View viewRlRegion;

    @UiThread
    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        // Binds against the window's decor view, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source; the description string names
        // the field and method for that error message.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack  = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on back, submit or a
        // photo reaches onViewClicked once; the same wrapper is used for every clickable view
        // below.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step and not kept locally, since
        // unbind has no listener to remove from them.
        target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFailureCause = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_failureCause, "field 'tvFailureCause'", TextView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRegion = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.edName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", LimitEditText.class);
        target.tvSex = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.edIdNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_id_number, "field 'edIdNumber'", EditText.class);
        target.edMailBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_mail_box, "field 'edMailBox'", EditText.class);
        target.edAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = butterknife.internal.Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        viewBtnSubmit  = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = butterknife.internal.Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        viewRlSex   = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_region, "field 'rlRegion' and method 'onViewClicked'");
        target.rlRegion = butterknife.internal.Utils.castView(view, R.id.rl_region, "field 'rlRegion'", RelativeLayout.class);
        viewRlRegion   = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlVerificationCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_verification_code, "field 'rlVerificationCode'", RelativeLayout.class);
        target.edTelephone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_telephone, "field 'edTelephone'", TelephoneView2.class);
        target.edVerificationCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ed_verification_code, "field 'edVerificationCode'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_image1, "field 'ivImage1' and method 'onViewClicked'");
        target.ivImage1 = butterknife.internal.Utils.castView(view, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
        viewIvImage1   = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_image2, "field 'ivImage2' and method 'onViewClicked'");
        target.ivImage2 = butterknife.internal.Utils.castView(view, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
        viewIvImage2   = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_image3, "field 'ivImage3' and method 'onViewClicked'");
        target.ivImage3 = butterknife.internal.Utils.castView(view, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
        viewIvImage3   = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local before clearing the field, so a second call finds null and
        // throws instead of touching the views again.
        AuthenticationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields lets the views be released while the activity object lives
        // on; code that touches them after unbind meets null.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvFailureCause = null;
        target.tvName = null;
        target.tvRegion = null;
        target.edName = null;
        target.tvSex = null;
        target.edIdNumber = null;
        target.edMailBox = null;
        target.edAddress = null;
        target.btnSubmit = null;
        target.rlSex = null;
        target.rlRegion = null;
        target.rlVerificationCode = null;
        target.edTelephone = null;
        target.edVerificationCode = null;
        target.ivImage1 = null;
        target.ivImage2 = null;
        target.ivImage3 = null;


        // Listeners are removed before the references are dropped, so a late click on a
        // still-attached view no longer calls into the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;

        viewBtnSubmit .setOnClickListener(null);
        viewBtnSubmit = null;

        viewRlSex.setOnClickListener(null);
        viewRlSex= null;

        viewRlRegion.setOnClickListener(null);
        viewRlRegion= null;

        viewIvImage1.setOnClickListener(null);
        viewIvImage1= null;

        viewIvImage2.setOnClickListener(null);
        viewIvImage2= null;

        viewIvImage3.setOnClickListener(null);
        viewIvImage3= null;
    }
}
