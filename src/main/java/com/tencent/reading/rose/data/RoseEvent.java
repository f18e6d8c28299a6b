/*
 * Event carrying a type, stored in the inherited mEventType, plus an optional label.
 */
package com.tencent.reading.rose.data;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RoseEvent extends BaseEvent2 {
    public String label;

    public RoseEvent(Class<?> class2, int eventType) {
        super(class2);
        this.mEventType = eventType;
    }
}
