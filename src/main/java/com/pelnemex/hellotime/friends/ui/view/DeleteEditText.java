/*
 * Adds no behaviour to AppCompatEditText; its only constructor is the two-argument one used when
 * inflating from XML.
 */
package com.pelnemex.hellotime.friends.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The search box of the friends screens.
 */
public class DeleteEditText extends AppCompatEditText {

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
