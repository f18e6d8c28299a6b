/*
 * Holds a long insertTime and an isRead value for one news entry of a trace.
 */
package com.tencent.reading.model.pojo.trace;

import java.io.Serializable;

public class NewsTraceInfo implements Serializable {
    private static final long serialVersionUID = 7248922617282101556L;
    private long insertTime;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers.
     */
    private int isRead;

    public long getInsertTime() {
        return this.insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
