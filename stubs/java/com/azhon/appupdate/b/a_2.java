/*
 * Stand-in for AppUpdate's UpdateConfiguration (shrunk to com.azhon.appupdate.b.a_2):
 * a(boolean) breakpoint download, b(boolean) log, c(boolean) jump to the install page,
 * d(boolean) notification, e(boolean) forced upgrade, a(listener) the download listener,
 * a(button listener) the dialog button listener.
 */
package com.azhon.appupdate.b;

import com.azhon.appupdate.d.b_2;

public class a_2 {
    private final java.util.List<com.azhon.appupdate.d.a_2> downloadListeners = new java.util.ArrayList<>();
    private boolean breakpointDownload;
    private boolean enableLog;
    private boolean jumpInstallPage;
    private boolean showNotification;
    private boolean forcedUpgrade;
    private b_2 buttonClickListener;

    public a_2 a(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public a_2 b(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public a_2 c(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public a_2 d(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public a_2 e(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public a_2 a(com.azhon.appupdate.d.a_2 listener) {
        downloadListeners.add(listener);
        return this;
    }

    public a_2 a(b_2 listener) {
        buttonClickListener = listener;
        return this;
    }

    public java.util.List<com.azhon.appupdate.d.a_2> getOnDownloadListener() {
        return downloadListeners;
    }
}
