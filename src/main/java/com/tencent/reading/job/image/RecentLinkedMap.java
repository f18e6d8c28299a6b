/*
 * LinkedHashMap that evicts its eldest entry whenever an insertion pushes its size past the
 * loader's maxRecentCount, which is read on each insert. With accessOrder true, the eldest entry
 * is the least recently accessed one.
 */
package com.tencent.reading.job.image;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap，固定大小
 */
@SuppressWarnings("serial")
class RecentLinkedMap extends LinkedHashMap<String, Boolean> {
    private static final long serialVersionUID = 1;

    final ImagePreLoader owner;

    RecentLinkedMap(ImagePreLoader loader, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        owner = loader;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
        return size() > owner.maxRecentCount;
    }
}
