/*
 * Caps a LinkedHashMap at the owning cache's maxSize by evicting its eldest entry.
 */
package com.tencent.reading.utils;

import java.util.LinkedHashMap;
import java.util.Map;

class LruEvictingMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1;
    final LRUCache cache;

    LruEvictingMap(LRUCache cache, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.cache = cache;
    }

    @Override // java.util.LinkedHashMap
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > this.cache.maxSize;
    }
}
