/*
 * Event whose only payload is its type; the no-argument constructor leaves mEventType unset here.
 */
package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ClearEvent extends BaseEvent2 {
    public ClearEvent() {
    }

    public ClearEvent(int eventType) {
        mEventType = eventType;
    }
}
