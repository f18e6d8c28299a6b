/*
 * Holds one list response: a result code, a version string and an array of FDInfo entries. Getters
 * pass the result code through StringUtils.safeString and the version through
 * StringUtils.safeVersion, and the array getter never returns null.
 */
package com.tencent.reading.download.filedownload.info;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class FDListData implements Serializable {
    private static final long serialVersionUID = -5620395148352615794L;
    public FDInfo[] appList;
    public String ret;
    public String version;

    public String getRet() {
        return StringUtils.safeString(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getVersion() {
        return StringUtils.safeVersion(this.version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * If no list was set, an empty array is created and stored, so callers can loop over the
     * result without a null check.
     */
    public FDInfo[] getAppList() {
        if (this.appList == null) {
            this.appList = new FDInfo[0];
        }
        return this.appList;
    }

    public void setAppList(FDInfo[] fDInfoArr) {
        this.appList = fDInfoArr;
    }
}
