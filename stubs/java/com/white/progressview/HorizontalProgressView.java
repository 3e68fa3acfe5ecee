/*
 * Stand-in for WhiteDG's HorizontalProgressView: a horizontal progress bar.
 */
package com.white.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressView extends ProgressBar {

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        // The library's own attributes are ignored here.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
