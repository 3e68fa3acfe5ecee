/*
 * Links PersonalDetailsActivity's view fields to its layout and sends taps on the back button to
 * onViewClicked. The constructor looks up and casts each required view into the target's fields.
 * unbind clears those fields and the one stored listener, and refuses a second call.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  private PersonalDetailsActivity target;

  private View viewIvBack;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The back button is the only view stored here, because it is the only one given a listener
    // that must be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The forwarder calls the no-argument onViewClicked, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if its id is absent or the view has another type, naming the field in the
    // error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvTotalTimeMinute = Utils.findRequiredViewAsType(source, R.id.tv_total_Time_minute, "field 'tvTotalTimeMinute'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvDonateNum = Utils.findRequiredViewAsType(source, R.id.tv_donateNum, "field 'tvDonateNum'", TextView.class);
    target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tlRanking'", SlidingTabLayout.class);
    // The pager is cast to CustomViewPager, so the layout must declare that class for this id.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsActivity target = this.target;
    // A cleared target means unbind already ran, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivHeadPortrait = null;
    target.ivAuthentication = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvTotalTimeMinute = null;
    target.tvNum = null;
    target.tvDonateNum = null;
    target.tlRanking = null;
    target.vpContent = null;

    // Removing the listener drops its captured reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
