/*
 * Stand-in for AppUpdate's DownloadManager (shrunk to com.azhon.appupdate.e.a_2): l() downloads
 * the APK at the URL over HTTP into the folder under the given name, off the main thread, and
 * reports start, progress, the file or the error to the configuration's listeners on the main
 * thread. Installing is the device's part. a(Context) getInstance, b(String) apk name,
 * a(String) URL, c(String) folder, b(int) notification icon, a(configuration).
 */
package com.azhon.appupdate.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {
    private static a_2 instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private String downloadPath;
    private com.azhon.appupdate.b.a_2 configuration = new com.azhon.appupdate.b.a_2();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public a_2 b(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public a_2 a(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public a_2 c(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public a_2 b(int smallIcon) {
        return this;
    }

    public a_2 a(com.azhon.appupdate.b.a_2 configuration) {
        this.configuration = configuration;
        return this;
    }

    public void l() {
        final String url = apkUrl;
        final File file = new File(downloadPath, apkName);
        final com.azhon.appupdate.b.a_2 config = configuration;
        post(config, new Report() {
            @Override
            public void to(com.azhon.appupdate.d.a_2 listener) {
                listener.a();
            }
        });
        new Thread() {
            @Override
            public void run() {
                try {
                    download(url, file, config);
                    post(config, new Report() {
                        @Override
                        public void to(com.azhon.appupdate.d.a_2 listener) {
                            listener.a(file);
                        }
                    });
                } catch (final Exception e) {
                    post(config, new Report() {
                        @Override
                        public void to(com.azhon.appupdate.d.a_2 listener) {
                            listener.a(e);
                        }
                    });
                }
            }
        }.start();
    }

    private void download(String url, File file, com.azhon.appupdate.b.a_2 config) throws Exception {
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
                        public void to(com.azhon.appupdate.d.a_2 listener) {
                            listener.a(max, progress);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private interface Report {
        void to(com.azhon.appupdate.d.a_2 listener);
    }

    private void post(final com.azhon.appupdate.b.a_2 config, final Report report) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (com.azhon.appupdate.d.a_2 listener : config.getOnDownloadListener()) {
                    report.to(listener);
                }
            }
        });
    }
}
