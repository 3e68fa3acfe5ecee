/*
 * Stand-in for PictureSelector's PictureFileUtils: removes the compressed copies.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {

    public static File compressDir(Context context) {
        return new File(context.getCacheDir(), "picture_compress");
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = compressDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
