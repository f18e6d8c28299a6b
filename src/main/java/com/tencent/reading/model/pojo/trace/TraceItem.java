/*
 * Holds a trace's type, id, title and description. Unlike TraceListItem, it carries a traceType
 * but no news list, hasNewData or bNext. Each getter passes its field through
 * StringUtils2.nullToEmpty, and the setters store values unchanged.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TraceItem implements Serializable {
    private static final long serialVersionUID = -7646956985159190877L;
    private String traceDesc;
    private String traceId;
    private String traceTitle;
    private String traceType;

    public String getTraceType() {
        return StringUtils2.nullToEmpty(this.traceType);
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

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
}
