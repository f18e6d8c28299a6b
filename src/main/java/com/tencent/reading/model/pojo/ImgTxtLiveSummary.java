/*
 * Carries two public strings, cnt and version, whose getters differ: getVersion goes through
 * StringUtils.nullToEmptyAlt while getCnt goes through nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class ImgTxtLiveSummary implements Serializable {
    private static final long serialVersionUID = 40227298831352869L;
    /**
     * Public as well as settable, so direct field reads skip the getter's substitution.
     */
    public String cnt;
    public String version;

    public String getVersion() {
        return StringUtils.nullToEmptyAlt(this.version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCnt() {
        return StringUtils.nullToEmpty(this.cnt);
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }
}
