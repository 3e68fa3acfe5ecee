/*
 * Stand-in for Android-PickerView's OptionsPickerBuilder (shrunk to com.c.a.b.a_2). The setters
 * keep the letters the screen calls: c(String) title, j(int) divider colour, k(int) centre text
 * colour, i(int) text size, a(boolean) shown as a dialog, a(int) submit colour, b(int) cancel
 * colour, a() build.
 */
package com.c.a.b;

import android.content.Context;

import com.c.a.d.e_2;
import com.c.a.f.b_2;

public class a_2 {
    final Context context;
    final e_2 listener;
    String title = "";
    int dividerColor = 0xFFDDDDDD;
    int textColorCenter = 0xFF333333;
    int textSize = 18;
    boolean dialog;
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 c(String title) {
        this.title = title;
        return this;
    }

    public a_2 j(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public a_2 k(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public a_2 i(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public a_2 a(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public a_2 a(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a_2 b(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public b_2 a() {
        return new b_2(context, listener, title, dividerColor, textColorCenter, textSize, dialog, submitColor, cancelColor);
    }
}
