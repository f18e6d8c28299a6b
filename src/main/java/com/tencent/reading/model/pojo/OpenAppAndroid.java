/*
 * Android-specific app names and links for an OpenApp prompt. Getters pass strings through
 * StringUtils2.nullToEmpty and the openUrl array through nullToEmptyArray.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class OpenAppAndroid implements Serializable {
    private static final long serialVersionUID = 5236481824587839929L;
    public String appName;
    public String dlUrl;
    public String h5Url;
    public String miniVer;
    public String[] openUrl;
    public String packName;
    public String vid;

    public String getAppName() {
        return StringUtils2.nullToEmpty(this.appName);
    }

    public String getDlUrl() {
        return StringUtils2.nullToEmpty(this.dlUrl);
    }

    public String getH5Url() {
        return StringUtils2.nullToEmpty(this.h5Url);
    }

    public String getMiniVer() {
        return StringUtils2.nullToEmpty(this.miniVer);
    }

    public String[] getOpenUrl() {
        return StringUtils2.nullToEmptyArray(this.openUrl);
    }

    public String getPackName() {
        return StringUtils2.nullToEmpty(this.packName);
    }

    /**
     * Only the download URL decides availability, so an entry with openUrl values but no dlUrl
     * still counts as unavailable.
     */
    public boolean isAvailable() {
        return getDlUrl().length() > 0;
    }
}
