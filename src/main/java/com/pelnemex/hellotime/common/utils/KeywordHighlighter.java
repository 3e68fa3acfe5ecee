/*
 * Returns the text as a SpannableString with a foreground-colour span over each non-overlapping,
 * case-sensitive match of the keyword.
 */
package com.pelnemex.hellotime.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a keyword in a text.
 */
public class KeywordHighlighter {

    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // An empty keyword would match at every index, so the text comes back uncoloured.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aa" in "aaa" is
            // coloured once, at 0.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }
}
