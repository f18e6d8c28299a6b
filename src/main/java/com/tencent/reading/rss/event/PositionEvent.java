/*
 * Event carrying one public int position, set at construction.
 */
package com.tencent.reading.rss.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class PositionEvent extends BaseEvent2 {
    public int position;

    public PositionEvent(int i) {
        this.position = i;
    }
}
