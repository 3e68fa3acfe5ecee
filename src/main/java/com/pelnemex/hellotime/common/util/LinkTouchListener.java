/*
 * Turns a finger lift on a TextView into a click on the ClickableSpan under it, by mapping the
 * touch point through the text layout to a character offset.
 */
package com.pelnemex.hellotime.common.util;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the clickable spans of a TextView answer a tap, and lets every other touch through.
 */
public class LinkTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift acts, so a press, drag or cancel falls through to the view's own handling.
        if (!(v instanceof TextView) || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        // Removing padding and adding scroll turns view coordinates into layout coordinates, e.g.
        // x 50 with 10 padding and no scroll is 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // When spans overlap at this offset, only the first one is clicked.
        links[0].onClick(widget);
        return true;
    }
}
