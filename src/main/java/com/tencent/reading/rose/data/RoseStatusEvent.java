package com.tencent.reading.rose.data;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class RoseStatusEvent extends BaseEvent2 {
    public String itemId;

    public @interface Type {
    }

    /**
     * i becomes the inherited event type; the poster sets itemId itself.
     */
    public RoseStatusEvent(Class<?> cls, int i) {
        super(cls);
        this.mEventType = i;
    }
}
