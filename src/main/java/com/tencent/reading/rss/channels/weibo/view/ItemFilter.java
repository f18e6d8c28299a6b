/*
 * Base for Item predicates that carry an int index set at construction.
 */
package com.tencent.reading.rss.channels.weibo.view;

import com.tencent.reading.model.pojo.Item;

public abstract class ItemFilter implements Filter<Item> {
    public int index;

    public ItemFilter(int i) {
        this.index = i;
    }
}
