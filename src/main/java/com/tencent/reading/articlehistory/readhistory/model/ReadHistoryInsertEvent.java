/*
 * Event carrying one read-history record; the constructor stores its annotated type argument in
 * the position field, so both name the same value.
 */
package com.tencent.reading.articlehistory.readhistory.model;

import com.tencent.thinker.framework.base.event.BaseEvent2;

public class ReadHistoryInsertEvent extends BaseEvent2 {
    public ReadHistoryRecord historyItem;
    public int position;

    public ReadHistoryInsertEvent(ReadHistoryRecord historyItem, @Type int type) {
        this.historyItem = historyItem;
        this.position = type;
    }

    private @interface Type {}
}
