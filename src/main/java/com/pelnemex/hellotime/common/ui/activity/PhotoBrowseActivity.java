/*
 * Uses PictureBrowseActivity's paging and fills each page by loading the photo's originalUrl
 * through ImageLoader2 in plain style, without rounding.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.widget.ImageView;

import com.facebook.fresco.helper.photoview.PictureBrowseActivity;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.pelnemex.hellotime.common.util.ImageLoader2;

/**
 * Photos full screen, one a page.
 */
public class PhotoBrowseActivity extends PictureBrowseActivity {

    @Override
    protected void loadPhoto(PhotoInfo photo, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(this, photo.originalUrl, imageView);
    }
}
