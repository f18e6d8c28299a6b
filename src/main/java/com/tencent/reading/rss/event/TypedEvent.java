/*
 * Event carrying a class and an event type, stored in the inherited mEventType field.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TypedEvent extends BaseEvent2 {
    public TypedEvent(Class<?> override, int eventType) {
        super(override);
        this.mEventType = eventType;
    }

}
