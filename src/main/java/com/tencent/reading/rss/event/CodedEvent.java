/*
 * Event carrying a class plus an event type stored in the inherited mEventType field.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class CodedEvent extends BaseEvent2 {
    public CodedEvent(Class<?> override, int eventType) {
        super(override);
        this.mEventType = eventType;
    }
}
