/*
 * Serializable response holding an array of FDInfo entries plus ret and version strings, with
 * getters that never return null.
 */
package com.tencent.thinker.framework.base.download.filedownload.info;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class FDListData
        implements Serializable {
    private static final long serialVersionUID = -5620395148352615794L;
    public FDInfo[] appList;
    public String ret;
    public String version;

    /**
     * Replaces a null array with an empty one and stores it, so callers can loop without a null
     * check and later direct reads of appList see the same empty array.
     */
    public FDInfo[] getAppList() {
        if (this.appList == null) {
            this.appList = new FDInfo[0];
        }
        return this.appList;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getVersion() {
        return StringUtils2.nullToZeroPointZero(this.version);
    }

    public void setAppList(FDInfo[] appList) {
        this.appList = appList;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
