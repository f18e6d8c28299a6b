/*
 * Event that carries a network change as old and new status values plus old and new subtype
 * values. The source class is passed on to BaseEvent2.
 */
package com.tencent.reading.system.netstatus;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class NetStatusChangeEvent extends BaseEvent2 {
    public int mOldNetStatus;
    public int mNewNetStatus;
    public int mOldNetSubType;
    public int mNewNetSubType;

    /**
     * The arguments are, in order: old status, new status, old subtype, new subtype.
     */
    public NetStatusChangeEvent(Class<?> cls, int i, int i2, int i3, int i4) {
        super(cls);
        this.mOldNetStatus = i;
        this.mNewNetStatus = i2;
        this.mOldNetSubType = i3;
        this.mNewNetSubType = i4;
    }

    @Override
    public String toString() {
        return "NetStatusChangeEvent{mOldNetStatus=" + this.mOldNetStatus + ", mNewNetStatus=" + this.mNewNetStatus + ", mOldNetSubType=" + this.mOldNetSubType + ", mNewNetSubType=" + this.mNewNetSubType + '}';
    }
}
