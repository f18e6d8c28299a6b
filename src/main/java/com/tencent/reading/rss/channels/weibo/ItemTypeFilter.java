/*
 * Base for item matchers that carry a fixed integer type; subclasses supply matches().
 */
package com.tencent.reading.rss.channels.weibo;

import com.tencent.reading.model.pojo.Item;

public abstract class ItemTypeFilter implements Matcher2<Item> {

    private int type;

    public ItemTypeFilter(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
