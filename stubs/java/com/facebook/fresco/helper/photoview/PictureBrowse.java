/*
 * Stand-in for fresco-helper's PictureBrowse: starts the given browse activity with the photo
 * list and the position to open at.
 */
package com.facebook.fresco.helper.photoview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.facebook.fresco.helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

public class PictureBrowse {
    public static final String PHOTO_LIST_KEY = "photo_list";
    public static final String PHOTO_CURRENT_POSITION_KEY = "photo_current_position";

    public static Builder newBuilder(Context context, Class<?> browseClass) {
        return new Builder(context, browseClass);
    }

    public static class Builder {
        private final Context context;
        private final Class<?> browseClass;
        private ArrayList<PhotoInfo> photoList = new ArrayList<>();
        private int currentPosition;

        Builder(Context context, Class<?> browseClass) {
            this.context = context;
            this.browseClass = browseClass;
        }

        /** Used by the real library for its open animation; nothing here. */
        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            return this;
        }

        public Builder setPhotoList(ArrayList<PhotoInfo> photoList) {
            this.photoList = photoList;
            return this;
        }

        public Builder setCurrentPosition(int position) {
            currentPosition = position;
            return this;
        }

        public void start() {
            Intent intent = new Intent(context, browseClass);
            intent.putExtra(PHOTO_LIST_KEY, photoList);
            intent.putExtra(PHOTO_CURRENT_POSITION_KEY, currentPosition);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
