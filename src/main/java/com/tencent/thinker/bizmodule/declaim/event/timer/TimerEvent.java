/*
 * Carries a timer mode, a count and a seconds value; the two-argument constructor defaults count
 * to 1, while the three-argument one takes it explicitly.
 */
package com.tencent.thinker.bizmodule.declaim.event.timer;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class TimerEvent extends BaseEvent2 {
    public int count;
    public int mode;
    public long second;

    public TimerEvent(int mode, long second) {
        this.mode = mode;
        this.count = 1;
        this.second = second;
    }

    public TimerEvent(int mode, int count, long second) {
        this.mode = mode;
        this.count = count;
        this.second = second;
    }
}
