/*
 * Wraps a PopupWindow set up by a builder: the builder collects the view, dim settings and a
 * dismiss callback, and create builds the popup. Showing it can lower the hosting activity
 * window's alpha; every dismissal restores alpha to 1 before calling the builder's listener.
 */
package com.pelnemex.hellotime.friends.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A drop-down popup that can dim the screen behind it while it is open.
 */
public class CustomPopupWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean dim;
    /**
     * Window alpha used while shown; it is only applied when dim is true.
     */
    private final float dimAlpha;
    private final PopupWindow.OnDismissListener dismissListener;

    private CustomPopupWindow(PopupWindowBuilder builder) {
        context = builder.context;
        dim = builder.dim;
        dimAlpha = builder.dimAlpha;
        dismissListener = builder.dismissListener;
        // Sized to its content and focusable, so it takes key events while open.
        popupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touch enabled, a touch outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, dimmed or not, so the window always ends at full alpha.
                setWindowAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        if (dim) {
            // For example 0.5 makes the whole activity window half transparent until dismissal.
            setWindowAlpha(dimAlpha);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        // With a context that is not an Activity there is no window to change, so dimming does
        // nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean dim;
        /**
         * Defaults to 1, so enabling dim without setting an alpha changes nothing visible.
         */
        private float dimAlpha = 1f;
        private PopupWindow.OnDismissListener dismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDim(boolean dim) {
            this.dim = dim;
            return this;
        }

        public PopupWindowBuilder setBackgroundDimAlpha(float dimAlpha) {
            this.dimAlpha = dimAlpha;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Each call builds a new PopupWindow from the builder's current values.
         */
        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }
    }
}
