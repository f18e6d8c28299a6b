/*
 * Two-level cache for preloaded items: an in-memory LRU keyed by cache key, backed by files that
 * each PreloadCache reads and writes. loadFromCache checks memory first, then the data file and a
 * side file that holds the expiry time in milliseconds, and reports whether usable cache exists.
 * Disk reads run either inline or on a single-thread executor. cacheItems puts entries into memory
 * at once and writes them to disk on a two-thread executor. Loaded items are handed over through
 * PreloadCache.applyItem rather than returned.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.tencent.reading.module.webdetails.preload.items.PreloadCache;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.ValueProvider;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreloadCacheManager<T extends PreloadItem> {

    // 控制提前加载线程池
    private ExecutorService preloadExecutor = new ThreadPoolExecutor(2, 2,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2 * PagePreloadController.batchPreContentNum),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "CacheManager: ");
                }
            }, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * 内存的lruCache，将最新的3*n个对象保存到内存中
     */
    private LruCache<String, T> memoryCache = new LruCache<String, T>(PagePreloadController.batchPreContentNum * 3) {
        @Override
        protected void entryRemoved(boolean evicted, String key, T oldValue, T newValue) {
            PagePreloadController.log("lru entryRemoved: " + evicted + " " + key + " " + oldValue + " " + newValue);
        }

    };
    // 控制从磁盘读取缓存的线程池
    private ExecutorService diskExecutor = new ThreadPoolExecutor(1, 1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2 * PagePreloadController.batchPreContentNum),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "CacheManager: ");
                }
            }, new ThreadPoolExecutor.DiscardOldestPolicy());


    @SuppressWarnings("unchecked")
    boolean loadFromCache(PreloadCache<T, ?> preloadCache, boolean sync, long createdAt) {
        // has starts true. Only a missing data file or an expiry time already in the past makes it
        // false.
        boolean has = true;
        String key = preloadCache.getKey();
        // 缓存的状态
        String hasCacheType = "";
        // 内存缓存中的对象，可能没有
        T item = memoryCache.get(key);
        // A memory entry counts only if its expiry, computed from createdAt, is still in the
        // future. An expired entry falls through to the disk check.
        if (item != null && item.expiredAt(createdAt) > System.currentTimeMillis()) {
            hasCacheType = "cache in memory";
        } else {
            File data = preloadCache.getFile(key);
            // 磁盘缓存不存在，则回调null
            if (!data.exists()) {
                has = false;
                hasCacheType = "no cache";
            } else {
                File extra = preloadCache.getExtraFile(key);
                // Long.MAX_VALUE is the fallback when the side file is missing, empty or
                // unparsable, so such data is treated as never expiring.
                long expiredAt = Long.MAX_VALUE;
                // 磁盘缓存存在，需要判断有没有过期，没有过期则回调对象，否则回调null
                if (extra.exists()) {
                    String expiredAtStr = FileUtil.readString(extra.getAbsolutePath());
                    if (!TextUtils.isEmpty(expiredAtStr)) {
                        try {
                            expiredAt = Long.parseLong(expiredAtStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A stored 0 also means no expiry. For example, a side file containing "0"
                        // keeps has true and passes 0 on to loadFromDisk.
                        has = expiredAt == 0 || (expiredAt > System.currentTimeMillis());
                    }
                }
                if (has) {
                    // When the read is asynchronous, true is returned before the object is read.
                    // The later callback can still deliver null if the file fails to deserialize
                    // or the item has expired.
                    loadFromDisk(data, key, expiredAt, preloadCache, sync, createdAt);
                    hasCacheType = "cache in disk";
                } else {
                    hasCacheType = "cache in disk expired";
                }
            }
        }
        PagePreloadController.log("hasCache: " + key + " " + hasCacheType);

        // A miss calls applyItem(null) at once and a memory hit applies the item here. A disk hit
        // is applied from loadFromDisk instead.
        if (!has) {
            preloadCache.applyItem(null);
        } else if (item != null && "cache in memory".equals(hasCacheType)) {
            preloadCache.applyItem(item);
        }

        return has;
    }

    @SuppressWarnings("unchecked")
    private void loadFromDisk(final File data, final String key,
                              final long expiredAt, final PreloadCache<T, ?> preloadCache,
                              boolean sync, final long createdAt) {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                PagePreloadController.log("loadFromDisk start: " + key);
                T item = memoryCache.get(key);
                // Memory is checked again because another task may have cached this key since
                // loadFromCache looked.
                if (item != null && item.expiredAt(createdAt) >= System.currentTimeMillis()) {
                    preloadCache.applyItem(item);
                } else {
                    Object object = FileUtil.readObjectFile(data);
                    // The deserialized object must be assignable to the cache's data class. Any
                    // other result, including null, is reported as null.
                    if (object != null && preloadCache.getDataClass().isAssignableFrom(object.getClass())) {
                        item = (T) object;
                        if (item.expiredAt(createdAt) > System.currentTimeMillis()) {
                            PagePreloadController.log("lruCache.put: " + key + " " + object);
                            memoryCache.put(key, item);
                            // An item without its own expiry takes the time read from the side
                            // file, which is Long.MAX_VALUE when none was found. The same instance
                            // is already in memory, so the cached copy gets it too.
                            if (item.expiredAt(0) == 0) {
                                item.setExpiredAt(expiredAt);
                            }
                            preloadCache.applyItem(item);
                        } else {
                            preloadCache.applyItem(null);
                        }
                    } else {
                        preloadCache.applyItem(null);
                    }
                }
                // The item is copied into a final variable so the lazily built log message can
                // capture it.
                final T result = item;
                PagePreloadController.logLazy(new ValueProvider<String>() {
                    @Override
                    public String get() {
                        return "loadFromDisk end: " + key + " " + result + " " + PreloadCacheManager.this;
                    }
                });
            }
        };
        // With sync set, the load runs on the caller's thread, so applyItem fires before
        // loadFromCache returns.
        if (sync) {
            loadTask.run();
        } else {
            diskExecutor.execute(loadTask);
        }
    }


    public void cacheItems(final List<PreloadCache<T, ?>> list) {
        PagePreloadController.logLazy(new ValueProvider<String>() {
            @Override
            public String get() {
                return "cache: " + list + " " + this;
            }
        });
        for (PreloadCache<T, ?> preloadDao : list) {
            T entry = preloadDao.getEntry();
            // Entries with no expiry get one computed from now and are marked as not preloaded
            // before being cached.
            if (entry.expiredAt(0) == 0) {
                entry.setExpiredAt();
                entry.markPreloaded(false);
            }
            // Memory is keyed by entry.getCacheKey(), but loadFromCache looks up
            // preloadCache.getKey(), so the two must be equal for a later memory hit.
            memoryCache.put(entry.getCacheKey(), entry);
        }

        // Disk writes run after the memory puts and off the caller's thread, so a read right after
        // this call finds the memory copy even before the file exists.
        preloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (PreloadCache<T, ?> preloadCache : list) {
                    preloadCache.saveToDisk();
                }
            }
        });
    }

    @Override
    public String toString() {
        return " lruCache=" + memoryCache.snapshot().values() + " ";
    }
}
