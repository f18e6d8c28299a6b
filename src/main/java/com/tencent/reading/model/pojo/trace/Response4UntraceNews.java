/*
 * Adds the state and trace id returned for an untrace request to ResponseBase. It has the same
 * fields as Response4TraceNews, except for eventCode.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Response4UntraceNews extends ResponseBase implements Serializable {
    private static final long serialVersionUID = -6027994044042446128L;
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
}
