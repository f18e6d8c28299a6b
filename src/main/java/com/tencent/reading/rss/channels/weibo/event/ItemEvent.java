/*
 * Event carrying an item and the channel it belongs to; the class argument goes to BaseEvent2, and
 * both fields are public and mutable.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ItemEvent extends BaseEvent2 {
    public Item item;
    public Channel channel;

    public ItemEvent(Class<?> clazz, Item item, Channel channel) {
        super(clazz);
        this.item = item;
        this.channel = channel;
    }
}
