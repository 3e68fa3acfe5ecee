/*
 * Bridges the banner's untyped slide source to the string-based loadBanner call by way of
 * toString.
 */
package com.pelnemex.hellotime.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Draws each banner slide through ImageLoader2.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null source stays null instead of becoming the text "null".
        ImageLoader2.getInstance().loadBanner(context, path == null ? null : path.toString(), imageView);
    }
}
