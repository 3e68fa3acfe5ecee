/*
 * Stand-in for AppUpdate's DownloadManager: download() downloads the APK at the URL
 * over HTTP into the folder under the given name, off the main thread, and reports start,
 * progress, the file or the error to the configuration's listeners on the main thread.
 * Installing is the device's part.
 */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private String downloadPath;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    /**
     * The icon is ignored, as nothing here posts a notification; AppUpdate uses it for its
     * download notification.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Runs on a plain thread instead of AppUpdate's download service, and shows no dialog or
     * notification whatever the configuration says.
     */
    public void download() {
        final String url = apkUrl;
        final File file = new File(downloadPath, apkName);
        final UpdateConfiguration config = configuration;
        post(config, new Report() {
            @Override
            public void to(OnDownloadListener listener) {
                listener.start();
            }
        });
        new Thread() {
            @Override
            public void run() {
                try {
                    download(url, file, config);
                    post(config, new Report() {
                        @Override
                        public void to(OnDownloadListener listener) {
                            listener.done(file);
                        }
                    });
                } catch (final Exception e) {
                    post(config, new Report() {
                        @Override
                        public void to(OnDownloadListener listener) {
                            listener.error(e);
                        }
                    });
                }
            }
        }.start();
    }

    private void download(String url, File file, UpdateConfiguration config) throws Exception {
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            final int max = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    final int progress = total;
                    post(config, new Report() {
                        @Override
                        public void to(OnDownloadListener listener) {
                            listener.downloading(max, progress);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private interface Report {
        void to(OnDownloadListener listener);
    }

    private void post(final UpdateConfiguration config, final Report report) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener listener : config.getOnDownloadListener()) {
                    report.to(listener);
                }
            }
        });
    }
}
