/*
 * Contract for a predicate: accept tells whether a value passes.
 */
package com.tencent.reading.rss.channels.weibo.view;

public interface Filter<T> {
    boolean accept(T t);
}
