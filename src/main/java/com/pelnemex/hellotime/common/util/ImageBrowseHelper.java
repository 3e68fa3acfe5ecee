/*
 * Puts HTML into a TextView in two passes: first at once without pictures, then again from a
 * background thread once every picture has been fetched.
 */
package com.pelnemex.hellotime.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Shows HTML as rich text: its links stay tappable (see LinkTouchListener) and its pictures are
 * fetched off the main thread, then shown inline at the text's width.
 */
public class ImageBrowseHelper {

    public static void setRichText(final Activity activity, final TextView textView, final String html) {
        if (html == null) {
            return;
        }
        // This pass has no ImageGetter, so the text is readable while the pictures download.
        textView.setText(Html.fromHtml(html));
        new Thread() {
            @Override
            public void run() {
                final Spanned text = Html.fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // The ImageGetter is called on this worker thread, so the blocking fetch
                        // does not stall the UI.
                        Bitmap bitmap = ImageLoader2.getInstance().fetch(source);
                        if (bitmap == null) {
                            return null;
                        }
                        Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        int width = textView.getWidth() > 0 ? textView.getWidth() : bitmap.getWidth();
                        // Scales to the text's width keeping the aspect ratio; e.g. an 800×600
                        // picture in a 400 px wide view gets bounds 400×300. Math.max(1, …) avoids
                        // dividing by zero.
                        drawable.setBounds(0, 0, width, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
                        return drawable;
                    }
                }, null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The finished text is dropped if the activity is closing by then.
                        if (!activity.isFinishing()) {
                            textView.setText(text);
                        }
                    }
                });
            }
        }.start();
    }
}
