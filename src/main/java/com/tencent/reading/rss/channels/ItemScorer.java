/*
 * Declares a single method that maps a feed item to an integer.
 */
package com.tencent.reading.rss.channels;

import com.tencent.reading.model.pojo.Item;

public interface ItemScorer {
    int get(Item item);
}
