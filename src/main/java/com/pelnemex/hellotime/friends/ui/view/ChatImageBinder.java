/*
 * Chooses one image source and hands it to ImageLoader2 with the view's own context.
 */
package com.pelnemex.hellotime.friends.ui.view;

import android.text.TextUtils;

import com.pelnemex.hellotime.common.util.ImageLoader2;

import io.github.leibnik.chatimageview.ChatImageView;

/**
 * Loads a chat picture (a local path before upload, a URL after) into its bubble, falling back to
 * the second source when the first is empty.
 */
public class ChatImageBinder {

    public static void bind(ChatImageView imageView, String url, String fallbackUrl) {
        // TextUtils.isEmpty treats null and "" alike; if both arguments are empty, fallbackUrl is
        // passed on as is.
        String source = TextUtils.isEmpty(url) ? fallbackUrl : url;
        ImageLoader2.getInstance().loadImage(imageView.getContext(), source, imageView);
    }
}
