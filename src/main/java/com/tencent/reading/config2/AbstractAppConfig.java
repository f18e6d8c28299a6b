/*
 * Declares the typed accessors that a remote application configuration must provide, on top of the
 * key-based getConfig and putConfig contract of RemoteConfigSource. Every method is abstract and
 * the class has no fields, so all state, parsing and default values live in a concrete subclass.
 * Callers read settings through these getters, which return primitives, Strings, String arrays,
 * collections and model objects.
 */
package com.tencent.reading.config2;

import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.FollowGuideSwitch;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.model.pojo.AppFontConfig;
import com.tencent.reading.model.pojo.ArticleConfig;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.video.SmallVideoAutoPlayNextControl;
import com.tencent.reading.module.rad.AdConfig.AdDetailSetting;
import com.tencent.reading.report.OdkConfig;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A concrete subclass must implement getConfig and putConfig as well as every method declared here
 * before it can be instantiated.
 */
public abstract class AbstractAppConfig implements RemoteConfigSource {
    /**
     * The boolean switches return primitives, so an implementation has to pick a default itself
     * when no remote value is present; it cannot signal absence with null.
     */
    public abstract boolean canImmersiveSlideUpQuit();

    public abstract boolean disableNormalNetTips();

    public abstract boolean disableShareIconColor();

    public abstract boolean enableAdVideoAdLoad();

    public abstract boolean enableBixinNetTips();

    public abstract boolean enableGazeExposureReport();

    public abstract boolean enableHippy();

    public abstract boolean enableSearchPreConnect();

    public abstract boolean enableTimelineDataPreloadWhenStart();

    public abstract boolean enableVideoDM();

    public abstract boolean enableVideoOrientationDetail();

    public abstract boolean enableVideoOrientationList();

    /**
     * Getters returning model objects such as ActionTabConfig or UserActivityModel leave it to the
     * implementation whether a missing section comes back as null or as an empty object, so
     * callers should not assume either.
     */
    public abstract ActionTabConfig getActionTabConfig();

    public abstract UserActivityModel getActivity();

    public abstract String getAdBlacklistVer();

    public abstract String getAdClickForbidConfig();

    /**
     * Intervals and timeouts are plain longs with no unit in the signature; the unit is fixed only
     * by each implementation and its callers.
     */
    public abstract long getAdColdShowIntervalTime();

    public abstract AdDetailSetting getAdDetailSetting();

    public abstract long getAdFlashColdBootTimeoutMS();

    /**
     * Array-valued getters like this one return String[] with no length guarantee; under this
     * declaration both an empty array and null are legal results.
     */
    public abstract String[] getAdFlashExpIds();

    public abstract long getAdFlashHotBootTimeoutMS();

    public abstract long getAdFlashMask();

    public abstract String getAdReportConfig();

    public abstract long getAdShowIntervalTime();

    public abstract String getAdViolaConfig();

    public abstract String[] getAjaxSearchUrlPrefix();

    public abstract String getAppConfigVersion();

    public abstract AppFontConfig getAppFontConfig();

    public abstract String getAppSkinVersion();

    public abstract ArticleConfig getArticleConfig();

    /**
     * Many on/off style settings below are typed int or String rather than boolean, so how on and
     * off are encoded is decided by the implementation, not by this class.
     */
    public abstract int getAutoUpLogs();

    public abstract int getBackToChannelListRefreshInterval();

    /**
     * Collection getters use the List and Set interfaces, leaving the concrete collection type to
     * the implementation.
     */
    public abstract List<String> getBeaconEventList();

    public abstract int getCanSwiptHideSearchBar();

    /**
     * Returns boolean despite the get prefix, while other flags use is; the prefix does not tell a
     * caller the return type, so each signature has to be checked.
     */
    public abstract boolean getChanalExposeReportMonitorOpen();

    public abstract int getChangeToSimpleRelate();

    /**
     * The channel exposure getters in this run all return bare ints, with no unit or bound fixed
     * by the signature.
     */
    public abstract int getChannelExposeCacheExpiredTime();

    public abstract int getChannelExposeFlushToCacheDelay();

    public abstract int getChannelExposeMaxBatchReportCount();

    public abstract int getChannelExposeMaxCacheCount();

    public abstract int getChannelExposeMaxCacheReportRetryCount();

    public abstract int getChannelExposureReportPeriod();

    public abstract int getChannelListBottomPreloadNum();

    public abstract String getChannelListHttpErrorMsg();

    public abstract String getChannelListItemCacheExpireTime();

    /**
     * Float getters such as this one carry fractional values; nothing here limits their range, so
     * a caller that relies on one has to check it.
     */
    public abstract float getChannelReadMinStay();

    public abstract String getCleanId();

    public abstract int getCloseVideoBarrage();

    public abstract int getCommentPrefetchEnabled();

    public abstract String getCommentShareEnable();

    public abstract Set<String> getCommodityBlackList();

    public abstract String getCommonGray();

    public abstract int getCommonTextSize();

    public abstract String[] getComplaintReasons();

    public abstract int getContentPreLoad();

    public abstract int getDetailScroller();

    public abstract String getDevidRegisterTime();

    public abstract String getDisEcLog();

    public abstract int getDisableArticleReport();

    public abstract int getDisableBottomComments();

    public abstract int getDisableCommentReport();

    public abstract String getDisableShadow();

    public abstract int getDisableTaid();

    public abstract int getDisableWeWorkShare();

    public abstract boolean getDisableWelfare();

    public abstract int getDoubleClickQuitPeriod();

    /**
     * String-typed switches such as this one and getEnableDNS hand the raw value to the caller,
     * which has to parse it before using it as a flag.
     */
    public abstract String getEnableBGPHTTPS();

    public abstract String getEnableBlacklist();

    public abstract int getEnableCollapseSearchChannelBar();

    public abstract String getEnableDNS();

    public abstract int getEnableGameInMineTab();

    public abstract int getEnableGameInNews();

    public abstract boolean getEnableJumpToMyApp();

    public abstract int getEnableKuaiShouDownload();

    public abstract int getEnableMultipleCityChannels();

    public abstract String getEnablePostTransArgs();

    public abstract int getEnableReportClientOS();

    public abstract int getEnableReportInMediaPage();

    public abstract String getEnableSchemaList();

    public abstract boolean getEnableSmallVideoSeek();

    public abstract int getEnableSuggestQuery();

    public abstract boolean getEnableTMAssistantSdk();

    public abstract int getEnableUpPic();

    public abstract String getEnable_deamon();

    public abstract Envelope getEnvelope();

    public abstract String getExposeReport();

    public abstract String[] getFictionPrefix();

    public abstract FollowGuideSwitch getFollowGuideSwitch();

    public abstract int getForbidChannelPreload();

    /**
     * Declared with the concrete HashMap type rather than Map, so every implementation must return
     * a HashMap or a subclass of it.
     */
    public abstract HashMap<String, String> getForbidChannelPreloadConfig();

    public abstract int getForbidTLImmerse();

    public abstract String getForceUpgradeVersion();

    public abstract String getFullScreenVer();

    public abstract int getGifAutoLoadMaxSize();

    public abstract int getHierarchySize();

    public abstract int getHistorySearchSwitch();

    public abstract int getHotSearchSwitch();

    public abstract int getImageQualityEnable();

    public abstract Set<String> getImageTrackingHosts();

    public abstract int getImmerseExposureMode();

    public abstract int getIsCheckSignWhenUpgrade();

    public abstract boolean getIsDarkModeDislikeOpen();

    public abstract boolean getIsDarkModeTitleCover();

    public abstract boolean getIsDarkModeUseFuntionBar();

    public abstract String getIsEnalbleH2();

    public abstract int getIsFullScreenShowNextTips();

    public abstract int getIsGetMoreInFullScreen();

    public abstract int getIsInBlackListForHardwareDec();

    public abstract boolean getIsMediacodecReuse();

    public abstract int getIsMultiPlayerInVideoChannel();

    public abstract int getIsMultiPlayerInVideoTab();

    public abstract int getIsMultiPlayerUseCache();

    public abstract boolean getIsOpenDoubleLike();

    public abstract boolean getIsOpenFuntionBarLikeBtn();

    public abstract int getIsParamsRedirectBody();

    public abstract String getIsUsePb();

    public abstract boolean getIsUseSuperPlayer();

    public abstract boolean getIsUseSuperPlayerForLegacy();

    public abstract int getIsVideoChannelShowShareTips();

    public abstract boolean getIsVideoReportZeroDuration();

    public abstract int getItemExposeSize();

    public abstract int getJumpToChlType();

    public abstract int getListSmallTitleLines();

    public abstract String getLogAutoUploadUrl();

    public abstract String getLogAutoUploadVersion();

    public abstract int getLoginCellRest();

    public abstract int getLoginInvalid();

    public abstract String getLoginPinkFreq();

    public abstract int getLoginPinkRest();

    public abstract int getMaxReportAppListTimes();

    public abstract String getMediaCodecReuseConfig();

    public abstract String getMonitorSample();

    public abstract String getMonitorVideoPreload();

    public abstract String getMsgPromptType();

    public abstract String getMsgUpdateInterval();

    public abstract List<String> getNotchPhoneList();

    public abstract OdkConfig getOdkConfig();

    public abstract String getOpenAppWall();

    public abstract int getOpenCommodity();

    public abstract String getOpenNormalFlush();

    public abstract int getOpenPhoneLogin();

    public abstract int getOpenQuality();

    public abstract int getOpenRelateRefresh();

    public abstract int getOpenSso();

    public abstract int getOpenTagLink();

    public abstract int getOpenUpLogs();

    public abstract String getPatchVersion();

    public abstract String getPhotosDisplayModeNew();

    public abstract String getPicShowNum();

    public abstract String getPmStrategyConfig();

    public abstract String getPushBackBtnWording();

    public abstract String getPushBackWording();

    public abstract String getQuicConfig();

    public abstract String getRadTaskConfig();

    public abstract int getReportProcTimes();

    public abstract float getReportRate();

    public abstract String getReportUrl();

    public abstract String getResConfigVer();

    public abstract int getReserveTLHistoryCount();

    public abstract String getRet();

    public abstract String getRsn();

    public abstract int getSearchWordExpireTime();

    public abstract String getSecretUrl();

    public abstract Set<String> getSharpPHosts();

    /**
     * The only getter that takes an argument; it returns the value for the given key, and what an
     * unknown key yields is left to the implementation.
     */
    public abstract String getShowBox(String key);

    public abstract int getShowBoxMaxTimes();

    public abstract String getShowBoxTime();

    public abstract int getShowCommentOnLiveCard();

    public abstract int getShowRelateVideos();

    public abstract int getShowShareInVideoChannel();

    public abstract boolean getShowShareInZhuantiTitleBar();

    public abstract SmallVideoAutoPlayNextControl getSmallVideoAutoPlayCtl();

    public abstract SmallVideoAutoPlayNextControl getSmallVideoFirstAutoPlayCtl();

    public abstract String[] getSofaMediaTips();

    public abstract String[] getSofaNoneMediaTips();

    public abstract String getSofaTips();

    public abstract List<String> getSpeedApiWhiteList();

    public abstract int getSpeedDetectSwitch();

    public abstract long getSpeedExpiredTime();

    public abstract int getSplashDisable();

    public abstract long getSplashMaxCostTime();

    public abstract String getStartupSummary();

    public abstract String getSubChannelOrTabChangeRefreshAutoTime();

    public abstract String getSubChlCitysVersion();

    public abstract String getSubColdStartRefreshAutoTime();

    public abstract String getSubHotStartRefreshAutoTime();

    public abstract String getSubRefreshAllTime();

    public abstract String getSubRefreshAutoTime();

    public abstract float getSubscription_Probability();

    public abstract String[] getSupportAdCookieParamCgis();

    public abstract int getTextShowCommentNum();

    public abstract HashMap<String, String> getTicketUrl();

    public abstract boolean getTlSmallVideoDislikeOpen();

    public abstract String getUpLogsUrl();

    public abstract String getUploadKey();

    public abstract int getUploadNum();

    public abstract int getUploadPicKNumInGsm();

    public abstract int getUploadPicKNumInWifi();

    public abstract int getUploadPicSizeInGsm();

    public abstract int getUploadPicSizeInWifi();

    public abstract String getUploadUrl();

    public abstract int getUserAppListSwitch();

    public abstract String getVer();

    public abstract String getVersion();

    public abstract String getVideoABTest();

    public abstract String getVideoAutoPlay();

    public abstract int getVideoAutoPlayInTL();

    public abstract String getVideoDisplayMode();

    public abstract int getVideoFullNoWifiContinuePlayCfg();

    public abstract int getVideoFullScreenStyleType();

    public abstract float getVideoOneMoreRatio();

    /**
     * T is bound by no parameter, so it is inferred from the call site's assignment; the
     * implementation returns an unchecked value, and a type mismatch shows up as
     * ClassCastException where the caller uses the result.
     */
    public abstract <T> T getVideoPlayControl();

    public abstract int getVideoPlayLenMin();

    public abstract int getVideoPrePlay();

    public abstract int getVideoTLNoWifiContinuePlayCfg();

    public abstract boolean getVideoTLShowLike();

    public abstract int getVoiceSwitch();

    public abstract List<String> getWebBrowserDownloadList();

    /**
     * Keys are Strings mapped to JsDetail objects, returned as a concrete HashMap like
     * getTicketUrl and getForbidChannelPreloadConfig.
     */
    public abstract HashMap<String, JsDetail> getWebRes();

    public abstract Set<String> getWebpHosts();

    public abstract String getWeixinJsSwitch();

    public abstract String getWeixinOtherJsSwitch();

    public abstract String getWxArtUrlOpen();

    public abstract boolean getiIsSmallVideoDislikeOpen();

    public abstract int getiResearchSwitch();

    /**
     * Returns a boxed Boolean unlike the other flags, so null is a legal result and unboxing it in
     * a condition would throw NullPointerException.
     */
    public abstract Boolean haveDislikeReason();

    public abstract boolean isAlwaysUseHttps();

    public abstract boolean isCanAdReportJsImg();

    public abstract boolean isEnableQbWelfare();

    public abstract boolean isImmersiveLoop();

    public abstract boolean isListExposureRealTime();

    public abstract boolean isNormalVideoSDKAdOpen();

    public abstract boolean isPasteBoardVideoAutoPlay();

    public abstract boolean isShowBigWangCard();

    public abstract boolean isShowQiEIcon();

    public abstract boolean openNormallog();

    public abstract boolean openXlog();

    /**
     * These two setters are the only mutators in the class; whether getUploadKey and getUploadUrl
     * then return the new values depends on the implementation.
     */
    public abstract void setUploadKey(String uploadKey);

    public abstract void setUploadUrl(String uploadUrl);

    public abstract boolean showSmallVideoNextPlayBtn();

    public abstract boolean videoCpUseNewStyle();
}
