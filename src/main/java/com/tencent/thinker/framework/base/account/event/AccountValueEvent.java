package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class AccountValueEvent extends BaseEvent2 {
    /**
     * Final, so it is fixed once at construction; code and label are set afterwards by whoever
     * fills the event.
     */
    public final int requestId;
    public int code;
    public String label;

    public AccountValueEvent(Class<?> clazz, int requestId, int eventType) {
        super(clazz);
        this.requestId = requestId;
        mEventType = eventType;
    }
}
