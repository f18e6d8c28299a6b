/*
 * Holds one trace's id, title and description, its NewsListItem entries, and the hasNewData and
 * bNext strings. It is the element type of the traceList fields in Response4GetNewsTraceListIndex
 * and Response4GetNewsTraceListItems.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TraceListItem implements Serializable {
    private static final long serialVersionUID = -3000555993551807438L;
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

    /**
     * hasNewData and bNext are kept as strings, so callers compare text here rather than test a
     * boolean.
     */
    public String getHasNewData() {
        return StringUtils2.nullToEmpty(this.hasNewData);
    }

    public void setHasNewData(String hasNewData) {
        this.hasNewData = hasNewData;
    }

    public String getbNext() {
        return StringUtils2.nullToEmpty(this.bNext);
    }

    public void setbNext(String bNext) {
        this.bNext = bNext;
    }

    public List<NewsListItem> getNewsList() {
        // A null field yields a fresh empty list on every call, and that list is never stored. Two
        // calls return different objects, and items added to either are dropped, so use
        // setNewsList to attach news.
        return this.newsList == null ? new ArrayList() : this.newsList;
    }

    public void setNewsList(List<NewsListItem> newsList) {
        this.newsList = newsList;
    }
}
