/*
 * Wraps a single EditText holding the typed verification code. Input is numeric and capped at
 * CODE_LENGTH characters, and getCode returns whatever has been typed, which may be shorter or
 * empty.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The verification-code field of the login screen: six digits at most.
 */
public class CodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;
    private final EditText codeText;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeText = new EditText(context);
        codeText.setHint("请输入验证码");
        codeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts off extra characters, pasted ones included, so the field never holds
        // more than six.
        codeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(codeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getCode() {
        return codeText.getText().toString();
    }
}
