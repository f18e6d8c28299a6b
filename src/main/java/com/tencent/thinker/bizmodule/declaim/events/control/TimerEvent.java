/*
 * Event holding a mode, a count and a seconds value for the sleep timer. The two-argument
 * constructor fixes count at 1, so only the three-argument form sets any other count.
 */
package com.tencent.thinker.bizmodule.declaim.events.control;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 睡眠定时状态变化事件
 */
public class TimerEvent extends BaseEvent2 {

    public int mode;
    public int count;
    public long second;

    public TimerEvent(int mode, int count, long second) {
        this.mode = mode;
        this.count = count;
        this.second = second;
    }

    public TimerEvent(int mode, long second) {
        this.mode = mode;
        this.count = 1;
        this.second = second;
    }
}
