/*
 * Keeps preload items in an in-memory LRU cache keyed by cache key, with per-item files on disk
 * behind it. preload puts a batch into memory at once, giving an expiry to any item that has none,
 * and then saves each item to disk on a background pool. hasCache checks memory first, then the
 * cache file and its companion expiry file, and reports through the BaseCache's onResult callback.
 * That report comes either at once or after a disk read that can run on a one-thread executor.
 * Every freshness check compares an item's expiredAt(maxAgeSeconds) with the current wall-clock
 * time.
 */
package com.tencent.reading.module.webdetails.preload;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.tencent.reading.module.webdetails.preload.cache.BaseCache;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.LazyMessage;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheManager<T extends PreloadItem> {
    /**
     * Two worker threads with a queue bounded at twice batchPreContentNum, for example 10 when it
     * is 5. When the queue is full, DiscardOldestPolicy drops the oldest queued save task rather
     * than rejecting the new one.
     */
    private ExecutorService preloadExecutor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(PagePreloadController.batchPreContentNum * 2), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CacheManager: ");
        }
    }, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Because sizeOf is not overridden, capacity counts entries: three times batchPreContentNum,
     * for example 15 when it is 5. The least recently used entry is evicted, and entryRemoved only
     * logs. The field is public, so callers outside this class can read and write it.
     */
    public LruCache<String, T> lruCache = new LruCache<String, T>(PagePreloadController.batchPreContentNum * 3) {
        @Override
        protected void entryRemoved(boolean evicted, String key, T oldValue, T newValue) {
            PagePreloadController.log("lru entryRemoved: " + evicted + " " + key + " " + oldValue + " " + newValue);
        }
    };
    /**
     * With one thread, disk reads run one at a time in submission order. The queue bound and
     * discard-oldest policy match preloadExecutor, so under load a pending read can be dropped,
     * and its onResult is then never called.
     */
    private ExecutorService diskExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(PagePreloadController.batchPreContentNum * 2), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CacheManager: ");
        }
    }, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * The file is read only when memory holds no entry or an expired one, and the result is
     * reported once through onResult. With sync false this happens on diskExecutor, after
     * hasCache has returned.
     */
    private void loadFromDisk(final File file, final String key, final long expiredAt, final BaseCache<T, ?> baseCache, boolean sync, final long maxAgeSeconds) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                PagePreloadController.log("loadFromDisk start: " + key);
                // Memory is checked again because a preload or an earlier read may have filled
                // this key between hasCache and this task running.
                PreloadItem cacheable = CacheManager.this.lruCache.get(key);
                if (cacheable == null || cacheable.expiredAt(maxAgeSeconds) < System.currentTimeMillis()) {
                    Object readObjectFromFile = FileUtil2.readObjectFromFile(file);
                    // A null read, or an object not assignable to getDataClass, is reported as
                    // onResult(null).
                    if (readObjectFromFile == null || !baseCache.getDataClass().isAssignableFrom(readObjectFromFile.getClass())) {
                        baseCache.onResult(null);
                    } else {
                        cacheable = (PreloadItem) readObjectFromFile;
                        // Only an entry still fresh for maxAgeSeconds is put in memory and
                        // delivered; a stale one gives null.
                        if (cacheable.expiredAt(maxAgeSeconds) > System.currentTimeMillis()) {
                            PagePreloadController.log("lruCache.put: " + key + " " + readObjectFromFile);
                            ((LruCache) CacheManager.this.lruCache).put(key, cacheable);
                            // If expiredAt(0) reports 0, the item has no expiry of its own and
                            // takes the one hasCache read from the extra file. It is set after the
                            // put, but the memory entry is the same object, so it sees the value.
                            if (cacheable.expiredAt(0L) == 0) {
                                cacheable.setExpiredAt(expiredAt);
                            }
                            ((BaseCache) baseCache).onResult(cacheable);
                        } else {
                            baseCache.onResult(null);
                        }
                    }
                } else {
                    ((BaseCache) baseCache).onResult(cacheable);
                }
                // A final copy lets the lazy log message capture the result.
                final PreloadItem loaded = cacheable;
                PagePreloadController.logLazy(new LazyMessage<String>() {
                    @Override
                    public String get() {
                        return "loadFromDisk end: " + key + " " + loaded + " " + CacheManager.this;
                    }
                });
            }
        };
        // With sync true, the read and its onResult finish on the caller's thread before hasCache
        // returns.
        if (sync) {
            runnable.run();
        } else {
            this.diskExecutor.execute(runnable);
        }
    }

    @Override
    public String toString() {
        return " lruCache=" + this.lruCache.snapshot().values() + " ";
    }

    public void preload(final List<BaseCache<T, ?>> list) {
        PagePreloadController.logLazy(new LazyMessage<String>() {
            @Override
            public String get() {
                return "cache: " + list + " " + this;
            }
        });
        // Memory is filled synchronously, so hasCache finds the batch before its disk saves have
        // run.
        for (BaseCache<T, ?> baseCache : list) {
            T content = baseCache.content;
            // Only items without an expiry get one computed from now and go through
            // markPreloaded(false); items that already have an expiry keep it.
            if (content.expiredAt(0L) == 0) {
                content.setExpiredAt();
                content.markPreloaded(false);
            }
            // A second item with the same key replaces the first.
            this.lruCache.put(content.getCacheKey(), content);
        }
        // All saves in the batch run as one task, in list order.
        this.preloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (BaseCache<T, ?> baseCache : list) {
                    baseCache.save();
                }
            }
        });
    }

    /**
     * Returns whether a usable entry exists in memory or on disk. The loaded entry itself may
     * arrive later through onResult.
     */
    boolean hasCache(BaseCache<T, ?> baseCache, boolean sync, long maxAgeSeconds) {
        String key = baseCache.getKey();
        T cached = this.lruCache.get(key);
        boolean found = false;
        String state;
        // A memory entry counts only while unexpired. An expired one falls through to the disk
        // check and is not delivered.
        if (cached != null && cached.expiredAt(maxAgeSeconds) > System.currentTimeMillis()) {
            state = "cache in memory";
            found = true;
        } else {
            File cacheFile = baseCache.getCacheFile(key);
            if (cacheFile.exists()) {
                // the extra file holds the expiry time of the disk entry
                File extraFile = baseCache.getExtraFile(key);
                // Long.MAX_VALUE stays when the extra file is missing, empty or unparsable, so
                // each of those counts as never expiring.
                long expiredAt = Long.MAX_VALUE;
                String content;
                if (extraFile.exists() && !TextUtils.isEmpty(content = FileUtil2.readFileUtf8(extraFile.getAbsolutePath()))) {
                    try {
                        expiredAt = Long.parseLong(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A stored 0 counts as usable. Any past time gives "cache in disk expired" and
                    // onResult(null), and the cache file is left unread.
                    if (expiredAt == 0 || expiredAt > System.currentTimeMillis()) {
                        found = true;
                    }
                } else {
                    found = true;
                }
                if (found) {
                    // found is already true here, yet loadFromDisk can still deliver null if the
                    // file's item is stale for maxAgeSeconds.
                    loadFromDisk(cacheFile, key, expiredAt, baseCache, sync, maxAgeSeconds);
                    state = "cache in disk";
                } else {
                    state = "cache in disk expired";
                }
            } else {
                state = "no cache";
            }
        }
        PagePreloadController.log("hasCache: " + key + " " + state);
        // Misses and memory hits are reported here; disk hits are reported by loadFromDisk.
        if (!found) {
            baseCache.onResult(null);
        } else if ("cache in memory".equals(state)) {
            ((BaseCache) baseCache).onResult(cached);
        }
        return found;
    }
}
