/*
 * Event that passes a class to the base event and records an event type in the field it inherits.
 */
package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class AccountTypeEvent extends BaseEvent2 {

    public AccountTypeEvent(Class<?> clazz, int eventType) {
        super(clazz);
        this.mEventType = eventType;
    }

    public static int defaultType = 1;
}
