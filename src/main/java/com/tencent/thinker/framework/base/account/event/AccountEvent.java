/*
 * Account event whose optional constructor argument sets the event type field it inherits from its
 * base event.
 */
package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class AccountEvent extends BaseEvent2 {

    public AccountEvent() {
    }

    public AccountEvent(int eventType) {
        this.mEventType = eventType;
    }
}
