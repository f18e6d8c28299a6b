/*
 * Event carrying an item, its index and a source string; the three-argument constructor leaves
 * flag false, while the four-argument one sets it.
 */
package com.tencent.reading.rss.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ItemEvent extends BaseEvent2 {
    public Item item;
    public int index;
    public String source;
    public boolean flag;

    public ItemEvent(Item item, int index, String source) {
        this.item = item;
        this.index = index;
        this.source = source;
    }

    public ItemEvent(Item item, int index, String source, boolean flag) {
        this.item = item;
        this.index = index;
        this.source = source;
        this.flag = flag;
    }
}
