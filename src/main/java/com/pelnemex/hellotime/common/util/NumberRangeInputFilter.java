/*
 * An EditText input filter that builds the text the edit would produce, then keeps or refuses the
 * whole edit.
 */
package com.pelnemex.hellotime.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Whole numbers from min to max. A shorter text that is still below min (such as "0" in 1..30)
 * is let through; the screen checks the final value.
 */
public class NumberRangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public NumberRangeInputFilter(String min, String max) {
        // Bounds arrive as text, so a non-number throws NumberFormatException when the filter is
        // built.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text: what comes before the replaced range, then the new characters, then
        // what follows.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Null keeps the edit, so clearing the field is always allowed.
            return null;
        }
        if (!result.matches("\\d{1,9}")) {
            // Returning the replaced characters refuses the edit and leaves the field as it was; a
            // limit of nine digits keeps parseInt within int.
            return dest.subSequence(dstart, dend);
        }
        // E.g. in 10..30, "5" is kept because it is shorter than "30", while "05" (two digits,
        // below 10) and "50" (over 30) are refused.
        int value = Integer.parseInt(result);
        // Below min is refused only once no further digit could bring it into range.
        if (value > max || (value < min && result.length() >= String.valueOf(max).length())) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
