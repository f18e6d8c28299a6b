/*
 * Event with no data of its own, addressed to the given target class.
 */
package com.tencent.reading.subscription.action;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SubscriptionHideEvent extends BaseEvent2 {
    public SubscriptionHideEvent(Class<?> targetClass) {
        super(targetClass);
    }
}
