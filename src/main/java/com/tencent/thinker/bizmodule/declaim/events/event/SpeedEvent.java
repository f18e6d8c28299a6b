/*
 * Event carrying two public ints, a current index and a total count, both set in its constructor.
 */
package com.tencent.thinker.bizmodule.declaim.events.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class SpeedEvent extends BaseEvent2 {

    public int currentIndex;
    public int totalCount;

    public SpeedEvent(int currentIndex, int totalCount) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
    }
}
