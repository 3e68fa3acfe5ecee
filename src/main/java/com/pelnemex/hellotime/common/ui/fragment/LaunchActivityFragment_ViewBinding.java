/*
 * Binds the tab strip and the custom pager of LaunchActivityFragment by id when constructed, and
 * clears both fields on unbind. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class LaunchActivityFragment_ViewBinding implements Unbinder {
  private LaunchActivityFragment target;

  @UiThread
  public LaunchActivityFragment_ViewBinding(LaunchActivityFragment target, View source) {
    this.target = target;

    target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_ranking, "field 'tlRanking'", SlidingTabLayout.class);
    // The vp_content view must be a CustomViewPager, because the fragment calls setScroll on it.
    target.vpRanking = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpRanking'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlRanking = null;
    target.vpRanking = null;
  }
}
