/*
 * Tracks items reported as removed: a non-null removal adds the item to a hash set, a later
 * addition of an equal item drops it again, and subclasses read the set directly.
 */
package com.tencent.reading.utils;

import java.util.HashSet;
import java.util.Set;

public class ItemCollection<T> implements Listener<T> {
    private final Set<T> items = new HashSet<T>();

    protected final Set<T> getItems() {
        return items;
    }

    @Override
    public void onRemoved(T item) {
        if (item == null) {
            return;
        }
        items.add(item);
    }

    @Override
    public void onAdded(T item) {
        if (item == null) {
            return;
        }
        items.remove(item);
    }
}
