/*
 * Event carrying a start and end index, both set by the constructor and left as public mutable
 * fields.
 */
package com.tencent.reading.module.comment.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class IndexRangeEvent extends BaseEvent2 {
    public int endIndex;
    public int startIndex;

    public IndexRangeEvent(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
