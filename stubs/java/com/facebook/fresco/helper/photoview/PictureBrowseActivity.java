/*
 * Stand-in for fresco-helper's PictureBrowseActivity: shows the photo list it was started with,
 * one photo a page, from the given position. A subclass draws each photo in loadPhoto; a tap
 * closes the screen.
 */
package com.facebook.fresco.helper.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.fresco.helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureBrowseActivity extends Activity {
    protected ViewPager viewPager;
    protected List<PhotoInfo> photoList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getIntent().getSerializableExtra(PictureBrowse.PHOTO_LIST_KEY);
        if (list instanceof List) {
            photoList = (List<PhotoInfo>) list;
        }
        viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The library shows each photo in a zoomable Fresco view that loads the image
                // itself. Here a plain ImageView stays blank unless a subclass draws into it in
                // loadPhoto.
                ImageView imageView = new ImageView(PictureBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                loadPhoto(photoList.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra(PictureBrowse.PHOTO_CURRENT_POSITION_KEY, 0));
    }

    protected void loadPhoto(PhotoInfo photo, ImageView imageView) {
    }
}
