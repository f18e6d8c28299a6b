/*
 * Holds a response with a return code, error text, trace type, state and trace id, plus a list of
 * per-trace id and state pairs. It is Serializable, so the whole object graph, items included, can
 * be serialized together.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoReserveResult implements Serializable {
    private static final long serialVersionUID = 4946295852962896620L;
    private String errInfo;
    private String ret;
    private String state;
    private String traceId;
    private List<VideoReserveResultItem> traceStateList;
    private String traceType;

    public String getRet() {
        return this.ret;
    }

    /**
     * ret is passed through StringUtils2.nullToEmpty when stored, while the other fields are
     * passed through it when read. getRet therefore returns the raw field, which is still null if
     * setRet was never called.
     */
    public void setRet(String ret) {
        this.ret = StringUtils2.nullToEmpty(ret);
    }

    public String getErrInfo() {
        return StringUtils2.nullToEmpty(this.errInfo);
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public String getTraceType() {
        return StringUtils2.nullToEmpty(this.traceType);
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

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
     * When the field is null, an ArrayList is created and kept in the field. Items a caller adds
     * to the returned list therefore stay in this object until setTraceStateList replaces it.
     */
    public List<VideoReserveResultItem> getTraceStateList() {
        if (this.traceStateList == null) {
            this.traceStateList = new ArrayList();
        }
        return this.traceStateList;
    }

    public void setTraceStateList(List<VideoReserveResultItem> traceStateList) {
        this.traceStateList = traceStateList;
    }
}
