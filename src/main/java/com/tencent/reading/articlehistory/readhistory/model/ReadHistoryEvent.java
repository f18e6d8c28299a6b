/*
 * Pairs a read-history entry with its list position in a BaseEvent2 event object.
 */
package com.tencent.reading.articlehistory.readhistory.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ReadHistoryEvent extends BaseEvent2 {

    public ReadHistoryItem item;
    public int position;

    public ReadHistoryEvent(ReadHistoryItem item, int position) {
        this.item = item;
        this.position = position;
    }
}
