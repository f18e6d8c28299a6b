/*
 * Stores a process-wide boolean per string key, created once through double-checked getInstance.
 * It is backed by a ConcurrentHashMap so callers on different threads need no extra locking.
 * addFlag registers a key as false without overwriting it, setFlag overwrites, and markAllTrue
 * flips every key already present. isFlagSet is true only for a present key set to true. Empty
 * keys are ignored.
 */
package com.tencent.reading.cache;

import com.tencent.reading.utils.StringUtils2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支持按照key记载某个标记值
 */
public class FlagCache {

    private static volatile FlagCache instance;
    private ConcurrentHashMap<String, Boolean> flags;

    private FlagCache() {
        flags = new ConcurrentHashMap<>();
    }

    public static FlagCache getInstance() {
        if (instance == null) {
            synchronized (FlagCache.class) {
                if (instance == null) {
                    instance = new FlagCache();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap allows puts while iterating; keys added during the loop may or may not be
     * flipped.
     */
    public void markAllTrue() {
        Set<Map.Entry<String, Boolean>> set = flags.entrySet();
        if (set != null) {
            for (Map.Entry<String, Boolean> entry : set) {
                if (entry != null) {
                    String key = entry.getKey();
                    flags.put(key, true);
                }
            }
        }

    }

    /**
     * 新增标记
     *
     * @param key 当前标记的key
     */
    public void addFlag(String key) {
        if (!StringUtils2.isEmpty(key) && !flags.containsKey(key)) {
            // putIfAbsent keeps the insert atomic, so a key set true by another thread after
            // containsKey is not reset to false.
            flags.putIfAbsent(key, false);
        }
    }

    /**
     * 设置标记
     *
     * @param key   当前标记的key
     * @param value 是否标记为已使用
     */
    public void setFlag(String key, boolean value) {
        if (!StringUtils2.isEmpty(key)) {
            flags.put(key, value);
        }
    }

    /**
     * 查询当前key是否被标记为true（即已使用）
     *
     * @param key 当前key
     * @return 如果当前key被标记为true，则返回true，否则返回false
     */
    public boolean isFlagSet(String key) {
        if (!StringUtils2.isEmpty(key)) {
            if (flags.containsKey(key)) {
                return flags.get(key);
            }
        }
        return false;
    }

}
