package com.tencent.thinker.framework.base.download.filedownload.task;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class KeyLock {
    private WeakHashMap<String, Object> locks = new WeakHashMap<>();

    /**
     * Equal keys share one lock object while the entry lives. Entries are weak, so a later call
     * may get a new object.
     */
    public synchronized Object getLock(String key) {
        // A null key shares the lock of the empty key.
        if (key == null) {
            key = "";
        }
        Object ref = this.locks.get(key);
        Object lock = ref == null ? null : ((WeakReference<?>) ref).get();
        if (lock != null) {
            return lock;
        }
        // The lock holds its map key, so the entry lives while the lock is reachable.
        Object lock2 = new Object[]{key};
        this.locks.remove(key);
        this.locks.put(key, new WeakReference<Object>(lock2));
        return lock2;
    }
}
