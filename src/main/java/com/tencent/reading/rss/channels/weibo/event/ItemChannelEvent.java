/*
 * Pairs an item with its channel for bus listeners; the class argument is passed straight to the
 * base event, and ItemViewEvent extends this.
 */
package com.tencent.reading.rss.channels.weibo.event;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ItemChannelEvent extends BaseEvent2 {
    public Item item;
    public Channel channel;
    public ItemChannelEvent(Class<?> clazz, Item item, Channel ch){
        super(clazz);
        this.item = item;
        this.channel = ch;
    }
}
