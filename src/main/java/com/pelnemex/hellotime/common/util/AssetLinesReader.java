/*
 * Reads a file from the app's assets into one String, not split into lines.
 */
package com.pelnemex.hellotime.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetLinesReader {

    /** The whole asset file as UTF-8 text, or "" when it can't be read. */
    public String readAssetLines(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1, so a file of any size is read
            // whole.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, so the stream is closed after a read error too.
            IoUtils.closeQuietly(in);
        }
    }
}
