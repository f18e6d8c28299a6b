/*
 * Supplies a single integer count through getCount.
 */
package com.tencent.reading.rss.channels.DataSupplier;

public interface CountProvider {
    int getCount();
}
