/*
 * A two-level string cache. The memory level is an LruCache bounded by the byte length of its
 * values. The disk level is a DiskLruCache whose entries carry their write time and expire after
 * three minutes. get checks memory first, then disk, and copies fresh disk hits into memory; put
 * writes both levels. The disk cache is opened with the app's version code, so DiskLruCache
 * discards older entries when that number changes.
 */
package com.pelnemex.hellotime.model.api;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.pelnemex.hellotime.common.util.AppUtils;
import com.pelnemex.hellotime.common.util.IoUtils;
import com.pelnemex.hellotime.common.util.LogUtils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class CacheStore {
    /**
     * 5 * 1024 * 1024 = 5,242,880, measured by sizeOf below as the encoded length of values; keys
     * are not counted.
     */
    public final static int MEMORY_CACHE_BYTES = 5 * 1024 * 1024;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes across all disk entries.
     */
    public final static int DISK_CACHE_BYTES = 10 * 1024 * 1024;
    public final static String CACHE_SUBDIR = "";

    /**
     * 3 * 60 * 1000 = 180,000 ms, applied only to disk entries.
     */
    public final static long EXPIRE_MILLIS = 3 * 60 * 1000;

    private LruCache<String, String> memoryCache = new LruCache<String, String>(MEMORY_CACHE_BYTES) {

        @Override
        protected int sizeOf(String key, String value) {
            // Values are counted in bytes in the platform default charset, so the limit tracks
            // text size rather than the number of entries.
            return value.getBytes().length;
        }

    };
    private PrintWriter diskWriter;
    private OutputStream diskStream;
    private BufferedWriter bufferedWriter;
    private DiskLruCache diskCache;

    public CacheStore(Context context) {
        File diskCacheDir = getCacheFile(context, CACHE_SUBDIR);
        int appVersion = AppUtils.getVersionCode(context);
        try {
            // Each entry has one value slot, index 0, which both putDisk and getDisk use.
            diskCache = DiskLruCache.open(diskCacheDir, appVersion, 1, DISK_CACHE_BYTES);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File getCacheFile(Context context, String dir) {
        String cachePath = null;
        try {
            // External cache storage is chosen when it is mounted or not removable; otherwise the
            // internal cache directory is used.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(cachePath + File.separator
                + dir);
    }

    /**
     * Memory entries carry no timestamp and never expire; only LRU eviction removes them.
     */
    public String getMemory(String url) {
        return memoryCache.get(url);
    }

    public void putMemory(String url, String item) {
        memoryCache.put(url, item);
    }

    // The first line of a disk entry holds the write time, the rest is the cached text
    public String getDisk(String url) {
        String result = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(url);
            if (snapshot != null) {
                // The value is read through an Editor obtained from the snapshot, and DiskLruCache
                // returns null here while another edit of the entry is open, in which case nothing
                // is read.
                DiskLruCache.Editor diskEntry = snapshot.edit();
                if (diskEntry != null) {
                    InputStream in = diskEntry.newInputStream(0);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    // For example, an entry written at 1,000,000 and read at 1,150,000 has age
                    // 150,000 and is fresh; read at 1,200,000 its age is 200,000 and it is
                    // expired.
                    long expMillis = Long.parseLong(reader.readLine());
                    long age = SystemClock.elapsedRealtime() - expMillis;
                    // elapsedRealtime restarts at boot, so a negative age means the entry predates a reboot
                    boolean expired = age < 0 || age >= EXPIRE_MILLIS;
                    if (!expired) {
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        // readLine strips line breaks and they are not added back, so multi-line
                        // text comes back joined into one line.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        result = sb.toString();
                        // A fresh disk hit is promoted to memory, where it then stays without an
                        // age check.
                        putMemory(url, result);
                        diskEntry.commit();
                        return result;
                    } else {
                        // An expired entry stays on disk and null is returned, so the caller
                        // refetches, and a later put overwrites the entry.
                        reader.close();
                        diskEntry.commit();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void putDisk(String url, String item) {
        try {
            DiskLruCache.Editor diskEntry = diskCache.edit(url);
            diskStream = diskEntry.newOutputStream(0);
            diskWriter = new PrintWriter(diskStream);
            bufferedWriter = new BufferedWriter(diskWriter);
            // The write time uses the same elapsedRealtime clock that getDisk compares against.
            long cacheMillis = SystemClock.elapsedRealtime();
            bufferedWriter.write(String.valueOf(cacheMillis));
            bufferedWriter.newLine();
            bufferedWriter.write(item);
            bufferedWriter.flush();
            diskEntry.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(diskStream);
            IoUtils.closeQuietly(diskWriter);
            IoUtils.closeQuietly(bufferedWriter);
        }
    }


    /**
     * An empty string in either level counts as a miss; null means neither level had a fresh
     * value.
     */
    public String get(String url) {
        String result = getMemory(url);
        if (!TextUtils.isEmpty(result)) {
            LogUtils.log("从内存中获取到");
        } else {
            result = getDisk(url);
            if (!TextUtils.isEmpty(result)) {
                LogUtils.log("从磁盘中获取到");
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Memory is written first, then disk, under the same key.
     */
    public void put(String url, String item) {
        putMemory(url, item);
        putDisk(url, item);
    }

}
