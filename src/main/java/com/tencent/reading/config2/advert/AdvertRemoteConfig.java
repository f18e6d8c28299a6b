/*
 * Holds advertising, splash and ad-timing settings read from remote config, with field
 * initialisers supplying the values used when a key is missing. Plain getters and setters expose
 * most fields. A few getters reinterpret the stored int, and the flash mask bypasses the object
 * entirely through StartupSpHelper. Instances are Serializable under a fixed serialVersionUID, so
 * stored copies read back only while the field layout stays compatible.
 */
package com.tencent.reading.config2.advert;

import com.tencent.reading.config.StartupSpHelper;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.model.pojo.AdSwitchConfig;
import com.tencent.reading.module.rad.AdConfig.AdDetailSetting;

import java.io.Serializable;

public class AdvertRemoteConfig implements ConfigModel2, Serializable {
    private static final long serialVersionUID = -3176506275176686433L;

    public String openMMA;
    public int openBigFlow = 1;
    private int adCanReportJsImg = 1;

    private int enableJumpToMyApp = 1;
    private int enableTMAssistantSdk = 1;
    /**
     * 30 * 60 = 1800; adColdShowIntervalTime, by contrast, starts at 0.
     */
    private long adShowIntervalTime = 30 * 60;
    private long splashMaxCostTime = 500;
    private long adColdShowIntervalTime;
    private long adFlashHotBootTimeoutMS = 200;
    private long adFlashColdBootTimeoutMS = 200;
    private int needsRequestVideoFloatAd = 1;
    private int enadbleAdVideoAdLoad;
    private int adTKCAdSdk;
    private int adTKCSdkAndroid;
    private int adTKDHippy;

    AdSwitchConfig mAdSwitchConfig;
    private int splashDisable;
    /**
     * These two strings start non-null, while adReportConfig and radTaskConfig start null until
     * they are set.
     */
    private String adClickForbidConfig = "";
    private String adViolaConfig = "";

    private String[] adFlashExpIds;

    private String adReportConfig;
    private String radTaskConfig;
    private AdDetailSetting adDetailSetting;

    public String getAdClickForbidConfig() {
        return adClickForbidConfig;
    }

    public long getAdColdShowIntervalTime() {
        return adColdShowIntervalTime;
    }

    /**
     * Creates an empty AdDetailSetting on the first call when none is set, so callers never get
     * null. Passing null to the setter just makes the next call create a fresh one.
     */
    public AdDetailSetting getAdDetailSetting() {
        if (adDetailSetting == null) {
            adDetailSetting = new AdDetailSetting();
        }
        return adDetailSetting;
    }

    public long getAdFlashColdBootTimeoutMS() {
        return adFlashColdBootTimeoutMS;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller show up in this
     * config. It is null unless a list was set.
     */
    public String[] getAdFlashExpIds() {
        return adFlashExpIds;
    }

    public long getAdFlashHotBootTimeoutMS() {
        return adFlashHotBootTimeoutMS;
    }

    /**
     * No field backs the mask: both getter and setter go to StartupSpHelper. Every instance
     * therefore reads the same value, and it is not part of the serialized state.
     */
    public long getAdFlashMask() {
        return StartupSpHelper.getAdFlashMask();
    }

    public String getAdReportConfig() {
        return adReportConfig;
    }

    public long getAdShowIntervalTime() {
        return adShowIntervalTime;
    }

    public int getAdTKCAdSdk() {
        return adTKCAdSdk;
    }

    public int getAdTKCSdkAndroid() {
        return adTKCSdkAndroid;
    }

    public int getAdTKDHippy() {
        return adTKDHippy;
    }

    public String getAdViolaConfig() {
        return adViolaConfig;
    }

    public int getEnableJumpToMyApp() {
        return enableJumpToMyApp;
    }

    public int getEnableTMAssistantSdk() {
        return enableTMAssistantSdk;
    }

    /**
     * True only when the stored value is exactly 1, so 2 or -1 read as false. isCanAdReportJsImg
     * differs, since it accepts any positive value.
     */
    public boolean getEnadbleAdVideoAdLoad() {
        return enadbleAdVideoAdLoad == 1;
    }

    public String getRadTaskConfig() {
        return radTaskConfig;
    }

    public int getSplashDisable() {
        return splashDisable;
    }

    public long getSplashMaxCostTime() {
        return splashMaxCostTime;
    }

    /**
     * Any value above 0 counts, so the default of 1 gives true and 0 or a negative gives false.
     */
    public boolean isCanAdReportJsImg() {
        return adCanReportJsImg > 0;
    }

    public void setAdCanReportJsImg(int adCanReportJsImg) {
        this.adCanReportJsImg = adCanReportJsImg;
    }

    public void setAdClickForbidConfig(String adClickForbidConfig) {
        this.adClickForbidConfig = adClickForbidConfig;
    }

    public void setAdColdShowIntervalTime(long adColdShowIntervalTime) {
        this.adColdShowIntervalTime = adColdShowIntervalTime;
    }

    public void setAdDetailSetting(AdDetailSetting adDetailSetting) {
        this.adDetailSetting = adDetailSetting;
    }

    public void setAdFlashColdBootTimeoutMS(long adFlashColdBootTimeoutMS) {
        this.adFlashColdBootTimeoutMS = adFlashColdBootTimeoutMS;
    }

    public void setAdFlashExpIds(String[] adFlashExpIds) {
        this.adFlashExpIds = adFlashExpIds;
    }

    public void setAdFlashHotBootTimeoutMS(long adFlashHotBootTimeoutMS) {
        this.adFlashHotBootTimeoutMS = adFlashHotBootTimeoutMS;
    }

    public void setAdFlashMask(long flashMask) {
        StartupSpHelper.setAdFlashMask(flashMask);
    }

    public void setAdReportConfig(String adReportConfig) {
        this.adReportConfig = adReportConfig;
    }

    public void setAdShowIntervalTime(long adShowIntervalTime) {
        this.adShowIntervalTime = adShowIntervalTime;
    }

    /**
     * The three TK setters return this so calls can be chained; the other setters return nothing.
     */
    public AdvertRemoteConfig setAdTKCAdSdk(int adTKCAdSdk) {
        this.adTKCAdSdk = adTKCAdSdk;
        return this;
    }

    public AdvertRemoteConfig setAdTKCSdkAndroid(int adTKCSdkAndroid) {
        this.adTKCSdkAndroid = adTKCSdkAndroid;
        return this;
    }

    public AdvertRemoteConfig setAdTKDHippy(int adTKDHippy) {
        this.adTKDHippy = adTKDHippy;
        return this;
    }

    public void setAdViolaConfig(String adViolaConfig) {
        this.adViolaConfig = adViolaConfig;
    }

    public void setEnableJumpToMyApp(int enableJumpToMyApp) {
        this.enableJumpToMyApp = enableJumpToMyApp;
    }

    public void setEnableTMAssistantSdk(int enableTMAssistantSdk) {
        this.enableTMAssistantSdk = enableTMAssistantSdk;
    }

    public void setEnadbleAdVideoAdLoad(int enadbleAdVideoAdLoad) {
        this.enadbleAdVideoAdLoad = enadbleAdVideoAdLoad;
    }

    public void setRadTaskConfig(String radTaskConfig) {
        this.radTaskConfig = radTaskConfig;
    }

    public void setSplashDisable(int splashDisable) {
        this.splashDisable = splashDisable;
    }

    public void setSplashMaxCostTime(long splashMaxCostTime) {
        this.splashMaxCostTime = splashMaxCostTime;
    }
}
