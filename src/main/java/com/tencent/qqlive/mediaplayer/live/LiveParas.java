/*
 * Carries the per-request flags and extra parameters that LiveGetInfo_V5 passes to LiveCgiService.
 * Ordinary and preload requests clear the preview and DLNA flags and take HLS and Dolby from the
 * caller, while the special inquiries force HLS on.
 */
package com.tencent.qqlive.mediaplayer.live;

import java.util.Map;

/**
 * 直播请求参数
 */
public class LiveParas {
    /**
     * All flags start false and extraPara stays null unless a setter is called, so unset fields
     * read as false or null.
     */
    private boolean IsHls = false;
    private boolean Getpreviewinfo = false;
    private boolean GetDlnaUrl = false;
    private boolean isDolby = false;
    private Map<String, String> extraPara;

    public boolean isDolby() {
        return isDolby;
    }

    public void setDolby(boolean isDolby) {
        this.isDolby = isDolby;
    }

    public boolean isIsHls() {
        return IsHls;
    }

    public void setIsHls(boolean isHls) {
        IsHls = isHls;
    }

    public boolean isGetpreviewinfo() {
        return Getpreviewinfo;
    }

    public void setGetpreviewinfo(boolean getpreviewinfo) {
        Getpreviewinfo = getpreviewinfo;
    }

    public boolean isGetDlnaUrl() {
        return GetDlnaUrl;
    }

    public void setGetDlnaUrl(boolean getDlnaUrl) {
        GetDlnaUrl = getDlnaUrl;
    }

    public Map<String, String> getExtraPara() {
        return extraPara;
    }

    public void setExtraPara(Map<String, String> extraPara) {
        this.extraPara = extraPara;
    }

}
