/*
 * Text and identifiers for an open-or-download app prompt, with a nested OpenAppAndroid holding
 * the Android-specific links. Most getters pass values through StringUtils2.nullToEmpty.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class OpenApp implements Serializable {
    private static final long serialVersionUID = -1085048083127743213L;
    public OpenAppAndroid android;
    public String appid;
    public String dlBtnText;
    public String dlIntro;
    public String dlText;
    public String fconcern;
    public String icon;
    public String openBtnText;
    public String openIntro;
    public String openText;
    /**
     * openVideoBtnText, subOpenIntro, subOpenText, unSubOpenIntro, unSubOpenText, vid and vidType
     * have no getters here and are read directly as fields.
     */
    public String openVideoBtnText;
    public String subBtnText;
    public String subOpenIntro;
    public String subOpenText;
    public String unSubBtnText;
    public String unSubOpenIntro;
    public String unSubOpenText;
    public String vid;
    public String vidType;

    /**
     * On the first call, creates and stores an empty OpenAppAndroid when none was parsed. Later
     * calls get that same instance, so callers need no null check.
     */
    public OpenAppAndroid getAndroid() {
        if (this.android == null) {
            this.android = new OpenAppAndroid();
        }
        return this.android;
    }

    public String getAppid() {
        return StringUtils2.nullToEmpty(this.appid);
    }

    public String getDlBtnText() {
        return StringUtils2.nullToEmpty(this.dlBtnText);
    }

    public String getDlIntro() {
        return StringUtils2.nullToEmpty(this.dlIntro);
    }

    public String getDlText() {
        return StringUtils2.nullToEmpty(this.dlText);
    }

    public String getFconcern() {
        return StringUtils2.nullToEmpty(this.fconcern);
    }

    public String getIcon() {
        return StringUtils2.nullToEmpty(this.icon);
    }

    public String getOpenBtnText() {
        return StringUtils2.nullToEmpty(this.openBtnText);
    }

    public String getOpenIntro() {
        return StringUtils2.nullToEmpty(this.openIntro);
    }

    public String getOpenText() {
        return StringUtils2.nullToEmpty(this.openText);
    }

    public String getSubBtnText() {
        return StringUtils2.nullToEmpty(this.subBtnText);
    }

    public String getUnSubBtnText() {
        return StringUtils2.nullToEmpty(this.unSubBtnText);
    }

    /**
     * True only when both openText and dlText are non-empty. It relies on those getters returning
     * a non-null string before length() is called.
     */
    public boolean isAvailable() {
        return getOpenText().length() > 0 && getDlText().length() > 0;
    }
}
