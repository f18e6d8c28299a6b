/*
 * Process-wide cache of video ad players keyed by an item's identity hash, held through soft
 * references so the garbage collector may reclaim them under memory pressure.
 */
package com.tencent.reading.cmsdk;

import com.tencent.reading.model.pojo.Item;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemHolderCache {

    private static final Map<Integer, SoftReference<VideoAdPlayer>> cache = new ConcurrentHashMap<>();

    /**
     * hashcode 可能存在相同
     */
    public static VideoAdPlayer getCachedHolder(Item item) {
        if (item == null) return null;
        SoftReference<VideoAdPlayer> softReference = cache.get(System.identityHashCode(item));
        if (softReference == null) return null;
        // Null when no entry exists or the player has already been collected.
        return softReference.get();
    }

    public static void putCachedHolder(Item item, VideoAdPlayer holder) {
        if (item == null || holder == null) return;
        // An existing entry for the same key is replaced.
        cache.put(System.identityHashCode(item), new SoftReference<>(holder));
    }
}
