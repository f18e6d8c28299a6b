/*
 * Serializable snapshot of server-delivered app settings. Most entries are int or String switches,
 * version strings, host sets, string maps and nested config objects, with fastjson annotations
 * mapping some JSON keys onto differently named fields. Values come in through fields and setters
 * and go out through getters. Many getters substitute a fallback for null or empty values, either
 * by building a throwaway default or by storing a lazily created one. A handful of setters also
 * push the new value into NetConfig, StartupSpHelper or ImmersivePrefs, so those holders track
 * whatever is assigned through them. On Java deserialization, readObject re-seeds three switches
 * before reading the stream, and the nested CrashDeviceInfo decides whether the running device
 * matches a model prefix and a list of SDK levels.
 */
package com.tencent.reading.model.pojo;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.config.StartupSpHelper;
import com.tencent.reading.config.VideoClickImmerse;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.config2.detail.DetailRemoteConfig;
import com.tencent.reading.http.NetConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.FollowGuideSwitch;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.module.home.main.skin.SkinCloudConfig;
import com.tencent.reading.module.rad.AdConfig.AdDetailSetting;
import com.tencent.reading.module.route.entity.StartJumpConfig;
import com.tencent.reading.rss.pojo.AutoRefreshTimeInfo;
import com.tencent.reading.search.model.SearchTabInfo;
import com.tencent.reading.subscription.model.YueduConfig;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.immersive.ImmersivePrefs;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Getters here follow one of four patterns, and a change should keep the pattern of the getter it
 * touches. Some return the raw field, possibly null. Some build a fresh empty collection per call
 * without storing it. Some create a default once and store it so later calls share it. Some route
 * strings through StringUtils2 helpers. A Java-serialized copy and a JSON-parsed copy can differ
 * in defaults, because field initializers run only when the no-arg constructor runs.
 */
public class RemoteConfig implements RemoteConfigSource, Serializable {

    /**
     * Changing this value makes ObjectInputStream refuse any instance written with the current one
     * (InvalidClassException), so earlier serialized copies of this config could no longer be read
     * back.
     */
    private static final long serialVersionUID = -5765038261979657922L;

    public ActionTabConfig actionTabConfig;

    private UserActivityModel activity;

    public String adBlacklistVer;

    public AdDetailSetting adDetailSetting;

    /**
     * Public with no accessor in this class, so readers use the field directly and get 0 when the
     * server omits it.
     */
    public int adDiscMinSpace;

    private String adReportConfig;

    public String appConfigVersion;

    public AppFontConfig appFontConfig;
    public String appSkinVersion;
    private AppStoreConfig appStoreConfig;

    public ArticleConfig article_config;

    public String autoDownList;
    public int barBackgroundType;

    public TabRemoteVer bottomTab;

    public String channelListItemCacheExpireTime;

    /**
     * Keyed by string with no accessor here; readers take the map as is and must handle null
     * themselves, unlike forbidChannelPreloadConfig just below, whose getter substitutes an empty
     * map.
     */
    public HashMap<String, ChannelRefreshConfig> channelRefreshConfig;

    public HashMap<String, String> forbidChannelPreloadConfig;

    public String cleanAutoDown;

    public String cleanid;

    private ArrayList<String> closeApk;

    /**
     * Starts at 1 and stays 1 unless the server sends a value or the field is written directly;
     * there is no setter, so JSON binding writes the public field.
     */
    public int closePushLog = 1;

    public String cmtAdGlobalOff;

    public String commentShowNum;

    /**
     * The getter hands back this set unchanged, so it can be null, unlike refer, sharpPHosts,
     * webpHosts and imageTrackingHosts, whose getters fall back to empty sets.
     */
    public Set<String> commodityBlackList;

    public String commonGray;

    public int detailScroller;

    public String disEcLog;

    public int disableBottomComments;

    public BottomCommentConfig disableBottomCommentsByScenes;

    public String disableShadow;

    public List<DislikeReasonItem> dislikeReasonItemList;

    public String enableBlacklist;

    public String enableCheckCaptivePortal;

    public String enableDNS;

    /**
     * Bound from the JSON key usercenter, not from the field name, so renaming the field does not
     * change the wire format but editing the annotation does.
     */
    @JSONField(name = "usercenter")
    public int enableGameInMineTab;

    /**
     * Bound from the JSON key content; the field name plays no part in parsing.
     */
    @JSONField(name = "content")
    public int enableGameInNews;

    public String enableSafeMode;

    public String enableSchemaList;

    public int enableSmallVideoSeek;

    public int enableSuggestQuery;

    public String enableTagRecomm;

    public String enable_busi;
    public String enable_deamon;

    public String enable_test;

    public int enadbleAdVideoAdLoad;
    public Envelope envelope;
    public String exposeReport;

    private long extApkVersion;

    private List<FeedbackOptionItem> feedbackOptionItemList;

    public HashMap<String, String> fixJs;
    public int forbidTLImmerse;
    public String freeWifiNotify;
    public String fullScreenVer;

    public String gdtTextShowNum;
    public String guestMsgEntry;
    private List<String> httpsDomain;

    public String icareBlueInterval;
    public int imageQualityEnable;

    public Set<String> imageTrackingHosts;

    public String isQzoneFrontShare;

    /**
     * Public map with no getter in this class; null when the server sends nothing.
     */
    public HashMap<String, JumpTabChannelConfig> jumpTabChannelConfig;

    public int jumpToChlType;

    public String likeMarkMsg;

    public String logVersion;
    /**
     * Package-private and without an initializer; getAdSwitchConfig creates and stores an instance
     * on first use, so reading the field directly can still yield null.
     */
    AdSwitchConfig mAdSwitchConfig;

    public List<String> mNotchPhoneList;

    public List<SearchTabInfo> mSearchTabInfos;
    public SkinCloudConfig mSkinCloudConfig;

    public VideoPlayControl mVideoPlayControl;

    /**
     * getWebRes lazily replaces null with a stored empty map, so entries put into the returned map
     * survive; setWebRes can reset it to null again.
     */
    public HashMap<String, JsDetail> mWebRes;

    public String minPresentSplashHours;

    public String mustShowUpdateBox;

    /**
     * Holds DetailRemoteConfig.CrashDeviceInfo elements, a different type from the CrashDeviceInfo
     * nested at the bottom of this class.
     */
    public List<DetailRemoteConfig.CrashDeviceInfo> nativeCrashVulnerable;

    public List<String> webBrowserDownloadList;
    public String openAppWall;
    public String openMMA;
    public int openOrigUrl;
    private String patchVersion;
    public String photoShowNum;
    public String picShowNum;
    public String pmStrategyConfig;
    public String pointShowNum;
    public List<MineTabCloudListItem> profileTabData;

    public String pullDownVer;
    public String pushBackBtnWording;
    public String pushBackWording;
    private String qosMonitorSample;
    private String radTaskConfig;
    public Set<String> refer;
    private String reportUrl;
    public String resConfigVer;
    /**
     * Maps a resource name to a numeric version, read through getResVersion, which reports -1 for
     * names missing here.
     */
    public HashMap<String, Float> res_list;
    public String ret;
    public String rsn;

    public String secretUrl;

    public Set<String> sharpPHosts;
    public String showBox;
    public String showBoxTime;

    public String SelectedChl;
    public String SplashVersion;
    public String SubMenuVersion;
    public String SubMenuSubVersion;

    public String SubMenuExtendVersion;

    public String VideoMenuVersion;

    public String WxArtUrlOpen;

    public String test_interval_sec;
    public String test_pkg_length;
    private String uploadKey;
    private String uploadUrl;
    public String useVideoSdkAds;
    private String videoPreload;
    public Set<String> webpHosts;
    public String weixinJsMd5;
    public String weixinJsOtherUrl;
    public String weixinJsSwitch;
    public String weixinJsUrl;
    public String weixinOtherJsMd5;
    public String weixinOtherJsSwitch;

    /**
     * Created eagerly because getNowQaConifg dereferences it without a null check; keeping it
     * non-null is required for that getter.
     */
    public ConfigValueStore mConfigValueStore = new ConfigValueStore();

    /**
     * Bound from JSON key showShareDurationPercent; 0.5 is also the value the getter returns when
     * the stored fraction falls outside its accepted range.
     */
    @JSONField(name = "showShareDurationPercent")
    public float shareExposedTimePercentage = 0.5f;

    /**
     * Fields from here on with initializers keep those values when JSON omits the key, since
     * parsing starts from a constructed object. Java deserialization skips these initializers, so
     * apart from the three switches re-seeded in init(), a field missing from the stream comes
     * back as 0, false or null.
     */
    public int exposeNum = 20;
    public String test_end_time;

    public int playNum = 10;
    public int historyNum = 3;
    private int enablePushArriveReport = 1;

    public int openUpLogs = 1;
    public String upLogsUrl = "";
    public String logAutoUploadVersion = "";
    public String logAutoUploadUrl = "";
    public int autoUpLogs = 0;
    public int mustReport = 0;
    public int enableUpPic = 1;
    public int openChlPush = -1;
    public int refreshPushState = -1;
    public int openSso = 3;
    private int isOpenQQLogin = 0;
    /**
     * Kept as the string "-1" rather than an int, and returned unmodified by getReportLineLog.
     */
    private String reportLineLog = "-1";
    public int uploadPicKNumInWifi = 100;
    public int uploadPicSizeInWifi = 1000;
    public int uploadPicKNumInGsm = 100;
    public int uploadPicSizeInGsm = 1000;
    public int ticketState = 0;
    public int shareToWXCircleBySorC = 1;
    @Deprecated
    public int imageTracking = 0;
    public int listImgNumIsShow = 0;
    public int deepClearSwitch = 0;
    public String openNormalFlush = "0";
    /**
     * Public with no accessor; read directly by callers.
     */
    public int backToChannelListRefreshInterval = 21600;
    public int tabFreshTime = 10;
    public String channelListHttpErrorMsg = "";
    public float reportRate = -1.0f;
    public int openQuality = 1;
    public float subscription_Probability = -1.0f;
    public int contentPreLoad = 0;

    public int openBigFlow = 1;
    public int closeSupport = 0;
    private int enableJumpToMyApp = 1;
    private int enableTMAssistantSdk = 1;
    private int enableRapidView = 1;
    private String enableBadger = "1";
    private int isCheckSignWhenUpgrade = 1;
    public int disableWeWorkShare = 0;
    @Deprecated
    public String photosDisplayMode = "1";
    /**
     * The three display-mode strings start at "1", and their setters ignore null or empty input,
     * so once set they can only be replaced by a non-empty value.
     */
    public String photosDisplayModeNew = "1";
    public String videoListDisplayMode = "1";
    public String videoDisplayMode = "1";

    private int iResearchSwitch = 0;
    public boolean enableWeiboMainAccount = true;
    private String isSinaFrontShare = "1";
    public int openRelateRefresh = 0;
    public int showRelateVideos = 0;
    public int showShareInVideoChannel = 0;
    public int isMultiPlayerInVideoTab = 0;
    public int openTagLink = 1;
    public int openReport = 1;
    public int userAppListSwitch = 1;
    public int enableReportClientOS = 1;
    public int relateListMaxNum = 3;
    public int closeVideoBarrage = 1;
    public int openBuyGoods = 1;
    public int openRelateMultiPic = 0;
    public int changeToSimpleRelate = 0;
    public int reportProcTimes = 2;
    public int maxReportAppListTimes = 1;
    public int enableAccessAndUploadContacts = 1;
    /**
     * Default used for splash timing when the server sends nothing; setSplashMaxCostTime
     * overwrites it without range checks.
     */
    public long splashMaxCostTime = 500L;
    public int GuanjiaWifi = 1;
    public int openPhoneLogin = 1;
    private int validateDex = 1;
    private int showInvalidateDexDialog = 0;

    public int showCommentOnLiveCard = 1;
    private int openCloudSubChannels = 0;
    private int openRecommSubChannels = 0;
    private long cloudSubVersion = 0L;

    public int switchBoss = 0;
    public int enableReportInMediaPage = 0;

    public int disableArticleReport = 0;

    public int disableCommentReport = 0;
    public int openCommodity = 0;
    public String mForceUpgradeBaseVersionCode = "";
    public int openNativeCrashReport = 0;
    private int weiboVideoDuration = -1;
    public int enableBeaconSdk = 1;
    public int enableBeaconReport = 0;
    public int forbidQAEdit = 0;
    public int enableMediaFanList = 0;
    public String commentShareEnable = "1";
    public int enableKuaiShouDownload = 0;

    private int enableBugly = 1;
    private int buglySetting = 3;
    private int isInBlackListForHardwareDec = 0;
    /**
     * Created eagerly and also re-created by getFollowGuideSwitch if set to null, so that getter
     * never returns null.
     */
    private FollowGuideSwitch mFollowGuideSwitch = new FollowGuideSwitch();
    /**
     * Same as above: getYueduConfig re-creates the instance after a null assignment.
     */
    private YueduConfig yueduConfig = new YueduConfig();
    private long speedExpiredTime = 30000L;
    private int speedDetectSwitch = 1;
    private int enableDnsJava = 1;
    private long dnsTimeOut = 10000L;
    /**
     * The getter returns this list raw, so it is null until setDnsServer runs; that setter also
     * forwards the list to NetConfig.
     */
    private List<String> dnsServer = null;
    private int bgpSwitcherValue = 3;
    /**
     * Null until setVariableDomainList runs, and that setter also forwards the list to NetConfig.
     */
    private List<String> variableDomainList = null;
    private int enableNetDetect = 1;
    private int enableBgpWhenStart = 1;
    private int enableDualSimUseDirectIp = 1;
    private boolean isShowReadHistory = true;
    public long adShowIntervalTime = 1800L;
    public long adColdShowIntervalTime = 0L;
    public int showTopListSwitch = 1;

    /**
     * No initializer and a raw getter, so getStartJumpConfig returns null when the server sent
     * nothing.
     */
    private StartJumpConfig mStartJumpConfig;

    public int show_plus = 2;
    /**
     * Public with no getter; writing through setApplyImmersive also forwards the value to
     * ImmersivePrefs, while a direct field write does not.
     */
    public int applyImmersive = 1;
    public float channelReadMinStay = 1.0f;
    public int channelExposureReportPeriod = 60;
    public int itemExposeSize = 20;
    private int uploadNum = 0;
    private int enableHttps = 1;
    private boolean isAlwaysUseHttps = false;
    public String enableBGPHTTPS = "0";
    public String isEnalbleH2 = "0";
    public String isUsePb = "0";

    public int forbidChannelPreload = 0;

    public int splashDisable = 0;
    public String enablePostTransArgs = "1";
    public String enableAdPicMarginPadding = "1";

    public int videoAutoPlayInTL = 0;

    private int historySearchSwitch = 0;
    private int hotSearchSwitch = 0;

    private int enableNativeHook = 1;
    private int enableRecoverNativeCrash = 1;

    public int immerseVideoMaxCount = 0;
    public int immerseVideoMaxDuration = 0;
    public int immerseVideoStatDuration = 0;
    public int isMultiPlayerInVideoChannel = 0;
    public int isMultiPlayerUseCache = 1;
    public int isMultiPlayerInDarkMode = 0;
    public int showTipsInDarkVideoPage = 0;

    public int adCanReportJsImg = 1;

    public int reserveTLHistoryCount = -1;

    /**
     * Returned as is by its getter, so readers must handle a null list.
     */
    private List<AutoRefreshTimeInfo> mAutoRefreshTimeInfoList;

    private ArrayList<PopLoginFreqOrig> mPopFreqList;
    private int mLoginPinkRest;
    private String mPopLoginFreq;
    private String mLoginPinkFreq;
    private int mLoginCellRest;
    private int minQAReplyWords;
    public String msgPromptType;
    public String updateInterval;
    public String myMessage;
    public String mySubVersion;
    public String needRestart;
    public String newsMarkMsg;
    public NewsVersion newsVersion;
    public String nologinForbidenTime;

    public String normalFlushMaxInterval;
    /**
     * Exposed both raw through getSettingShowBigWangCard and as a boolean through
     * isShowBigWangCard, which treats null as closed.
     */
    private DaWangKaSettingSwitch settingShowBigWangCard;
    public String[] sofaMediaTips;

    public String[] sofaNoneMediaTips;
    public String sofaTips;
    public String subAdGlobalOff;

    public String subChlCitysVersion;
    public String subRefreshAllTime;
    public String subRefreshAutoTime;

    public String textShowNum;
    public String ver;
    public String version;
    private String videoABTest;
    private String videoAutoPlay;
    private int videoBitRate;
    private VideoClickImmerse videoClickImmerse;
    private float videoOneMoreRatio;
    /**
     * Default of 7 survives only when the key is absent from parsed JSON; Java deserialization of
     * a stream lacking it yields 0.
     */
    private int videoPlayLenMin = 7;
    public int videoPrePlay;
    private int videoPreloadMaxSize = 4;
    public int voiceSwitch;
    public HashMap<String, String> ticketUrl;

    /**
     * Re-seeds the three switches whose default must be 1. Only readObject calls it, because Java
     * deserialization never runs this class's field initializers.
     */
    private void init() {
        enableBeaconSdk = 1;
        userAppListSwitch = 1;
        enableReportClientOS = 1;
    }

    // 反序列化前先恢复这几个开关的默认值
    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        // Must run before defaultReadObject. Fields present in the stream overwrite these values,
        // so only switches absent from the stream keep the 1s set here; calling it afterwards
        // would clobber real stream values.
        init();
        // Reads every non-transient field present in the stream into this object and leaves absent
        // ones at whatever init() or the JVM default gave them.
        stream.defaultReadObject();
        LogUploader.logDebug("RemoteConfig", "experience manual assignment in readObject()");
    }

    @Override
    public ConfigModel2 getConfig(String path) {
        return null;
    }

    @Override
    public void putConfig(String path, ConfigModel2 config) {

    }

    /**
     * Returns the live store, so lookups such as getNowQaConifg see whatever callers put into it.
     */
    public ConfigValueStore getConfigValueStore() {
        return mConfigValueStore;
    }

    /**
     * Accepts null, after which getNowQaConifg would throw a NullPointerException on its
     * contains() call.
     */
    public void setConfigValueStore(ConfigValueStore configValueStore) {
        mConfigValueStore = configValueStore;
    }

    public ActionTabConfig getActionTabConfig() {
        return actionTabConfig;
    }

    public UserActivityModel getActivity() {
        return activity;
    }

    public void setActivity(UserActivityModel activity) {
        this.activity = activity;
    }

    public String getAdBlacklistVer() {
        // Null handling is delegated to StringUtils2.nullToZeroPointZero, shared with the other
        // version getters (autoDownList, fullScreenVer, pullDownVer, splash, submenu and video
        // menu versions); getVersion does its own check instead.
        return StringUtils2.nullToZeroPointZero(adBlacklistVer);
    }

    public void setAdBlacklistVer(String adBlacklistVer) {
        this.adBlacklistVer = adBlacklistVer;
    }

    public long getAdColdShowIntervalTime() {
        return adColdShowIntervalTime;
    }

    public void setAdColdShowIntervalTime(long adColdShowIntervalTime) {
        this.adColdShowIntervalTime = adColdShowIntervalTime;
    }

    /**
     * 如果adDetailSetting为空，则自己new一个，避免调用方做空指针判断
     *
     * @return AdDetailSetting
     */
    public AdDetailSetting getAdDetailSetting() {
        // The default is stored, not just returned, so changes made to it through the returned
        // reference persist and every later call gets that same object until setAdDetailSetting
        // replaces it.
        if (adDetailSetting == null) {
            adDetailSetting = new AdDetailSetting();
        }
        return adDetailSetting;
    }

    public void setAdDetailSetting(AdDetailSetting adDetailSetting) {
        this.adDetailSetting = adDetailSetting;
    }

    public String getAdReportConfig() {
        return adReportConfig;
    }

    public void setAdReportConfig(final String adReportConfig) {
        this.adReportConfig = adReportConfig;
    }

    public long getAdShowIntervalTime() {
        return adShowIntervalTime;
    }

    public void setAdShowIntervalTime(final long adShowIntervalTime) {
        this.adShowIntervalTime = adShowIntervalTime;
    }

    /**
     * @return {@link AdSwitchConfig} 返回广告开关类
     */
    public AdSwitchConfig getAdSwitchConfig() {
        // A null left by JSON or by setAdSwitchConfig(null) is replaced on the next call and the
        // replacement is kept.
        if (mAdSwitchConfig == null) {
            mAdSwitchConfig = new AdSwitchConfig();
        }
        return mAdSwitchConfig;
    }

    public void setAdSwitchConfig(AdSwitchConfig adSwitchConfig) {
        mAdSwitchConfig = adSwitchConfig;
    }

    public String getAppConfigVersion() {
        return appConfigVersion;
    }

    public AppFontConfig getAppFontConfig() {
        // Lazily created and stored, so this getter never returns null even after
        // setAppFontConfig(null).
        if (appFontConfig == null) {
            appFontConfig = new AppFontConfig();
        }
        return appFontConfig;
    }

    public void setAppFontConfig(AppFontConfig appFontConfig) {
        this.appFontConfig = appFontConfig;
    }

    public AppStoreConfig getAppStoreConfig() {
        // Same lazy pattern: a null field is replaced by a stored default on first read.
        if (appStoreConfig == null) {
            appStoreConfig = new AppStoreConfig();
        }
        return appStoreConfig;
    }

    public void setAppStoreConfig(AppStoreConfig appStoreConfig) {
        this.appStoreConfig = appStoreConfig;
    }

    public ArticleConfig getArticleConfig() {
        // Reads the underscore-named field article_config; a null value is replaced with a stored
        // default.
        if (article_config == null) {
            article_config = new ArticleConfig();
        }
        return article_config;
    }

    public void setArticleConfig(ArticleConfig article_config) {
        this.article_config = article_config;
    }

    public String getAutoDownList() {
        return StringUtils2.nullToZeroPointZero(autoDownList);
    }

    public void setAutoDownList(String autoDownList) {
        this.autoDownList = autoDownList;
    }

    public List<AutoRefreshTimeInfo> getAutoRefreshTimeInfoList() {
        // Returns the list raw; callers get null when the server sent none.
        return mAutoRefreshTimeInfoList;
    }

    public void setAutoRefreshTimeInfoList(List<AutoRefreshTimeInfo> autoRefreshTimeInfoList) {
        this.mAutoRefreshTimeInfoList = autoRefreshTimeInfoList;
    }

    public int getAutoUpLogs() {
        return autoUpLogs;
    }

    public int getBarBackgroundType() {
        return barBackgroundType;
    }

    public int getBgpSwitcherValue() {
        return bgpSwitcherValue;
    }

    public TabRemoteVer getBottomTab() {
        return bottomTab;
    }

    public int getBuglySetting() {
        return buglySetting;
    }

    /**
     * 广告的js上报是否支持图片上报
     */
    public int getCanAdReportJsImg() {
        return adCanReportJsImg;
    }

    public int getChangeToSimpleRelate() {
        return changeToSimpleRelate;
    }

    public String getChannelListItemCacheExpireTime() {
        return channelListItemCacheExpireTime;
    }

    public String getCleanAutoDown() {
        // Delegates null handling to StringUtils2.nullToZero, the helper also used for the ad-off
        // switches, enable_* flags, patch, ver, splash-hours and test_* getters.
        return StringUtils2.nullToZero(cleanAutoDown);
    }

    public String getCleanId() {
        // Delegates null handling to StringUtils2.nullToEmpty, as do most of the message, wording
        // and switch string getters.
        return StringUtils2.nullToEmpty(cleanid);
    }

    public ArrayList<String> getCloseApk() {
        // Hands out the stored list itself, so additions by a caller change this config, and a
        // missing value is null.
        return closeApk;
    }

    public int getClosePushLog() {
        return closePushLog;
    }

    public int getCloseSupport() {
        return closeSupport;
    }

    public int getCloseVideoBarrage() {
        return closeVideoBarrage;
    }


    public long getCloudSubVersion() {
        return cloudSubVersion;
    }

    public String getCmtAdGlobalOff() {
        return StringUtils2.nullToZero(cmtAdGlobalOff);
    }

    public String getCommentShareEnable() {
        return commentShareEnable;
    }

    public String getCommentShowNum() {
        return StringUtils2.nullToEmpty(commentShowNum);
    }

    public Set<String> getCommodityBlackList() {
        return commodityBlackList;
    }

    public String getCommonGray() {
        return StringUtils2.nullToEmpty(commonGray);
    }

    public int getContentPreLoad() {
        return contentPreLoad;
    }

    public int getDeepClearSwitch() {
        return deepClearSwitch;
    }

    public int getDetailScroller() {
        return detailScroller;
    }

    public String getDisEcLog() {
        // Raw field, so null when unsent; no StringUtils2 normalization is applied here.
        return disEcLog;
    }

    public int getDisableArticleReport() {
        return disableArticleReport;
    }

    public int getDisableCommentReport() {
        return disableCommentReport;
    }

    public String getDisableShadow() {
        return disableShadow;
    }

    public int getDisableWeWorkShare() {
        return disableWeWorkShare;
    }

    public List<DislikeReasonItem> getDislikeReason() {
        // Raw list, possibly null; haveDislikeReason wraps this with a null and size check.
        return dislikeReasonItemList;
    }

    public List<String> getDnsServer() {
        // Raw list, null until setDnsServer runs.
        return dnsServer;
    }

    public long getDnsTimeOut() {
        return dnsTimeOut;
    }

    public int getEnableAccessAndUploadContacts() {
        return enableAccessAndUploadContacts;
    }

    public String getEnableAdPicMarginPadding() {
        return StringUtils2.nullToEmpty(enableAdPicMarginPadding);
    }

    public String getEnableBGPHTTPS() {
        return StringUtils2.nullToZero(enableBGPHTTPS);
    }

    public String getEnableBadger() {
        return enableBadger;
    }

    public int getEnableBgpWhenStart() {
        return enableBgpWhenStart;
    }

    public String getEnableBlacklist() {
        return StringUtils2.nullToEmpty(enableBlacklist);
    }

    public int getEnableBugly() {
        return enableBugly;
    }

    public String getEnableCheckCaptivePortal() {
        // Raw string, null when the server omits it.
        return enableCheckCaptivePortal;
    }

    public String getEnableDNS() {
        return StringUtils2.nullToEmpty(enableDNS);
    }

    public int getEnableDnsJava() {
        return enableDnsJava;
    }

    public int getEnableDualSimUseDirectIp() {
        return enableDualSimUseDirectIp;
    }

    public int getEnableGameInMineTab() {
        return enableGameInMineTab;
    }

    public int getEnableGameInNews() {
        return enableGameInNews;
    }

    public int getEnableHttps() {
        return enableHttps;
    }

    public boolean getEnableJumpToMyApp() {
        // True only for exactly 1. For example, 0, 2 or -1 all give false, and the default of 1
        // gives true.
        return enableJumpToMyApp == 1;
    }

    public int getEnableKuaiShouDownload() {
        return enableKuaiShouDownload;
    }

    public int getEnableMediaFanList() {
        return enableMediaFanList;
    }

    public int getEnableNetDetect() {
        return enableNetDetect;
    }

    public String getEnablePostTransArgs() {
        return StringUtils2.nullToEmpty(enablePostTransArgs);
    }

    public boolean getEnableRapidView() {
        // Same rule as getEnableJumpToMyApp: any value other than 1, including 2, reads as false.
        return enableRapidView == 1;
    }

    public int getEnableRecoverNativeCrash() {
        return enableRecoverNativeCrash;
    }

    public int getEnableReportClientOS() {
        return enableReportClientOS;
    }

    public int getEnableReportInMediaPage() {
        return enableReportInMediaPage;
    }

    public String getEnableSafeMode() {
        return StringUtils2.nullToEmpty(enableSafeMode);
    }

    public String getEnableSchemaList() {
        return StringUtils2.nullToEmpty(enableSchemaList);
    }

    public boolean getEnableSmallVideoSeek() {
        // No initializer, so this is false until a 1 arrives from the server or
        // setEnableSmallVideoSeek.
        return enableSmallVideoSeek == 1;
    }

    public int getEnableSuggestQuery() {
        return enableSuggestQuery;
    }

    public boolean getEnableTMAssistantSdk() {
        // True only for exactly 1; starts true because the field defaults to 1.
        return enableTMAssistantSdk == 1;
    }

    public String getEnableTagRecomm() {
        return StringUtils2.nullToEmpty(enableTagRecomm);
    }

    public int getEnableUpPic() {
        return enableUpPic;
    }

    public String getEnable_busi() {
        return StringUtils2.nullToZero(enable_busi);
    }

    public String getEnable_deamon() {
        return StringUtils2.nullToZero(enable_deamon);
    }

    public String getEnable_test() {
        return StringUtils2.nullToZero(enable_test);
    }

    public int getEnadbleAdVideoAdLoad() {
        return enadbleAdVideoAdLoad;
    }

    public Envelope getEnvelope() {
        // Stores the new Envelope so later callers share it; never returns null.
        if (envelope == null) {
            envelope = new Envelope();
        }
        return envelope;
    }

    public int getExposeNum() {
        return exposeNum;
    }

    public String getExposeReport() {
        // TextUtils.isEmpty covers both null and "", and the "" is written back, so after the
        // first call the field itself is non-null.
        if (TextUtils.isEmpty(exposeReport)) {
            exposeReport = "";
        }
        return exposeReport;
    }

    public long getExtApkVersion() {
        return extApkVersion;
    }

    public List<FeedbackOptionItem> getFeedbackOptionItemList() {
        // Raw list, possibly null.
        return feedbackOptionItemList;
    }

    public HashMap<String, String> getFixJs() {
        // When fixJs is null a new empty map is returned on each call and not stored, so anything
        // a caller puts into it is lost; setFixJs is the way to keep entries.
        return fixJs == null ? new HashMap<String, String>() : fixJs;
    }

    public FollowGuideSwitch getFollowGuideSwitch() {
        // Guards against setFollowGuideSwitch(null); the eager initializer alone is not enough for
        // that case.
        if (mFollowGuideSwitch == null) {
            mFollowGuideSwitch = new FollowGuideSwitch();
        }
        return mFollowGuideSwitch;
    }

    public HashMap<String, String> getForbidChannelPreloadConfig() {
        // Same throwaway-empty-map behaviour as getFixJs: writes into a fallback map do not reach
        // this config.
        return forbidChannelPreloadConfig == null ? new HashMap<String, String>() : forbidChannelPreloadConfig;
    }

    public int getForbidQAEdit() {
        return forbidQAEdit;
    }

    public int getForbidTLImmerse() {
        return forbidTLImmerse;
    }

    public String getForceUpgradeVersion() {
        // Reads mForceUpgradeBaseVersionCode, which starts as "" but becomes null if
        // setForceUpgradeVersion(null) is called.
        return mForceUpgradeBaseVersionCode;
    }

    public String getFreeWifiNotify() {
        // Null and "" both end up as a stored "", so repeated calls return the same non-null
        // string.
        if (TextUtils.isEmpty(freeWifiNotify)) {
            freeWifiNotify = "";
        }
        return freeWifiNotify;
    }

    public String getFullScreenVer() {
        return StringUtils2.nullToZeroPointZero(fullScreenVer);
    }

    public String getGdtTextShowNum() {
        return StringUtils2.nullToEmpty(gdtTextShowNum);
    }

    public int getGuanjiaWifi() {
        return GuanjiaWifi;
    }

    public String getGuestMsgEntry() {
        return StringUtils2.nullToEmpty(guestMsgEntry);
    }

    public int getHistoryNum() {
        return historyNum;
    }

    public int getHistorySearchSwitch() {
        return historySearchSwitch;
    }

    public int getHotSearchSwitch() {
        return hotSearchSwitch;
    }

    public List<String> getHttpsDomain() {
        // Raw list, possibly null.
        return httpsDomain;
    }

    public String getIcareBlueInterval() {
        // Whatever StringUtils2.nullToEmpty yields, the next line maps "" (and null) to "-1". For
        // example, a field of "30" returns "30", and an unset field gives "-1" when the helper
        // returns "".
        String interval = StringUtils2.nullToEmpty(icareBlueInterval);
        return "".equals(interval) || interval == null ? "-1" : interval;
    }

    public int getImageQualityEnable() {
        return imageQualityEnable;
    }

    public int getImageTracking() {
        // Returns the deprecated field as is; nothing in this class maps it onto
        // imageTrackingHosts.
        return imageTracking;
    }

    public Set<String> getImageTrackingHosts() {
        // Fresh empty HashSet per call when unset; it is not stored, so adding hosts to it has no
        // lasting effect.
        return imageTrackingHosts == null ? new HashSet<String>() : imageTrackingHosts;
    }

    public int getImmerseVideoMaxCount() {
        return immerseVideoMaxCount;
    }

    public int getImmerseVideoMaxDuration() {
        return immerseVideoMaxDuration;
    }

    public int getImmerseVideoStatDuration() {
        return immerseVideoStatDuration;
    }

    public int getIsCheckSignWhenUpgrade() {
        return isCheckSignWhenUpgrade;
    }

    public String getIsEnalbleH2() {
        return StringUtils2.nullToZero(isEnalbleH2);
    }

    public int getIsInBlackListForHardwareDec() {
        return isInBlackListForHardwareDec;
    }

    public int getIsMultiPlayerInDarkMode() {
        return isMultiPlayerInDarkMode;
    }

    public int getIsMultiPlayerInVideoChannel() {
        return isMultiPlayerInVideoChannel;
    }

    public int getIsMultiPlayerInVideoTab() {
        return isMultiPlayerInVideoTab;
    }

    public int getIsMultiPlayerUseCache() {
        return isMultiPlayerUseCache;
    }

    public int getIsOpenQQLogin() {
        return isOpenQQLogin;
    }

    public String getIsQzoneFrontShare() {
        return isQzoneFrontShare;
    }

    public String getIsSinaFrontShare() {
        return isSinaFrontShare;
    }

    public String getIsUsePb() {
        return StringUtils2.nullToZero(isUsePb);
    }

    public int getJumpToChlType() {
        return jumpToChlType;
    }

    public String getLikeMarkMsg() {
        return StringUtils2.nullToEmpty(likeMarkMsg);
    }

    public int getListImgNumIsShow() {
        return listImgNumIsShow;
    }

    public String getLogAutoUploadUrl() {
        return logAutoUploadUrl;
    }

    public String getLogAutoUploadVersion() {
        return logAutoUploadVersion;
    }

    public int getLoginCellRest() {
        // These login-popup fields have no initializers, so the int getters read 0 and the string
        // getters read null when unsent.
        return mLoginCellRest;
    }

    public String getLoginPinkFreq() {
        return mLoginPinkFreq;
    }

    public int getLoginPinkRest() {
        return mLoginPinkRest;
    }

    public int getMaxReportAppListTimes() {
        return maxReportAppListTimes;
    }

    public String getMinPresentSplashHours() {
        return StringUtils2.nullToZero(minPresentSplashHours);
    }


    public int getMinQAReplyWords() {
        return minQAReplyWords;
    }

    public String getMonitorSample() {
        // Backed by qosMonitorSample; the getter name does not match the field name.
        return qosMonitorSample;
    }

    public String getMonitorVideoPreload() {
        // Backed by the private videoPreload field, set through setMonitorVideoPreload.
        return videoPreload;
    }

    public String getMsgPromptType() {
        return msgPromptType;
    }

    public String getMsgUpdateInterval() {
        // Only null falls back to "300"; an empty string from the server is returned unchanged.
        return updateInterval == null ? "300" : updateInterval;
    }

    public int getMustReport() {
        return mustReport;
    }

    public String getMustShowUpdateBox() {
        return mustShowUpdateBox;
    }

    public String getMyMessageConf() {
        // Only null falls back to "7"; an empty string from the server is returned unchanged.
        return myMessage == null ? "7" : myMessage;
    }

    public String getMySubVersion() {
        return StringUtils2.nullToEmpty(mySubVersion);
    }

    public String getNeedRestart() {
        return StringUtils2.nullToEmpty(needRestart);
    }

    public String getNewsMarkMsg() {
        return StringUtils2.nullToEmpty(newsMarkMsg);
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public String getRsn() {
        return rsn;
    }

    public NewsVersion getNewsVersion() {
        return newsVersion;
    }

    public void setNewsVersion(NewsVersion newsVersion) {
        this.newsVersion = newsVersion;
    }

    public String getNologinForbidenTime() {
        return StringUtils2.nullToEmpty(nologinForbidenTime);
    }

    public String getNormalFlushMaxInterval() {
        return normalFlushMaxInterval;
    }

    public DaWangKaSettingSwitch getSettingShowBigWangCard() {
        return settingShowBigWangCard;
    }

    public boolean isShowBigWangCard() {
        // A missing setting counts as closed, so false is returned rather than throwing.
        return settingShowBigWangCard != null ? settingShowBigWangCard.isOpen() : false;
    }

    public List<String> getNotchPhoneList() {
        // Stores the new empty list, so entries added by a caller persist.
        if (mNotchPhoneList == null) {
            mNotchPhoneList = new ArrayList<>();
        }
        return mNotchPhoneList;
    }

    /**
     * Reads the entry stored under the key toBeExcellent in mConfigValueStore; the cast requires
     * that entry, when present, to be a NowQaConifg.
     */
    public NowQaConifg getNowQaConifg() {
        NowQaConifg nowQaConifg;
        // Checking contains first keeps an absent key from reaching get; an absent key and a
        // stored null take the same path.
        if (mConfigValueStore.contains("toBeExcellent")) {
            nowQaConifg = (NowQaConifg) mConfigValueStore.get("toBeExcellent");
        } else {
            nowQaConifg = null;
        }
        // The fallback instance is new on every call and not saved into the store, so changes to
        // it are lost.
        return nowQaConifg == null ? new NowQaConifg() : nowQaConifg;
    }

    public String[] getSofaMediaTips() {
        // Replaces null with a stored zero-length array so callers can iterate without a null
        // check.
        if (sofaMediaTips == null) {
            sofaMediaTips = new String[]{};
        }
        return sofaMediaTips;
    }

    public String[] getSofaNoneMediaTips() {
        // Same null-to-stored-empty-array rule as getSofaMediaTips.
        if (sofaNoneMediaTips == null) {
            sofaNoneMediaTips = new String[]{};
        }
        return sofaNoneMediaTips;
    }

    public String getSofaTips() {
        return StringUtils2.nullToEmpty(sofaTips);
    }

    public String getOpenAppWall() {
        return openAppWall;
    }

    public int getOpenBigFlow() {
        return openBigFlow;
    }

    public int getOpenBuyGoods() {
        // DeviceIdentities.isProOrFocus() overrides the server value: when it returns true the
        // answer is always 0, whatever openBuyGoods holds.
        return (DeviceIdentities.isProOrFocus() ? 0 : openBuyGoods);
    }

    public int getOpenChlPush() {
        return openChlPush;
    }

    public int getOpenCloudSubChannels() {
        return openCloudSubChannels;
    }

    public int getOpenCommodity() {
        return openCommodity;
    }

    public String getOpenMMA() {
        // Only null falls back to "1"; an explicit "" or "0" from the server is returned as sent.
        return openMMA == null ? "1" : openMMA;
    }

    public int getOpenNativeCrashReport() {
        return openNativeCrashReport;
    }

    public String getOpenNormalFlush() {
        return openNormalFlush;
    }

    public int getOpenOrigUrl() {
        return openOrigUrl;
    }

    public int getOpenPhoneLogin() {
        return openPhoneLogin;
    }

    public int getOpenQuality() {
        return openQuality;
    }

    public int getOpenRelateMultiPic() {
        return openRelateMultiPic;
    }

    public int getOpenRelateRefresh() {
        return openRelateRefresh;
    }

    public int getOpenReport() {
        return openReport;
    }

    public int getOpenSso() {
        return openSso;
    }

    public int getOpenTagLink() {
        return openTagLink;
    }

    public int getOpenUpLogs() {
        return openUpLogs;
    }

    public String getPatchVersion() {
        return StringUtils2.nullToZero(patchVersion);
    }

    public String getPhotoShowNum() {
        return StringUtils2.nullToEmpty(photoShowNum);
    }

    public String getPhotosDisplayMode() {
        // Reads the deprecated field through nullToEmpty, while getPhotosDisplayModeNew returns
        // its field raw.
        return StringUtils2.nullToEmpty(photosDisplayMode);
    }

    public String getPhotosDisplayModeNew() {
        return photosDisplayModeNew;
    }

    public String getPicShowNum() {
        return picShowNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPmStrategyConfig() {
        return pmStrategyConfig;
    }

    public String getPointShowNum() {
        return StringUtils2.nullToEmpty(pointShowNum);
    }

    public String getPopLoginFreq() {
        return mPopLoginFreq;
    }

    public List<MineTabCloudListItem> getProfileTabData() {
        return profileTabData;
    }

    public String getPullDownVer() {
        return StringUtils2.nullToZeroPointZero(pullDownVer);
    }

    public String getPushBackBtnWording() {
        return StringUtils2.nullToEmpty(pushBackBtnWording);
    }

    public String getPushBackWording() {
        return StringUtils2.nullToEmpty(pushBackWording);
    }

    public String getRadTaskConfig() {
        return radTaskConfig;
    }

    public Set<String> getRefer() {
        // Throwaway empty set when unset, not stored.
        return refer == null ? new HashSet<String>() : refer;
    }

    public int getRefreshPushState() {
        return refreshPushState;
    }

    public int getRelateListMaxNum() {
        return relateListMaxNum;
    }

    public String getReportLineLog() {
        return reportLineLog;
    }

    public int getReportProcTimes() {
        return reportProcTimes;
    }

    public float getReportRate() {
        return reportRate;
    }


    /**
     * 获取服务器上报地址，未下发时使用默认地址
     */
    public String getReportUrl() {
        // TextUtils.isEmpty treats "" like null, so an empty value from the server also yields the
        // built-in address.
        if (TextUtils.isEmpty(reportUrl)) {
            return "https://report.example/report";
        }
        return reportUrl;
    }

    public String getResConfigVer() {
        return resConfigVer;
    }

    public float getResVersion(String resName) {
        // -1 signals an empty name or a name absent from res_list, so callers can compare any real
        // version against it.
        float defaultVersion = -1;
        // getRes_list never returns null, so the second check always passes; the name check is
        // what actually filters input.
        if (!StringUtils2.isEmpty(resName) && null != getRes_list()) {
            // The boxed Float can be null for an unknown key, hence the check before unboxing. For
            // example, with {"a": 2.0}, "a" returns 2.0 and "b" returns -1.
            Float resVersion = getRes_list().get(resName);
            if (null != resVersion) {
                return resVersion;
            }
        }
        return defaultVersion;
    }

    public HashMap<String, Float> getRes_list() {
        // Fresh empty map when unset, not stored; getResVersion relies on this to avoid a null
        // dereference.
        return res_list == null ? new HashMap<String, Float>() : res_list;
    }

    public int getReserveTLHistoryCount() {
        return reserveTLHistoryCount;
    }

    public String getSecretUrl() {
        return StringUtils2.nullToEmpty(secretUrl);
    }

    public String getSelectedChl() {
        return StringUtils2.nullToEmpty(SelectedChl);
    }

    // 超出 (0, 1] 范围时使用默认值 0.5
    public float getShareExposedTimePercentage() {
        // Float.compare orders NaN above every number, so a NaN percentage also maps to 0.5. For
        // example, 0.8 returns 0.8, while 1.2, 0 and -0.3 all return 0.5.
        return Float.compare(shareExposedTimePercentage, 1f) > 0 || Float.compare(shareExposedTimePercentage,
                0f) <= 0 ? 0.5f : shareExposedTimePercentage;
    }

    public int getShareToWXCircleBySorC() {
        return this.shareToWXCircleBySorC;
    }

    public Set<String> getSharpPHosts() {
        // Throwaway empty set when unset, not stored.
        return sharpPHosts == null ? new HashSet<String>() : sharpPHosts;
    }

    public String getShowBox(String defaultValue) {
        // Only null triggers the caller's default; an empty string from the server is returned as
        // is.
        if (showBox != null) {
            return showBox;
        }
        return defaultValue;
    }

    public String getShowBoxTime() {
        // Goes through nullToZero, unlike getShowBox, which takes its fallback from the caller.
        return StringUtils2.nullToZero(showBoxTime);
    }

    public int getShowCommentOnLiveCard() {
        return showCommentOnLiveCard;
    }

    public int getShowInvalidateDexDialog() {
        return showInvalidateDexDialog;
    }

    public boolean isShowReadHistory() {
        return isShowReadHistory;
    }

    /**
     * Returns this so calls can be chained; it is the only setter here that does.
     */
    public RemoteConfig setShowReadHistory(boolean showReadHistory) {
        isShowReadHistory = showReadHistory;
        return this;
    }

    public int getShowRelateVideos() {
        return showRelateVideos;
    }

    public int getShowShareInVideoChannel() {
        return showShareInVideoChannel;
    }

    public int getShowTipsInDarkVideoPage() {
        return showTipsInDarkVideoPage;
    }

    public int getShowTopListSwitch() {
        return showTopListSwitch;
    }

    public SkinCloudConfig getSkinCloudConfig() {
        return mSkinCloudConfig;
    }

    public List<SearchTabInfo> getSearchTabInfos() {
        // Lazily stores an empty list so callers can add tabs without a null check.
        if (mSearchTabInfos == null) {
            mSearchTabInfos = new ArrayList<>();
        }
        return mSearchTabInfos;
    }

    public int getSpeedDetectSwitch() {
        return speedDetectSwitch;
    }

    public long getSpeedExpiredTime() {
        return speedExpiredTime;
    }

    public int getSplashDisable() {
        return splashDisable;
    }

    public long getSplashMaxCostTime() {
        return splashMaxCostTime;
    }

    public String getSplashVersion() {
        return StringUtils2.nullToZeroPointZero(SplashVersion);
    }

    public StartJumpConfig getStartJumpConfig() {
        return mStartJumpConfig;
    }

    public String getSubAdGlobalOff() {
        return StringUtils2.nullToZero(subAdGlobalOff);
    }

    public String getSubChlCitysVersion() {
        return StringUtils2.nullToEmpty(subChlCitysVersion);
    }

    public String getSubMenuExtendVersion() {
        return StringUtils2.nullToZeroPointZero(SubMenuExtendVersion);
    }

    public String getSubMenuSubVersion() {
        return StringUtils2.nullToZeroPointZero(SubMenuSubVersion);
    }

    public String getSubMenuVersion() {
        return StringUtils2.nullToZeroPointZero(SubMenuVersion);
    }

    public String getSubRefreshAllTime() {
        return StringUtils2.nullToEmpty(subRefreshAllTime);
    }

    public String getSubRefreshAutoTime() {
        return StringUtils2.nullToEmpty(subRefreshAutoTime);
    }

    public float getSubscription_Probability() {
        return subscription_Probability;
    }

    public int getSwitchBoss() {
        return switchBoss;
    }

    public String getTest_end_time() {
        return StringUtils2.nullToEmpty(test_end_time);
    }

    public String getTest_interval_sec() {
        return StringUtils2.nullToZero(test_interval_sec);
    }

    public String getTest_pkg_length() {
        return StringUtils2.nullToZero(test_pkg_length);
    }

    public String getTextShowNum() {
        return StringUtils2.nullToEmpty(textShowNum);
    }

    public int getTicketState() {
        return this.ticketState;
    }

    public HashMap<String, String> getTicketUrl() {
        return ticketUrl == null ? new HashMap<String, String>() : ticketUrl;
    }

    public String getUpLogsUrl() {
        return upLogsUrl;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public int getUploadNum() {
        return uploadNum;
    }

    public int getUploadPicKNumInGsm() {
        return this.uploadPicKNumInGsm;
    }

    public int getUploadPicKNumInWifi() {
        return this.uploadPicKNumInWifi;
    }

    public int getUploadPicSizeInGsm() {
        return this.uploadPicSizeInGsm;
    }

    public int getUploadPicSizeInWifi() {
        return uploadPicSizeInWifi;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUseVideoSdkAds() {
        return useVideoSdkAds;
    }

    public int getUserAppListSwitch() {
        return userAppListSwitch;
    }

    public int getValidateDex() {
        return validateDex;
    }

    public List<String> getVariableDomainList() {
        return variableDomainList;
    }

    public String getVer() {
        return StringUtils2.nullToZero(ver);
    }

    public String getVersion() {
        // Handles null and "" itself rather than through StringUtils2, returning "0.0" for both.
        if (null == version || "".equals(version))
            return "0.0";
        return version;
    }

    public String getVideoABTest() {
        return videoABTest;
    }

    public String getVideoAutoPlay() {
        // Returns "" for null or empty but, unlike getExposeReport, does not write it back, so the
        // field stays null.
        if (TextUtils.isEmpty(videoAutoPlay)) {
            return "";
        }
        return videoAutoPlay;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public VideoClickImmerse getVideoClickImmerse() {
        // Stored lazily so the same VideoClickImmerse is shared by later callers.
        if (videoClickImmerse == null) {
            videoClickImmerse = new VideoClickImmerse();
        }
        return videoClickImmerse;
    }

    public String getVideoDisplayMode() {
        return StringUtils2.nullToEmpty(videoDisplayMode);
    }

    public String getVideoListDisplayMode() {
        return videoListDisplayMode;
    }

    public String getVideoMenuVersion() {
        return StringUtils2.nullToZeroPointZero(VideoMenuVersion);
    }

    public float getVideoOneMoreRatio() {
        return videoOneMoreRatio;
    }

    public VideoPlayControl getVideoPlayControl() {
        return mVideoPlayControl;
    }

    public int getVideoPlayLenMin() {
        return videoPlayLenMin;
    }

    public int getVideoPrePlay() {
        return videoPrePlay;
    }

    public int getVideoPreloadMaxSize() {
        return videoPreloadMaxSize;
    }

    public int getVoiceSwitch() {
        return voiceSwitch;
    }

    public List<String> getWebBrowserDownloadList() {
        // Stores the new empty list, so additions by callers persist.
        if (webBrowserDownloadList == null) {
            webBrowserDownloadList = new ArrayList<>();
        }
        return webBrowserDownloadList;
    }

    public HashMap<String, JsDetail> getWebRes() {
        // Stores the new empty map; setWebRes(null) undoes this until the next call.
        if (mWebRes == null) {
            mWebRes = new HashMap<>();
        }
        return mWebRes;
    }

    public Set<String> getWebpHosts() {
        // Throwaway empty set when unset, not stored.
        return webpHosts == null ? new HashSet<String>() : webpHosts;
    }

    public int getWeiboVideoDuration() {
        return weiboVideoDuration;
    }

    public String getWeixinJsMd5() {
        return StringUtils2.nullToEmpty(weixinJsMd5);
    }

    public String getWeixinJsOtherUrl() {
        return StringUtils2.nullToEmpty(weixinJsOtherUrl);
    }

    public String getWeixinJsSwitch() {
        return StringUtils2.nullToEmpty(weixinJsSwitch);
    }

    public String getWeixinJsUrl() {
        return StringUtils2.nullToEmpty(weixinJsUrl);
    }

    public String getWeixinOtherJsMd5() {
        return StringUtils2.nullToEmpty(weixinOtherJsMd5);
    }

    public String getWeixinOtherJsSwitch() {
        return StringUtils2.nullToEmpty(weixinOtherJsSwitch);
    }

    public String getWxArtUrlOpen() {
        return StringUtils2.nullToEmpty(WxArtUrlOpen);
    }

    public YueduConfig getYueduConfig() {
        // Guards against setYueduConfig(null) as well as a null written by deserialization.
        if (yueduConfig == null) {
            yueduConfig = new YueduConfig();
        }
        return yueduConfig;
    }

    public int getiResearchSwitch() {
        return iResearchSwitch;
    }

    public ArrayList<PopLoginFreqOrig> getmPopFreqList() {
        return mPopFreqList;
    }

    /**
     * 是否有不感兴趣原因
     *
     * @return 返回是否有不感兴趣原因的配置信息
     */
    public Boolean haveDislikeReason() {
        // Goes through getDislikeReason, so null and empty lists both give false; the boxed
        // Boolean it returns is never null.
        List<DislikeReasonItem> list = getDislikeReason();
        return list != null && list.size() > 0;
    }


    public boolean isAlwaysUseHttps() {
        return isAlwaysUseHttps;
    }

    /**
     * Treats any positive value as enabled, so 2 gives true here, while getCanAdReportJsImg
     * reports the raw 2.
     */
    public boolean isCanAdReportJsImg() {
        return adCanReportJsImg > 0;
    }

    public boolean isShowTopListSwitch() {
        // Exactly 1 gives true; 2 gives false, unlike the positive check in isCanAdReportJsImg.
        return showTopListSwitch == 1;
    }

    public void setAlwaysUseHttps(boolean alwaysUseHttps) {
        isAlwaysUseHttps = alwaysUseHttps;
    }

    public void setApplyImmersive(int applyImmersive) {
        // Stores the value first, then hands it to ImmersivePrefs, so code that reads either place
        // sees the same value after this call; direct writes to the public field skip
        // ImmersivePrefs.
        this.applyImmersive = applyImmersive;
        ImmersivePrefs.setImmersiveOpen(applyImmersive);
    }

    public void setAutoUpLogs(int autoUpLogs) {
        this.autoUpLogs = autoUpLogs;
    }

    public void setBarBackgroundType(int barBackgroundType) {
        this.barBackgroundType = barBackgroundType;
    }

    public void setBgpSwitcherValue(int bgpSwitcherValue) {
        // NetConfig is updated before the field, so if that call throws, this object keeps the old
        // value.
        NetConfig.setBgpSwitcherValue(bgpSwitcherValue);
        this.bgpSwitcherValue = bgpSwitcherValue;
    }

    public void setBottomTab(TabRemoteVer bottomTab) {
        this.bottomTab = bottomTab;
    }

    public void setBuglySetting(int buglySetting) {
        // Also stored through StartupSpHelper, so the value is available where that helper is
        // read, not only in this object.
        this.buglySetting = buglySetting;
        StartupSpHelper.setBuglySetting(buglySetting);
    }

    public void setChangeToSimpleRelate(int changeToSimpleRelate) {
        this.changeToSimpleRelate = changeToSimpleRelate;
    }

    public void setChannelListItemCacheExpireTime(String channelListItemCacheExpireTime) {
        this.channelListItemCacheExpireTime = channelListItemCacheExpireTime;
    }

    public void setCleanAutoDown(String cleanAutoDown) {
        this.cleanAutoDown = cleanAutoDown;
    }

    public void setCleanId(String cleanid) {
        this.cleanid = cleanid;
    }

    public void setCloseApk(ArrayList<String> closeApk) {
        this.closeApk = closeApk;
    }

    public void setCloseSupport(int closeSupport) {
        this.closeSupport = closeSupport;
    }

    public void setCloseVideoBarrage(int closeVideoBarrage) {
        this.closeVideoBarrage = closeVideoBarrage;
    }

    public void setCloudSubVersion(long cloudSubVersion) {
        this.cloudSubVersion = cloudSubVersion;
    }

    public void setCmtAdGlobalOff(String cmtAdGlobalOff) {
        this.cmtAdGlobalOff = cmtAdGlobalOff;
    }

    public void setCommentShareEnable(String commentShareEnable) {
        this.commentShareEnable = commentShareEnable;
    }

    public void setCommentShowNum(String commentShowNum) {
        this.commentShowNum = commentShowNum;
    }

    public void setCommodityBlackList(Set<String> commodityBlackList) {
        this.commodityBlackList = commodityBlackList;
    }

    public void setCommonGray(final String commonGray) {
        this.commonGray = commonGray;
    }

    public void setContentPreLoad(int contentPreLoad) {
        this.contentPreLoad = contentPreLoad;
    }

    public void setDeepClearSwitch(int deepClearSwitch) {
        this.deepClearSwitch = deepClearSwitch;
    }

    public void setDisEcLog(String disEcLog) {
        this.disEcLog = disEcLog;
    }

    public void setDisableArticleReport(int disableArticleReport) {
        this.disableArticleReport = disableArticleReport;
    }

    public void setDisableCommentReport(int disableCommentReport) {
        this.disableCommentReport = disableCommentReport;
    }

    public void setDisableShadow(String disableShadow) {
        this.disableShadow = disableShadow;
    }

    public void setDisableWeWorkShare(int disableWeWorkShare) {
        this.disableWeWorkShare = disableWeWorkShare;
    }

    public void setDislikeReason(List<DislikeReasonItem> dislikeItem) {
        // Keeps the caller's list by reference; later changes to it are visible through
        // getDislikeReason.
        this.dislikeReasonItemList = dislikeItem;
    }

    public void setDnsServer(List<String> dnsServer) {
        // Forwards to NetConfig before storing; a null list is passed on unchanged.
        NetConfig.setDnsServer(dnsServer);
        this.dnsServer = dnsServer;
    }

    public void setDnsTimeOut(long dnsTimeOut) {
        // NetConfig receives the timeout before the field is updated.
        NetConfig.setDnsTimeOut(dnsTimeOut);
        this.dnsTimeOut = dnsTimeOut;
    }

    public void setEnableAccessAndUploadContacts(int enableAccessAndUploadContacts) {
        this.enableAccessAndUploadContacts = enableAccessAndUploadContacts;
    }

    public void setEnableAdPicMarginPadding(String enableAdPicMarginPadding) {
        this.enableAdPicMarginPadding = enableAdPicMarginPadding;
    }

    public void setEnableBGPHTTPS(String enableBGPHTTPS) {
        this.enableBGPHTTPS = enableBGPHTTPS;
    }

    public void setEnableBadger(String enableBadger) {
        this.enableBadger = enableBadger;
    }

    public void setEnableBgpWhenStart(int enableBgpWhenStart) {
        // Forwarded to NetConfig first; a direct field change would not reach NetConfig.
        NetConfig.setEnableBgpWhenStart(enableBgpWhenStart);
        this.enableBgpWhenStart = enableBgpWhenStart;
    }

    public void setEnableBlacklist(String enableBlacklist) {
        this.enableBlacklist = enableBlacklist;
    }

    public void setEnableBugly(int enableBugly) {
        this.enableBugly = enableBugly;
        // Persisted through StartupSpHelper after the field is stored, mirroring setBuglySetting.
        StartupSpHelper.setBuglySwitch(enableBugly);
    }

    public void setEnableCheckCaptivePortal(String enableCheckCaptivePortal) {
        this.enableCheckCaptivePortal = enableCheckCaptivePortal;
    }

    public void setEnableDNS(String enableDNS) {
        this.enableDNS = enableDNS;
    }

    public void setEnableDnsJava(int enableDnsJava) {
        // NetConfig learns the value before this object stores it.
        NetConfig.setEnableDnsJava(enableDnsJava);
        this.enableDnsJava = enableDnsJava;
    }

    public void setEnableDualSimUseDirectIp(int enableDualSimUseDirectIp) {
        // The NetConfig method name differs slightly from this setter's, but it takes the same
        // int.
        NetConfig.setEnableDualSimDirectIp(enableDualSimUseDirectIp);
        this.enableDualSimUseDirectIp = enableDualSimUseDirectIp;
    }

    public void setEnableHttps(int enableHttps) {
        this.enableHttps = enableHttps;
    }

    public void setEnableJumpToMyApp(int enableJumpToMyApp) {
        this.enableJumpToMyApp = enableJumpToMyApp;
    }

    public void setEnableKuaiShouDownload(int enableKuaiShouDownload) {
        this.enableKuaiShouDownload = enableKuaiShouDownload;
    }

    public void setEnableMediaFanList(int enableMediaFanList) {
        this.enableMediaFanList = enableMediaFanList;
    }

    public void setEnableNetDetect(int enableNetDetect) {
        // Forwarded to NetConfig before the field update, like the other network switches.
        NetConfig.setEnableNetDetect(enableNetDetect);
        this.enableNetDetect = enableNetDetect;
    }

    public void setEnablePostTransArgs(String enablePostTransArgs1) {
        this.enablePostTransArgs = enablePostTransArgs1;
    }

    public void setEnableRapidView(int enableRapidView) {
        this.enableRapidView = enableRapidView;
    }

    public void setEnableRecoverNativeCrash(int enableRecoverNativeCrash) {
        this.enableRecoverNativeCrash = enableRecoverNativeCrash;
    }

    public void setEnableReportClientOS(int enableReportClientOS) {
        this.enableReportClientOS = enableReportClientOS;
    }

    public void setEnableReportInMediaPage(int enableReportInMediaPage) {
        this.enableReportInMediaPage = enableReportInMediaPage;
    }

    public void setEnableSafeMode(String enableSafeMode) {
        this.enableSafeMode = enableSafeMode;
    }

    public void setEnableSchemaList(String enableSchemaList) {
        this.enableSchemaList = enableSchemaList;
    }

    public void setEnableSmallVideoSeek(int enableSmallVideoSeek) {
        this.enableSmallVideoSeek = enableSmallVideoSeek;
    }

    public void setEnableSuggestQuery(int enableSuggestQuery) {
        this.enableSuggestQuery = enableSuggestQuery;
    }

    public void setEnableTMAssistantSdk(int enableTMAssistantSdk) {
        this.enableTMAssistantSdk = enableTMAssistantSdk;
    }

    public void setEnableTagRecomm(String enableTagRecomm) {
        this.enableTagRecomm = enableTagRecomm;
    }

    public void setEnableUpPic(int enableUpPic) {
        this.enableUpPic = enableUpPic;
    }

    public void setEnable_busi(String enable_busi) {
        this.enable_busi = enable_busi;
    }

    public void setEnable_deamon(String enable_deamon) {
        this.enable_deamon = enable_deamon;
    }

    public void setEnable_test(String enable_test) {
        this.enable_test = enable_test;
    }

    public void setEnadbleAdVideoAdLoad(int enadbleAdVideoAdLoad) {
        this.enadbleAdVideoAdLoad = enadbleAdVideoAdLoad;
    }

    public void setExposeNum(int exposeNum) {
        this.exposeNum = exposeNum;
    }

    public void setExposeReport(final String exposeReport) {
        this.exposeReport = exposeReport;
    }

    public void setExtApkVersion(long extApkVersion) {
        this.extApkVersion = extApkVersion;
    }

    public void setFeedbackOptionItemList(List<FeedbackOptionItem> feedbackOptionItemList) {
        this.feedbackOptionItemList = feedbackOptionItemList;
    }

    public void setFixJs(HashMap<String, String> fixjsData) {
        // Stores the map by reference; getFixJs then returns this same map.
        this.fixJs = fixjsData;
    }

    public void setFollowGuideSwitch(FollowGuideSwitch followGuideSwitch) {
        this.mFollowGuideSwitch = followGuideSwitch;
    }

    public void setForbidChannelPreloadConfig(HashMap<String, String> forbidChannelPreloadConfig) {
        this.forbidChannelPreloadConfig = forbidChannelPreloadConfig;
    }

    public void setForbidQAEdit(int forbidQAEdit) {
        this.forbidQAEdit = forbidQAEdit;
    }

    public void setForbidTLImmerse(int forbidTLImmerse) {
        this.forbidTLImmerse = forbidTLImmerse;
    }

    public void setForceUpgradeVersion(String foreceUpgradeVersion) {
        this.mForceUpgradeBaseVersionCode = foreceUpgradeVersion;
    }

    public void setFreeWifiNotify(String freeWifiNotify1) {
        this.freeWifiNotify = freeWifiNotify1;
    }

    public void setFullScreenVer(String skinCloudVer) {
        this.fullScreenVer = skinCloudVer;
    }

    public void setGdtTextShowNum(String gdtTextShowNum) {
        this.gdtTextShowNum = gdtTextShowNum;
    }

    public void setGuanjiaWifi(int guanjiaWifi) {
        GuanjiaWifi = guanjiaWifi;
    }

    public void setGuestMsgEntry(String guestMsgEntry) {
        this.guestMsgEntry = guestMsgEntry;
    }


    public void setHistoryNum(int historyNum) {
        this.historyNum = historyNum;
    }

    public void setHistorySearchSwitch(final int historySearchSwitch) {
        this.historySearchSwitch = historySearchSwitch;
    }

    public void setHotSearchSwitch(final int hotSearchSwitch) {
        this.hotSearchSwitch = hotSearchSwitch;
    }

    public void setHttpsDomain(List<String> httpsDomain1) {
        this.httpsDomain = httpsDomain1;
    }

    public void setIcareBlueInterval(String icareBlueInterval) {
        this.icareBlueInterval = icareBlueInterval;
    }

    public void setImageQualityEnable(int competence) {
        this.imageQualityEnable = competence;
    }

    public void setImageTracking(int imageTracking) {
        this.imageTracking = imageTracking;
    }

    public void setImageTrackingHosts(Set<String> set) {
        imageTrackingHosts = set;
    }

    public void setImmerseVideoMaxCount(int immerseVideoMaxCount) {
        this.immerseVideoMaxCount = immerseVideoMaxCount;
    }

    public void setImmerseVideoMaxDuration(int immerseVideoMaxDuration) {
        this.immerseVideoMaxDuration = immerseVideoMaxDuration;
    }

    public void setImmerseVideoStatDuration(int immerseVideoStatDuration) {
        this.immerseVideoStatDuration = immerseVideoStatDuration;
    }

    public void setIsCheckSignWhenUpgrade(int base) {
        this.isCheckSignWhenUpgrade = base;
    }

    public void setIsEnalbleH2(String isEnalbleH2) {
        this.isEnalbleH2 = isEnalbleH2;
    }

    public void setIsInBlackListForHardwareDec(int isInBlackListForHardwareDec) {
        this.isInBlackListForHardwareDec = isInBlackListForHardwareDec;
    }

    public void setIsMultiPlayerInDarkMode(int isMultiPlayerInDarkMode) {
        this.isMultiPlayerInDarkMode = isMultiPlayerInDarkMode;
    }

    public void setIsMultiPlayerInVideoChannel(int isMultiPlayerInVideoChannel) {
        this.isMultiPlayerInVideoChannel = isMultiPlayerInVideoChannel;
    }

    public void setIsMultiPlayerInVideoTab(int isMultiPlayerInVideoTab) {
        this.isMultiPlayerInVideoTab = isMultiPlayerInVideoTab;
    }

    public void setIsMultiPlayerUseCache(int isMultiPlayerUseCache) {
        this.isMultiPlayerUseCache = isMultiPlayerUseCache;
    }

    public void setIsOpenQQLogin(int openLogin) {
        this.isOpenQQLogin = openLogin;
    }

    public void setIsQzoneFrontShare(final String qzoneFrontShare) {
        isQzoneFrontShare = qzoneFrontShare;
    }

    public void setIsSinaFrontShare(String isSinaFrontShare) {
        this.isSinaFrontShare = isSinaFrontShare;
    }

    public void setIsUsePb(String isUsePb) {
        this.isUsePb = isUsePb;
    }

    public void setJumpToChlType(int jumpToChlType) {
        this.jumpToChlType = jumpToChlType;
    }


    public void setLikeMarkMsg(String likeMarkMsg) {
        this.likeMarkMsg = likeMarkMsg;
    }

    public void setListImgNumIsShow(int imgNumIsShow) {
        this.listImgNumIsShow = imgNumIsShow;
    }

    public void setLoginCellRest(int loginCellRest) {
        this.mLoginCellRest = loginCellRest;
    }

    public void setLoginPinkFreq(String loginPinkFreq) {
        this.mLoginPinkFreq = loginPinkFreq;
    }

    public void setLoginPinkRest(int loginPinkRest) {
        this.mLoginPinkRest = loginPinkRest;
    }

    public void setMaxReportAppListTimes(int maxReportAppListTimes1) {
        this.maxReportAppListTimes = maxReportAppListTimes1;
    }

    public void setMinPresentSplashHours(String minPresentSplashHours1) {
        this.minPresentSplashHours = minPresentSplashHours1;
    }


    public void setMinQAReplyWords(int minQAReplyWords) {
        this.minQAReplyWords = minQAReplyWords;
    }

    public void setMonitorSample(String mqcQosSample) {
        qosMonitorSample = mqcQosSample;
    }

    public void setMonitorVideoPreload(String mqcVideoPreload) {
        videoPreload = mqcVideoPreload;
    }

    public void setMsgPromptType(String msgPromptType) {
        this.msgPromptType = msgPromptType;
    }

    public void setMsgUpdateInterval(String mspUpdateInterval) {
        updateInterval = mspUpdateInterval;
    }

    public void setMustReport(int mustReport) {
        this.mustReport = mustReport;
    }

    public void setMustShowUpdateBox(String mustShowUpdateBox) {
        this.mustShowUpdateBox = mustShowUpdateBox;
    }

    public void setMyMessageConf(String myMessage) {
        this.myMessage = myMessage;
    }

    public void setMySubVersion(String subMivVersion) {
        mySubVersion = subMivVersion;
    }

    public void setNeedRestart(String needRestart) {
        this.needRestart = needRestart;
    }

    public void setNewsMarkMsg(String newsMarkMsg) {
        this.newsMarkMsg = newsMarkMsg;
    }

    public void setNologinForbidenTime(String nologinForbidenTime) {
        this.nologinForbidenTime = nologinForbidenTime;
    }

    public void setNormalFlushMaxInterval(String normalFlushMaxInterval) {
        this.normalFlushMaxInterval = normalFlushMaxInterval;
    }

    public void setSettingShowBigWangCard(DaWangKaSettingSwitch value) {
        this.settingShowBigWangCard = value;
    }

    public void setNotchPhoneList(List<String> notchPhoneList) {
        mNotchPhoneList = notchPhoneList;
    }

    public void setOpenAppWall(final String openAppWall) {
        this.openAppWall = openAppWall;
    }

    public void setOpenBigFlow(int openBigFlow) {
        this.openBigFlow = openBigFlow;
    }

    public void setOpenBuyGoods(int openBuyGoods) {
        this.openBuyGoods = openBuyGoods;
    }

    public void setOpenChlPush(int openChlPush) {
        this.openChlPush = openChlPush;
    }

    public void setOpenCloudSubChannels(int openCloudSubChannels) {
        this.openCloudSubChannels = openCloudSubChannels;
    }

    public void setOpenCommodity(int openBuyGoods) {
        this.openCommodity = openBuyGoods;
    }

    public void setOpenMMA(String openMMA) {
        this.openMMA = openMMA;
    }

    public void setOpenNativeCrashReport(int openNativeCrashReport) {
        this.openNativeCrashReport = openNativeCrashReport;
    }

    public void setOpenNormalFlush(String openNormalFlush) {
        this.openNormalFlush = openNormalFlush;
    }

    public void setOpenOrigUrl(int openOrigUrl) {
        this.openOrigUrl = openOrigUrl;
    }

    public void setOpenPhoneLogin(int openLogin) {
        this.openPhoneLogin = openLogin;
    }

    public void setOpenQuality(int openQuality) {
        this.openQuality = openQuality;
    }

    public void setOpenRelateMultiPic(int openRelateMultiPic) {
        this.openRelateMultiPic = openRelateMultiPic;
    }

    public void setOpenRelateRefresh(int openRelateRefresh) {
        this.openRelateRefresh = openRelateRefresh;
    }

    public void setOpenReport(final int openReport) {
        this.openReport = openReport;
    }

    public void setOpenSso(int openLogin) {
        this.openSso = openLogin;
    }

    public void setOpenTagLink(final int hasLogo) {
        this.openTagLink = hasLogo;
    }

    public void setOpenUpLogs(int autoUpLogs) {
        this.openUpLogs = autoUpLogs;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setPhotoShowNum(String photoShowNum) {
        this.photoShowNum = photoShowNum;
    }

    public void setPhotosDisplayMode(String sDisplayMode) {
        // Null or empty input is ignored, so the previous mode, initially "1", stays in place.
        if (sDisplayMode != null && sDisplayMode.length() > 0) {
            this.photosDisplayMode = sDisplayMode;
        }
    }

    public void setPhotosDisplayModeNew(String value) {
        // Keeps the prior value, initially "1", whenever StringUtils2.isEmpty rejects the input.
        if (!StringUtils2.isEmpty(value)) {
            this.photosDisplayModeNew = value;
        }
    }

    public void setPicShowNum(String picShowNum) {
        this.picShowNum = picShowNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPmStrategyConfig(String pmStrategyConfig) {
        this.pmStrategyConfig = pmStrategyConfig;
    }

    public void setPointShowNum(String pointShowNum) {
        this.pointShowNum = pointShowNum;
    }

    public void setPopLoginFreq(String popLoginFreq) {
        this.mPopLoginFreq = popLoginFreq;
    }

    public void setPullDownVer(String pullDownVer) {
        this.pullDownVer = pullDownVer;
    }

    public void setPushBackBtnWording(String pushBackBtnWording) {
        this.pushBackBtnWording = pushBackBtnWording;
    }

    public void setPushBackWording(String pushBackWording) {
        this.pushBackWording = pushBackWording;
    }

    public void setRadTaskConfig(final String radTaskConfig) {
        this.radTaskConfig = radTaskConfig;
    }

    public void setRefer(Set<String> refer) {
        this.refer = refer;
    }

    public void setRefreshPushState(int refreshPushState) {
        this.refreshPushState = refreshPushState;
    }

    public void setRelateListMaxNum(int relateListMaxNum) {
        this.relateListMaxNum = relateListMaxNum;
    }

    public void setReportLineLog(String reportLineLog) {
        this.reportLineLog = reportLineLog;
    }

    public void setReportProcTimes(int reportProcTimes) {
        this.reportProcTimes = reportProcTimes;
    }

    public void setReportRate(float reportRate) {
        this.reportRate = reportRate;
    }

    public void setReportUrl(final String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setRes_list(HashMap<String, Float> res_list) {
        this.res_list = res_list;
    }

    public void setReserveTLHistoryCount(int reserveTLHistoryCount) {
        this.reserveTLHistoryCount = reserveTLHistoryCount;
    }

    public void setRet(String ref_ret) {
        this.ret = ref_ret;
    }

    public void setRsn(String ref_rsn) {
        this.rsn = ref_rsn;
    }

    public void setSearchTabInfos(List<SearchTabInfo> searchTabInfos) {
        mSearchTabInfos = searchTabInfos;
    }

    public void setSecretUrl(String secretUrl) {
        this.secretUrl = secretUrl;
    }

    public void setSelectedChl(String selectedChl) {
        this.SelectedChl = selectedChl;
    }

    public void setShareExposedTimePercentage(float shareExposedTimePercentage) {
        // Stored without checks; range enforcement happens only when the getter reads it.
        this.shareExposedTimePercentage = shareExposedTimePercentage;
    }

    public void setShareToWXCircleBySorC(int shareToWXCircleBySorC) {
        this.shareToWXCircleBySorC = shareToWXCircleBySorC;
    }

    public void setSharpPHosts(Set<String> sharpPHosts) {
        this.sharpPHosts = sharpPHosts;
    }

    public void setShowBox(String showBox) {
        this.showBox = showBox;
    }

    public void setShowBoxTime(String showBoxTime) {
        this.showBoxTime = showBoxTime;
    }

    public void setShowCommentOnLiveCard(int showCommentOnLiveCard) {
        this.showCommentOnLiveCard = showCommentOnLiveCard;
    }

    public void setShowInvalidateDexDialog(int showInvalidateDexDialog) {
        this.showInvalidateDexDialog = showInvalidateDexDialog;
    }

    public void setShowRelateVideos(int showRelateVideos) {
        this.showRelateVideos = showRelateVideos;
    }

    public void setShowShareInVideoChannel(int showShareInVideoChannel) {
        this.showShareInVideoChannel = showShareInVideoChannel;
    }

    public void setShowTipsInDarkVideoPage(int showTipsInDarkVideoPage) {
        this.showTipsInDarkVideoPage = showTipsInDarkVideoPage;
    }

    public void setShowTopListSwitch(int showTopListSwitch) {
        this.showTopListSwitch = showTopListSwitch;
    }

    public void setSkinCloudConfig(SkinCloudConfig skinCloudConfig) {
        this.mSkinCloudConfig = skinCloudConfig;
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

    public void setSpeedDetectSwitch(int speedDetectSwitch) {
        this.speedDetectSwitch = speedDetectSwitch;
    }

    public void setSpeedExpiredTime(long speedExpiredTime) {
        this.speedExpiredTime = speedExpiredTime;
    }

    public void setSplashDisable(int splashDisable) {
        this.splashDisable = splashDisable;
    }

    public void setSplashMaxCostTime(final long maxCostTime) {
        splashMaxCostTime = maxCostTime;
    }

    public void setSplashVersion(String splashVersion) {
        this.SplashVersion = splashVersion;
    }

    public void setStartJumpConfig(final StartJumpConfig config) {
        mStartJumpConfig = config;
    }

    public void setSubAdGlobalOff(String subAdGlobalOff) {
        this.subAdGlobalOff = subAdGlobalOff;
    }

    public void setSubChlCitysVersion(String subChlCitysVersion1) {
        this.subChlCitysVersion = subChlCitysVersion1;
    }

    public void setSubMenuExtendVersion(String subMenuExtendVersion) {
        this.SubMenuExtendVersion = subMenuExtendVersion;
    }

    public void setSubMenuSubVersion(String subMenuSubVersion) {
        this.SubMenuSubVersion = subMenuSubVersion;
    }

    public void setSubMenuVersion(String subMenuVersion) {
        this.SubMenuVersion = subMenuVersion;
    }

    public void setSubRefreshAllTime(String subRefreshAllTime1) {
        this.subRefreshAllTime = subRefreshAllTime1;
    }

    public void setSubRefreshAutoTime(String subRefreshAutoTime1) {
        this.subRefreshAutoTime = subRefreshAutoTime1;
    }

    public void setSubscription_Probability(float subscription_Probability) {
        this.subscription_Probability = subscription_Probability;
    }

    public void setSwitchBoss(int switchBoss) {
        this.switchBoss = switchBoss;
    }

    public void setTest_end_time(String test_end_time) {
        this.test_end_time = test_end_time;
    }

    public void setTest_interval_sec(final String test_interval_sec) {
        this.test_interval_sec = test_interval_sec;
    }

    public void setTest_pkg_length(String test_pkg_length) {
        this.test_pkg_length = test_pkg_length;
    }

    public void setTextShowNum(String textShowNum) {
        this.textShowNum = textShowNum;
    }

    public void setTicketState(int ticketState) {
        this.ticketState = ticketState;
    }

    public void setTicketUrl(HashMap<String, String> ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public void setUpLogsUrl(String upLogsUrl) {
        this.upLogsUrl = upLogsUrl;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUploadNum(int num) {
        this.uploadNum = num;
    }

    public void setUploadPicKNumInGsm(int uploadPicKNumInGsm1) {
        this.uploadPicKNumInGsm = uploadPicKNumInGsm1;
    }

    public void setUploadPicKNumInWifi(int uploadPicKNumInWifi) {
        this.uploadPicKNumInWifi = uploadPicKNumInWifi;
    }

    public void setUploadPicSizeInGsm(int uploadPicSizeInGsm1) {
        this.uploadPicSizeInGsm = uploadPicSizeInGsm1;
    }

    public void setUploadPicSizeInWifi(int uploadPicSizeInWifi) {
        this.uploadPicSizeInWifi = uploadPicSizeInWifi;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUseVideoSdkAds(String useVideoSdkAds1) {
        this.useVideoSdkAds = useVideoSdkAds1;
    }

    public void setUserAppListSwitch(int userAppListSwitch) {
        this.userAppListSwitch = userAppListSwitch;
    }

    public void setValidateDex(int validateDex) {
        this.validateDex = validateDex;
    }

    public void setVariableDomainList(List<String> list) {
        // Forwarded to NetConfig before being stored here.
        NetConfig.setVariableDomainList(list);
        this.variableDomainList = list;
    }

    public void setVer(String version) {
        this.ver = version;
    }

    public void setVersion(String apkVersion) {
        this.version = apkVersion;
    }

    public void setVideoABTest(final String videoABTest) {
        this.videoABTest = videoABTest;
    }

    public void setVideoAutoPlay(String videoAutoPlay1) {
        // Logs every assignment, including null, before storing it.
        LogUploader.logInfo("player_dev", "config setVideoAutoPlay " + videoAutoPlay1);
        this.videoAutoPlay = videoAutoPlay1;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoClickImmerse(VideoClickImmerse videoClickImmerse) {
        this.videoClickImmerse = videoClickImmerse;
    }

    public void setVideoDisplayMode(String sDisplayMode) {
        // Null or empty input leaves the previous mode, initially "1", untouched.
        if (sDisplayMode != null && sDisplayMode.length() > 0) {
            this.videoDisplayMode = sDisplayMode;
        }
    }

    public void setVideoListDisplayMode(String videoListDisplayMode1) {
        // StringUtils2.isEmpty decides which inputs are ignored; the field keeps its prior value
        // in that case.
        if (!StringUtils2.isEmpty(videoListDisplayMode1)) {
            this.videoListDisplayMode = videoListDisplayMode1;
        }
    }

    public void setVideoMenuVersion(String videoMenuVersion) {
        this.VideoMenuVersion = videoMenuVersion;
    }

    public void setVideoOneMoreRatio(float videoOneMoreRatio1) {
        this.videoOneMoreRatio = videoOneMoreRatio1;
    }

    public void setVideoPlayControl(VideoPlayControl videoPlayControl1) {
        this.mVideoPlayControl = videoPlayControl1;
    }

    public void setVideoPlayLenMin(int videoPlayLenMin) {
        this.videoPlayLenMin = videoPlayLenMin;
    }

    public void setVideoPrePlay(int videoPrePlay1) {
        this.videoPrePlay = videoPrePlay1;
    }

    public void setVideoPreloadMaxSize(int videoPreloadMaxSize) {
        this.videoPreloadMaxSize = videoPreloadMaxSize;
    }

    public void setVoiceSwitch(final int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }

    public void setWebBrowserDownloadList(List<String> webBrowserDownloadList) {
        this.webBrowserDownloadList = webBrowserDownloadList;
    }

    /**
     * @param webRes
     * @see RemoteConfig#getWebRes()
     */
    public void setWebRes(final HashMap<String, JsDetail> webRes) {
        this.mWebRes = webRes;
    }

    public void setWebpHosts(Set<String> hosts) {
        webpHosts = hosts;
    }

    public void setWeiboVideoDuration(int weiboVideoDuration) {
        this.weiboVideoDuration = weiboVideoDuration;
    }

    public void setWeixinJsMd5(String weixinJsMd5) {
        this.weixinJsMd5 = weixinJsMd5;
    }

    public void setWeixinJsOtherUrl(String weixinJsOtherUrl) {
        this.weixinJsOtherUrl = weixinJsOtherUrl;
    }

    public void setWeixinJsSwitch(String weixinJsSwitch) {
        this.weixinJsSwitch = weixinJsSwitch;
    }

    public void setWeixinJsUrl(String weixinJsUrl) {
        this.weixinJsUrl = weixinJsUrl;
    }

    public void setWeixinOtherJsMd5(String weixinOtherJsMd5) {
        this.weixinOtherJsMd5 = weixinOtherJsMd5;
    }

    public void setWeixinOtherJsSwitch(String weixinOtherJsSwitch) {
        this.weixinOtherJsSwitch = weixinOtherJsSwitch;
    }

    public void setWxArtUrlOpen(String wxArtUrlOpen) {
        this.WxArtUrlOpen = wxArtUrlOpen;
    }

    public void setYueduConfig(YueduConfig yueduConfig) {
        this.yueduConfig = yueduConfig;
    }

    public void setiResearchSwitch(int iResearchSwitch) {
        this.iResearchSwitch = iResearchSwitch;
    }

    public void setmPopFreqList(ArrayList<PopLoginFreqOrig> mPopFreqList) {
        this.mPopFreqList = mPopFreqList;
    }


    /**
     * Serializable holder with a single version string; its toString prints that version inside a
     * fixed label.
     */
    public static class AppConfigVersion implements Serializable {
        private static final long serialVersionUID = 5717236034656817144L;

        public String version;

        @Override
        public String toString() {
            return "LuaConfig{" +
                    "version='" + version + '\'' +
                    '}';
        }
    }

    /**
     * A non-static inner class, so every instance carries a reference to its enclosing
     * RemoteConfig, and serializing one also serializes that outer object.
     */
    public class CrashDeviceInfo implements Serializable {
        public String brand;
        public String model;
        public List<Integer> sdks;

        /**
         * Treats a null or empty sdks list as matching every SDK level; otherwise the running
         * Build.VERSION.SDK_INT must equal one listed entry.
         */
        private boolean sdkVersionMatch() {
            if (sdks != null && sdks.size() > 0) {
                for (Integer sdk : sdks) {
                    // Integer compared with int unboxes the list entry; setSDK never adds null
                    // entries, but a list assigned directly could contain them.
                    if (Build.VERSION.SDK_INT == sdk) {
                        return true;
                    }
                }
                // A non-empty list with no equal entry means no match. For example, sdks [26, 27]
                // on SDK 28 gives false.
                return false;
            }
            return true;
        }

        /**
         * A null or empty model fails this check. match needs a non-null model, since
         * startsWith(null) throws, and an empty model would otherwise prefix-match every device.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(model);
        }

        /**
         * The device model must start with this entry's model, and sdkVersionMatch must pass.
         */
        public boolean match() {
            // Exact, case-sensitive comparison against a lowercase literal, so a brand written in
            // any other case takes the non-branded path.
            boolean isHuawei = "huawei".equals(brand);
            // Without a device model nothing can be compared, so the answer is no match instead of
            // an exception.
            if (DeviceModelSerial.getModel() == null) {
                return false;
            }
            // Entries with the checked brand also require DeviceUtils2.isEmui(); every other entry
            // relies only on the model prefix.
            boolean isModelMatch = (!isHuawei && DeviceModelSerial.getModel().startsWith(model))
                    // 只对华为加上Emui的判断
                    || (isHuawei && DeviceUtils2.isEmui() && DeviceModelSerial.getModel().startsWith(model));
            // Both conditions must hold. For example, model prefix "ABC" against device "ABC-10"
            // on SDK 27 with sdks [27] returns true.
            return isModelMatch && sdkVersionMatch();
        }

        /**
         * Replaces the SDK list from a comma-separated string; the argument must be non-null
         * because split is called on it directly.
         */
        public void setSDK(String sdkstring) {
            // Commas split the string with no trimming, so " 23" fails to parse and is skipped
            // like any other bad token.
            String[] parts = sdkstring.split(",");
            // An existing list is cleared and reused rather than replaced, so anyone holding a
            // reference to it sees the new contents.
            if (sdks == null) {
                sdks = new ArrayList<>();
            } else {
                sdks.clear();
            }
            for (String s : parts) {
                // 0 doubles as the marker for an unparseable token, because it is left unchanged
                // when parsing throws.
                int tmp = 0;
                try {
                    // Throws NumberFormatException for empty or non-numeric tokens; the catch
                    // prints the stack trace and moves on to the next token.
                    tmp = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Zero entries are dropped, whether written as "0" or produced by a failed parse.
                // For example, "21,x,0,23" yields [21, 23].
                if (tmp != 0) {
                    sdks.add(tmp);
                }
            }
        }
    }
}
