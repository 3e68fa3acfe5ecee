/*
 * A Dialog whose dismiss first hides the soft keyboard from the focused view's window, then closes
 * as usual.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A dialog that puts the soft keyboard away when it closes.
 */
public class KeyboardDismissDialog extends Dialog {

    public KeyboardDismissDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Hiding needs the focused view's window token, so with nothing focused the keyboard is
        // left alone.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }
}
