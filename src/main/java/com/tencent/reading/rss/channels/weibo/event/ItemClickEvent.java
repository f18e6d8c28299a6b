/*
 * Marks a click on a feed item; it adds nothing to ItemEvent, so subscribers tell clicks apart by
 * class alone.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;

public class ItemClickEvent extends ItemEvent {

    public ItemClickEvent(Class<?> clazz, Item item, Channel channel) {
        super(clazz, item, channel);
    }
}
