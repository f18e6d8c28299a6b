/*
 * Declares the full set of remote configuration values the app reads, as abstract accessors only,
 * with return types ranging from primitives and boxed values to String, arrays, collections and
 * model objects. It holds no state or logic. A concrete subclass must supply every value and also
 * getConfig and putConfig from ConfigAccessor, which this class leaves abstract. Callers depend
 * only on these signatures. The return type chosen for each value fixes how callers must handle it
 * and whether null can reach them.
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
import com.tencent.reading.subscription.model.YueduConfig;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Being abstract with no fields or constructor, it leaves all storage to subclasses. A subclass
 * cannot also extend another class, and any signature change here forces the same change in every
 * subclass.
 */
public abstract class AppRemoteConfig implements com.tencent.reading.config2.ConfigAccessor {

    /**
     * This and setUploadUrl below are the only two mutators in the class; they are paired with
     * getUploadKey and getUploadUrl further down.
     */
    public abstract void setUploadKey(String uploadKey);

    public abstract void setUploadUrl(String uploadUrl);

    /**
     * Returns boxed Boolean, unlike every other true/false getter in this class. An implementation
     * may return null, and a caller writing if (haveDislikeReason()) unboxes it and throws
     * NullPointerException on null.
     */
    public abstract Boolean haveDislikeReason();

    public abstract boolean getNeedsRequestVideoFloatAd();

    public abstract float getVideoOneMoreRatio();

    public abstract float getShareExposedTimePercentageLife();

    public abstract boolean getShowShareInZhuantiTitleBar();

    public abstract boolean getEnableVideoP2p();

    public abstract boolean getEnableTMAssistantSdk();

    public abstract int getValidateDex();

    /**
     * A Set return, as here and in the three getters below, rules out duplicates. Membership tests
     * use String.equals, so a set holding "abc" does not match "ABC".
     */
    public abstract Set<String> getImageTrackingHosts();

    public abstract Set<String> getCommodityBlackList();

    public abstract Set<String> getSharpPHosts();

    public abstract Set<String> getWebpHosts();

    public abstract int getHotSearchSwitch();

    public abstract int getVideoPlayLenMin();

    public abstract int getSpeedDetectSwitch();

    /**
     * An ordered List, unlike the Set getters above, so it may carry duplicates and keeps whatever
     * order the implementation builds.
     */
    public abstract List<String> getSpeedApiWhiteList();

    public abstract int getTabFreshTime();

    public abstract int getRelateListMaxNum();

    public abstract int getChangeToSimpleRelate();

    public abstract boolean enableAdVideoAdLoad();

    public abstract int getVideoPreloadMaxSize();

    public abstract String getAdReportConfig();

    /**
     * A long return, unlike the int getters. A value above 2147483647 fits here but wraps around
     * if a caller narrows the result with an (int) cast.
     */
    public abstract long getSpeedExpiredTime();

    public abstract String getStartupSummary();

    public abstract String getPullDownVer();

    public abstract int getVideoBitRate();

    public abstract String getResConfigVer();

    public abstract float getSubscription_Probability();

    public abstract int getCommonTextSize();

    public abstract int getEnableBgpWhenStart();

    public abstract int getIsParamsRedirectBody();

    public abstract float getReportRate();

    public abstract String getAppConfigVersion();

    public abstract String getAppSkinVersion();

    public abstract int getGifAutoLoadMaxSize();

    public abstract String getPmStrategyConfig();

    public abstract String getFullScreenVer();

    public abstract int getMaxReportAppListTimes();

    public abstract int getEnableAccessAndUploadContacts();

    public abstract int getListSmallTitleLines();

    public abstract long getAdColdShowIntervalTime();

    public abstract long getAdShowIntervalTime();

    public abstract int getOpenBuyGoods();

    public abstract String getWeixinJsSwitch();

    public abstract String getWeixinJsUrl();

    public abstract String getWeixinJsMd5();

    public abstract String getWeixinJsOtherUrl();

    public abstract String getWeixinOtherJsSwitch();

    /**
     * Declared as ArrayList rather than List. Every implementation must return an ArrayList or a
     * subclass of it, and callers may rely on ArrayList-only methods such as ensureCapacity.
     */
    public abstract ArrayList<String> getCloseApk();

    public abstract String getWeixinOtherJsMd5();

    public abstract int getIsCheckSignWhenUpgrade();

    public abstract int getImmerseVideoMaxCount();

    public abstract int getLoginCellRest();

    public abstract int getLoginInvalid();

    public abstract int getLoginPinkRest();

    public abstract String getLoginPinkFreq();

    public abstract String getPhotosDisplayMode();

    public abstract String getOpenMMA();

    public abstract int getVideoPrePlay();

    public abstract int getOpenQuality();

    /**
     * The getTest_ getters return String. Any arithmetic on them needs the caller to parse the
     * text and be ready for null or a NumberFormatException.
     */
    public abstract String getTest_pkg_length();

    public abstract String getTest_interval_sec();

    public abstract String getTest_end_time();

    public abstract int getBgpSwitcherValue();

    public abstract int getOpenPhoneLogin();

    public abstract int getOpenSso();

    public abstract String getChannelListHttpErrorMsg();

    public abstract String getSubMenuVersion();

    public abstract int getDisableWeWorkShare();

    public abstract String getPicShowNum();

    public abstract String getGdtTextShowNum();

    public abstract String getPhotoShowNum();

    public abstract String getTextShowNum();

    public abstract String getPointShowNum();

    public abstract String getCommentShowNum();

    public abstract String getDisableShadow();

    public abstract boolean isShowBigWangCard();

    public abstract int getShowCommentOnLiveCard();

    public abstract int getAutoUpLogs();

    public abstract int getOpenUpLogs();

    public abstract int getMustReport();

    public abstract int getEnableDnsJava();

    public abstract int getForbidQAEdit();

    public abstract int getMinQAReplyWords();

    public abstract int getShowRelateVideos();

    public abstract int getForbidTLImmerse();

    public abstract int getVoiceSwitch();

    public abstract int getForbidChannelPreload();

    public abstract int getEnableReportInMediaPage();

    public abstract boolean getIsOpenDoubleLike();

    public abstract int getCloseVideoBarrage();

    public abstract boolean getIsMediacodecReuse();

    public abstract String getMediaCodecReuseConfig();

    public abstract int getItemExposeSize();

    public abstract int getUploadPicSizeInGsm();

    public abstract int getUploadPicKNumInGsm();

    public abstract int getUploadPicSizeInWifi();

    public abstract int getUploadPicKNumInWifi();

    public abstract String getDisEcLog();

    public abstract String getEnableDNS();

    public abstract int getIsMultiPlayerInVideoTab();

    public abstract int getIsMultiPlayerInVideoChannel();

    public abstract int getIsMultiPlayerInDarkMode();

    public abstract int getIsMultiPlayerUseCache();

    public abstract int getEnableRecoverNativeCrash();

    public abstract int getImmerseVideoStatDuration();

    public abstract int getOpenRelateRefresh();

    public abstract int getIsInBlackListForHardwareDec();

    public abstract int getCloseSupport();

    public abstract int getDoubleClickQuitPeriod();

    public abstract int getOpenTagLink();

    public abstract int getShowShareInVideoChannel();

    public abstract int getIsVideoChannelShowShareTips();

    public abstract int getOpenBigFlow();

    public abstract boolean isImmersiveLoop();

    public abstract boolean canImmersiveSlideUpQuit();

    public abstract int getBackToChannelListRefreshInterval();

    public abstract int getIsGetMoreInFullScreen();

    public abstract int getIsFullScreenShowNextTips();

    public abstract int getTrLightWeightMode();

    public abstract int getReserveTLHistoryCount();

    public abstract int getShowTipsInDarkVideoPage();

    public abstract int getShowTipsInDarkVideoPageAfterTimes();

    public abstract int getShowTipsInDarkVideoPageAfterN();

    public abstract int getEnableCollapseSearchChannelBar();

    public abstract boolean isNormalVideoSDKAdOpen();

    public abstract String getEnableSchemaList();

    public abstract int getSplashDisable();

    public abstract String getSofaTips();

    /**
     * Java arrays are always mutable, here and in the later String[] getters. If an implementation
     * hands back an array it keeps, a caller writing into an element changes what later callers
     * read.
     */
    public abstract String[] getSofaMediaTips();

    public abstract String[] getSofaNoneMediaTips();

    public abstract int getUploadNum();

    /**
     * A concrete HashMap return type, so implementations must supply a HashMap or a subclass. Its
     * get returns null for an absent key, so each lookup needs a null check.
     */
    public abstract HashMap<String, String> getForbidChannelPreloadConfig();

    public abstract boolean readClipBoard();

    public abstract String getEnable_busi();

    public abstract String getEnable_test();

    public abstract String getEnable_deamon();

    public abstract int getEnableGameInNews();

    public abstract int getEnableGameInMineTab();

    /**
     * A generic method whose T is inferred at each call site, so the compiler checks nothing. If
     * the stored object is not a T, the ClassCastException surfaces at the caller's assignment
     * rather than inside the getter.
     */
    public abstract <T> T getVideoPlayControl();

    public abstract String getVideoABTest();

    /**
     * Returns a model type from a separate business module package, so this config contract
     * depends on that package.
     */
    public abstract UserActivityModel getActivity();

    public abstract int getEnableUpPic();

    public abstract int getEnableNetDetect();

    public abstract int getTextShowCommentNum();

    public abstract String getPushBackWording();

    public abstract String getPushBackBtnWording();

    public abstract int getEnableSuggestQuery();

    public abstract String getFreeWifiNotify();

    public abstract int getCanSwiptHideSearchBar();

    public abstract int getOpenCommodity();

    public abstract int getOpenCloudSubChannels();

    public abstract long getCloudSubVersion();

    public abstract String getDevidRegisterTime();

    public abstract String getCleanId();

    public abstract String[] getSupportAdCookieParamCgis();

    public abstract boolean videoCpUseNewStyle();

    public abstract String[] getAjaxSearchUrlPrefix();

    public abstract String[] getFictionPrefix();

    public abstract Envelope getEnvelope();

    public abstract String getRsn();

    public abstract String getRet();

    public abstract String getRadTaskConfig();

    /**
     * Maps string keys to JsDetail objects. As with the other HashMap getters, a missing key
     * yields null rather than an exception.
     */
    public abstract HashMap<String, JsDetail> getWebRes();

    public abstract String getCommonGray();

    public abstract HashMap<String, String> getTicketUrl();

    /**
     * This is a separate abstract method from getiIsSmallVideoDislikeOpen further down. A subclass
     * implements the two independently, so they can return different values.
     */
    public abstract boolean getTlSmallVideoDislikeOpen();

    public abstract boolean getVideoTLShowLike();

    public abstract String getOpenNormalFlush();

    public abstract String getNormalFlushMaxInterval();

    public abstract List<String> getDnsServer();

    public abstract long getDnsTimeOut();

    public abstract String getEnableBlacklist();

    /**
     * The name is used exactly as declared. A subclass that spells it differently leaves this
     * abstract method unimplemented and fails to compile.
     */
    public abstract boolean getiIsSmallVideoDislikeOpen();

    public abstract boolean enableSearchPreConnect();

    public abstract int getHierarchySize();

    public abstract int getVideoPushImmerseMode();

    public abstract String getVideoDisplayMode();

    public abstract String getVideoAutoPlay();

    public abstract boolean getEnableSmallVideoSeek();

    /**
     * Returns a whole model object rather than a single value, as do the next getter and the later
     * model getters. Callers reach nested fields through it and must cope if an implementation
     * returns null.
     */
    public abstract ArticleConfig getArticleConfig();

    public abstract AppFontConfig getAppFontConfig();

    public abstract int getShowInvalidateDexDialog();

    public abstract int getEnableKuaiShouDownload();

    public abstract String getEnableAdPicMarginPadding();

    public abstract String getEnableBGPHTTPS();

    public abstract boolean enableBixinNetTips();

    public abstract boolean disableNormalNetTips();

    public abstract boolean enablePrivacyAlert();

    public abstract int getVideoTLNoWifiContinuePlayCfg();

    public abstract int getVideoFullNoWifiContinuePlayCfg();

    public abstract String getUploadKey();

    public abstract String getIsEnalbleH2();

    public abstract boolean iswelfareTaskForShareUseNewStyle();

    public abstract List<String> getBeaconEventList();

    public abstract boolean getChanalExposeReportMonitorOpen();

    public abstract int getChannelExposeMaxCacheCount();

    public abstract int getChannelExposureReportPeriod();

    public abstract int getChannelExposeFlushToCacheDelay();

    public abstract int getChannelExposeMaxCacheReportRetryCount();

    public abstract int getImmerseVideoMaxDuration();

    public abstract int getChannelExposeMaxBatchReportCount();

    public abstract int getChannelExposeCacheExpiredTime();

    public abstract String getReportUrl();

    public abstract boolean enableGazeExposureReport();

    public abstract int getDisableTaid();

    public abstract int getEnableReportClientOS();

    public abstract String getUploadUrl();

    public abstract String getUpLogsUrl();

    public abstract int getJumpToChlType();

    public abstract boolean isAlwaysUseHttps();

    public abstract boolean getEnableJumpToMyApp();

    public abstract float getChannelReadMinStay();

    public abstract boolean isCanAdReportJsImg();

    public abstract int getImmerseExposureMode();

    public abstract boolean showSmallVideoNextPlayBtn();

    /**
     * This getter and the next share the SmallVideoAutoPlayNextControl type but are separate
     * abstract methods, so a subclass can return a different instance for each.
     */
    public abstract SmallVideoAutoPlayNextControl getSmallVideoFirstAutoPlayCtl();

    public abstract SmallVideoAutoPlayNextControl getSmallVideoAutoPlayCtl();

    public abstract String getExposeReport();

    public abstract boolean getIsUseSuperPlayer();

    public abstract boolean getIsUseSuperPlayerForLegacy();

    public abstract String getMustShowUpdateBox();

    public abstract String getMsgPromptType();

    public abstract String getMsgUpdateInterval();

    public abstract List<String> getVariableDomainList();

    public abstract boolean getDisableWelfare();

    public abstract boolean getIsVideoReportZeroDuration();

    public abstract String getLogAutoUploadUrl();

    public abstract String getLogAutoUploadVersion();

    public abstract int getImageQualityEnable();

    public abstract FollowGuideSwitch getFollowGuideSwitch();

    public abstract String getPopLoginFreq();

    public abstract int getDisableArticleReport();

    public abstract int getDisableBottomComments();

    public abstract int getDisableCommentReport();

    public abstract boolean useNewImmersePage();

    public abstract long getSplashMaxCostTime();

    public abstract ActionTabConfig getActionTabConfig();

    public abstract int getReportProcTimes();

    public abstract YueduConfig getYueduConfig();

    public abstract long getAdFlashMask();

    public abstract String getAdBlacklistVer();

    public abstract int getDetailScroller();

    public abstract String getSecretUrl();

    public abstract int getHistorySearchSwitch();

    public abstract String getMonitorSample();

    public abstract String getMonitorVideoPreload();

    public abstract boolean isEnableWeiboMainAccount();

    /**
     * The only getter that takes an argument. The result comes from a lookup by key inside the
     * implementation, so the valid keys and the result for an unknown key are decided there, not
     * here.
     */
    public abstract String getShowBox(String key);

    public abstract String getSubColdStartRefreshAutoTime();

    public abstract String getSubHotStartRefreshAutoTime();

    public abstract String getSubRefreshAutoTime();

    public abstract String getSubRefreshAllTime();

    public abstract String getSubChannelOrTabChangeRefreshAutoTime();

    public abstract List<String> getNotchPhoneList();

    public abstract String getPatchVersion();

    /**
     * Declared with a lowercase i after get. An override must match that spelling exactly to count
     * as implementing it.
     */
    public abstract int getiResearchSwitch();

    public abstract boolean disableShareIconColor();

    public abstract boolean enableTimelineDataPreloadWhenStart();

    public abstract int getUserAppListSwitch();

    public abstract int getCommentPrefetchEnabled();

    public abstract String getCommentShareEnable();

    public abstract String getEnablePostTransArgs();

    public abstract int getVideoFullScreenStyleType();

    public abstract boolean getIsOpenFuntionBarLikeBtn();

    public abstract String getPhotosDisplayModeNew();

    public abstract boolean shouldVideoAutoPlayInLifeTab();

    public abstract boolean enableVideoOrientationList();

    public abstract boolean enableVideoOrientationDetail();

    public abstract boolean getIsDarkModeTitleCover();

    public abstract boolean getIsDarkModeUseFuntionBar();

    public abstract boolean getIsDarkModeDislikeOpen();

    public abstract boolean isPasteBoardVideoAutoPlay();

    public abstract boolean isListExposureRealTime();

    public abstract boolean stickTopNarrowMarginUI();

    public abstract boolean enableVideoDM();

    public abstract boolean isEnableQbWelfare();

    /**
     * getVersion and getVer are distinct abstract methods with the same String return. A subclass
     * implements each on its own, and nothing here ties their values together.
     */
    public abstract String getVersion();

    public abstract String getVer();

    /**
     * AdDetailSetting is a nested type of AdConfig, imported directly so it can be named without
     * its outer class.
     */
    public abstract AdDetailSetting getAdDetailSetting();

    public abstract int getChannelListBottomPreloadNum();

    public abstract String getChannelListItemCacheExpireTime();

    public abstract int getContentPreLoad();

    public abstract int getEnableDualSimUseDirectIp();

    public abstract int getEnableHttps();

    public abstract String getForceUpgradeVersion();

    public abstract String getLifeMenuVersion();

    /**
     * Returns OdkConfig from the report package. As with the other model getters, null handling is
     * left to callers.
     */
    public abstract OdkConfig getOdkConfig();

    public abstract String getOpenAppWall();

    public abstract int getOpenOrigUrl();

    public abstract int getShowBoxMaxTimes();

    public abstract String getShowBoxTime();

    public abstract String getSubChlCitysVersion();

    public abstract int getVideoAutoPlayInTL();

    public abstract int getVideoDanmuDuration();

    public abstract String getVideoListDisplayMode();

    public abstract List<String> getWebBrowserDownloadList();

    public abstract String getWxArtUrlOpen();

    public abstract boolean isShowQiEIcon();

    public abstract boolean openNormallog();

    /**
     * Adding a value to this contract means adding an abstract method here and implementing it in
     * every concrete subclass.
     */
    public abstract boolean openXlog();

}
