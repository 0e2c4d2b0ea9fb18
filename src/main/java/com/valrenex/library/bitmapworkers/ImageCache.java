package com.valrenex.library.bitmapworkers;

import android.content.Context;

import com.valrenex.library.util.Helper;

import java.io.File;

/**
 * Where the library's disk caches live and how their keys are made.
 */
public class ImageCache {

    /**
     * A folder of the app's cache directory.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // The system may delete files here when storage runs low, so anything kept in it must be
        // rebuildable.
        return new File(context.getCacheDir(), uniqueName);
    }

    public static long getUsableSpace(File path) {
        // In bytes, and 0 when the path does not name an existing partition.
        return path.getUsableSpace();
    }

    /**
     * A key that DiskLruCache accepts (lower case letters and digits) for any string, such as a
     * URL.
     */
    public static String hashKeyForDisk(String key) {
        // The same string always gives the same key.
        return Helper.stringToKey(key);
    }
}
