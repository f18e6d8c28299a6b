/*
 * Holds the remotely delivered settings for the home feed as one serializable model that
 * implements ConfigModel2. It covers refresh timing, bottom tab data, preload switches, exposure
 * reporting limits, display modes and nested config objects. Most members are plain accessors, and
 * many setters return this so that calls can be chained. Several getters normalize what they
 * return: some strings pass through StringUtils2 helpers, and some maps, lists and objects are
 * created empty on first read and then stored. Because they are stored, later callers share the
 * same instance. Some display-mode setters ignore null or empty input, so their "1" default
 * survives.
 */
package com.tencent.reading.config2.timeline;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.liteconfig.TrackHotConfigInfo;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.model.pojo.ChannelRefreshConfig;
import com.tencent.reading.model.pojo.DislikeReasonItem;
import com.tencent.reading.model.pojo.DoubleClickQuitTabIdConfig;
import com.tencent.reading.model.pojo.FeedbackOptionItem;
import com.tencent.reading.model.pojo.NowQaConifg;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.module.home.main.skin.SkinCloudConfig;
import com.tencent.reading.rss.pojo.AutoRefreshTimeInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields carry the values a config instance holds. Getters that lazily create a map, list or
 * object write into this instance, so reading it is not free of side effects. Shared instances
 * need outside coordination if touched from several threads.
 */
public class TimelineRemoteConfig implements ConfigModel2, Serializable {

    /**
     * The fixed serialVersionUID keeps Java serialization stable. Changing it makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -329114984510571247L;

    /**
     * The capitalized name is kept as is. It is read through getSubMenuVersion, which passes null
     * through StringUtils2.nullToZeroPointZero rather than returning it.
     */
    private String SubMenuVersion;

    // 频道列表项缓存过期刷新缓存时间
    public String channelListItemCacheExpireTime;

    /**
     * 切换频道自动刷新时间（-1代表不刷新）
     */
    public String subChannelOrTabChangeRefreshAutoTime;

    /**
     * 首页冷启动自动刷新时间（-1代表不刷新）
     */
    public String subColdStartRefreshAutoTime;

    /**
     * 首页热启动自动刷新时间（-1代表不刷新）
     */
    public String subHotStartRefreshAutoTime;

    /**
     * 停留时间晚于此时间检查自动刷新。-1代表停留在首页不自动刷新
     */
    public String subRefreshAutoTime;

    /**
     * Read through getSubRefreshAllTime, which turns null into an empty string. The sibling
     * auto-time getters above return their fields raw.
     */
    private String subRefreshAllTime;

    // 底部Tab
    public TabRemoteVer bottomTab;

    // 底部Tab预加载
    public String bottomPreLoadNum = "0";

    /**
     * Stays null until set, or until first read through getChannelRefreshConfig. That getter then
     * creates an empty map and keeps it.
     */
    private HashMap<String, ChannelRefreshConfig> channelRefreshConfig;

    /**
     * Same lazy rule as channelRefreshConfig: getForbidChannelPreloadConfig never returns null,
     * but the setter may store null again.
     */
    private HashMap<String, String> forbidChannelPreloadConfig;

    /**
     * No initializer, so it reads 0 until setForbidChannelPreload is called.
     */
    private int forbidChannelPreload;

    private int doubleClickQuitPeriod;

    //消息稍后阅卷按钮收起时间
    public int newUserStayTime = 5;

    /**
     * Public and also exposed through getDislikeReason and setDislikeReason. Its getter does not
     * create a list, so callers must handle null.
     */
    public List<DislikeReasonItem> dislikeReasonItemList;

    /**
     * Has no lazy creation, unlike doubleClickQuitTabIdConfigs, so getFeedbackOptionItemList can
     * return null.
     */
    private List<FeedbackOptionItem> feedbackOptionItemList;

    /**
     * Returned as is by getAutoRefreshTimeInfoList, which may be null before it is set.
     */
    private List<AutoRefreshTimeInfo> mAutoRefreshTimeInfoList;

    // 首页自动刷新功能的开关
    private String openNormalFlush = "0";

    // 刷新间隔
    private int backToChannelListRefreshInterval = 21600;
    /**
     * The default is 10 seconds, per the getTabFreshTime comment. The field above,
     * backToChannelListRefreshInterval, defaults to 21600 seconds, which is 6 hours.
     */
    private int tabFreshTime = 10;
    // 自动刷新频道逻辑
    private String normalFlushMaxInterval;
    //频道刷新失败时展示的文字, js返回
    private String channelListHttpErrorMsg = "";
    /**
     * A float, so fractional values are kept. It reads 1 until setChannelReadMinStay replaces it.
     */
    private float channelReadMinStay = 1;

    // OtherTab是否显示全屏图,1：不显示；0：显示(默认取值)
    public int stickTopNarrowMarginUI;

    /**
     * Public int with no initializer, so it is 0 until assigned directly or through
     * setForbidTLImmerse.
     */
    public int forbidTLImmerse;

    // 首页频道曝光
    private int channelExposureReportPeriod = 60;

    // 单次update最大曝光数量
    private int itemExposeSize = 20;

    // 触发Adice订阅的进入项目次数概率
    public float subscription_Probability = -1;

    // 控制首页图片样式的字段
    public String photosDisplayMode = "1";

    // 控制首页图片样式, ClientConfig_Classify_Show第一栏
    public String photosDisplayModeNew = "1";

    // 控制首页信息流列表视频样式
    public String videoListDisplayMode = "1";

    // 控制首页大视频样式，ClientConfig_Classify_Show第二栏
    public String videoDisplayMode = "1";

    // 图片广告UI边距调整开关
    public String enableAdPicMarginPadding = "1";

    // 默认取-1, 不限制历史记录条数
    public int reserveTLHistoryCount = -1;

    // Now问答
    private NowQaConifg nowQaConifg;

    // 信息流中剪贴板视频自动播放开关，大于0为开启
    private int pasteBoardVideoAutoPlayInTL;

    // 信息流中视频自动播放开关
    private int videoAutoPlayInTL;

    /**
     * The default of 1 makes isListExposureRealTime true until changed. Any other stored value,
     * for example 0 or 2, reads as false.
     */
    private int listExposureRealTime = 1;

    /**
     * Public field with no accessor here, so it is read and written directly. Its default is -1.
     */
    public int cleanRedDot = -1;

    // 控制开启应用时是否需要进行Banner、TL预加载数据
    private int enableDataPreloadWhenStart = 1;

    // 主feeds列表小图是否都显示三行，false表示按item上的标记展示，1或2行
    private boolean listSmallImageTitleThreeLines = true;

    // 分享到看一看主题页是否可分享
    public int isShareInZhuanti = 1;

    // 皮肤远程配置
    public SkinCloudConfig mSkinCloudConfig;

    // 是否是新用户
    public int isNewUser;

    // 子频道选城市接口配置数据版本号
    public String subChlCitysVersion;

    // ActionTab配置信息
    public ActionTabConfig actionTabConfig;

    // 热点Tab配置信息
    public TrackHotConfigInfo mTrackHotConfigInfo;

    // 我的Tab双击退出-远程配置开关
    public int myTabDoubleExit;

    // 我的Tab点击跳转看一看Tab
    public int myTabJumpToTL;

    // 双击退出Tab id 的配置
    public List<DoubleClickQuitTabIdConfig> doubleClickQuitTabIdConfigs;

    // 控制频道曝光时曝光缓存的最大条数，超过最大条数直接上报
    private int channelExposeMaxCacheCount;

    // 控制频道曝光时是否打开上报监控上报，1代表打开监控上报
    private int channelExposeReportMonitorOpen;

    // 控制频道曝光时长变更后将曝光数据存入本地缓存的时延
    private int channelExposeFlushToCacheDelay;

    // 控制曝光数据最大有效期，在读取曝光缓存的时候如果超过这个时间则丢弃
    private int channelExposeCacheExpiredTime;

    // 控制上报一次允许上报的曝光最大条数
    private int channelExposeMaxBatchReportCount;

    // 控制曝光上报失败后，缓存数据的最大保存重试次数，超过重试上限则丢弃
    private int channelExposeMaxCacheReportRetryCount;

    /**
     * The name is used as it stands. It defaults to 0 and is accessed only through
     * getShouldgazelist and the chainable setter.
     */
    private int shouldgazelist;

    /**
     * Stays null until set. getPullDownVer passes it through StringUtils2.nullToZeroPointZero.
     */
    private String pullDownVer;

    /**
     * The stored value may be null, but callers get an empty string instead, via
     * StringUtils2.nullToEmpty.
     */
    public String getSubChlCitysVersion() {
        return StringUtils2.nullToEmpty(subChlCitysVersion);
    }


    /**
     * Returns the public field. Its default of -1 stays until a setter or a direct write changes
     * it.
     */
    public float getSubscription_Probability() {
        return subscription_Probability;
    }

    public void setSubscription_Probability(float subscription_Probability) {
        this.subscription_Probability = subscription_Probability;
    }

    // 首页刷新频道相关方法（同开头的所有方法）
    public String getSubChannelOrTabChangeRefreshAutoTime() {
        // Unlike getSubRefreshAutoTime, this and the cold and hot start getters return the raw
        // field. Callers must handle null.
        return subChannelOrTabChangeRefreshAutoTime;
    }

    public String getSubColdStartRefreshAutoTime() {
        return subColdStartRefreshAutoTime;
    }

    public String getSubHotStartRefreshAutoTime() {
        return subHotStartRefreshAutoTime;
    }

    /**
     * The only one of the four auto-time getters that normalizes null to an empty string.
     */
    public String getSubRefreshAutoTime() {
        return StringUtils2.nullToEmpty(subRefreshAutoTime);
    }

    public void setSubRefreshAutoTime(String subRefreshAutoTime) {
        this.subRefreshAutoTime = subRefreshAutoTime;
    }

    public String getSubRefreshAllTime() {
        return StringUtils2.nullToEmpty(subRefreshAllTime);
    }

    public void setSubRefreshAllTime(String subRefreshAllTime) {
        this.subRefreshAllTime = subRefreshAllTime;
    }

    /**
     * Returns this so that refresh-time settings can be chained, for example
     * config.setSubColdStartRefreshAutoTime(a).setSubHotStartRefreshAutoTime(b).
     */
    public TimelineRemoteConfig setSubColdStartRefreshAutoTime(String subColdStartRefreshAutoTime) {
        this.subColdStartRefreshAutoTime = subColdStartRefreshAutoTime;
        return this;
    }

    public TimelineRemoteConfig setSubHotStartRefreshAutoTime(String subHotStartRefreshAutoTime) {
        this.subHotStartRefreshAutoTime = subHotStartRefreshAutoTime;
        return this;
    }

    public TimelineRemoteConfig setSubChannelOrTabChangeRefreshAutoTime(String subChannelOrTabChangeRefreshAutoTime) {
        this.subChannelOrTabChangeRefreshAutoTime = subChannelOrTabChangeRefreshAutoTime;
        return this;
    }

    // 底部Tab
    public TabRemoteVer getBottomTab() {
        return bottomTab;
    }

    public void setBottomTab(TabRemoteVer bottomTab) {
        this.bottomTab = bottomTab;
    }

    /**
     * Stores the argument unchanged, including null. getBottomPreLoadNum does not normalize it, so
     * the "0" default only holds until something else is set.
     */
    public TimelineRemoteConfig setBottomPreLoadNum(String bottomPreLoadNum) {
        this.bottomPreLoadNum = bottomPreLoadNum;
        return this;
    }

    public String getBottomPreLoadNum() {
        return bottomPreLoadNum;
    }

    /**
     * No initializer and no normalization, so this can return null.
     */
    public String getNormalFlushMaxInterval() {
        return normalFlushMaxInterval;
    }

    public TimelineRemoteConfig setNormalFlushMaxInterval(String normalFlushMaxInterval) {
        this.normalFlushMaxInterval = normalFlushMaxInterval;
        return this;
    }

    /**
     * Creates and stores an empty HashMap on first read, so the result is never null. Entries a
     * caller adds to the returned map stay in this config. A later setChannelRefreshConfig
     * replaces the whole map.
     */
    public HashMap<String, ChannelRefreshConfig> getChannelRefreshConfig() {
        if (channelRefreshConfig == null) {
            channelRefreshConfig = new HashMap<>();
        }
        return channelRefreshConfig;
    }

    /**
     * Same lazy creation as getChannelRefreshConfig. Mutations on the returned map persist, and
     * null is never returned.
     */
    public HashMap<String, String> getForbidChannelPreloadConfig() {
        if (forbidChannelPreloadConfig == null) {
            forbidChannelPreloadConfig = new HashMap<>();
        }
        return forbidChannelPreloadConfig;
    }

    public TimelineRemoteConfig setForbidChannelPreloadConfig(HashMap<String, String> forbidChannelPreloadConfig) {
        this.forbidChannelPreloadConfig = forbidChannelPreloadConfig;
        return this;
    }

    public int getForbidChannelPreload() {
        return forbidChannelPreload;
    }

    public TimelineRemoteConfig setForbidChannelPreload(int forbidChannelPreload) {
        this.forbidChannelPreload = forbidChannelPreload;
        return this;
    }

    public TimelineRemoteConfig setChannelReadMinStay(float channelReadMinStay) {
        this.channelReadMinStay = channelReadMinStay;
        return this;
    }

    public float getChannelReadMinStay() {
        return channelReadMinStay;
    }

    public String getOpenNormalFlush() {
        return "0"; // 固定返回关闭，不使用远程配置的值
    }

    public TimelineRemoteConfig setOpenNormalFlush(String openNormalFlush) {
        this.openNormalFlush = openNormalFlush;
        return this;
    }

    // 返回到频道列表，如果距离上次刷新超过这个时间(单位：秒)，则自动刷新
    public int getBackToChannelListRefreshInterval() {
        return this.backToChannelListRefreshInterval;
    }

    public TimelineRemoteConfig setBackToChannelListRefreshInterval(int backToChannelListRefreshInterval) {
        this.backToChannelListRefreshInterval = backToChannelListRefreshInterval;
        return this;
    }

    // Tab页点击刷新频率(单位：秒)，两次点击间隔小于这个时间，则触发自动刷新
    public int getTabFreshTime() {
        return this.tabFreshTime;
    }

    public TimelineRemoteConfig setTabFreshTime(int tabFreshTime) {
        this.tabFreshTime = tabFreshTime;
        return this;
    }

    /**
     * Returns the public dislikeReasonItemList field directly, which may be null.
     */
    public List<DislikeReasonItem> getDislikeReason() {
        return this.dislikeReasonItemList;
    }

    /**
     * Stores the reference given. Later changes to that list by the caller are visible through
     * getDislikeReason.
     */
    public void setDislikeReason(List<DislikeReasonItem> _mDislikeReasonList) {
        this.dislikeReasonItemList = _mDislikeReasonList;
    }

    public List<FeedbackOptionItem> getFeedbackOptionItemList() {
        return this.feedbackOptionItemList;
    }

    public void setFeedbackOptionItemList(List<FeedbackOptionItem> feedbackOptionItemList) {
        this.feedbackOptionItemList = feedbackOptionItemList;
    }

    // 1:不显示 0:显示 默认是0
    public int getStickTopNarrowMarginUI() {
        return this.stickTopNarrowMarginUI;
    }

    public TimelineRemoteConfig setStickTopNarrowMarginUI(int stickTopNarrowMarginUI) {
        this.stickTopNarrowMarginUI = stickTopNarrowMarginUI;
        return this;
    }

    //0：不需要双击退出；1-3600：间隔均为秒
    public int getDoubleClickQuitPeriod() {
        return this.doubleClickQuitPeriod;
    }

    public TimelineRemoteConfig setDoubleClickQuitPeriod(int doubleClickQuitPeriod) {
        this.doubleClickQuitPeriod = doubleClickQuitPeriod;
        return this;
    }

    /**
     * On first read, a zero-capacity ArrayList is created and stored, so iteration is safe without
     * a null check. Passing null to the setter brings back the lazy creation on the next get.
     */
    public List<DoubleClickQuitTabIdConfig> getDoubleClickQuitTabIdConfigs() {
        if (doubleClickQuitTabIdConfigs == null) {
            doubleClickQuitTabIdConfigs = new ArrayList<>(0);
        }
        return this.doubleClickQuitTabIdConfigs;
    }

    public void setDoubleClickQuitTabIdConfigs(List<DoubleClickQuitTabIdConfig> doubleClickQuitTabIdConfigs) {
        this.doubleClickQuitTabIdConfigs = doubleClickQuitTabIdConfigs;
    }

    public int getForbidTLImmerse() {
        return this.forbidTLImmerse;
    }

    public void setForbidTLImmerse(int forbidTLImmerse) {
        this.forbidTLImmerse = forbidTLImmerse;
    }

    // 频道 - 频率
    public int getChannelExposureReportPeriod() {
        return this.channelExposureReportPeriod;
    }

    public TimelineRemoteConfig setChannelExposureReportPeriod(int channelExposureReportPeriod) {
        this.channelExposureReportPeriod = channelExposureReportPeriod;
        return this;
    }

    // 频道 - 单次update最大曝光数量
    public int getItemExposeSize() {
        return this.itemExposeSize;
    }

    public TimelineRemoteConfig setItemExposeSize(int itemExposeSize) {
        this.itemExposeSize = itemExposeSize;
        return this;
    }

    /**
     * Null becomes an empty string here. Null can only reach the field by writing the public field
     * directly, because setPhotosDisplayMode rejects it.
     */
    public String getPhotosDisplayMode() {
        return StringUtils2.nullToEmpty(photosDisplayMode);
    }

    /**
     * Ignores null and empty input, so the mode cannot be cleared through this setter. For
     * example, setPhotosDisplayMode("") leaves the previous value, initially "1".
     */
    public void setPhotosDisplayMode(String mode) {
        if (mode != null && mode.length() > 0) {
            photosDisplayMode = mode;
        }
    }

    /**
     * Returns the field raw. Unlike getPhotosDisplayMode, it does not normalize null, so a direct
     * write of null to the public field comes back as null.
     */
    public String getPhotosDisplayModeNew() {
        return this.photosDisplayModeNew;
    }

    /**
     * Skips any value that StringUtils2.isEmpty reports as empty, which keeps the current mode.
     */
    public void setPhotosDisplayModeNew(String mode) {
        if (!StringUtils2.isEmpty(mode)) {
            photosDisplayModeNew = mode;
        }
    }

    public String getVideoDisplayMode() {
        return StringUtils2.nullToEmpty(videoDisplayMode);
    }

    /**
     * Same guard as setPhotosDisplayMode: null or a zero-length string keeps the current video
     * mode.
     */
    public void setVideoDisplayMode(String mode) {
        if (mode != null && mode.length() > 0) {
            videoDisplayMode = mode;
        }
    }

    public String getVideoListDisplayMode() {
        return this.videoListDisplayMode;
    }

    /**
     * Same isEmpty guard as setPhotosDisplayModeNew. getVideoListDisplayMode returns the field
     * without normalizing it.
     */
    public void setVideoListDisplayMode(String mode) {
        if (!StringUtils2.isEmpty(mode)) {
            videoListDisplayMode = mode;
        }
    }

    /**
     * Creates and stores a default NowQaConifg when none was set, so callers always get an object
     * whose changes stay in this config.
     */
    public NowQaConifg getNowQaConifg() {
        if (nowQaConifg == null) {
            nowQaConifg = new NowQaConifg();
        }

        return nowQaConifg;
    }

    public void setNowQaConifg(NowQaConifg nowQaConifg) {
        this.nowQaConifg = nowQaConifg;
    }

    public String getEnableAdPicMarginPadding() {
        return StringUtils2.nullToEmpty(enableAdPicMarginPadding);
    }

    /**
     * Unlike the display-mode setters, this stores null or an empty string unfiltered. The getter
     * then turns null into an empty string.
     */
    public void setEnableAdPicMarginPadding(String enableAdPicMarginPadding) {
        this.enableAdPicMarginPadding = enableAdPicMarginPadding;
    }

    public int getReserveTLHistoryCount() {
        return this.reserveTLHistoryCount;
    }

    public void setReserveTLHistoryCount(int reserveTLHistoryCount) {
        this.reserveTLHistoryCount = reserveTLHistoryCount;
    }

    /**
     * True only for values greater than 0. For example, 2 gives true, while 0 and -1 give false.
     */
    public boolean isPasteBoardVideoAutoPlay() {
        return pasteBoardVideoAutoPlayInTL > 0;
    }

    public void setPasteBoardVideoAutoPlayInTL(int flag) {
        pasteBoardVideoAutoPlayInTL = flag;
    }

    /**
     * Returns the raw int. Unlike isPasteBoardVideoAutoPlay, the caller decides how to interpret
     * it.
     */
    public int getVideoAutoPlayInTL() {
        return this.videoAutoPlayInTL;
    }

    public TimelineRemoteConfig setVideoAutoPlayInTL(int videoAutoPlayInTL) {
        this.videoAutoPlayInTL = videoAutoPlayInTL;
        return this;
    }


    // 是否需要按曝光实时更新
    public boolean isListExposureRealTime() {
        return listExposureRealTime == 1;
    }

    /**
     * Takes an int rather than a boolean. Only 1 makes isListExposureRealTime return true.
     */
    public void setListExposureRealTime(int param) {
        listExposureRealTime = param;
    }

    //首次是否获取 Channel 或者 Banner 的数据并进行预加载
    public int getEnableDataPreloadWhenStart() {
        // Defaults to 1 until setEnableDataPreloadWhenStart changes it.
        return this.enableDataPreloadWhenStart;
    }

    public TimelineRemoteConfig setEnableDataPreloadWhenStart(int enableDataPreloadWhenStart) {
        this.enableDataPreloadWhenStart = enableDataPreloadWhenStart;
        return this;
    }

    // 是否所有小图都显示3行 true 都显示3行， 其他按不同类型显示1或几行
    public boolean isListSmallImageTitleThreeLines() {
        return this.listSmallImageTitleThreeLines;
    }

    /**
     * Replaces the true default. False tells callers to use each item's own line marking.
     */
    public TimelineRemoteConfig setListSmallImageTitleThreeLines(boolean isThree) {
        this.listSmallImageTitleThreeLines = isThree;
        return this;
    }

    /**
     * Shares its name with the public int field isNewUser. It returns true only when that field
     * equals exactly 1.
     */
    public boolean isNewUser() {
        return isNewUser == 1;
    }

    public SkinCloudConfig getSkinCloudConfig() {
        return mSkinCloudConfig;
    }

    public void setSkinCloudConfig(SkinCloudConfig config) {
        mSkinCloudConfig = config;
    }

    /**
     * Null is not returned. It is passed through StringUtils2.nullToZeroPointZero, as
     * getFullScreenVer and getPullDownVer also do.
     */
    public String getSubMenuVersion() {
        return StringUtils2.nullToZeroPointZero(SubMenuVersion);
    }

    public void setSubMenuVersion(String version) {
        SubMenuVersion = version;
    }

    public void setSubChlCitysVersion(String subChlCitysVersion) {
        this.subChlCitysVersion = subChlCitysVersion;
    }

    public String getFullScreenVer() {
        return StringUtils2.nullToZeroPointZero(fullScreenVer);
    }

    public void setFullScreenVer(String fullScreenVer) {
        this.fullScreenVer = fullScreenVer;
    }

    /**
     * Declared after its accessors, which Java allows. It stays null until setFullScreenVer is
     * called, and getFullScreenVer normalizes that null.
     */
    private String fullScreenVer;

    public String getPullDownVer() {
        return StringUtils2.nullToZeroPointZero(pullDownVer);
    }

    public void setPullDownVer(String pullDownVer) {
        this.pullDownVer = pullDownVer;
    }

    public int getShouldgazelist() {
        return shouldgazelist;
    }

    public TimelineRemoteConfig setShouldgazelist(int shouldgazelist) {
        this.shouldgazelist = shouldgazelist;
        return this;
    }

    public void setActionTabConfig(ActionTabConfig actionTabConfig) {
        this.actionTabConfig = actionTabConfig;
    }

    public ActionTabConfig getActionTabConfig() {
        return this.actionTabConfig;
    }

    /**
     * Replaces the whole map. Passing null means the next getChannelRefreshConfig call creates and
     * stores a fresh empty map.
     */
    public TimelineRemoteConfig setChannelRefreshConfig(HashMap<String, ChannelRefreshConfig> channelRefreshConfig) {
        this.channelRefreshConfig = channelRefreshConfig;
        return this;
    }

    /**
     * Creates and stores a default TrackHotConfigInfo on first read when the public
     * mTrackHotConfigInfo field is null.
     */
    public TrackHotConfigInfo getTrackHotConfigInfo() {
        if (mTrackHotConfigInfo == null) {
            mTrackHotConfigInfo = new TrackHotConfigInfo();
        }
        return mTrackHotConfigInfo;
    }

    /**
     * Returned unchanged, with no lazy creation, so it may be null.
     */
    public List<AutoRefreshTimeInfo> getAutoRefreshTimeInfoList() {
        return mAutoRefreshTimeInfoList;
    }

    public void setAutoRefreshTimeInfoList(List<AutoRefreshTimeInfo> autoRefreshTimeInfoList) {
        this.mAutoRefreshTimeInfoList = autoRefreshTimeInfoList;
    }

    //频道刷新失败时展示的文字, js返回
    public String getChannelListHttpErrorMsg() {
        // Defaults to an empty string, but setChannelListHttpErrorMsg can store null, which is
        // then returned as is.
        return this.channelListHttpErrorMsg;
    }

    public TimelineRemoteConfig setChannelListHttpErrorMsg(String channelListHttpErrorMsg) {
        this.channelListHttpErrorMsg = channelListHttpErrorMsg;
        return this;
    }

    /**
     * The six channelExpose values have no initializers, so each reads 0 until its chainable
     * setter or deserialization assigns it.
     */
    public int getChannelExposeMaxCacheCount() {
        return channelExposeMaxCacheCount;
    }

    public TimelineRemoteConfig setChannelExposeMaxCacheCount(int channelExposeMaxCacheCount) {
        this.channelExposeMaxCacheCount = channelExposeMaxCacheCount;
        return this;
    }

    public int getChannelExposeReportMonitorOpen() {
        return channelExposeReportMonitorOpen;
    }

    public TimelineRemoteConfig setChannelExposeReportMonitorOpen(int channelExposeReportMonitorOpen) {
        this.channelExposeReportMonitorOpen = channelExposeReportMonitorOpen;
        return this;
    }

    public int getChannelExposeFlushToCacheDelay() {
        return channelExposeFlushToCacheDelay;
    }

    public TimelineRemoteConfig setChannelExposeFlushToCacheDelay(int channelExposeFlushToCacheDelay) {
        this.channelExposeFlushToCacheDelay = channelExposeFlushToCacheDelay;
        return this;
    }

    public int getChannelExposeCacheExpiredTime() {
        return channelExposeCacheExpiredTime;
    }

    public TimelineRemoteConfig setChannelExposeCacheExpiredTime(int channelExposeCacheExpiredTime) {
        this.channelExposeCacheExpiredTime = channelExposeCacheExpiredTime;
        return this;
    }

    // 频道列表项缓存过期刷新缓存时间
    public String getChannelListItemCacheExpireTime() {
        // Returns the public String field raw, without nullToEmpty, so it may be null.
        return channelListItemCacheExpireTime;
    }

    public void setChannelListItemCacheExpireTime(String channelListItemCacheExpireTime) {
        this.channelListItemCacheExpireTime = channelListItemCacheExpireTime;
    }

    public int getChannelExposeMaxBatchReportCount() {
        return channelExposeMaxBatchReportCount;
    }

    public TimelineRemoteConfig setChannelExposeMaxBatchReportCount(int channelExposeMaxBatchReportCount) {
        this.channelExposeMaxBatchReportCount = channelExposeMaxBatchReportCount;
        return this;
    }

    /**
     * Like the other channelExpose values, this returns 0 when never set.
     */
    public int getChannelExposeMaxCacheReportRetryCount() {
        return channelExposeMaxCacheReportRetryCount;
    }

    public TimelineRemoteConfig setChannelExposeMaxCacheReportRetryCount(int channelExposeMaxCacheReportRetryCount) {
        this.channelExposeMaxCacheReportRetryCount = channelExposeMaxCacheReportRetryCount;
        return this;
    }
}
