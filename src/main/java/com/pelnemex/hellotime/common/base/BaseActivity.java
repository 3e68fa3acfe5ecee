package com.pelnemex.hellotime.common.base;

import android.view.View;

import com.pelnemex.hellotime.common.util.ScreenUtils;

/**
 * The base of the screens that draw under a translucent status bar: setOverlap moves their title
 * bar below it. Screens that pass themselves as a click listener get onClick here.
 */
public abstract class BaseActivity extends BaseActivityTwo implements View.OnClickListener {

    protected void setOverlap(View titleBar) {
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenUtils.getStatusBarHeight(this),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    @Override
    public void onClick(View v) {
    }
}
