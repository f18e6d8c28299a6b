/*
 * Carries a focused flag together with the class passed to the BaseEvent2 constructor.
 */
package com.tencent.reading.subscription.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubscriptionStateEvent extends BaseEvent2 {

    public boolean focused;

    public SubscriptionStateEvent(Class<?> clazz, boolean isFocused) {
        super(clazz);
        focused = isFocused;
    }
}
