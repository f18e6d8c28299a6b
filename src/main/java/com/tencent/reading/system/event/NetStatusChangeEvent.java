/*
 * An event that carries the old and new network status codes and the old and new subtype codes.
 * The sender class is passed to the base event, and toString prints all four values.
 */
package com.tencent.reading.system.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class NetStatusChangeEvent extends BaseEvent2 {
    public int newNetStatus;
    public int newNetSubType;
    public int oldNetStatus;
    public int oldNetSubType;

    /**
     * The arguments run old status, new status, old subtype, new subtype, which is not the order
     * the fields are declared in.
     */
    public NetStatusChangeEvent(Class<?> sender, int oldNetStatus, int newNetStatus, int oldNetSubType, int newNetSubType) {
        super(sender);
        this.oldNetStatus = oldNetStatus;
        this.newNetStatus = newNetStatus;
        this.oldNetSubType = oldNetSubType;
        this.newNetSubType = newNetSubType;
    }

    @Override
    public String toString() {
        return "NetStatusChangeEvent{mOldNetStatus=" + this.oldNetStatus + ", mNewNetStatus=" + this.newNetStatus + ", mOldNetSubType=" + this.oldNetSubType + ", mNewNetSubType=" + this.newNetSubType + '}';
    }
}
