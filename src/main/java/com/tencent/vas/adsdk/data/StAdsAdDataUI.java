/*
 * Groups the video, app and commodity parts of an ad's presentation into one serializable bean.
 * Each part is a separate nested object with its own getter and setter, and each stays null until
 * its setter receives a value.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class StAdsAdDataUI implements Serializable {
    private static final long serialVersionUID = -2476450316826754450L;

    private StAdsVideoInfoEx stAdsVideoInfoEx;

    private StAdsAppInfo stAdsAppInfo;


    private StAdsCommodityInfo stAdsCommodityInfo;

    public StAdsAppInfo getStAdsAppInfo() {
        return this.stAdsAppInfo;
    }

    public StAdsCommodityInfo getStAdsCommodityInfo() {
        return this.stAdsCommodityInfo;
    }

    public StAdsVideoInfoEx getStAdsVideoInfoEx() {
        return this.stAdsVideoInfoEx;
    }

    public void setStAdsAppInfo(StAdsAppInfo stAdsAppInfo) {
        this.stAdsAppInfo = stAdsAppInfo;
    }

    public void setStAdsCommodityInfo(StAdsCommodityInfo stAdsCommodityInfo) {
        this.stAdsCommodityInfo = stAdsCommodityInfo;
    }

    public void setStAdsVideoInfoEx(StAdsVideoInfoEx stAdsVideoInfoEx) {
        this.stAdsVideoInfoEx = stAdsVideoInfoEx;
    }
}
