/*
 * Sums and deletes the files under the internal and external cache folders by walking each tree
 * recursively; a missing external folder counts as zero and is skipped.
 */
package com.yr.appdata;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the app's cache folders.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The size of the cache in megabytes with one decimal, e.g. "0.0M" or "1.5M".
     */
    public String getCacheSize(Context context) {
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Locale.US keeps the decimal point: 1572864 bytes are 1.5 MB and print as "1.5M".
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }

    public void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, which then adds nothing to the
        // size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first, so each folder is empty when delete is called on it; the two
            // cache folders themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
