/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.tencent.reading.rss.channels.adapters;

public interface TextSizeListener {
    void textSizeChange();
}
