/*
 * Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary, shrunk to com.d.a.b_2): which bars to
 * hide.
 */
package com.d.a;

public enum b_2 {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
