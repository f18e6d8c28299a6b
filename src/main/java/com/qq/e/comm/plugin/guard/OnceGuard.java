package com.qq.e.comm.plugin.guard;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 串行锁
 */
public class OnceGuard {

    private static volatile OnceGuard instance;
    /**
     * One flag per key. True means some caller holds the key.
     */
    private ConcurrentHashMap<String, AtomicBoolean> flags = new ConcurrentHashMap<>();

    /**
     * 获得OnceGuard实例
     *
     * @return OnceGuard实例
     */
    public static OnceGuard getInstance() {
        if (instance == null) {
            synchronized (OnceGuard.class) {
                if (instance == null) {
                    instance = new OnceGuard();
                }
            }
        }
        return instance;
    }

    private OnceGuard() {
    }

    /**
     * 获得或创建flag
     */
    private AtomicBoolean getOrCreateFlag(String key) {
        // putIfAbsent makes concurrent first callers share one flag. It returns null when this
        // call inserted it, so the inserted flag is returned.
        AtomicBoolean newFlag = new AtomicBoolean(false);
        AtomicBoolean oldValue = flags.putIfAbsent(key, newFlag);
        return oldValue != null ? oldValue : newFlag;
    }

    /**
     * 获取一个key，成功之后flag将置为true，只有下一次release后，才能再去acquire
     */
    public boolean tryAcquire(String key) {
        // Only the caller that flips false to true succeeds. Others get false until release.
        return getOrCreateFlag(key).compareAndSet(false, true);
    }

    /**
     * 释放key之后，
     * 如果有其他线程tryAcquire返回false，它们用能够成功
     * 如果此时有线程acquire成功，它将在release之后才能再acquire了
     */
    public void release(String key) {
        if (!flags.containsKey(key)) {
            return;
        }
        // Removes the flag rather than resetting it, so the next tryAcquire starts from a fresh
        // false flag. Releasing an unknown key does nothing.
        flags.remove(key);
    }
}
