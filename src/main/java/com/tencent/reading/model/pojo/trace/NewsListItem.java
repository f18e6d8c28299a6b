/*
 * Extends Item with a NewsTraceInfo and a red-dot flag. It is the element type of the news lists
 * in TraceListItem and Response4GetTraceIdNewsListItems, and the element of
 * Response4CheckNewsTrace.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class NewsListItem extends Item implements Serializable {
    private static final long serialVersionUID = 7572951568084631870L;
    private NewsTraceInfo newsTraceInfo;
    /**
     * Starts false, so it stays false after deserialization when the data carries no value for it.
     */
    private boolean hasRedDot = false;

    public NewsTraceInfo getNewsTraceInfo() {
        return this.newsTraceInfo;
    }

    public void setNewsTraceInfo(NewsTraceInfo newsTraceInfo) {
        this.newsTraceInfo = newsTraceInfo;
    }

    public boolean isHasRedDot() {
        return this.hasRedDot;
    }

    public void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
    }
}
