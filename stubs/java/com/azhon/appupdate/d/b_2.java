/*
 * Stand-in for AppUpdate's OnButtonClickListener (shrunk to com.azhon.appupdate.d.b_2):
 * a(id) is onButtonClick, for the library's own update dialog.
 */
package com.azhon.appupdate.d;

public interface b_2 {
    void a(int id);
}
