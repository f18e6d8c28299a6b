/*
 * Event that carries a list item and its position, along with the class passed to the BaseEvent2
 * constructor.
 */
package com.tencent.reading.bixin.tag;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class BixinTagEvent extends BaseEvent2 {

    public int position;
    public Item item;

    public BixinTagEvent(Class<?> clazz, int position, Item item) {
        super(clazz);
        this.position = position;
        this.item = item;
    }
}
