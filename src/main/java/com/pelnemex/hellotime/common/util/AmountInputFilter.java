/*
 * Checks each edit against the whole text it would produce.
 */
package com.pelnemex.hellotime.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one decimal point, at most two decimals, no leading point.
 */
public class AmountInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // Deleting everything is allowed.
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d+(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            // Rejects the edit by returning the replaced text unchanged; e.g. typing "5" after
            // "12.34" would give "12.345", so "" is returned and nothing is inserted.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
