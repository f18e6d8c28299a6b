/*
 * Holds a public, mutable string key that KeyedItem extends with an Item.
 */
package com.tencent.reading.rss.feedlist.entry;

public class KeyedValue {
    public String key;

    public KeyedValue(String key) {
        this.key = key;
    }
}
