package com.tencent.thinker.framework.base.download.filedownload.task;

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
        Object lock = this.locks.get(key);
        if (lock != null) {
            return lock;
        }
        Object lock2 = new Object();
        this.locks.put(key, lock2);
        return lock2;
    }
}
