/*
 * Pairs a feed Item with the string key held by KeyedValue; both fields are public and mutable.
 */
package com.tencent.reading.rss.feedlist.entry;

import com.tencent.reading.model.pojo.Item;

public class KeyedItem extends KeyedValue {
    public Item item;

    public KeyedItem(String key, Item item) {
        super(key);
        this.item = item;
    }
}
