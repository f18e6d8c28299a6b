/*
 * Serializable model of further detail-page remote switches, kept mostly as public int flags that
 * callers can also set directly. Defaults come from field initializers and the constructor.
 * Getters clamp, null-fill or override some stored values, and the boolean helpers treat exactly 1
 * as on, except isShowQiEIcon, where only 1 hides the icon.
 */
package com.tencent.reading.config2.detail;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DetailRemoteConfig2 implements ConfigModel2, Serializable {

    private static final long serialVersionUID = -4692230964803634512L;
    /**
     * Public, so it can hold any int; read it through getBatchPreContentNum to get the bounded
     * value.
     */
    public int    batchPreContentNum       = 6;
    public int    changeToSimpleRelate;
    public int    disableArticleReport;
    public int    disableCommentReport;
    public int    hideQiEIcon;        //是否隐藏企鹅号标签
    public int    openRelateRefresh;
    public int    showRelateVideos;
    public String[] sofaMediaTips;
    public String[] sofaNoneMediaTips;
    public String sofaTips;

    public  int      batchPreContentEnable;
    public  int      commentPrefetchEnabled;
    public  int      openBuyGoods;
    private HashMap<String, JsDetail> mWebRes;
    private String weixinJsMd5;
    private String weixinJsOtherUrl;
    private String weixinJsUrl;
    private String weixinOtherJsMd5;


    public  int enableSpecialListLocation = 1;  //专题页是否支持定位
    public  int enableSpecialListAutoPlayVideo = 1; //专题页能否自动播放视频

    public int enableZhuantTiAudio = 1;  //专题页能否展示音频样式

    public ArrayList noTecnetSiteWhiteList;

    /**
     * Three features start enabled with 1, and the whitelist starts as an empty list rather than
     * null.
     */
    public DetailRemoteConfig2() {
        this.commentPrefetchEnabled = 1;
        this.openBuyGoods = 1;

        this.batchPreContentEnable = 1;
        this.noTecnetSiteWhiteList = new ArrayList<>();
    }

    // Clamped to the range 1..30.
    public int getBatchPreContentNum() {
        // Zero or below returns 1 and anything above 30 returns 30: 0 gives 1, 45 gives 30 and the
        // default 6 stays 6.
        if (this.batchPreContentNum <= 0) {
            return 1;
        }
        return this.batchPreContentNum > 30 ? 30 : this.batchPreContentNum;
    }

    public int getChangeToSimpleRelate() {
        return this.changeToSimpleRelate;
    }

    public int getDisableArticleReport() {
        return this.disableArticleReport;
    }

    public int getDisableCommentReport() {
        return this.disableCommentReport;
    }

    public int getOpenBuyGoods() {
        // When DeviceIdentities.isProOrFocus() is true this returns 0 whatever was set; the stored
        // value is kept and only the read is overridden.
        if (DeviceIdentities.isProOrFocus()) {
            return 0;
        }
        return this.openBuyGoods;
    }

    public int getOpenRelateRefresh() {
        return this.openRelateRefresh;
    }

    public int getShowRelateVideos() {
        return this.showRelateVideos;
    }

    public String[] getSofaMediaTips() {
        // The empty array is stored, so callers can iterate without a null check and every later
        // call returns that same array.
        if (this.sofaMediaTips == null) {
            this.sofaMediaTips = new String[0];
        }
        return this.sofaMediaTips;
    }

    public String[] getSofaNoneMediaTips() {
        if (this.sofaNoneMediaTips == null) {
            this.sofaNoneMediaTips = new String[0];
        }
        return this.sofaNoneMediaTips;
    }

    public String getSofaTips() {
        return StringUtils2.nullToEmpty(this.sofaTips);
    }

    public HashMap<String, JsDetail> getWebRes() {
        // The map created here is kept, so entries a caller puts into it are visible to later
        // getWebRes calls.
        if (this.mWebRes == null) {
            this.mWebRes = new HashMap<>();
        }
        return this.mWebRes;
    }

    public String getWeixinJsMd5() {
        return StringUtils2.nullToEmpty(this.weixinJsMd5);
    }

    public String getWeixinJsOtherUrl() {
        return StringUtils2.nullToEmpty(this.weixinJsOtherUrl);
    }

    public String getWeixinJsUrl() {
        return StringUtils2.nullToEmpty(this.weixinJsUrl);
    }

    public String getWeixinOtherJsMd5() {
        return StringUtils2.nullToEmpty(this.weixinOtherJsMd5);
    }

    public boolean isShowQiEIcon() {
        // Any value other than exactly 1, such as the default 0 or 2, shows the icon.
        return this.hideQiEIcon != 1;
    }

    /**
     * Only exactly 1 counts as on; since these fields start at 1, an instance built by the
     * constructor has the three features on until a different value is set.
     */
    public boolean isSpecialListAutoPlayVideo() {
        return this.enableSpecialListAutoPlayVideo == 1;
    }

    public boolean isSpecialListLocationEnable() {
        return this.enableSpecialListLocation == 1;
    }

    public boolean isZhuanTiAudioEnable() {
        return this.enableZhuantTiAudio == 1;
    }

    public void setChangeToSimpleRelate(int changeToSimpleRelate) {
        this.changeToSimpleRelate = changeToSimpleRelate;
    }

    public void setDisableArticleReport(int disableArticleReport) {
        this.disableArticleReport = disableArticleReport;
    }

    public void setDisableCommentReport(int disableCommentReport) {
        this.disableCommentReport = disableCommentReport;
    }

    public void setOpenBuyGoods(int openBuyGoods) {
        this.openBuyGoods = openBuyGoods;
    }

    public void setOpenRelateRefresh(int openRelateRefresh) {
        this.openRelateRefresh = openRelateRefresh;
    }

    public void setShowRelateVideos(int showRelateVideos) {
        this.showRelateVideos = showRelateVideos;
    }

    public void setSofaMediaTips(String[] sofaMediaTips) {
        this.sofaMediaTips = sofaMediaTips;
    }

    public void setSofaNoneMediaTips(String[] sofaNoneMediaTips) {
        this.sofaNoneMediaTips = sofaNoneMediaTips;
    }

    public void setSofaTips(String sofaTips) {
        this.sofaTips = sofaTips;
    }

    public void setWebRes(HashMap<String, JsDetail> webRes) {
        this.mWebRes = webRes;
    }

    public void setWeixinJsMd5(String weixinJsMd5) {
        this.weixinJsMd5 = weixinJsMd5;
    }

    public void setWeixinJsOtherUrl(String weixinJsOtherUrl) {
        this.weixinJsOtherUrl = weixinJsOtherUrl;
    }

    public void setWeixinJsUrl(String weixinJsUrl) {
        this.weixinJsUrl = weixinJsUrl;
    }

    public void setWeixinOtherJsMd5(String weixinOtherJsMd5) {
        this.weixinOtherJsMd5 = weixinOtherJsMd5;
    }
}
