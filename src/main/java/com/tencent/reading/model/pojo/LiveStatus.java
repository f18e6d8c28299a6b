/*
 * Wraps a live status reply: an error text, a return code and the LiveInfo payload, with getters
 * that never return null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * Description: 直播状态
 */
public class LiveStatus implements Serializable {
    private static final long serialVersionUID = 6806343624821421486L;
    /**
     * error    错误信息
     * retcode    错误码
     */
    public String error;
    public LiveInfo info;
    public String retcode;

    public LiveStatus() {
    }

    public String getError() {
        return StringUtils2.nullToEmpty(this.error);
    }

    public LiveInfo getLiveInfo() {
        // A missing info yields a new, unstored LiveInfo on each call, so setters called on it do
        // not change this status.
        LiveInfo info = this.info;
        return info == null ? new LiveInfo() : info;
    }

    public String getRetCode() {
        return StringUtils2.nullToEmpty(this.retcode);
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLiveInfo(LiveInfo info) {
        this.info = info;
    }

    public void setRetCode(String retcode) {
        this.retcode = retcode;
    }
}
