/*
 * Stand-in for AppUpdate's OnButtonClickListener, for the library's own update dialog.
 */
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
