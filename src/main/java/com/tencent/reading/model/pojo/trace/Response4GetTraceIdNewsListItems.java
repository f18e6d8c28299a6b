/*
 * Adds one trace's id, title and description, its news list, and the hasNewData and bNext flags to
 * the fields of ResponseBase. Its fields and accessors match TraceListItem, so code that reads one
 * can mirror the other. Each string getter passes its field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Response4GetTraceIdNewsListItems extends ResponseBase implements Serializable {
    private static final long serialVersionUID = 4198631785243250383L;
    private String bNext;
    private String hasNewData;
    private List<NewsListItem> newsList;
    private String traceDesc;
    private String traceId;
    private String traceTitle;

    public String getTraceId() {
        return StringUtils2.nullToEmpty(this.traceId);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceTitle() {
        return StringUtils2.nullToEmpty(this.traceTitle);
    }

    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    public String getTraceDesc() {
        return StringUtils2.nullToEmpty(this.traceDesc);
    }

    public void setTraceDesc(String traceDesc) {
        this.traceDesc = traceDesc;
    }

    public String getHasNewData() {
        return StringUtils2.nullToEmpty(this.hasNewData);
    }

    public void setHasNewData(String hasNewData) {
        this.hasNewData = hasNewData;
    }

    /**
     * The accessor names keep the field's lowercase b, so reflection-based bean tools see the
     * property as bNext.
     */
    public String getbNext() {
        return StringUtils2.nullToEmpty(this.bNext);
    }

    public void setbNext(String bNext) {
        this.bNext = bNext;
    }

    public List<NewsListItem> getNewsList() {
        // A null field yields a new, unstored empty list on each call. Only setNewsList attaches
        // news to this object.
        return this.newsList == null ? new ArrayList() : this.newsList;
    }

    public void setNewsList(List<NewsListItem> newsList) {
        this.newsList = newsList;
    }
}
