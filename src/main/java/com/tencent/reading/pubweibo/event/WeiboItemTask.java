/*
 * Event that carries an item id, built with the class passed to the base event.
 */
package com.tencent.reading.pubweibo.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class WeiboItemTask extends BaseEvent2 {

    public String itemId;

    public WeiboItemTask(Class<?> cls, String str) {
        super(cls);
        this.itemId = str;
    }
}
