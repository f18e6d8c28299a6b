/*
 * Caches Object[] results by string key on top of a CacheStore, which defaults to an in-memory
 * HashMap. Store lookups run under a read lock, and inserts and clears run under a write lock.
 * Updates and invalidation change the fetched entry in place. Invalidated entries stay stored but
 * read as misses until they are put again. Per-key reentrant locks are created lazily, so callers
 * can serialize work on one key between lockKey and unlockKey.
 */
package com.tencent.qqmusic.module.ipcframework.b;

import com.tencent.qqmusic.module.ipcframework.toolbox.IpcLogger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IpcCache {
    private static final String TAG = "IPCCache";    //打印TAG

    /**
     * Per-key response states, created on the first beginResponse call and guarded by
     * synchronizing on this map.
     */
    private HashMap<String, CacheState> responseStates = new HashMap<>();    //响应状态

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final CacheStore store;  //存储容器
    /**
     * One lock per key, added under synchronized(this) and never removed here.
     */
    private volatile HashMap<String, ReentrantLock> keyLocks = new HashMap<>();  //缓存KEY锁

    public IpcCache(CacheStore store) {
        // A null store falls back to the inner MemoryStore.
        this.store = (store == null) ? new MemoryStore() : store;
    }

    public IpcCache() {
        this(null);
    }

    public Object[] get(String key) {
        if (key == null) {
            IpcLogger.error(TAG, "[get] key=null");
            return null;
        }
        CacheEntry e = getEntry(key);
        // A stale entry counts as a miss, so an absent key and an invalidated key both return
        // null.
        return (e == null || e.stale) ? null : e.data;
    }

    public boolean put(String key, Object[] data) {
        if (key == null) {
            IpcLogger.error(TAG, "[put] key=null");
            return false;
        }
        // 更新缓存;
        CacheEntry e = getEntry(key);
        // An existing entry, stale or not, is reused: its data is replaced, its stale flag is
        // cleared and false is returned. True therefore only reports a newly stored entry.
        if (e != null) {
            e.stale = false;
            e.data = data;
            IpcLogger.debug(TAG, "[%s][put] update cache", key);
            return false;
        }
        // 初始化缓存;
        e = new CacheEntry(data);
        boolean success;
        lock.writeLock().lock();
        try {
            // The store decides the result; MemoryStore always reports true.
            success = store.put(key, e);
        } finally {
            lock.writeLock().unlock();
        }
        IpcLogger.debug(TAG, "[%s][put] put new cache", key);
        return success;
    }

    /**
     * Returns 0 for a null key, 1 when an entry was marked stale, and -1 when none exists; the
     * entry stays stored.
     */
    public int invalidate(String key) {
        if (key == null) {
            IpcLogger.error(TAG, "[invalidate] key=null");
            return 0;
        }
        CacheEntry entry = getEntry(key);
        if (entry != null) {
            entry.stale = true;
            return 1;
        }
        return -1;
    }

    public void clear() {
        lock.writeLock().lock();
        try {
            // Only cached entries go; key locks and response states are kept.
            store.clear();
            IpcLogger.error(TAG, "[clear]");
        } finally {
            lock.writeLock().unlock();
        }
    }

    //Keylock
    public boolean lockKey(String key) {
        if (key == null) {
            IpcLogger.error(TAG, "[lock] key=null");
            return false;
        }

        // Unsynchronized fast path. On a miss the map is checked again inside synchronized(this),
        // so two threads racing on a new key share one lock.
        ReentrantLock keyLock = keyLocks.get(key);
        if (keyLock == null) {
            IpcLogger.debug(TAG, "[%s][lock] lock=null", key);

            // 初始化Key Lock
            synchronized (this) {
                keyLock = keyLocks.get(key);
                if (keyLock == null) {
                    IpcLogger.debug(TAG, "[%s][lock] synchronized lock=null", key);
                    keyLock = new ReentrantLock();
                    keyLocks.put(key, keyLock);
                    IpcLogger.debug(TAG, "[%s][lock] put new lock", key);
                }
            }
        }
        // Blocks until the key is free. The lock is reentrant, so each nested lockKey needs its
        // own unlockKey.
        keyLock.lock();
        return true;
    }

    public boolean unlockKey(String key) {
        if (key == null) {
            IpcLogger.error(TAG, "[unlock] key=null");
            return false;
        }

        ReentrantLock keyLock = keyLocks.get(key);
        if (keyLock != null) {
            // ReentrantLock.unlock throws IllegalMonitorStateException if the calling thread does
            // not hold the lock.
            keyLock.unlock();
            return true;
        } else {
            IpcLogger.error(TAG, "[%s][unlock] lock=null", key);
            return false;
        }
    }

    /**
     * Every store read passes here, so reads can overlap with each other but not with a new-entry
     * put or a clear.
     */
    private CacheEntry getEntry(String key) {
        lock.readLock().lock();
        try {
            return store.get(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Gets or creates the key's state under the map's monitor, then activates it under the state's
     * own monitor.
     */
    public void beginResponse(String key) {
        CacheState state;
        synchronized (responseStates) {
            state = responseStates.get(key);
            if (state == null) {
                state = new CacheState(key);
                responseStates.put(key, state);
                IpcLogger.debug(TAG, "[%s][response] put state=%s", key, state.toString());
            }
        }
        // Runs even for an existing state, setting active again and resetting notified to false.
        state.activate();
    }

    /**
     * Mutable holder kept in the store; put and invalidate edit its fields directly after fetching
     * it.
     */
    class CacheEntry {
        public Object[] data;      //缓存数据内容
        boolean stale;   //是否失效

        CacheEntry(Object[] data) {
            this.data = data;
            stale = false;
        }
    }

    private class CacheState {
        final Object monitor = new Object();
        private final String key;
        private boolean active;
        private AtomicBoolean notified;

        CacheState(String key) {
            this.key = key;
            active = false;
            notified = new AtomicBoolean(false);
        }

        void activate() {
            synchronized (monitor) {
                active = true;
                notified.set(false);
            }
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("CacheState[").append("key=").append(key)
                    .append(",active=").append(active)
                    .append(",notified=").append(notified.get()).append("]");
            return sb.toString();
        }
    }

    /**
     * Default store on a plain HashMap that relies on IpcCache's read/write lock around its calls.
     */
    private class MemoryStore implements CacheStore {
        private HashMap<String, CacheEntry> entries = new HashMap<>();

        MemoryStore() {
        }

        @Override
        public CacheEntry get(String key) {
            return entries.get(key);
        }

        @Override
        public boolean put(String key, CacheEntry entry) {
            entries.put(key, entry);
            return true;
        }

        @Override
        public boolean clear() {
            entries.clear();
            return true;
        }
    }


}
