/*
 * Event carrying a class and an int code, kept in inherited mEventType.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CategoryEvent extends BaseEvent2 {
    public CategoryEvent(Class<?> cls, int i) {
        super(cls);
        this.mEventType = i;
    }
}
