/*
 * Keeps bitmaps in least-recently-used order and bounds their total byte size. get and put update
 * the order and the counters under the instance lock. put then calls trimToSize, which evicts from
 * the least recently used end one entry at a time. trimMemory maps platform memory levels to
 * clearing or halving the cache.
 */
package com.tencent.reading.job.cache;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.tencent.thinker.imagelib.util.ImageUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmaps are weighed by ImageUtils.getBitmapSize. put evicts least recently used entries once
 * size passes maxSize; trimToSize and trimMemory can shrink it further.
 */
public class LruBitmapCache {
    private final LinkedHashMap<String,Bitmap> map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int size;
    private final int maxSize;

    private int putCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    public LruBitmapCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive.");
        }
        this.maxSize = maxSize;
        // The third argument makes iteration follow access order. get therefore moves an entry to
        // the end, and the first entry is the least recently used.
        this.map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
    }

    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }

        Bitmap mapValue;
        synchronized (this) {
            mapValue = map.get(key);
            if (mapValue != null) {
                hitCount++;
                return mapValue;
            }
            missCount++;
        }
        return null;
    }

    public void put(String key, Bitmap value) {
        if (key == null || value == null) {
            return;
        }

        Bitmap previous;
        synchronized (this) {
            putCount++;
            // size grows by the new bitmap and shrinks by any bitmap it replaces, so re-putting a
            // key counts only the newer bitmap.
            size += ImageUtils.getBitmapSize(value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= ImageUtils.getBitmapSize(previous);
            }
        }
        // Trimming runs after the lock is released, and trimToSize takes the lock again for each
        // eviction.
        trimToSize(maxSize);
    }

    public void trimToSize(int maxSize) {
        while (true) {
            String key;
            Bitmap value;
            synchronized (this) {
                // A negative size, or a nonzero size with an empty map, means the size bookkeeping
                // has drifted.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= ImageUtils.getBitmapSize(value);
                evictionCount++;
            }
        }
    }

    public final void evictAll() {
        trimToSize(-1); // -1 will evict 0-sized elements
    }

    public final synchronized int size() {
        return size;
    }

    public final synchronized void clear() {
        evictAll();
    }

    public void trimMemory(int level) {
        // MODERATE and higher levels empty the cache. Levels from BACKGROUND up to below MODERATE
        // halve it, so 4 MB cached is trimmed to at most 2 MB.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimToSize(size / 2);
        }
    }
}
