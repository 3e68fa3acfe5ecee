/*
 * Stand-in for AppUpdate's OnDownloadListener (shrunk to com.azhon.appupdate.d.a_2):
 * a() start, a(max, progress) downloading, a(File) done, a(Exception) error.
 */
package com.azhon.appupdate.d;

import java.io.File;

public interface a_2 {
    void a();

    void a(int max, int progress);

    void a(File apk);

    void a(Exception e);
}
