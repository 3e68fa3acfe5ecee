/*
 * Binds the views of MineFragment's layout to the fragment's fields, connects twelve of them to
 * the fragment's single click handler, and undoes all of it on unbind. The constructor looks up
 * each view in the source hierarchy by id and stores it on the fragment. For each clickable view
 * it also keeps the view here and attaches a debouncing listener that forwards to onViewClicked.
 * unbind may be called only once after construction: it nulls the fragment's view fields and
 * detaches every listener, so that neither side keeps the other's views alive.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MineFragment fragment;

  /**
   * Each ...View field keeps one clickable view so that unbind can remove its listener. The
   * fragment's own field for the same view is nulled separately.
   */
  private View ivSettingView;

  private View rlMyAccountView;

  private View rlMyNewsView;

  private View rlMyActivityView;

  private View rlMyAttentionView;

  private View rlMyVolunteerView;

  private View rlMyContributionView;

  private View rlBuildMeaningView;

  private View rlHelpView;

  private View rlAboutUsView;

  private View rlSettingView;

  private View rlLeftView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The quoted description appears only in the error message when the view is absent or has
    // another type.
    fragment.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    fragment.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    fragment.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Clickable views are first found as a plain View, so the same reference can be cast into the
    // fragment field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    fragment.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    // Every listener calls the same onViewClicked, so the fragment has to tell the twelve sources
    // apart by the id of the view it receives. The debouncing base class drops clicks that come
    // too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These three text views get no listener and so have no saved reference here.
    fragment.tvPublicWelfareTime = Utils.findRequiredViewAsType(source, R.id.tv_public_welfare_time, "field 'tvPublicWelfareTime'", TextView.class);
    fragment.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    fragment.tvTimeRabbit = Utils.findRequiredViewAsType(source, R.id.tv_time_rabbit, "field 'tvTimeRabbit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_account, "field 'rlMyAccount' and method 'onViewClicked'");
    fragment.rlMyAccount = Utils.castView(view, R.id.rl_my_account, "field 'rlMyAccount'", RelativeLayout.class);
    rlMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_news, "field 'rlMyNews' and method 'onViewClicked'");
    fragment.rlMyNews = Utils.castView(view, R.id.rl_my_news, "field 'rlMyNews'", RelativeLayout.class);
    rlMyNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_activity, "field 'rlMyActivity' and method 'onViewClicked'");
    fragment.rlMyActivity = Utils.castView(view, R.id.rl_my_activity, "field 'rlMyActivity'", RelativeLayout.class);
    rlMyActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_attention, "field 'rlMyAttention' and method 'onViewClicked'");
    fragment.rlMyAttention = Utils.castView(view, R.id.rl_my_attention, "field 'rlMyAttention'", RelativeLayout.class);
    rlMyAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_volunteer, "field 'rlMyVolunteer' and method 'onViewClicked'");
    fragment.rlMyVolunteer = Utils.castView(view, R.id.rl_my_volunteer, "field 'rlMyVolunteer'", RelativeLayout.class);
    rlMyVolunteerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_contribution, "field 'rlMyContribution' and method 'onViewClicked'");
    fragment.rlMyContribution = Utils.castView(view, R.id.rl_my_contribution, "field 'rlMyContribution'", RelativeLayout.class);
    rlMyContributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_build_meaning, "field 'rlBuildMeaning' and method 'onViewClicked'");
    fragment.rlBuildMeaning = Utils.castView(view, R.id.rl_build_meaning, "field 'rlBuildMeaning'", RelativeLayout.class);
    rlBuildMeaningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    fragment.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    fragment.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    fragment.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    fragment.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment fragment = this.fragment;
    // A second call finds the field already null and throws instead of clearing twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later call hits the check above.
    this.fragment = null;

    // All twenty-one view fields on the fragment are nulled, so it stops holding the destroyed
    // view hierarchy.
    fragment.ivHeadPortrait = null;
    fragment.tvTitle = null;
    fragment.ivAuthentication = null;
    fragment.tvLevel = null;
    fragment.tvName = null;
    fragment.tvAddress = null;
    fragment.ivSetting = null;
    fragment.tvPublicWelfareTime = null;
    fragment.tvMoney = null;
    fragment.tvTimeRabbit = null;
    fragment.rlMyAccount = null;
    fragment.rlMyNews = null;
    fragment.rlMyActivity = null;
    fragment.rlMyAttention = null;
    fragment.rlMyVolunteer = null;
    fragment.rlMyContribution = null;
    fragment.rlBuildMeaning = null;
    fragment.rlHelp = null;
    fragment.rlAboutUs = null;
    fragment.rlSetting = null;
    fragment.rlLeft = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the fragment. The saved reference is then dropped as well.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlMyAccountView.setOnClickListener(null);
    rlMyAccountView = null;
    rlMyNewsView.setOnClickListener(null);
    rlMyNewsView = null;
    rlMyActivityView.setOnClickListener(null);
    rlMyActivityView = null;
    rlMyAttentionView.setOnClickListener(null);
    rlMyAttentionView = null;
    rlMyVolunteerView.setOnClickListener(null);
    rlMyVolunteerView = null;
    rlMyContributionView.setOnClickListener(null);
    rlMyContributionView = null;
    rlBuildMeaningView.setOnClickListener(null);
    rlBuildMeaningView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
