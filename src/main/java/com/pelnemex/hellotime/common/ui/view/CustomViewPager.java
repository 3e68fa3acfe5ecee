/*
 * ViewPager whose swiping can be switched off with setScroll, and whose setCurrentItem(int)
 * changes page without the scroll animation.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean scrollEnabled = true;
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroll(boolean scrollable) {
		this.scrollEnabled = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled, both touch methods return false, so the pager neither consumes swipes
		// nor intercepts them from its children.
		if (!scrollEnabled) {
			return scrollEnabled;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!scrollEnabled) {
			return scrollEnabled;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}
}
