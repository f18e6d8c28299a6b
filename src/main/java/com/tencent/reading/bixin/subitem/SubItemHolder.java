/*
 * Event carrying one BixinSubItem's item and type along with its position; the class argument is
 * passed on to BaseEvent2.
 */
package com.tencent.reading.bixin.subitem;

import com.tencent.reading.bixin.model.BixinSubItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubItemHolder extends BaseEvent2 {
    public Item item;
    public String type;

    public int position;

    public SubItemHolder(Class<?> cls, int i, BixinSubItem bixinSubItem) {
        super(cls);
        this.position = i;
        this.item = bixinSubItem.item;
        this.type = bixinSubItem.type;
    }
}
