/*
 * A ResourceMerger backed by a public HashSet; add and remove ignore null, and duplicates collapse
 * by equals and hashCode.
 */
package com.tencent.reading.utils;

import java.util.HashSet;
import java.util.Set;

public class ItemSet<T> implements ResourceMerger<T> {

    public final Set<T> items = new HashSet<>();

    @Override
    public void remove(T item) {
        if (item != null) {
            this.items.remove(item);
        }
    }

    @Override
    public void add(T item) {
        if (item != null) {
            this.items.add(item);
        }
    }
}
