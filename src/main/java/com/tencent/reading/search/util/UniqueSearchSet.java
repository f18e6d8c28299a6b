/*
 * Remembers items in a HashSet so callers can ask isNew before add; equality follows equals and
 * hashCode.
 */
package com.tencent.reading.search.util;

import java.util.HashSet;

public class UniqueSearchSet<T> {
    protected HashSet<T> items = new HashSet<>();

    public void clear() {
        this.items.clear();
    }

    public void add(T item) {
        this.items.add(item);
    }

    public boolean isNew(T item) {
        return !this.items.contains(item);
    }
}
