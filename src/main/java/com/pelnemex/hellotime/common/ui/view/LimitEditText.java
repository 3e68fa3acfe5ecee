/*
 * EditText that gives the keyboard a ChineseInputConnection wrapped around the connection
 * AppCompatEditText creates, so text input passes through that wrapper.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class LimitEditText extends AppCompatEditText {
    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A new wrapper is made each time the keyboard connects, and false is forwarded as its
        // second argument.
        return new ChineseInputConnection(connection, false);
    }
}
