/*
 * Serializable ad settings: an ad switch, a script URL, a viola URL and an auto-scroll switch.
 * Each int switch counts as on only when it equals 1.
 */
package com.tencent.reading.module.rad.AdConfig;

import android.text.TextUtils;

import java.io.Serializable;

public class AdDetailSetting implements Serializable {

    private static final long serialVersionUID = -209213210226215077L;
    public int enableAd;
    public String jsUrl;

    /**
     * Defaults to 1, so auto-scroll starts enabled unless a loaded value overrides it.
     */
    public int detailContentAdSlide = 1;
    public String violaUrl;

    /**
     * The URLs start as empty strings rather than null.
     */
    public AdDetailSetting() {
        this.jsUrl = "";
        this.violaUrl = "";

    }

    public boolean isDetailAdAutoScrollEnabled() {
        return detailContentAdSlide == 1;
    }

    public boolean isEnableAd() {
        return enableAd == 1;
    }

    /**
     * Needs both enableAd == 1 and a non-empty jsUrl; for example, enableAd 1 with jsUrl "" gives
     * false.
     */
    public boolean canShowJs() {
        return isEnableAd() && !TextUtils.isEmpty(jsUrl);
    }
}
