/*
 * Vertical index bar that draws 27 labels, the character "当" followed by A to Z, each centered in
 * an equal slice of the view's height. dispatchTouchEvent maps the touch's y to a slice. On a
 * press or a move into a different slice, it reports that label to the listener, remembers it in
 * lastIndex, redraws, and shows the label in the optional overlay TextView. Release or cancel
 * clears lastIndex, redraws and hides the overlay.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.hellotime.R;

public class SideLetterBar extends View {

	private OnLetterChangedListener listener;
	private static final String[] LETTERS = {"当", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z"};
	/**
	 * -1 means no slice is selected. Comparing each new index against this value lets the listener
	 * fire once per slice entered rather than on every move.
	 */
	private int lastIndex = -1;
	private TextView overlayView;
	private Paint paint = new Paint();
	private boolean touching = false;

	public SideLetterBar(Context context) {
		super(context);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置需要显示的TextView
	 *
	 * @param textView textView
	 */
	public void setOverlay(TextView textView) {
		overlayView = textView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching) {
			canvas.drawColor(0x00000000);
		}
		int width = getWidth(); // 获取对应宽度
		int height = getHeight(); // 获取对应高度
		// Integer division leaves any leftover pixels below the last label. Each label's baseline
		// is the bottom of its slice: height 540 gives 20px slices, and label 3 sits at y 80.
		int singleHeight = height / LETTERS.length; // 获取每一个字母的高度
		// 循环把字母画出来
		for (int i = 0; i < LETTERS.length; i++) {
			// Size, color and anti-aliasing are set again on each pass because paint.reset() at
			// the end of the loop clears them.
			paint.setTextSize(getResources().getDimension(R.dimen.title_size_12sp));
			paint.setColor(getResources().getColor(R.color.colorThirdPrimary));
			paint.setAntiAlias(true); // 设置抗锯齿
			if (i == lastIndex) {
				paint.setColor(getResources().getColor(R.color.colorThirdPrimary));
			}
			// 绘制字母
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			paint.reset(); // 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The index below is y / height * 27. For height 540, y 100 gives 5.0, so index 5 and
		// label "E". A y above the view, such as -30, gives -1.5, which is cast to -1 and rejected
		// by the range check.
		final float y = event.getY();
		final int oldIndex = lastIndex;
		final OnLetterChangedListener listener = SideLetterBar.this.listener;
		// 点击y坐标所占总高度的比例*LETTERS数组的长度
		final int index = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
                /*
                 * 观察字母导航的显示和按键抬起隐藏，需要知道按键状态。
                 * 按键按下，记录按键处于按下状态，布局需要重新绘制。按键抬起，记录按键处于抬起状态，布局需要重新绘制
                 */
				touching = true;
				if (oldIndex != index) {
					// With no listener set, no slice is selected and the overlay is not shown.
					if (listener != null && index >= 0 && index < LETTERS.length) {
						listener.onLetterChanged(LETTERS[index]);
						lastIndex =index;
						invalidate();
						if (overlayView != null) {
							overlayView.setVisibility(VISIBLE);
							overlayView.setText(LETTERS[index]);
						}
					}
				}
			}
			break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				lastIndex =-1;
                /*
                 * 观察字母导航的显示和按键抬起隐藏，需要知道按键状态。
                 * 按键按下，记录按键处于按下状态，布局需要重新绘制。按键抬起，记录按键处于抬起状态，布局需要重新绘制
                 */
				invalidate();
				if (overlayView != null) {
					overlayView.setVisibility(GONE);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (oldIndex != index) {
					if (listener != null && index >= 0 && index < LETTERS.length) {
						listener.onLetterChanged(LETTERS[index]);
						lastIndex = index;
						invalidate();
						if (overlayView != null) {
							overlayView.setVisibility(VISIBLE);
							overlayView.setText(LETTERS[index]);
						}
					}
				}
				break;
		}
		// Returning true without calling super keeps the whole gesture here. onTouchEvent and any
		// click listener on this view never see these events.
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 向外公开的方法
	 *
	 * @param onLetterChangedListener listener
	 */
	public void setOnLetterChangedListener(
			OnLetterChangedListener onLetterChangedListener) {
		listener = onLetterChangedListener;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}
}
