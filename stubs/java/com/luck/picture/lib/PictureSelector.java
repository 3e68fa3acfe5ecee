/*
 * Stand-in for PictureSelector 2: the gallery and the camera are the device's, so both open a
 * plain picker over the image files in the app's own pictures folder
 * (getExternalFilesDir(DIRECTORY_PICTURES)), which hands the chosen ones back as LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored here, whereas PictureSelector filters the device's media by it.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /** The camera is the device's: it picks one picture from the same folder. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity).selectionMode(PictureConfig.SINGLE);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object result = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result instanceof List ? (List<LocalMedia>) result : new ArrayList<LocalMedia>();
    }
}
