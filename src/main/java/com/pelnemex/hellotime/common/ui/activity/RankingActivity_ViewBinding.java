/*
 * Wires RankingActivity's back arrow, title, tab strip and pager fields to views found under a
 * root view, and forwards back-arrow taps to onViewClicked. unbind nulls every field and detaches
 * the one listener; a second unbind throws.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnemex.hellotime.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  private View ivBackView;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Uses the decor view as root, so it has to run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup fails with an error that quotes this text.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_ranking, "field 'tlRanking'", SlidingTabLayout.class);
    // The field is typed as CustomViewPager, so the layout's view with this id must be that class
    // or the cast fails.
    target.vpRanking = Utils.findRequiredViewAsType(source, R.id.vp_ranking, "field 'vpRanking'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tlRanking = null;
    target.vpRanking = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
