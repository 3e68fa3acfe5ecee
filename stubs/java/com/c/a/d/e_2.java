/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (shrunk to com.c.a.d.e_2):
 * a(options1, options2, options3, v) is onOptionsSelect.
 */
package com.c.a.d;

import android.view.View;

public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
