/*
 * Serializable holder for an update-check reply with four string fields. The getters for
 * createTime, ret and url pass the stored value through StringUtils2 null helpers, while
 * getCanUpdated returns the field exactly as stored, possibly null.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class RdmUpdateInfo implements Serializable {
    /**
     * A fixed value keeps serialized instances readable after class changes that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = -3461345938719211311L;
    public String canUpdated;
    public String createTime;
    public String ret;
    public String url;

    public String getCanUpdated() {
        return this.canUpdated;
    }

    public String getCreateTime() {
        return StringUtils2.nullToZero(this.createTime);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getUrl() {
        return StringUtils2.nullToEmpty(this.url);
    }

    public void setCanUpdated(String canUpdated) {
        this.canUpdated = canUpdated;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
