/*
 * Pairs a trace id with a state string as one element of Response4GetTraceState's list. Both
 * getters pass the stored field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class TraceState implements Serializable {
    private static final long serialVersionUID = 4777145728411017041L;
    private String state;
    private String traceId;

    public String getTraceId() {
        return StringUtils2.nullToEmpty(this.traceId);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getState() {
        return StringUtils2.nullToEmpty(this.state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
