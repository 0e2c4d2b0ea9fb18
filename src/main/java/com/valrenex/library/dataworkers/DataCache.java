/*
 * Keeps Model objects by string key in two tiers: an LRU cache in memory and a DiskLruCache on
 * disk, where each model is stored Java-serialized under a key from ImageCache.hashKeyForDisk.
 * findOrCreateCache hands out one instance per disk folder, so callers naming the same folder
 * share state. initDiskCache must run, off the main thread, before disk reads return, and
 * getDataFromDiskCache blocks on mDiskCacheLock until it has. Every write goes to memory, and to
 * disk only while the disk cache is open.
 */
package com.valrenex.library.dataworkers;

import android.content.Context;
import android.util.Log;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.valrenex.library.bitmapworkers.ImageCache;
import com.valrenex.library.model.Model;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The data workers' two caches of models by key: a small one in memory and a larger one on disk,
 * where models are kept serialized. One cache serves each cache folder.
 */
public class DataCache {

    private static final String TAG = "DataCache";
    /**
     * Keyed by folder, so a later request for the same folder with other sizes gets the first
     * cache and keeps its sizes.
     */
    private static final Map<File, DataCache> CACHES = new HashMap<File, DataCache>();

    /**
     * Where the disk cache lives and how many models the memory cache keeps.
     */
    public static class DataCacheParams {
        public File diskCacheDir;
        /**
         * Counted in entries, not bytes, because the LruCache is given no sizeOf, so at most 50
         * models are kept.
         */
        public int memCacheSize = 50;
        /**
         * Maximum size on disk: 5 * 1024 * 1024 = 5,242,880 bytes.
         */
        public long diskCacheSize = 5 * 1024 * 1024;

        public DataCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = ImageCache.getDiskCacheDir(context, diskCacheDirectoryName);
        }
    }

    private final DataCacheParams mParams;
    private final LruCache<String, Model> mMemoryCache;
    private DiskLruCache mDiskCache;
    private final Object mDiskCacheLock = new Object();
    /**
     * True until initDiskCache finishes, whether or not opening succeeded; disk reads wait while
     * it is set.
     */
    private boolean mDiskCacheStarting = true;

    private DataCache(DataCacheParams params) {
        mParams = params;
        mMemoryCache = new LruCache<String, Model>(params.memCacheSize);
    }

    /**
     * The cache of the params' folder, made the first time it is asked for.
     */
    public static synchronized DataCache findOrCreateCache(DataCacheParams params) {
        // The class lock makes lookup and insert one step, so two threads never create two caches
        // for one folder.
        DataCache cache = CACHES.get(params.diskCacheDir);
        if (cache == null) {
            cache = new DataCache(params);
            CACHES.put(params.diskCacheDir, cache);
        }
        return cache;
    }

    /**
     * Opens the disk cache; call off the main thread. Reads wait until it is open.
     */
    public void initDiskCache() {
        synchronized (mDiskCacheLock) {
            if (mDiskCache == null || mDiskCache.isClosed()) {
                try {
                    mParams.diskCacheDir.mkdirs();
                    // App version 1 and one value per entry; the value at index 0 holds the
                    // serialized model.
                    mDiskCache = DiskLruCache.open(mParams.diskCacheDir, 1, 1, mParams.diskCacheSize);
                } catch (IOException e) {
                    Log.e(TAG, "initDiskCache - " + e);
                    // After a failure the cache works in memory only, and disk reads return null
                    // instead of waiting.
                    mDiskCache = null;
                }
            }
            // Cleared even after a failure, so that waiting readers wake up rather than block
            // forever.
            mDiskCacheStarting = false;
            mDiskCacheLock.notifyAll();
        }
    }

    public void addDataToCache(String key, Model model) {
        mMemoryCache.put(key, model);
        synchronized (mDiskCacheLock) {
            if (mDiskCache == null) {
                // Before the disk cache opens, or after it failed or was closed, the model is kept
                // in memory only.
                return;
            }
            try {
                DiskLruCache.Editor editor = mDiskCache.edit(ImageCache.hashKeyForDisk(key));
                // edit returns null while another edit of the same entry is in progress, and the
                // write is then skipped.
                if (editor != null) {
                    ObjectOutputStream out = new ObjectOutputStream(editor.newOutputStream(0));
                    out.writeObject(model);
                    out.close();
                    editor.commit();
                }
            } catch (IOException e) {
                Log.e(TAG, "addDataToCache - " + e);
            }
        }
    }

    public Model getDataFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * The model kept on disk under the key, or null; waits while the disk cache opens.
     */
    public Model getDataFromDiskCache(String key) {
        synchronized (mDiskCacheLock) {
            while (mDiskCacheStarting) {
                try {
                    mDiskCacheLock.wait();
                } catch (InterruptedException e) {
                    // An interrupted reader gives up with null instead of waiting on.
                    return null;
                }
            }
            if (mDiskCache == null) {
                return null;
            }
            try {
                DiskLruCache.Snapshot snapshot = mDiskCache.get(ImageCache.hashKeyForDisk(key));
                if (snapshot == null) {
                    return null;
                }
                InputStream in = snapshot.getInputStream(0);
                try {
                    return (Model) new ObjectInputStream(in).readObject();
                } finally {
                    in.close();
                }
            } catch (IOException | ClassNotFoundException e) {
                Log.e(TAG, "getDataFromDiskCache - " + e);
                return null;
            }
        }
    }

    /**
     * Empties both caches.
     */
    public void clearCache() {
        mMemoryCache.evictAll();
        synchronized (mDiskCacheLock) {
            // Set so that readers arriving during the reset wait for the reopened cache;
            // initDiskCache clears it again.
            mDiskCacheStarting = true;
            if (mDiskCache != null && !mDiskCache.isClosed()) {
                try {
                    mDiskCache.delete();
                } catch (IOException e) {
                    Log.e(TAG, "clearCache - " + e);
                }
                mDiskCache = null;
            }
            // Reopens an empty disk cache in the same folder on the caller's thread; the lock is
            // reentrant, so this nested call does not block.
            initDiskCache();
        }
    }

    public void flush() {
        synchronized (mDiskCacheLock) {
            if (mDiskCache != null) {
                try {
                    mDiskCache.flush();
                } catch (IOException e) {
                    Log.e(TAG, "flush - " + e);
                }
            }
        }
    }

    public void close() {
        synchronized (mDiskCacheLock) {
            if (mDiskCache != null && !mDiskCache.isClosed()) {
                try {
                    mDiskCache.close();
                } catch (IOException e) {
                    Log.e(TAG, "close - " + e);
                }
            }
            // After this, writes stay in memory only, until initDiskCache reopens the disk cache.
            mDiskCache = null;
        }
    }
}
