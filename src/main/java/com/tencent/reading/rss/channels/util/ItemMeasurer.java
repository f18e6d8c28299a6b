/*
 * Contract for reporting the width and height an Item occupies.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.model.pojo.Item;

/**
 * Item 测量器
 */
public interface ItemMeasurer {
    int getItemWidth(Item item);

    int getItemHeight(Item item);
}
