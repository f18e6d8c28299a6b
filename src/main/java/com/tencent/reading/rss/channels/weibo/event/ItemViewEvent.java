/*
 * Adds the list position, the item's view and a separate anchor view to an item-and-channel event,
 * all set once in the constructor.
 */
package com.tencent.reading.rss.channels.weibo.event;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;

public class ItemViewEvent extends ItemChannelEvent {
    public int position;
    public View view;
    public View anchorView;
    public ItemViewEvent(Class<?> clazz, Item item, Channel ch, int pos, View v, View anchorV){
        super(clazz, item, ch);
        this.position = pos;
        this.view = v;
        this.anchorView = anchorV;
    }
}
