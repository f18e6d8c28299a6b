/*
 * Holds the ret, errInfo and traceType strings shared by every trace response. The getters pass
 * each field through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo.trace;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ResponseBase implements Serializable {
    private static final long serialVersionUID = 1284462315902117954L;
    /**
     * These fields are protected, so subclass code can read them directly, but direct reads skip
     * the nullToEmpty step the getters apply.
     */
    protected String errInfo;
    protected String ret;
    protected String traceType;

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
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
}
