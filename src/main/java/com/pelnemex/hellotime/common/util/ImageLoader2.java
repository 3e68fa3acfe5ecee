/*
 * Loads pictures for ImageViews through one shared instance: load records which source each view
 * wants, serves a cached bitmap at once, or else fetches on a three-thread pool and posts the
 * result to the main thread. Before drawing, the callback checks that the view still wants that
 * source and that its activity is not finishing, so a reused view never shows an older picture.
 * fetch reads from http(s) with OkHttp or from a local file, and show applies the plain, rounded,
 * circular or fit-width style.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.othershe.nicedialog.BaseNiceDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images from http(s) URLs and local file paths into ImageViews, off the main thread, with
 * a small memory cache. A view that has since been given another source keeps the newer one.
 */
public class ImageLoader2 {
    private static final int STYLE_PLAIN = 0;
    private static final int STYLE_ROUND = 1;
    private static final int STYLE_CIRCLE = 2;
    private static final int STYLE_FIT_WIDTH = 3;
    /**
     * Corner radius in dp, turned into pixels by the screen density in show.
     */
    private static final int CORNER_RADIUS_DP = 6;

    private static ImageLoader2 instance;

    /**
     * At most three downloads or decodes run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The latest source requested for each view; weak keys let a view be collected once nothing
     * else holds it. Read and written only inside synchronized (pending).
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();
    /**
     * Holds up to 8 MiB of decoded bitmaps, measured by getByteCount; the least recently used are
     * evicted first.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized so two threads calling first at the same time still share one instance.
     */
    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void loadImage(Context context, Object source, ImageView imageView) {
        load(context, source, imageView, STYLE_PLAIN);
    }

    public void loadBanner(Context context, String url, ImageView imageView) {
        load(context, url, imageView, STYLE_PLAIN);
    }

    public void loadDynamicImage(Context context, String path, ImageView imageView) {
        load(context, path, imageView, STYLE_PLAIN);
    }

    public void loadRoundedImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, STYLE_ROUND);
    }

    public void loadBitmapFitWidth(Context context, String url, ImageView imageView) {
        load(context, url, imageView, STYLE_FIT_WIDTH);
    }

    /** A round avatar; an empty URL leaves the view's default picture. */
    public void loadDefaultUser(Context context, String url, ImageView imageView) {
        load(context, url, imageView, STYLE_CIRCLE);
    }

    /** Saves the picture at the URL into the app's pictures folder, then closes the dialog. */
    public void saveImage(final Activity activity, final String url, final BaseNiceDialog dialog) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = fetch(url);
                boolean saved = false;
                if (bitmap != null) {
                    File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // The timestamp keeps repeated saves from overwriting each other.
                    File file = new File(dir, "qr_" + System.currentTimeMillis() + ".png");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect.
                        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        saved = false;
                    }
                }
                final boolean done = saved;
                // The toast and the dismiss touch the UI, so they are posted to the main thread
                // from the worker.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, done ? "已保存到相册" : "保存失败");
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void load(final Context context, Object source, final ImageView imageView, final int style) {
        if (imageView == null) {
            return;
        }
        final String key = source == null ? null : source.toString();
        synchronized (pending) {
            // Recorded before the empty check, so an empty source still overrides an earlier
            // request for this view and a late result for the old URL is skipped.
            pending.put(imageView, key);
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Bitmap cached = memory.get(key);
        // A cache hit is drawn synchronously on the caller's thread, so load must be called from
        // the main thread.
        if (cached != null) {
            show(context, imageView, cached, style);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(key);
                // Failed fetches are not cached, so the next load of the same source tries again.
                if (bitmap == null) {
                    return;
                }
                // Cached before the check below, so a later request for this source is served from
                // memory even if this view no longer wants it.
                memory.put(key, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean gone = context instanceof Activity && ((Activity) context).isFinishing();
                        boolean current;
                        synchronized (pending) {
                            // Example: a list row asked for A, then for B; when A's result
                            // arrives, pending holds B, so A is cached but not drawn.
                            current = key.equals(pending.get(imageView));
                        }
                        if (!gone && current) {
                            show(context, imageView, bitmap, style);
                        }
                    }
                });
            }
        });
    }

    /** The picture at an http(s) URL or a local path, read on the calling thread; null if none. */
    Bitmap fetch(String source) {
        try {
            // Network reads block, so fetch must run off the main thread, as load, saveImage and
            // ImageBrowseHelper do.
            if (source.startsWith("http://") || source.startsWith("https://")) {
                Response response = client.newCall(new Request.Builder().url(source).build()).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    InputStream in = response.body().byteStream();
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // The response is closed in every case, including a non-success code, after
                    // decoding has read the stream.
                    response.close();
                }
            }
            String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
            return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void show(Context context, ImageView imageView, Bitmap bitmap, int style) {
        switch (style) {
            case STYLE_CIRCLE:
            case STYLE_ROUND:
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                if (style == STYLE_CIRCLE) {
                    drawable.setCircular(true);
                } else {
                    // Example: at density 3.0 the radius is 6 × 3 = 18 px.
                    drawable.setCornerRadius(CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density);
                }
                imageView.setImageDrawable(drawable);
                break;
            case STYLE_FIT_WIDTH:
                // adjustViewBounds lets the view take its height from the picture's aspect ratio
                // when its width is fixed.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
                break;
            default:
                imageView.setImageBitmap(bitmap);
                break;
        }
    }
}
