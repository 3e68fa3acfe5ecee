/*
 * Wraps an InputConnection so that text the keyboard commits goes through only when each character
 * falls in the given ideograph range. Key events and selection changes pass straight to the
 * wrapped target.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class ChineseInputConnection extends InputConnectionWrapper implements
        InputConnection {

    public ChineseInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    // Only text made up entirely of CJK characters is committed
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        String input = text.toString();
        // The + needs at least one character, so empty text is refused. Mixed input such as one
        // Latin letter next to ideographs is refused whole, and nothing partial is committed.
        if (!input.matches("[\u4e00-\u9fa5]+")) {
            return false;
        } else {
            return super.commitText(text, newCursorPosition);
        }
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
        return super.setSelection(start, end);
    }

}
