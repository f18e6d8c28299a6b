/*
 * Event carrying a user name, a result code and a position, stamped with its sender class and
 * event type.
 */
package com.tencent.thinker.framework.base.account.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class UserInfoEvent extends BaseEvent2 {
    public String userName;
    /**
     * Only position is fixed at construction; userName and code start as null and 0.
     */
    public final int position;
    public int code;

    public String getUserName() { return userName; }

    public UserInfoEvent(Class<?> senderClass, int pos, int eventType) {
        super(senderClass);
        this.position = pos;
        mEventType = eventType;
    }
}
