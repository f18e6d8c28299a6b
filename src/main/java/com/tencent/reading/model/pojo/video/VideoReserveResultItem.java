/*
 * Serializable holder for a reserve result's traceId and state strings. Each getter passes its
 * field through StringUtils.nullToEmpty.
 */
package com.tencent.reading.model.pojo.video;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class VideoReserveResultItem implements Serializable {

    private static final long serialVersionUID = -5516406067890893443L;
    public String traceId;
    public String state;

    public String getTraceId() {
        return StringUtils.nullToEmpty(traceId);
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getState() {
        return StringUtils.nullToEmpty(state);
    }

    public void setState(String state) {
        this.state = state;
    }
}
