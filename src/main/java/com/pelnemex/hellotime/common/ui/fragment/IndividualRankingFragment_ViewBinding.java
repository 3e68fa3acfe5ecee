/*
 * Connects an IndividualRankingFragment to its layout. The constructor finds each view by id,
 * stores it in the fragment's matching field, and routes clicks on the rl_my_details row to the
 * fragment's onViewClicked. unbind reverses all of this by nulling every field and detaching the
 * click listener. The binding keeps its own reference to the clickable row, so unbind can still
 * reach it after the fragment's field has been cleared.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnemex.hellotime.R;

public class IndividualRankingFragment_ViewBinding implements Unbinder {
  private IndividualRankingFragment target;

  private View rlMyDetailsView;

  @UiThread
  public IndividualRankingFragment_ViewBinding(final IndividualRankingFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.frameIcon = Utils.findRequiredViewAsType(source, R.id.frame_icon, "field 'frameIcon'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.rl_my_details, "field 'rlMyDetails' and method 'onViewClicked'");
    target.rlMyDetails = Utils.castView(view, R.id.rl_my_details, "field 'rlMyDetails'", RelativeLayout.class);
    rlMyDetailsView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap calls
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualRankingFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.refreshLayout = null;
    target.tvRanking = null;
    target.ivRanking = null;
    target.ivIcon = null;
    target.ivVipTag = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvAddress = null;
    target.frameIcon = null;
    target.layout = null;
    target.rlMyDetails = null;

    // Removing the listener releases the anonymous class's reference to the fragment before the
    // row reference is dropped.
    rlMyDetailsView.setOnClickListener(null);
    rlMyDetailsView = null;
  }
}
