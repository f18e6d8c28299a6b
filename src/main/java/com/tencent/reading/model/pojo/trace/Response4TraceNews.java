/*
 * Adds the state, trace id and event code returned for a trace request to the fields of
 * ResponseBase.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Response4TraceNews extends ResponseBase implements Serializable {
    private static final long serialVersionUID = 3604346121196162643L;
    private String eventCode;
    private String state;
    private String traceId;

    public String getState() {
        return StringUtils2.nullToEmpty(this.state);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTraceId() {
        return StringUtils2.nullToEmpty(this.traceId);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Unlike state and traceId, eventCode is returned raw and is null when it was never set.
     */
    public String getEventCode() {
        return this.eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}
