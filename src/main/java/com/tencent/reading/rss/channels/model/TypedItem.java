/*
 * Items that report an integer type code through getItemType.
 */
package com.tencent.reading.rss.channels.model;

public interface TypedItem {
    int getItemType();
}
