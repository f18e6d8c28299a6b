/*
 * Event storing an int refresh type in the inherited mEventType field, with the sender class
 * passed to the base event.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RefreshEvent extends BaseEvent2 {
    public @interface Type {
    }

    public RefreshEvent(Class clsz, @Type int eventType) {
        super(clsz);
        this.mEventType = eventType;
    }
}
