/*
 * Binds the join-request screen's views to the activity's fields and routes its two clickable
 * views to one handler. The constructor resolves each id under a root view and checks its type.
 * unbind reverses every assignment and drops the click listeners. One instance serves one
 * bind/unbind cycle.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class AgreeJoinGroupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as spent.
   */
  private AgreeJoinGroupActivity target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View ivBreackView;
  private View tvAgreeView;

  @UiThread
  public AgreeJoinGroupActivity_ViewBinding(AgreeJoinGroupActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeJoinGroupActivity_ViewBinding(final AgreeJoinGroupActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_breack, "field 'ivBreack' and method 'onViewClicked'");
    // castView checks the found view is a TextView before assigning.
    target.ivBreack = Utils.castView(view, R.id.iv_breack, "field 'ivBreack'", TextView.class);
    ivBreackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_breack and tv_agree both end in onViewClicked, so the activity must tell them apart
        // by the view it is given.
        target.onViewClicked(v);
      }
    });
    // The remaining fields need no listeners, so each is found and type-checked in one call.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.ivGrouphead = Utils.findRequiredViewAsType(source, R.id.iv_grouphead, "field 'ivGrouphead'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivIsRealName = Utils.findRequiredViewAsType(source, R.id.iv_isRealName, "field 'ivIsRealName'", ImageView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_Time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDonateNum = Utils.findRequiredViewAsType(source, R.id.tv_donateNum, "field 'tvDonateNum'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeJoinGroupActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.ivBreack = null;
    target.tvGroupName = null;
    target.ivGrouphead = null;
    target.rlHead = null;
    target.tvNickname = null;
    target.ivHead = null;
    target.ivIsRealName = null;
    target.tvTotalTimeMinute = null;
    target.tvNum = null;
    target.tvDonateNum = null;
    target.layout = null;
    target.tvNick = null;
    target.tvData = null;
    target.tvGrade = null;
    target.tvContent = null;
    target.tvAgree = null;
    target.tvLevel = null;
    target.llData = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    ivBreackView.setOnClickListener(null);
    ivBreackView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
