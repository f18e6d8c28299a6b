package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Subclasses use this value as the event type when they do not set another one.
 */
public class LoginEvent extends BaseEvent2 {
    public static int defaultType = 1;
    public LoginEvent(Class<?> senderClass, int eventType) {
        super(senderClass);
        // The event type goes into the field inherited from BaseEvent2.
        mEventType = eventType;
    }

    /**
     * The account type the event is about (-1 when none, as when a login screen closes before
     * any login).
     */
    public int loginType = -1;

    public LoginEvent(Class<?> senderClass, int loginType, int eventType) {
        this(senderClass, eventType);
        this.loginType = loginType;
    }
}
