/*
 * A LinkedHashMap in insertion order that drops its oldest-inserted entry after any put that
 * leaves size above maxCount; with 128, the 129th key evicts the first.
 */
package com.tencent.thinker.imagelib.glide.loader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 限定容量大小的缓存.
 */
public class CountLimitedHashMap<K, V> extends LinkedHashMap<K, V> {

    private int maxCount;  //最大容量

    public CountLimitedHashMap(int initialCapacity, int maxCount) {

        super(initialCapacity);
        this.maxCount = maxCount;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {

        return size() > maxCount;
    }
}
