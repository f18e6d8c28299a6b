/*
 * Event carrying an item with its source, the view showing it and its position, all set together
 * by the single constructor.
 */
package com.tencent.reading.rss.event;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ItemViewEvent extends BaseEvent2 {
    public Item item;
    public String source;
    public View view;
    public int position;

    public ItemViewEvent(Item item, String source, View view,int position) {
        this.item = item;
        this.source = source;
        this.view = view;
        this.position = position;
    }
}
