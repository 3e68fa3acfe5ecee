/*
 * Binds the five views of the discover screen from the given root view into the fragment's fields
 * by id: the advertisement image, the city and weather texts, the tab strip and the pager. Each
 * lookup passes its field name, so a missing view or a wrong type is reported under that name.
 * unbind sets all five fields to null and drops the target. A second call finds no target and
 * throws IllegalStateException.
 */
package com.pelnemex.hellotime.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.view.CustomViewPager;

public class FoundFragment_ViewBinding implements Unbinder {
    private FoundFragment target;

    @UiThread
    public FoundFragment_ViewBinding(FoundFragment target, View source) {
        this.target = target;

        target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
        target.tvDisLocation = Utils.findRequiredViewAsType(source, R.id.tv_dis_location, "field 'tvDisLocation'", TextView.class);
        target.tvDisVolunteer = Utils.findRequiredViewAsType(source, R.id.tv_dis_volunteer, "field 'tvDisVolunteer'", TextView.class);
        target.tlRanking = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tlRanking'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdvertising = null;
        target.tvDisLocation = null;
        target.tvDisVolunteer = null;
        target.tlRanking = null;
        target.vpContent = null;
    }
}
