/*
 * Event that records the class that sent it and an integer type code, which is kept in the
 * inherited mEventType field.
 */
package com.tencent.reading.mediacenter.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class MediaGuideShowEvent extends BaseEvent2 {

    public @interface TYPE {
    }

    public MediaGuideShowEvent(Class<?> source, int eventType) {
        super(source);
        mEventType = eventType;
    }
}
