/*
 * An event keyed to a registering class that carries a caller-chosen integer type, stored in the
 * inherited mEventType.
 */
package com.tencent.reading.mediacenter.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ClassEvent extends BaseEvent2 {

    public ClassEvent(Class<?> registerTarget, int eventType) {
        super(registerTarget);
        this.mEventType = eventType;
    }
}
