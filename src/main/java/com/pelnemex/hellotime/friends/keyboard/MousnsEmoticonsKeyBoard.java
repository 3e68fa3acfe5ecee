/*
 * Adapts the emoticon keyboard bar with this app's layouts, icons and a fixed 245 dp panel height.
 * Function key -1 is the emoticon panel and -2 the multimedia panel. The face button shows a
 * keyboard icon while -1 is open and the expression icon otherwise, and the voice button is always
 * hidden.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelnemex.hellotime.R;

import keyboard.utils.KeyboardUtil;

/**
 * 使用定制的键盘</p>
 */

public class MousnsEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {

  /**
   * Converted with dip2px, giving about 735 px at density 3.0.
   */
  public final int funcHeightDp = 245;

  public MousnsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void inflateKeyboardView() {
    inflater.inflate(R.layout.view_keyboard_mousns, this);
  }

  @Override
  protected View createFuncView() {
    return inflater.inflate(R.layout.view_func_emoticon_userdef, null);
  }

  @Override
  public void resetKeyboard() {
    KeyboardUtil.closeSoftKeyboard(getContext());
    funcLayout.hideAllFuncView();
    faceButton.setImageResource(R.mipmap.expression);
  }

  @Override
  public void updateFuncIcon(int funcKey) {
    if (-1 == funcKey) {
      faceButton.setImageResource(R.mipmap.ic_cheat_keyboard);
    } else {
      faceButton.setImageResource(R.mipmap.expression);
    }
    updateInputLayout();
  }

  @Override
  public void adjustFuncHeight() {
    // The base class sets a height first; for the multimedia panel (-2) it is then overwritten
    // with 245 dp, so that panel keeps a fixed height.
    super.adjustFuncHeight();
    if (funcLayout.getCurrentFuncKey() == -2) {
      setFuncViewHeight(KeyboardUtil.dip2px(getContext(), funcHeightDp));
    }
  }

  @Override
  protected void showEmoticonButtons() {
    multimediaButton.setVisibility(VISIBLE);
    faceButton.setVisibility(VISIBLE);
    voiceButton.setVisibility(GONE);
  }

  @Override
  protected void hideButtonsAndReset() {
    multimediaButton.setVisibility(GONE);
    faceButton.setVisibility(GONE);
    voiceButton.setVisibility(GONE);
    resetKeyboard();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Clicks on other views do nothing here; each toggle is followed by setting the fixed 245 dp
    // height.
    if (id == R.id.btn_face) {
        /* 表情按钮 */
      toggleFuncView(-1);
      setFuncViewHeight(KeyboardUtil.dip2px(getContext(), funcHeightDp));
    } else if (id == R.id.btn_multimedia) {
        /* 更多媒体按钮 */
      toggleFuncView(-2);
      setFuncViewHeight(KeyboardUtil.dip2px(getContext(), funcHeightDp));
    }
  }

}
