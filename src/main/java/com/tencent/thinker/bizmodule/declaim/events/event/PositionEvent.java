/*
 * Event carrying a start value and an end value as two public ints, both set in the constructor.
 */
package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 当前播放的位置
 */
public class PositionEvent extends BaseEvent2 {

    public int start;
    public int end;

    public PositionEvent(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
