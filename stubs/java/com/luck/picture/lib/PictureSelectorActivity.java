/*
 * Stand-in for PictureSelector's picker screen: lists the image files of the app's pictures
 * folder with a box each, and "完成" returns the ticked ones (between the minimum and the
 * maximum count). With compression on, a picture larger than the minimum size gets a JPEG copy
 * in the cache.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private final List<File> checked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        final int min = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        final TextView count = new TextView(this);
        list.addView(count);
        File[] files = picturesDir().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (final File file : files) {
                if (!isImage(file)) {
                    continue;
                }
                CheckBox box = new CheckBox(this);
                box.setText(file.getName());
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // A tick beyond the maximum is quietly undone here, whereas the library's
                        // picker also shows a message saying how many may be chosen.
                        if (isChecked && checked.size() >= max) {
                            button.setChecked(false);
                            return;
                        }
                        if (isChecked) {
                            checked.add(file);
                        } else {
                            checked.remove(file);
                        }
                        count.setText(checked.size() + "/" + max);
                    }
                });
                list.addView(box);
            }
        }
        count.setText(checked.size() + "/" + max);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked.size() < Math.max(1, min)) {
                    return;
                }
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (File file : checked) {
                    result.add(toMedia(file));
                }
                setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
                finish();
            }
        });
        list.addView(done);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private File picturesDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
    }

    private static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp"));
    }

    private LocalMedia toMedia(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        boolean compress = getIntent().getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false);
        long minBytes = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MIN_COMPRESS_KB, 100) * 1024L;
        if (compress) {
            File copy = file.length() > minBytes ? compressCopy(file) : null;
            media.setCompressed(true);
            media.setCompressPath(copy != null ? copy.getAbsolutePath() : file.getAbsolutePath());
        }
        return media;
    }

    private File compressCopy(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        File dir = PictureFileUtils.compressDir(this);
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
