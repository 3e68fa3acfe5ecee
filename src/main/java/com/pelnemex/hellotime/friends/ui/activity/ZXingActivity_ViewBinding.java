/*
 * Binds the views of ZXingActivity's layout to the activity's fields and sends clicks on the back
 * icon and the QR-code label to the activity's onViewClicked. The constructor must run after the
 * activity's content view exists, because every lookup is a required lookup that fails when the id
 * is absent under the given root. unbind reverses the work exactly once: it clears the activity's
 * fields, detaches both click listeners and drops its own view references, and a second call
 * throws.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pelnemex.hellotime.R;

public class ZXingActivity_ViewBinding implements Unbinder {
    private ZXingActivity target;
    private View ivBackView;
    private View tvMyQrcodeView;

    @UiThread
    public ZXingActivity_ViewBinding(ZXingActivity activity) {
        // Uses the window's decor view as the lookup root, so any view in the activity's whole
        // hierarchy can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ZXingActivity_ViewBinding(ZXingActivity target, View view) {
        this.target = target;
        target.mZXingView = Utils.findRequiredViewAsType(view, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
        View backView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(backView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The raw view is kept here as well as in the target's field, so unbind can still reach it
        // to detach its listener after the target field is cleared.
        ivBackView = backView;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // reaches onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View qrcodeView = Utils.findRequiredView(view, R.id.tv_my_qrcode, "field 'tvMyQrcode' and method 'onViewClicked'");
        target.tvMyQrcode = Utils.castView(qrcodeView, R.id.tv_my_qrcode, "field 'tvMyQrcode'", TextView.class);
        tvMyQrcodeView = qrcodeView;
        qrcodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZXingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeated call fail at the check above instead of
        // touching views that were already released.
        this.target = null;

        target.mZXingView = null;
        target.ivBack = null;
        target.tvMyQrcode = null;
        target.rlTitle = null;

        // The anonymous listeners hold the target activity, so they are removed from the kept
        // views to stop those views from keeping the activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvMyQrcodeView.setOnClickListener(null);
        tvMyQrcodeView = null;
    }
}
