/*
 * Keyed payload that also carries an Item, set in the constructor and only read afterwards.
 */
package com.tencent.reading.rss.feedlist.payload;

import com.tencent.reading.model.pojo.Item;

/**
 * 绑定了Item的payload
 */
public class ItemPayload extends KeyedPayload {
    private Item item;

    public ItemPayload(String key, Item item) {
        super(key);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
