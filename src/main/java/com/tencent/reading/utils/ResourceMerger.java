package com.tencent.reading.utils;

/**
 * A registry that items (listeners, resources) are added to and removed from.
 */
public interface ResourceMerger<T> {

    void add(T item);

    void remove(T item);
}
