/*
 * Lets an object accept a ScrollListener through a setter.
 */
package com.tencent.reading.rss.channels;

public interface ScrollListenerRegistrar {
    void setScrollListener(ScrollListener scrollListener);
}
