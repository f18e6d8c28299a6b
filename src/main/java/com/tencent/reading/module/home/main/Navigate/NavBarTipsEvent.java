/*
 * An event that carries a tip id, an event type and a numeric cause. It stores the type in the
 * mEventType field inherited from BaseEvent2, and toString prints all three for logging.
 */
package com.tencent.reading.module.home.main.Navigate;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class NavBarTipsEvent extends BaseEvent2 {
    public int kuaibaoNumCause;
    public String tipId;

    public NavBarTipsEvent(String tipId, int eventType, int numCause) {
        this.tipId = tipId;
        this.mEventType = eventType;
        this.kuaibaoNumCause = numCause;
    }

    @Override
    public String toString() {
        return "NavBarTipsEvent{mEventType=" + this.mEventType + ", id='" + this.tipId + "', kuaibaoNumCause=" + this.kuaibaoNumCause + '}';
    }

    /**
     * Empty annotation types with no members, so they declare no allowed values here.
     */
    public @interface NumCause {
    }

    public @interface Type {
    }
}
