/*
 * Event carrying a list position plus the item and type copied from a BixinSubItem at
 * construction; the sub item passed in must not be null.
 */
package com.tencent.reading.bixin.event;

import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class BixinSubEvent extends BaseEvent2 {
    public int index;
    public Item item;
    public String type;

    public BixinSubEvent(Class<?> cls, int i, BixinSubItem bixinSubItem) {
        super(cls);
        this.index = i;
        this.item = bixinSubItem.item;
        this.type = bixinSubItem.type;
    }
}
