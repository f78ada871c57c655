/*
 * Gives one ACache per cache directory. The directory is the "ACache" folder under the app's cache
 * dir, and instances are kept in a static map keyed by its absolute path.
 */
package com.pelmebex.mylibrary.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 库自己的磁盘缓存：放在应用缓存目录下的 ACache 文件夹里，同一个文件夹只有一个实例。
 */
public class ACache {

    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * synchronized, so two first calls at the same moment cannot create two instances for the same
     * path.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        String key = dir.getAbsolutePath();
        ACache cache = instances.get(key);
        if (cache == null) {
            // The folder is checked only when an instance is first made. A folder deleted later is
            // not created again by this method.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cache = new ACache(dir);
            instances.put(key, cache);
        }
        return cache;
    }
}
