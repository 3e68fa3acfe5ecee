/*
 * Connects the views of ReleaseActivitiesActivity to its fields and wires six of them to its click
 * handler, using ButterKnife's lookup helpers on a root view. The constructor finds each id, casts
 * it to the field's type and writes it straight into the activity, so those fields must be
 * non-private and the layout must hold every id. For each clickable view it also keeps its own
 * reference, which unbind uses to detach the listener after the activity's fields are cleared.
 * Binding and unbinding happen on the UI thread, once each, in that order.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class ReleaseActivitiesActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private ReleaseActivitiesActivity target;

    private View refreshView;
    private View backView;
    private View submissionView;
    private View coverView;
    private View choiceOfBanksView;
    private View protocolView;

    /**
     * Searches the whole window from its decor view, so the activity's content view must already
     * be set.
     */
    @UiThread
    public ReleaseActivitiesActivity_ViewBinding(ReleaseActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException quoting the field text when the id is
     * missing, and the cast helper does the same when the view has another type, so a layout that
     * drops or retypes a view fails here at bind time.
     */
    @UiThread
    public ReleaseActivitiesActivity_ViewBinding(final ReleaseActivitiesActivity target, View source) {
        this.target = target;

        View view;
        target.formLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'formLayout'", LinearLayout.class);
        target.mSpacer = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'mSpacer'", Spinner.class);
        // A clickable view is found once as a plain View, then cast for the activity field and
        // kept in refreshView, so the same instance can have its listener removed later.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
        target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
        refreshView = view;
        // The debouncing listener drops a click that arrives before the previous one is re-enabled
        // on the next main-thread pass, so a fast double tap reaches the activity once; it
        // captures the final target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same activity method with the tapped view, so that
                // method has to tell them apart by the view it receives.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // iv_back is cast to TextView here, so the layout's view with that id must be a TextView
        // or a subclass of it.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submission, "field 'tvSubmission' and method 'onViewClicked'");
        target.tvSubmission = Utils.castView(view, R.id.tv_submission, "field 'tvSubmission'", TextView.class);
        submissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edDescribe = Utils.findRequiredViewAsType(source, R.id.ed_describe, "field 'edDescribe'", EditText.class);
        target.edTargetAmount = Utils.findRequiredViewAsType(source, R.id.ed_target_amount, "field 'edTargetAmount'", EditText.class);
        target.edBeneficiaryNumber = Utils.findRequiredViewAsType(source, R.id.ed_beneficiary_number, "field 'edBeneficiaryNumber'", EditText.class);
        target.edTime = Utils.findRequiredViewAsType(source, R.id.ed_time, "field 'edTime'", EditText.class);
        target.tvBuildMeaning = Utils.findRequiredViewAsType(source, R.id.tv_build_meaning, "field 'tvBuildMeaning'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_choice_of_banks, "field 'rlChoiceOfBanks' and method 'onViewClicked'");
        target.rlChoiceOfBanks = Utils.castView(view, R.id.rl_choice_of_banks, "field 'rlChoiceOfBanks'", RelativeLayout.class);
        choiceOfBanksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.edWishDescription = Utils.findRequiredViewAsType(source, R.id.ed_wish_description, "field 'edWishDescription'", EditText.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.tvPositioning = Utils.findRequiredViewAsType(source, R.id.tv_positioning, "field 'tvPositioning'", TextView.class);
        target.tvFailureCause = Utils.findRequiredViewAsType(source, R.id.tv_failureCause, "field 'tvFailureCause'", TextView.class);
        target.rlPositioning = Utils.findRequiredViewAsType(source, R.id.rl_positioning, "field 'rlPositioning'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
        target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The checkbox is bound without a listener; among the protocol views only tv_protocol
        // takes clicks here.
        target.chProtocol = Utils.findRequiredViewAsType(source, R.id.ch_protocol, "field 'chProtocol'", CheckBox.class);
    }

    /**
     * Nulls the target first so a repeated call throws instead of running again, then clears the
     * twenty activity fields and removes the six listeners, which frees the activity captured by
     * each listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReleaseActivitiesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formLayout = null;
        target.mSpacer = null;
        target.tvRefresh = null;
        target.ivBack = null;
        target.tvSubmission = null;
        target.edTitle = null;
        target.ivCover = null;
        target.edDescribe = null;
        target.edTargetAmount = null;
        target.edBeneficiaryNumber = null;
        target.edTime = null;
        target.tvBuildMeaning = null;
        target.rlChoiceOfBanks = null;
        target.edWishDescription = null;
        target.rvImages = null;
        target.tvPositioning = null;
        target.tvFailureCause = null;
        target.rlPositioning = null;
        target.tvProtocol = null;
        target.chProtocol = null;

        // Listeners are removed through the binding's own view fields because the activity's
        // fields were just set to null.
        refreshView.setOnClickListener(null);
        refreshView = null;
        backView.setOnClickListener(null);
        backView = null;
        submissionView.setOnClickListener(null);
        submissionView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        choiceOfBanksView.setOnClickListener(null);
        choiceOfBanksView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
