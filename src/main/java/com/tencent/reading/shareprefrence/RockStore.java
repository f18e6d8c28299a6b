/*
 * Holds two in-memory maps, cache and bootCache, each filled once from its own serialized file
 * under external storage. The first get, or getBoot/putBoot, on a map starts a background thread
 * that reads the file, and the caller blocks on that map's monitor until the loaded flag is set
 * and notifyAll wakes it. putBoot updates bootCache in memory and schedules a delayed write of the
 * whole map on a single-thread executor, where a newer request cancels the older pending one.
 */
package com.tencent.reading.shareprefrence;

import android.os.Environment;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.utils.perf.BootTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RockStore {

    /**
     * Read without a lock as a fast path, and written only inside the map's synchronized block
     * after putAll, so true means the map is complete.
     */
    public volatile boolean cacheLoaded;
    public volatile boolean bootLoaded;
    public final Map<String, Object> cache;
    public final Map<String, Object> bootCache;
    private final Runnable cacheSaver;
    private final Runnable bootSaver;
    private final ScheduledThreadPoolExecutor executor;
    /**
     * Maps each saver Runnable to its scheduled write so a new request can cancel the pending one;
     * writeFile removes the entry when a write ends.
     */
    private final Map<Runnable, ScheduledFuture> pendingSaves;
    public final StorePaths paths;

    private RockStore() {
        BootTracer.getInstance().isEnabled();
        cache = new ConcurrentHashMap<>();
        bootCache = new ConcurrentHashMap<>();
        cacheSaver = createCacheSaver();
        bootSaver = createBootSaver();
        executor = createExecutor();
        pendingSaves = new ConcurrentHashMap<>();
        paths = new DefaultStorePaths();
        BootTracer.getInstance().isEnabled();
    }

    public static RockStore getInstance() {
        return InstanceHolder.instance;
    }

    private Runnable createCacheSaver() {
        return new Runnable() {

            @Override
            public void run() {
                writeFile(this, paths.getCacheDir(), cache);
            }

        };
    }

    private ScheduledThreadPoolExecutor createExecutor() {
        // With a core size of 0 and a 3 s keep-alive, the single worker thread ends when no write
        // is pending.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(0,
                new NamedThreadFactory("rock_store"));
        executor.setMaximumPoolSize(1);
        executor.setKeepAliveTime(3 * 1000, TimeUnit.MILLISECONDS);
        return executor;
    }

    private void waitForCache() {
        if (cacheLoaded) return;
        synchronized (cache) {
            // The loop rechecks the flag after each wakeup, and an interrupt is swallowed so the
            // wait goes on; it only returns after loadCache has run, so callers must start loading
            // first, as get does.
            while (!cacheLoaded) {
                LogUploader.logInfo("RockStore", "all data wait");
                try {
                    cache.wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    private boolean scheduleSave(Runnable r) {
        boolean flag = false;
        try {
            flag = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            LogUploader.logInfo("RockStore", "getExternalStorageState Exception: " + e);
        }
        // When storage is not mounted, nothing is scheduled and false is returned, so the value
        // exists only in memory.
        if (!flag) return false;
        ScheduledFuture future = pendingSaves.get(r);
        if (future != null) {
            // cancel(false) stops a write that has not started but does not interrupt one in
            // progress; for puts at 0 ms and 1000 ms the first write is cancelled and a single
            // write runs at 2500 ms.
            future.cancel(false);
        }
        future = executor.schedule(r, 1500, TimeUnit.MILLISECONDS);
        pendingSaves.put(r, future);
        return true;
    }

    private Runnable createBootSaver() {
        return new Runnable() {

            @Override
            public void run() {
                writeFile(this, paths.getBootDir(), bootCache);
            }

        };
    }

    private void loadCache() {
        if (cacheLoaded) return;
        // Each call made before loading finishes starts a new thread; only the first to take the
        // lock reads the file, and the others see the flag and return.
        new NamedThreadFactory("rock_store").newThread(new Runnable() {

            @Override
            public void run() {
                synchronized (cache) {
                    if (cacheLoaded) return;
                    Map<String, Object> map = readMap(paths.getCacheDir());
                    if (map != null) {
                        cache.putAll(map);
                    }
                    // The flag is set even when the file was missing or unreadable, so waiters
                    // wake with an empty map instead of blocking forever.
                    cacheLoaded = true;
                    cache.notifyAll();
                    LogUploader.logInfo("RockStore", "all data notify");
                }
            }

        }).start();
    }

    private void waitForBoot() {
        if (bootLoaded) return;
        synchronized (bootCache) {
            while (!bootLoaded) {
                LogUploader.logInfo("RockStore", "boot data wait");
                try {
                    bootCache.wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    private void loadBoot() {
        if (bootLoaded) return;
        new NamedThreadFactory("rock_store").newThread(new Runnable() {

            @Override
            public void run() {
                synchronized (bootCache) {
                    if (bootLoaded) return;
                    Map<String, Object> map = readMap(paths.getBootDir());
                    if (map != null) {
                        bootCache.putAll(map);
                    }
                    bootLoaded = true;
                    bootCache.notifyAll();
                    LogUploader.logInfo("RockStore", "boot data notify");
                }
            }

        }).start();
    }

    public Object get(String key, Object defaultValue) {
        loadCache();
        waitForCache();
        Object value = cache.get(key);
        // ConcurrentHashMap holds no null values, so null here always means the key is absent.
        if (value != null) return value;
        return defaultValue;
    }

    public Map<String, Object> readMap(String path) {
        boolean flag = false;
        try {
            flag = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            LogUploader.logInfo("RockStore", "getExternalStorageState Exception " + e.toString());
        }
        if (!flag) return null;
        ObjectInputStream ois = null;
        try {
            File file = new File(paths.getRootDir() + path);
            if (!file.exists()) {
                return null;
            }
            ois = new ObjectInputStream(new FileInputStream(file));
            // Any failure, including a file that holds something other than a ConcurrentHashMap,
            // is caught and ends in null, so a corrupt file behaves like an absent one.
            return (ConcurrentHashMap<String, Object>) ois.readObject();
        } catch (Exception e) {
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public boolean writeFile(Runnable key, String path, Map<String, Object> value) {
        ObjectOutputStream oos = null;
        boolean flag = false;
        try {
            File file = new File(paths.getRootDir() + path);
            // Parent directories are created only when the file does not exist yet, and false is
            // returned if that fails.
            if (!file.exists()) {
                File newFile = file.getParentFile();
                if (!newFile.exists() && !newFile.mkdirs()) return false;
            }
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(value);
            flag = true;
        } catch (Exception e) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
            // Runs whether the write succeeded or failed, so a failed write is not retried until
            // the next put schedules one.
            pendingSaves.remove(key);
        }
        return flag;
    }

    public boolean putBoot(String key, Object value) {
        loadBoot();
        waitForBoot();
        // ConcurrentHashMap rejects null keys and values, so either one throws
        // NullPointerException here.
        bootCache.put(key, value);
        // true means a write was scheduled, not that it reached the disk.
        return scheduleSave(bootSaver);
    }

    public Object getBoot(String key, Object defaultValue) {
        loadBoot();
        waitForBoot();
        Object value = bootCache.get(key);
        if (value != null) return value;
        return defaultValue;
    }

    /**
     * Holder idiom: the JVM creates the instance once, during class initialization triggered by
     * the first getInstance call.
     */
    private static class InstanceHolder {

        public static RockStore instance = new RockStore();

    }

}
