/*
 * Pairs a trace id with a state string as one entry in VideoReserveResult's list. Both getters
 * pass the stored field through StringUtils2.nullToEmpty instead of returning it as is.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class VideoReserveResultItem implements Serializable {
    private static final long serialVersionUID = -5516406067890893443L;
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
