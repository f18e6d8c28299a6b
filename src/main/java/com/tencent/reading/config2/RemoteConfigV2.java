/*
 * Exposes remote configuration values through one object, mostly by forwarding each getter to a
 * static holder or provider call such as AdvertConfigHolder, CommonConfigHolder,
 * TimelineConfigHolder or VideoConfigHolder, always passing this instance as the argument. Most
 * methods return the holder's value unchanged. A few convert it: they turn an int flag into a
 * boolean by comparing with 1 or 0, parse a numeric String, substitute a default object, or map a
 * boolean to a line count. Separately, a keyed ConfigValueStore in mConfigValueStore backs
 * putConfig and getConfig, and setConfigValueStore can swap that store. setUploadKey and
 * setUploadUrl write through to the object a holder returns instead of keeping state in this
 * class.
 */
package com.tencent.reading.config2;

import android.text.TextUtils;

import com.tencent.mtt.params.PrefsHelper;
import com.tencent.reading.config.VideoClickImmerse;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.advert.AdvertConfigHolder;
import com.tencent.reading.config2.advert.ObsoleteAdConfigHolder;
import com.tencent.reading.config2.common.AuthorityIconConfig;
import com.tencent.reading.config2.common.CommonConfigHolder;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.config2.detail.DetailRemoteConfig;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.config2.detail.DetailRemoteConfigHolder;
import com.tencent.reading.config2.log.LogConfigHolder;
import com.tencent.reading.config2.login.LoginConfigHolder;
import com.tencent.reading.config2.meta.RedConfigProvider;
import com.tencent.reading.config2.meta.StartupConfigProvider;
import com.tencent.reading.config2.mine.MineConfigProvider;
import com.tencent.reading.config2.network.NetworkConfigHolder;
import com.tencent.reading.config2.network.NetworkRemoteConfig;
import com.tencent.reading.config2.pic.PicRemoteConfigHolder;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.FollowGuideSwitch;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.model.pojo.AppFontConfig;
import com.tencent.reading.model.pojo.ArticleConfig;
import com.tencent.reading.model.pojo.BottomCommentConfig;
import com.tencent.reading.model.pojo.BottomShareConfig;
import com.tencent.reading.model.pojo.ChannelRefreshConfig;
import com.tencent.reading.model.pojo.DaWangKaSettingSwitch;
import com.tencent.reading.model.pojo.DislikeReasonItem;
import com.tencent.reading.model.pojo.DoubleClickQuitTabIdConfig;
import com.tencent.reading.model.pojo.FeedbackOptionItem;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.model.pojo.JumpTabChannelConfig;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.model.pojo.NowQaConifg;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;
import com.tencent.reading.model.pojo.video.SmallVideoAutoPlayNextControl;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.module.home.main.skin.SkinCloudConfig;
import com.tencent.reading.module.rad.AdConfig.AdDetailSetting;
import com.tencent.reading.module.route.entity.StartJumpConfig;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.report.OdkConfig;
import com.tencent.reading.search.model.SearchTabInfo;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.reading.video.logo.VideoLogoInfo;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Declares one instance field, mConfigValueStore. Every other value comes from a holder call, so
 * changing where a setting comes from means changing which holder a method calls, not adding a
 * field here.
 */
public class RemoteConfigV2 extends AbstractAppConfig implements Serializable {
    /**
     * Fixed serialization id. Java deserialization compares it with the id stored in the stream
     * and throws InvalidClassException on a mismatch, so changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 8857569165360320318L;
    /**
     * Public, and reassignable through setConfigValueStore or by direct assignment, so it may
     * become null; then getConfig returns null and putConfig discards its value. It starts as a
     * new ConfigValueStore, so a freshly built instance can accept puts at once.
     */
    public ConfigValueStore mConfigValueStore = new ConfigValueStore();

    @Override
    public boolean canImmersiveSlideUpQuit() {
        // Pure forwarding: the video section object obtained for this instance decides the answer,
        // with no int-to-boolean conversion as in the flag getters below.
        return VideoConfigHolder.getVideoConfig(this).canImmersiveSlideUpQuit();
    }

    @Override
    public boolean disableNormalNetTips() {
        // Only the exact value 1 enables; 0, 2 or -1 all yield false.
        return 1 == CommonConfigHolder.getConfig(this).disableNormalVideoTips;
    }

    @Override
    public boolean disableShareIconColor() {
        // Inverted polarity: enableShareIconColor of 0 returns true, while 1 or any other nonzero
        // value returns false. Keep this inversion if the source field changes.
        return CommonConfigHolder.getConfig(this).enableShareIconColor == 0;
    }

    @Override
    public boolean enableAdVideoAdLoad() {
        // The advert section already yields a boolean here, unlike getEnableJumpToMyApp and
        // getEnableTMAssistantSdk, which compare an advert int with 1.
        return AdvertConfigHolder.fetchAdvertConfig(this).getEnadbleAdVideoAdLoad();
    }

    @Override
    public boolean enableBixinNetTips() {
        return 1 == CommonConfigHolder.getConfig(this).enableBixinNetTips;
    }

    @Override
    public boolean enableGazeExposureReport() {
        // Converts the timeline int with == 1, so a value of 2 counts as off, just like 0.
        return TimelineConfigHolder.loadConfig(this).getShouldgazelist() == 1;
    }

    @Override
    public boolean enableHippy() {
        // The debug override comes from a local preference, not remote config: when
        // HIPPY_DEBUG_MODULE equals "ugcfloat-ad", the result is true whatever the advert flag
        // says. The "" default means a missing preference never matches, and TextUtils.equals
        // tolerates null.
        boolean isDebugModule = TextUtils.equals("ugcfloat-ad", PrefsHelper.getInstance().getString2("HIPPY_DEBUG_MODULE", ""));
        // Fetched even when the debug override has already decided the outcome, so the advert
        // section is read on every call.
        int adTKDHippy = AdvertConfigHolder.fetchAdvertConfig(this).getAdTKDHippy();
        // Example: preference "" and adTKDHippy 1 gives true; preference "ugcfloat-ad" and
        // adTKDHippy 0 gives true; preference "" and 0 gives false.
        return isDebugModule || adTKDHippy == 1;
    }

    @Override
    public boolean enableSearchPreConnect() {
        return CommonConfigHolder.getConfig(this).enableSearchPreConnect();
    }

    @Override
    public boolean enableTimelineDataPreloadWhenStart() {
        // Same == 1 rule: any other int, including 2, makes this return false.
        return TimelineConfigHolder.loadConfig(this).getEnableDataPreloadWhenStart() == 1;
    }

    @Override
    public boolean enableVideoDM() {
        return VideoConfigHolder.getVideoConfig(this).enableVideoDM == 1;
    }

    @Override
    public boolean enableVideoOrientationDetail() {
        // Orientation for detail and for list are two independent ints. Each must be exactly 1 for
        // its own method to return true, and neither affects the other.
        return VideoConfigHolder.getVideoConfig(this).videoOrientationDetail == 1;
    }

    @Override
    public boolean enableVideoOrientationList() {
        return VideoConfigHolder.getVideoConfig(this).videoOrientationList == 1;
    }

    @Override
    public ActionTabConfig getActionTabConfig() {
        // Reads a public field directly instead of calling a getter. No null check or default is
        // applied here, unlike getEnvelope.
        return TimelineConfigHolder.loadConfig(this).actionTabConfig;
    }

    @Override
    public UserActivityModel getActivity() {
        return CommonConfigHolder.getConfig(this).getActivity();
    }

    @Override
    public String getAdBlacklistVer() {
        // Comes from CommonRemoteConfigHolder, a different holder from the CommonConfigHolder used
        // by neighbouring getters. Check which holder a setting lives in before moving it.
        return CommonRemoteConfigHolder.loadConfig(this).getAdBlacklistVer();
    }

    @Override
    public String getAdClickForbidConfig() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdClickForbidConfig();
    }

    @Override
    public long getAdColdShowIntervalTime() {
        // The cold show interval and getAdShowIntervalTime are read separately and never combined
        // here. No unit conversion happens, so callers get the stored long as is.
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdColdShowIntervalTime();
    }

    @Override
    public AdDetailSetting getAdDetailSetting() {
        // Hands back the advert section's AdDetailSetting object as is, with no default
        // substituted.
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdDetailSetting();
    }

    @Override
    public long getAdFlashColdBootTimeoutMS() {
        // The cold and hot boot timeouts are separate longs from the advert section, and each is
        // returned raw.
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdFlashColdBootTimeoutMS();
    }

    @Override
    public String[] getAdFlashExpIds() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdFlashExpIds();
    }

    @Override
    public long getAdFlashHotBootTimeoutMS() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdFlashHotBootTimeoutMS();
    }

    @Override
    public long getAdFlashMask() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdFlashMask();
    }

    @Override
    public String getAdReportConfig() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdReportConfig();
    }

    @Override
    public long getAdShowIntervalTime() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdShowIntervalTime();
    }

    @Override
    public String getAdViolaConfig() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getAdViolaConfig();
    }

    @Override
    public String[] getAjaxSearchUrlPrefix() {
        return CommonConfigHolder.getConfig(this).getAjaxSearchUrlPrefix();
    }

    @Override
    public String getAppConfigVersion() {
        // Direct field read of appConfigVersion, while the skin version below goes through a
        // getter; both come from the same holder.
        return CommonRemoteConfigHolder.loadConfig(this).appConfigVersion;
    }

    @Override
    public AppFontConfig getAppFontConfig() {
        return CommonRemoteConfigHolder.loadConfig(this).getAppFontConfig();
    }

    @Override
    public String getAppSkinVersion() {
        return CommonRemoteConfigHolder.loadConfig(this).getAppSkinVersion();
    }

    @Override
    public ArticleConfig getArticleConfig() {
        // Detail settings are split between DetailRemoteConfigHolder and
        // DetailRemoteConfig2Holder. This getter, the bottom share and comment getters, and the
        // Weixin switches use the first one.
        return DetailRemoteConfigHolder.load(this).getArticleConfig();
    }

    public AuthorityIconConfig getAuthorityIcon() {
        return CommonRemoteConfigHolder.loadConfig(this).getAuthorityIcon();
    }

    @Override
    public int getAutoUpLogs() {
        // All log settings come from LogConfigHolder. getAutoUpLogs and getOpenUpLogs return raw
        // ints, while openNormallog and openXlog convert with == 1.
        return LogConfigHolder.loadLogConfig(this).getAutoUpLogs();
    }

    @Override
    public int getBackToChannelListRefreshInterval() {
        return TimelineConfigHolder.loadConfig(this).getBackToChannelListRefreshInterval();
    }

    @Override
    public List<String> getBeaconEventList() {
        return CommonRemoteConfigHolder.loadConfig(this).getBeaconEventList();
    }

    public BottomShareConfig getBottomShareConfig() {
        return DetailRemoteConfigHolder.load(this).getBottomShareConfig();
    }

    public TabRemoteVer getBottomTab() {
        // The bottom tab data comes from the timeline section, not from either common holder.
        return TimelineConfigHolder.loadConfig(this).getBottomTab();
    }

    @Override
    public int getCanSwiptHideSearchBar() {
        return CommonConfigHolder.getConfig(this).getCanSwiptHideSearchBar();
    }

    @Override
    public boolean getChanalExposeReportMonitorOpen() {
        // Converts the timeline int with == 1. The method name must match the overridden
        // declaration, so it cannot be renamed here alone.
        return TimelineConfigHolder.loadConfig(this).getChannelExposeReportMonitorOpen() == 1;
    }

    @Override
    public int getChangeToSimpleRelate() {
        // Uses the second detail holder, which also supplies the article and comment report
        // switches, related refresh and the sofa tips below. These ints are not converted to
        // booleans here.
        return DetailRemoteConfig2Holder.load(this).getChangeToSimpleRelate();
    }

    @Override
    public int getChannelExposeCacheExpiredTime() {
        // The channel exposure cache and reporting limits that follow are returned as raw ints
        // with no range check, so zero or negative values reach callers unchanged.
        return TimelineConfigHolder.loadConfig(this).getChannelExposeCacheExpiredTime();
    }

    @Override
    public int getChannelExposeFlushToCacheDelay() {
        return TimelineConfigHolder.loadConfig(this).getChannelExposeFlushToCacheDelay();
    }

    @Override
    public int getChannelExposeMaxBatchReportCount() {
        return TimelineConfigHolder.loadConfig(this).getChannelExposeMaxBatchReportCount();
    }

    @Override
    public int getChannelExposeMaxCacheCount() {
        return TimelineConfigHolder.loadConfig(this).getChannelExposeMaxCacheCount();
    }

    @Override
    public int getChannelExposeMaxCacheReportRetryCount() {
        return TimelineConfigHolder.loadConfig(this).getChannelExposeMaxCacheReportRetryCount();
    }

    @Override
    public int getChannelExposureReportPeriod() {
        return TimelineConfigHolder.loadConfig(this).getChannelExposureReportPeriod();
    }

    @Override
    public int getChannelListBottomPreloadNum() {
        // The timeline section stores this count as a String, so it is parsed here on every call.
        String bottomPreLoadNum = TimelineConfigHolder.loadConfig(this).getBottomPreLoadNum();
        int i = 0;
        // Integer.valueOf throws NumberFormatException for null, "", "abc", "3.5", " 5" or a value
        // beyond int range such as "3000000000". Every such case falls back to i, which is 0.
        try {
            // Example: "6" returns 6, and "-2" returns -2, because negatives are not clamped.
            return Integer.valueOf(bottomPreLoadNum).intValue();
        } catch (NumberFormatException e) {
            // The stack trace is printed on each call that meets a bad value, since nothing keeps
            // the parsed result.
            e.printStackTrace();
            return i;
        }
    }

    @Override
    public String getChannelListHttpErrorMsg() {
        return TimelineConfigHolder.loadConfig(this).getChannelListHttpErrorMsg();
    }

    @Override
    public String getChannelListItemCacheExpireTime() {
        return TimelineConfigHolder.loadConfig(this).getChannelListItemCacheExpireTime();
    }

    @Override
    public float getChannelReadMinStay() {
        // The float is passed through without rounding.
        return TimelineConfigHolder.loadConfig(this).getChannelReadMinStay();
    }

    public HashMap<String, ChannelRefreshConfig> getChannelRefreshConfig() {
        return TimelineConfigHolder.loadConfig(this).getChannelRefreshConfig();
    }

    @Override
    public String getCleanId() {
        return CommonRemoteConfigHolder.loadConfig(this).getCleanId();
    }

    @Override
    public int getCloseVideoBarrage() {
        return VideoConfigHolder.getVideoConfig(this).getCloseVideoBarrage();
    }

    @Override
    public int getCommentPrefetchEnabled() {
        // Direct int field read from the second detail holder. getContentPreLoad reads
        // batchPreContentEnable from the same holder the same way.
        return DetailRemoteConfig2Holder.load(this).commentPrefetchEnabled;
    }

    @Override
    public String getCommentShareEnable() {
        return DetailRemoteConfigHolder.load(this).getCommentShareEnable();
    }

    @Override
    public Set<String> getCommodityBlackList() {
        // A String set from the common section. getImageTrackingHosts, getSharpPHosts and
        // getWebpHosts return host sets from the picture section instead.
        return CommonConfigHolder.getConfig(this).getCommodityBlackList();
    }

    @Override
    public String getCommonGray() {
        return CommonRemoteConfigHolder.loadConfig(this).getCommonGray();
    }

    @Override
    public int getCommonTextSize() {
        return CommonRemoteConfigHolder.loadConfig(this).getCommonTextSize();
    }

    @Override
    public String[] getComplaintReasons() {
        // Returns the array field itself; no null check is applied here.
        return CommonConfigHolder.getConfig(this).complaintReasons;
    }

    @Override
    public ConfigModel2 getConfig(String key) {
        // Reads the field once into a local, so the null check and the lookup act on the same
        // store even if setConfigValueStore runs in between.
        ConfigValueStore configValueStore = this.mConfigValueStore;
        if (configValueStore != null) {
            // The stored value is cast to ConfigModel2. Only a ConfigModel2 should be put under a key that
            // is later read through this method.
            return (ConfigModel2) configValueStore.get(key);
        }
        // Reached only when the store reference is null. What happens for a key that is absent is
        // decided by the store, not here.
        return null;
    }

    @Override
    public int getContentPreLoad() {
        return DetailRemoteConfig2Holder.load(this).batchPreContentEnable;
    }

    @Override
    public int getDetailScroller() {
        return DetailRemoteConfigHolder.load(this).detailScroller;
    }

    @Override
    public String getDevidRegisterTime() {
        return CommonConfigHolder.getConfig(this).getDevidRegisterTime();
    }

    @Override
    public String getDisEcLog() {
        // Network switches such as this one, getDisableShadow and getEnableBGPHTTPS are Strings,
        // not ints, so callers compare them themselves.
        return NetworkConfigHolder.loadConfig(this).getDisEcLog();
    }

    @Override
    public int getDisableArticleReport() {
        return DetailRemoteConfig2Holder.load(this).getDisableArticleReport();
    }

    @Override
    public int getDisableBottomComments() {
        return DetailRemoteConfigHolder.load(this).getDisableBottomComments();
    }

    public BottomCommentConfig getDisableBottomCommentsByScenes() {
        return DetailRemoteConfigHolder.load(this).getDisableBottomCommentsByScenes();
    }

    @Override
    public int getDisableCommentReport() {
        return DetailRemoteConfig2Holder.load(this).getDisableCommentReport();
    }

    @Override
    public String getDisableShadow() {
        return NetworkConfigHolder.loadConfig(this).getDisableShadow();
    }

    @Override
    public int getDisableTaid() {
        return CommonConfigHolder.getConfig(this).getDisableTaid();
    }

    @Override
    public int getDisableWeWorkShare() {
        return CommonConfigHolder.getConfig(this).getDisableWeWorkShare();
    }

    @Override
    public boolean getDisableWelfare() {
        // The mine section already yields a boolean, so no comparison is needed.
        return MineConfigProvider.loadMineConfig(this).isDisableWelfare();
    }

    public List<DislikeReasonItem> getDislikeReason() {
        return TimelineConfigHolder.loadConfig(this).getDislikeReason();
    }

    @Override
    public int getDoubleClickQuitPeriod() {
        // The period and the per-tab configs for double-click quit both come from the timeline
        // section.
        return TimelineConfigHolder.loadConfig(this).getDoubleClickQuitPeriod();
    }

    public List<DoubleClickQuitTabIdConfig> getDoubleClickQuitTabConfigs() {
        return TimelineConfigHolder.loadConfig(this).getDoubleClickQuitTabIdConfigs();
    }

    @Override
    public String getEnableBGPHTTPS() {
        return NetworkConfigHolder.loadConfig(this).getEnableBGPHTTPS();
    }

    @Override
    public String getEnableBlacklist() {
        return CommonConfigHolder.getConfig(this).getEnableBlacklist();
    }

    @Override
    public int getEnableCollapseSearchChannelBar() {
        return CommonConfigHolder.getConfig(this).getEnableCollapseSearchChannelBar();
    }

    @Override
    public String getEnableDNS() {
        return CommonRemoteConfigHolder.loadConfig(this).getEnableDNS();
    }

    @Override
    public int getEnableGameInMineTab() {
        // enableGameInMineTab and enableGameInNews are raw int fields read side by side from the
        // common remote section.
        return CommonRemoteConfigHolder.loadConfig(this).enableGameInMineTab;
    }

    @Override
    public int getEnableGameInNews() {
        return CommonRemoteConfigHolder.loadConfig(this).enableGameInNews;
    }

    @Override
    public boolean getEnableJumpToMyApp() {
        // The advert int must equal exactly 1; any other value gives false.
        return AdvertConfigHolder.fetchAdvertConfig(this).getEnableJumpToMyApp() == 1;
    }

    @Override
    public int getEnableKuaiShouDownload() {
        return VideoConfigHolder.getVideoConfig(this).getEnableKuaiShouDownload();
    }

    @Override
    public int getEnableMultipleCityChannels() {
        return CommonConfigHolder.getConfig(this).getMultipleCityChannels();
    }

    @Override
    public String getEnablePostTransArgs() {
        return NetworkConfigHolder.loadConfig(this).getEnablePostTransArgs();
    }

    @Override
    public int getEnableReportClientOS() {
        return CommonRemoteConfigHolder.loadConfig(this).getEnableReportClientOS();
    }

    @Override
    public int getEnableReportInMediaPage() {
        return CommonConfigHolder.getConfig(this).getEnableReportInMediaPage();
    }

    @Override
    public String getEnableSchemaList() {
        return DetailRemoteConfigHolder.load(this).getEnableSchemaList();
    }

    public int getEnableShowUpgrade() {
        // Returns the raw int field, not a boolean, unlike isCrashCatchEnabled, which compares a
        // sibling field with 1.
        return CommonConfigHolder.getConfig(this).enableShowUpdateBox;
    }

    @Override
    public boolean getEnableSmallVideoSeek() {
        return VideoConfigHolder.getVideoConfig(this).getEnableSmallVideoSeek();
    }

    @Override
    public int getEnableSuggestQuery() {
        return CommonConfigHolder.getConfig(this).getEnableSuggestQuery();
    }

    @Override
    public boolean getEnableTMAssistantSdk() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getEnableTMAssistantSdk() == 1;
    }

    @Override
    public int getEnableUpPic() {
        // Picture settings use PicRemoteConfigHolder. The Gsm and Wifi upload size and count
        // variants below are four separate ints.
        return PicRemoteConfigHolder.loadPicConfig(this).getEnableUpPic();
    }

    @Override
    public String getEnable_deamon() {
        return NetworkConfigHolder.loadConfig(this).getEnable_deamon();
    }

    @Override
    public Envelope getEnvelope() {
        // The envelope is read as a field of the mine section rather than through a getter.
        Envelope envelope = MineConfigProvider.loadMineConfig(this).envelope;
        // Never returns null: a missing envelope yields a new default Envelope on each call.
        // Changes a caller makes to that default are not kept, and two calls return different
        // objects.
        return envelope == null ? new Envelope() : envelope;
    }

    @Override
    public String getExposeReport() {
        return VideoConfigHolder.getVideoConfig(this).getExposeReport();
    }

    public List<FeedbackOptionItem> getFeedbackOptionItemList() {
        return TimelineConfigHolder.loadConfig(this).getFeedbackOptionItemList();
    }

    @Override
    public String[] getFictionPrefix() {
        return CommonConfigHolder.getConfig(this).getFictionPrefix();
    }

    @Override
    public FollowGuideSwitch getFollowGuideSwitch() {
        return CommonRemoteConfigHolder.loadConfig(this).getFollowGuideSwitch();
    }

    @Override
    public int getForbidChannelPreload() {
        return TimelineConfigHolder.loadConfig(this).getForbidChannelPreload();
    }

    @Override
    public HashMap<String, String> getForbidChannelPreloadConfig() {
        return TimelineConfigHolder.loadConfig(this).getForbidChannelPreloadConfig();
    }

    @Override
    public int getForbidTLImmerse() {
        return TimelineConfigHolder.loadConfig(this).getForbidTLImmerse();
    }

    @Override
    public String getForceUpgradeVersion() {
        return CommonRemoteConfigHolder.loadConfig(this).getForceUpgradeVersion();
    }

    @Override
    public String getFullScreenVer() {
        return TimelineConfigHolder.loadConfig(this).getFullScreenVer();
    }

    @Override
    public int getGifAutoLoadMaxSize() {
        return PicRemoteConfigHolder.loadPicConfig(this).getGifAutoLoadMaxSize();
    }

    public String getGrayStyleInfo() {
        return CommonConfigHolder.getConfig(this).switchGrayStyleInfo;
    }

    @Override
    public int getHierarchySize() {
        return StartupConfigProvider.loadStartupConfig(this).hierarchySize;
    }

    @Override
    public int getHistorySearchSwitch() {
        return CommonConfigHolder.getConfig(this).getHistorySearchSwitch();
    }

    @Override
    public int getHotSearchSwitch() {
        return CommonConfigHolder.getConfig(this).getHotSearchSwitch();
    }

    @Override
    public int getImageQualityEnable() {
        return MineConfigProvider.loadMineConfig(this).getImageQualityEnable();
    }

    @Override
    public Set<String> getImageTrackingHosts() {
        return PicRemoteConfigHolder.loadPicConfig(this).getImageTrackingHosts();
    }

    @Override
    public int getImmerseExposureMode() {
        return VideoConfigHolder.getVideoConfig(this).getImmerseExposureMode();
    }

    public boolean getInterestSelectionPageEnabled() {
        // interestPageEnable must equal 1. The same startup section supplies hierarchySize as a
        // raw int.
        return StartupConfigProvider.loadStartupConfig(this).interestPageEnable == 1;
    }

    @Override
    public int getIsCheckSignWhenUpgrade() {
        return CommonRemoteConfigHolder.loadConfig(this).getIsCheckSignWhenUpgrade();
    }

    @Override
    public boolean getIsDarkModeDislikeOpen() {
        return VideoConfigHolder.getVideoConfig(this).getIsDarkModeDislikeOpen();
    }

    @Override
    public boolean getIsDarkModeTitleCover() {
        return VideoConfigHolder.getVideoConfig(this).getIsDarkModeTitleCover();
    }

    @Override
    public boolean getIsDarkModeUseFuntionBar() {
        return VideoConfigHolder.getVideoConfig(this).getIsDarkModeUseFuntionBar();
    }

    @Override
    public String getIsEnalbleH2() {
        return NetworkConfigHolder.loadConfig(this).getIsEnalbleH2();
    }

    @Override
    public int getIsFullScreenShowNextTips() {
        return VideoConfigHolder.getVideoConfig(this).getIsFullScreenShowNextTips();
    }

    @Override
    public int getIsGetMoreInFullScreen() {
        return VideoConfigHolder.getVideoConfig(this).getIsGetMoreInFullScreen();
    }

    @Override
    public int getIsInBlackListForHardwareDec() {
        return VideoConfigHolder.getVideoConfig(this).getIsInBlackListForHardwareDec();
    }

    @Override
    public boolean getIsMediacodecReuse() {
        return VideoConfigHolder.getVideoConfig(this).getIsMediacodecReuse();
    }

    @Override
    public int getIsMultiPlayerInVideoChannel() {
        return VideoConfigHolder.getVideoConfig(this).getIsMultiPlayerInVideoChannel();
    }

    @Override
    public int getIsMultiPlayerInVideoTab() {
        return VideoConfigHolder.getVideoConfig(this).getIsMultiPlayerInVideoTab();
    }

    @Override
    public int getIsMultiPlayerUseCache() {
        return VideoConfigHolder.getVideoConfig(this).getIsMultiPlayerUseCache();
    }

    @Override
    public boolean getIsOpenDoubleLike() {
        return VideoConfigHolder.getVideoConfig(this).getIsOpenDoubleLike();
    }

    @Override
    public boolean getIsOpenFuntionBarLikeBtn() {
        return VideoConfigHolder.getVideoConfig(this).getIsOpenFuntionBarLikeBtn();
    }

    @Override
    public int getIsParamsRedirectBody() {
        return CommonConfigHolder.getConfig(this).getIsParamsRedirectBody();
    }

    @Override
    public String getIsUsePb() {
        return NetworkConfigHolder.loadConfig(this).getIsUsePb();
    }

    @Override
    public boolean getIsUseSuperPlayer() {
        return VideoConfigHolder.getVideoConfig(this).getIsUseSuperPlayer();
    }

    @Override
    public boolean getIsUseSuperPlayerForLegacy() {
        return VideoConfigHolder.getVideoConfig(this).getIsUseSuperPlayerForLegacy();
    }

    @Override
    public int getIsVideoChannelShowShareTips() {
        return VideoConfigHolder.getVideoConfig(this).getIsVideoChannelShowShareTips();
    }

    @Override
    public boolean getIsVideoReportZeroDuration() {
        return VideoConfigHolder.getVideoConfig(this).getIsVideoReportZeroDuration();
    }

    @Override
    public int getItemExposeSize() {
        return TimelineConfigHolder.loadConfig(this).getItemExposeSize();
    }

    public HashMap<String, JumpTabChannelConfig> getJumpTabChannelConfig() {
        return CommonRemoteConfigHolder.loadConfig(this).getJumpTabChannelConfig();
    }

    @Override
    public int getJumpToChlType() {
        return VideoConfigHolder.getVideoConfig(this).getJumpToChlType();
    }

    @Override
    public int getListSmallTitleLines() {
        // Maps the timeline boolean to a line count: true gives 3 title lines and false gives 2,
        // so no other value is possible.
        return TimelineConfigHolder.loadConfig(this).isListSmallImageTitleThreeLines() ? 3 : 2;
    }

    @Override
    public String getLogAutoUploadUrl() {
        return LogConfigHolder.loadLogConfig(this).getLogAutoUploadUrl();
    }

    @Override
    public String getLogAutoUploadVersion() {
        return LogConfigHolder.loadLogConfig(this).getLogAutoUploadVersion();
    }

    @Override
    public int getLoginCellRest() {
        // Login settings all come from LoginConfigHolder. getLoginPinkFreq returns a String, while
        // its neighbours return ints.
        return LoginConfigHolder.loadConfig(this).getLoginCellRest();
    }

    @Override
    public int getLoginInvalid() {
        return LoginConfigHolder.loadConfig(this).getLoginInvalid();
    }

    @Override
    public String getLoginPinkFreq() {
        return LoginConfigHolder.loadConfig(this).getLoginPinkFreq();
    }

    @Override
    public int getLoginPinkRest() {
        return LoginConfigHolder.loadConfig(this).getLoginPinkRest();
    }

    @Override
    public int getMaxReportAppListTimes() {
        return CommonRemoteConfigHolder.loadConfig(this).getMaxReportAppListTimes();
    }

    @Override
    public String getMediaCodecReuseConfig() {
        // Delegates to getMediacodecResueConfig, whose spelling differs from this method's name;
        // search for both when tracing it.
        return VideoConfigHolder.getVideoConfig(this).getMediacodecResueConfig();
    }

    @Override
    public String getMonitorSample() {
        return VideoConfigHolder.getVideoConfig(this).getMonitorSample();
    }

    @Override
    public String getMonitorVideoPreload() {
        return VideoConfigHolder.getVideoConfig(this).getMonitorVideoPreload();
    }

    public MsgFloatInfo getMsgFloatInfo() {
        return CommonConfigHolder.getConfig(this).msgFloatInfo;
    }

    @Override
    public String getMsgPromptType() {
        return MineConfigProvider.loadMineConfig(this).getMsgPromptType();
    }

    @Override
    public String getMsgUpdateInterval() {
        return MineConfigProvider.loadMineConfig(this).getMsgUpdateInterval();
    }

    public List<DetailRemoteConfig.CrashDeviceInfo> getNativeCrashVulnerable() {
        // Direct field read of the crash-device list from the first detail holder, with no null
        // check or default.
        return DetailRemoteConfigHolder.load(this).nativeCrashVulnerable;
    }

    public NetworkRemoteConfig getNetworkConfig() {
        // Returns the network section object itself rather than one value, so callers can read
        // network settings that have no getter here.
        return NetworkConfigHolder.loadConfig(this);
    }

    public FullScreenNewUserRedEnvelopeInfo getNewUserRedEnvelope() {
        return CommonRemoteConfigHolder.loadConfig(this).getNewUserRedEnvelopeInfo();
    }

    public NewsVersion getNewsVersion() {
        return CommonRemoteConfigHolder.loadConfig(this).getNewsVersion();
    }

    @Override
    public List<String> getNotchPhoneList() {
        return CommonConfigHolder.getConfig(this).getNotchPhoneList();
    }

    public NowQaConifg getNowQaConifg() {
        return TimelineConfigHolder.loadConfig(this).getNowQaConifg();
    }

    @Override
    public OdkConfig getOdkConfig() {
        return StartupConfigProvider.loadStartupConfig(this).getOdkConfig();
    }

    @Override
    public String getOpenAppWall() {
        return MineConfigProvider.loadMineConfig(this).getOpenAppWall();
    }

    public HashMap<Integer, RedTask> getRedEnvelopeTasks() {
        return MineConfigProvider.loadMineConfig(this).getRedEnvelopeTasks();
    }

    @Override
    public int getOpenCommodity() {
        return CommonConfigHolder.getConfig(this).getOpenCommodity();
    }

    @Override
    public String getOpenNormalFlush() {
        return TimelineConfigHolder.loadConfig(this).getOpenNormalFlush();
    }

    @Override
    public int getOpenPhoneLogin() {
        return LoginConfigHolder.loadConfig(this).getOpenPhoneLogin();
    }

    @Override
    public int getOpenQuality() {
        return NetworkConfigHolder.loadConfig(this).getOpenQuality();
    }

    @Override
    public int getOpenRelateRefresh() {
        return DetailRemoteConfig2Holder.load(this).getOpenRelateRefresh();
    }

    @Override
    public int getOpenSso() {
        return LoginConfigHolder.loadConfig(this).getOpenSso();
    }

    @Override
    public int getOpenTagLink() {
        return DetailRemoteConfigHolder.load(this).getOpenTagLink();
    }

    @Override
    public int getOpenUpLogs() {
        return LogConfigHolder.loadLogConfig(this).getOpenUpLogs();
    }

    @Override
    public String getPatchVersion() {
        return CommonRemoteConfigHolder.loadConfig(this).getPatchVersion();
    }

    @Override
    public String getPhotosDisplayModeNew() {
        return TimelineConfigHolder.loadConfig(this).getPhotosDisplayModeNew();
    }

    @Override
    public String getPicShowNum() {
        // Reads from ObsoleteAdConfigHolder, the only method here that uses that holder rather
        // than AdvertConfigHolder.
        return ObsoleteAdConfigHolder.fetchObsoleteAdConfig(this).getPicShowNum();
    }

    @Override
    public String getPmStrategyConfig() {
        return CommonRemoteConfigHolder.loadConfig(this).getPmStrategyConfig();
    }

    public List<MineTabCloudListItem> getProfileTabData() {
        return MineConfigProvider.loadMineConfig(this).getProfileTabData();
    }

    public boolean getPulliveImmersiveEnabled() {
        return CommonConfigHolder.getConfig(this).enableImmersiveMode == 1;
    }

    @Override
    public String getPushBackBtnWording() {
        return DetailRemoteConfigHolder.load(this).getPushBackBtnWording();
    }

    @Override
    public String getPushBackWording() {
        return DetailRemoteConfigHolder.load(this).getPushBackWording();
    }

    @Override
    public String getQuicConfig() {
        return VideoConfigHolder.getVideoConfig(this).getQuicConfig();
    }

    @Override
    public String getRadTaskConfig() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getRadTaskConfig();
    }

    public String getRedDot() {
        // Returns the raw json field of the red section as a String; nothing here parses it.
        return RedConfigProvider.loadRedConfig(this).json;
    }

    @Override
    public int getReportProcTimes() {
        return CommonRemoteConfigHolder.loadConfig(this).getReportProcTimes();
    }

    @Override
    public float getReportRate() {
        return NetworkConfigHolder.loadConfig(this).getReportRate();
    }

    @Override
    public String getReportUrl() {
        return DetailRemoteConfigHolder.load(this).getReportUrl();
    }

    @Override
    public String getResConfigVer() {
        return DetailRemoteConfigHolder.load(this).getResConfigVer();
    }

    @Override
    public int getReserveTLHistoryCount() {
        return TimelineConfigHolder.loadConfig(this).getReserveTLHistoryCount();
    }

    @Override
    public String getRet() {
        return StartupConfigProvider.loadStartupConfig(this).getRet();
    }

    @Override
    public String getRsn() {
        return NetworkConfigHolder.loadConfig(this).getRsn();
    }

    public int getSearchBoxStyle() {
        return CommonConfigHolder.getConfig(this).searchBoxStyle;
    }

    public List<SearchTabInfo> getSearchTabInfos() {
        return CommonConfigHolder.getConfig(this).getSearchTabInfos();
    }

    @Override
    public int getSearchWordExpireTime() {
        return CommonConfigHolder.getConfig(this).getSearchWordExpireTime();
    }

    @Override
    public String getSecretUrl() {
        return MineConfigProvider.loadMineConfig(this).getSecretUrl();
    }

    public DaWangKaSettingSwitch getSettingShowBigWangCard() {
        return MineConfigProvider.loadMineConfig(this).getSettingShowBigWangCard();
    }

    @Override
    public Set<String> getSharpPHosts() {
        return PicRemoteConfigHolder.loadPicConfig(this).getSharpPHosts();
    }

    public VideoReportInfo getShortVideoReportInfo() {
        // Short-video and regular video report info are separate objects from the video section,
        // returned by different section getters.
        return VideoConfigHolder.getVideoConfig(this).getShortVideoReportConfig();
    }

    @Override
    public String getShowBox(String key) {
        // Besides getConfig, the only getter that takes a key; the common remote section does the
        // lookup.
        return CommonRemoteConfigHolder.loadConfig(this).getShowBox(key);
    }

    @Override
    public int getShowBoxMaxTimes() {
        return CommonRemoteConfigHolder.loadConfig(this).getShowBoxMaxTimes();
    }

    @Override
    public String getShowBoxTime() {
        return CommonRemoteConfigHolder.loadConfig(this).getShowBoxTime();
    }

    @Override
    public int getShowCommentOnLiveCard() {
        return CommonRemoteConfigHolder.loadConfig(this).getShowCommentOnLiveCard();
    }

    @Override
    public int getShowRelateVideos() {
        return DetailRemoteConfig2Holder.load(this).getShowRelateVideos();
    }

    @Override
    public int getShowShareInVideoChannel() {
        return VideoConfigHolder.getVideoConfig(this).getShowShareInVideoChannel();
    }

    @Override
    public boolean getShowShareInZhuantiTitleBar() {
        // isShareInZhuanti is an int field compared with 1, despite its boolean-looking name.
        return TimelineConfigHolder.loadConfig(this).isShareInZhuanti == 1;
    }

    public SkinCloudConfig getSkinCloudConfig() {
        return TimelineConfigHolder.loadConfig(this).getSkinCloudConfig();
    }

    @Override
    public SmallVideoAutoPlayNextControl getSmallVideoAutoPlayCtl() {
        // getSmallVideoAutoPlayCtl maps to getXspAutoPlayNext and getSmallVideoFirstAutoPlayCtl to
        // getXspFirstAutoPlayNext, two separate controls from the video section.
        return VideoConfigHolder.getVideoConfig(this).getXspAutoPlayNext();
    }

    @Override
    public SmallVideoAutoPlayNextControl getSmallVideoFirstAutoPlayCtl() {
        return VideoConfigHolder.getVideoConfig(this).getXspFirstAutoPlayNext();
    }

    @Override
    public String[] getSofaMediaTips() {
        // Sofa tips come as two String arrays and one String, all from the second detail holder.
        return DetailRemoteConfig2Holder.load(this).getSofaMediaTips();
    }

    @Override
    public String[] getSofaNoneMediaTips() {
        return DetailRemoteConfig2Holder.load(this).getSofaNoneMediaTips();
    }

    @Override
    public String getSofaTips() {
        return DetailRemoteConfig2Holder.load(this).getSofaTips();
    }

    @Override
    public List<String> getSpeedApiWhiteList() {
        // Direct field read of the list, unlike the two speed getters after it, which go through
        // section getters.
        return NetworkConfigHolder.loadConfig(this).speedApiWhiteList;
    }

    @Override
    public int getSpeedDetectSwitch() {
        // The speed settings are an int switch and a long expiry from the network section, each
        // returned raw.
        return NetworkConfigHolder.loadConfig(this).getSpeedDetectSwitch();
    }

    @Override
    public long getSpeedExpiredTime() {
        return NetworkConfigHolder.loadConfig(this).getSpeedExpiredTime();
    }

    @Override
    public int getSplashDisable() {
        // getSplashDisable is an int switch returned raw, while getSplashMaxCostTime returns a
        // long.
        return AdvertConfigHolder.fetchAdvertConfig(this).getSplashDisable();
    }

    @Override
    public long getSplashMaxCostTime() {
        return AdvertConfigHolder.fetchAdvertConfig(this).getSplashMaxCostTime();
    }

    public StartJumpConfig getStartJumpConfig() {
        return CommonRemoteConfigHolder.loadConfig(this).getStartJumpConfig();
    }

    @Override
    public String getStartupSummary() {
        return CommonConfigHolder.getConfig(this).startupSummary;
    }

    @Override
    public String getSubChannelOrTabChangeRefreshAutoTime() {
        // These refresh time settings are all Strings, and none is parsed here, unlike
        // getChannelListBottomPreloadNum.
        return TimelineConfigHolder.loadConfig(this).getSubChannelOrTabChangeRefreshAutoTime();
    }

    @Override
    public String getSubChlCitysVersion() {
        return TimelineConfigHolder.loadConfig(this).getSubChlCitysVersion();
    }

    @Override
    public String getSubColdStartRefreshAutoTime() {
        return TimelineConfigHolder.loadConfig(this).getSubColdStartRefreshAutoTime();
    }

    @Override
    public String getSubHotStartRefreshAutoTime() {
        return TimelineConfigHolder.loadConfig(this).getSubHotStartRefreshAutoTime();
    }

    @Override
    public String getSubRefreshAllTime() {
        return TimelineConfigHolder.loadConfig(this).getSubRefreshAllTime();
    }

    @Override
    public String getSubRefreshAutoTime() {
        return TimelineConfigHolder.loadConfig(this).getSubRefreshAutoTime();
    }

    @Override
    public float getSubscription_Probability() {
        // The float is passed through unchanged.
        return TimelineConfigHolder.loadConfig(this).getSubscription_Probability();
    }

    @Override
    public String[] getSupportAdCookieParamCgis() {
        return CommonConfigHolder.getConfig(this).getAdCookieCgis();
    }

    @Override
    public int getTextShowCommentNum() {
        return DetailRemoteConfigHolder.load(this).getTextShowCommentNum();
    }

    @Override
    public HashMap<String, String> getTicketUrl() {
        return new HashMap<>();
    }

    @Override
    public boolean getTlSmallVideoDislikeOpen() {
        // Compared with 1. getiIsSmallVideoDislikeOpen applies the same rule to a different video
        // value.
        return VideoConfigHolder.getVideoConfig(this).isTLSmallVideoDislikeOpen == 1;
    }

    @Override
    public String getUpLogsUrl() {
        return LogConfigHolder.loadLogConfig(this).getUpLogsUrl();
    }

    @Override
    public String getUploadKey() {
        // The upload key, count and URL are read as public fields of the common remote section.
        // setUploadKey and setUploadUrl write the key and URL fields.
        return CommonRemoteConfigHolder.loadConfig(this).uploadKey;
    }

    @Override
    public int getUploadNum() {
        return CommonRemoteConfigHolder.loadConfig(this).uploadNum;
    }

    @Override
    public int getUploadPicKNumInGsm() {
        return PicRemoteConfigHolder.loadPicConfig(this).getUploadPicKNumInGsm();
    }

    @Override
    public int getUploadPicKNumInWifi() {
        return PicRemoteConfigHolder.loadPicConfig(this).getUploadPicKNumInWifi();
    }

    @Override
    public int getUploadPicSizeInGsm() {
        return PicRemoteConfigHolder.loadPicConfig(this).getUploadPicSizeInGsm();
    }

    @Override
    public int getUploadPicSizeInWifi() {
        return PicRemoteConfigHolder.loadPicConfig(this).getUploadPicSizeInWifi();
    }

    @Override
    public String getUploadUrl() {
        return CommonRemoteConfigHolder.loadConfig(this).uploadUrl;
    }

    @Override
    public int getUserAppListSwitch() {
        return CommonRemoteConfigHolder.loadConfig(this).getUserAppListSwitch();
    }

    @Override
    public String getVer() {
        return NetworkConfigHolder.loadConfig(this).getVer();
    }

    @Override
    public String getVersion() {
        // The version comes from the startup section. getVer above reads a different value from
        // the network section.
        return StartupConfigProvider.loadStartupConfig(this).getVersion();
    }

    @Override
    public String getVideoABTest() {
        return VideoConfigHolder.getVideoConfig(this).getVideoABTest();
    }

    @Override
    public String getVideoAutoPlay() {
        return VideoConfigHolder.getVideoConfig(this).getVideoAutoPlay();
    }

    @Override
    public int getVideoAutoPlayInTL() {
        return TimelineConfigHolder.loadConfig(this).getVideoAutoPlayInTL();
    }

    public VideoClickImmerse getVideoClickImmerse() {
        return VideoConfigHolder.getVideoConfig(this).getVideoClickImmerse();
    }

    @Override
    public String getVideoDisplayMode() {
        return TimelineConfigHolder.loadConfig(this).getVideoDisplayMode();
    }

    @Override
    public int getVideoFullNoWifiContinuePlayCfg() {
        // The full-screen and TL continue-play settings are separate int fields, both returned
        // raw.
        return VideoConfigHolder.getVideoConfig(this).videoFullNoWifiContinuePlayCfg;
    }

    @Override
    public int getVideoFullScreenStyleType() {
        return VideoConfigHolder.getVideoConfig(this).getVideoFullScreenStyleType();
    }

    public VideoLogoInfo getVideoLogoInfo() {
        return VideoConfigHolder.getVideoConfig(this).getVideoLogoInfo();
    }

    @Override
    public float getVideoOneMoreRatio() {
        return VideoConfigHolder.getVideoConfig(this).getVideoOneMoreRatio();
    }

    @Override
    public VideoPlayControl getVideoPlayControl() {
        return VideoConfigHolder.getVideoConfig(this).getVideoPlayControl();
    }

    @Override
    public int getVideoPlayLenMin() {
        return VideoConfigHolder.getVideoConfig(this).getVideoPlayLenMin();
    }

    @Override
    public int getVideoPrePlay() {
        return VideoConfigHolder.getVideoConfig(this).getVideoPrePlay();
    }

    public VideoReportInfo getVideoReportInfo() {
        return VideoConfigHolder.getVideoConfig(this).getVideoReportConfig();
    }

    @Override
    public int getVideoTLNoWifiContinuePlayCfg() {
        return VideoConfigHolder.getVideoConfig(this).videoTLNoWifiContinuePlayCfg;
    }

    @Override
    public boolean getVideoTLShowLike() {
        return VideoConfigHolder.getVideoConfig(this).getVideoTLShowLike();
    }

    @Override
    public int getVoiceSwitch() {
        return DetailRemoteConfigHolder.load(this).getVoiceSwitch();
    }

    @Override
    public List<String> getWebBrowserDownloadList() {
        return DetailRemoteConfigHolder.load(this).getWebBrowserDownloadList();
    }

    @Override
    public HashMap<String, JsDetail> getWebRes() {
        // A map of String to JsDetail from the second detail holder, returned as is.
        return DetailRemoteConfig2Holder.load(this).getWebRes();
    }

    @Override
    public Set<String> getWebpHosts() {
        return PicRemoteConfigHolder.loadPicConfig(this).getWebpHosts();
    }

    @Override
    public String getWeixinJsSwitch() {
        return DetailRemoteConfigHolder.load(this).getWeixinJsSwitch();
    }

    @Override
    public String getWeixinOtherJsSwitch() {
        return DetailRemoteConfigHolder.load(this).getWeixinOtherJsSwitch();
    }

    @Override
    public String getWxArtUrlOpen() {
        return DetailRemoteConfigHolder.load(this).getWxArtUrlOpen();
    }

    @Override
    public boolean getiIsSmallVideoDislikeOpen() {
        return VideoConfigHolder.getVideoConfig(this).getIsSmallVideoDislikeOpen() == 1;
    }

    @Override
    public int getiResearchSwitch() {
        return VideoConfigHolder.getVideoConfig(this).getiResearchSwitch();
    }

    public ArrayList<PopLoginFreqOrig> getmPopFreqList() {
        // An ArrayList from the login section, with the concrete type kept in the signature.
        return LoginConfigHolder.loadConfig(this).getmPopFreqList();
    }

    @Override
    public Boolean haveDislikeReason() {
        // Goes through getDislikeReason, so a subclass that overrides that method also changes
        // this answer.
        List<DislikeReasonItem> dislikeReason = getDislikeReason();
        // Both null and an empty list give FALSE, and the boxed result itself is never null.
        return Boolean.valueOf(dislikeReason != null && dislikeReason.size() > 0);
    }

    @Override
    public boolean isAlwaysUseHttps() {
        // Reads the public boolean field directly, with no conversion.
        return NetworkConfigHolder.loadConfig(this).isAlwaysUseHttps;
    }

    @Override
    public boolean isCanAdReportJsImg() {
        return AdvertConfigHolder.fetchAdvertConfig(this).isCanAdReportJsImg();
    }

    public boolean isCrashCatchEnabled() {
        // Only 1 enables; the same rule applies to enableMemoryCanary in isMemoryCanaryEnabled.
        return 1 == CommonConfigHolder.getConfig(this).enableBuglyCrashCatch;
    }

    @Override
    public boolean isEnableQbWelfare() {
        return CommonRemoteConfigHolder.loadConfig(this).isEnableQbWelfare();
    }

    @Override
    public boolean isImmersiveLoop() {
        return VideoConfigHolder.getVideoConfig(this).isImmersiveLoop();
    }

    @Override
    public boolean isListExposureRealTime() {
        return TimelineConfigHolder.loadConfig(this).isListExposureRealTime();
    }

    public boolean isMemoryCanaryEnabled() {
        return 1 == CommonConfigHolder.getConfig(this).enableMemoryCanary;
    }

    @Override
    public boolean isNormalVideoSDKAdOpen() {
        return VideoConfigHolder.getVideoConfig(this).isNormalVideoSDKAdOpen();
    }

    @Override
    public boolean isPasteBoardVideoAutoPlay() {
        return TimelineConfigHolder.loadConfig(this).isPasteBoardVideoAutoPlay();
    }

    public boolean isReportUserTimeUsePb() {
        return NetworkConfigHolder.loadConfig(this).isReportUserTimeUsePb();
    }

    @Override
    public boolean isShowBigWangCard() {
        return MineConfigProvider.loadMineConfig(this).isShowBigWangCard();
    }

    @Override
    public boolean isShowQiEIcon() {
        return DetailRemoteConfig2Holder.load(this).isShowQiEIcon();
    }

    @Override
    public boolean openNormallog() {
        // openNormalLog and openXlog are ints, and each is true only when exactly 1.
        return LogConfigHolder.loadLogConfig(this).openNormalLog == 1;
    }

    @Override
    public boolean openXlog() {
        return LogConfigHolder.loadLogConfig(this).openXlog == 1;
    }

    @Override
    public void putConfig(String key, ConfigModel2 cardData) {
        // Same local-copy pattern as getConfig. When the store is null, the value is silently
        // dropped, and a later getConfig returns null.
        ConfigValueStore configValueStore = this.mConfigValueStore;
        if (configValueStore != null) {
            // This method adds no check of its own, so the store decides what happens with a
            // duplicate key or a null value.
            configValueStore.put(key, cardData);
        }
    }

    public void setConfigValueStore(ConfigValueStore configValueStore) {
        // Replacing the store redirects every later getConfig and putConfig call, and this method
        // copies nothing from the previous store. Passing null makes getConfig return null and
        // putConfig drop values. The class is Serializable and this field is not transient, so the
        // store is written with the instance and its class must be serializable for that to
        // succeed.
        this.mConfigValueStore = configValueStore;
    }

    @Override
    public void setUploadKey(String uploadKey) {
        // Writes into the object the holder returns for this instance instead of into a field
        // here. getUploadKey sees the new value only if the holder hands back that same object on
        // the next call.
        CommonRemoteConfigHolder.loadConfig(this).uploadKey = uploadKey;
    }

    @Override
    public void setUploadUrl(String uploadUrl) {
        // Same write-through as setUploadKey, for the uploadUrl field that getUploadUrl reads.
        CommonRemoteConfigHolder.loadConfig(this).uploadUrl = uploadUrl;
    }

    @Override
    public boolean showSmallVideoNextPlayBtn() {
        return VideoConfigHolder.getVideoConfig(this).showSmallVideoNextPlayBtn();
    }

    @Override
    public boolean videoCpUseNewStyle() {
        return VideoConfigHolder.getVideoConfig(this).videoCpUseNewStyle();
    }

    public int getOpenBuyGoods() {
        return DetailRemoteConfig2Holder.load(this).getOpenBuyGoods();
    }

    public int getImmerseVideoMaxCount() {
        // The count and duration caps for immersive video are separate raw ints; nothing here
        // checks that either is positive.
        return VideoConfigHolder.getVideoConfig(this).getImmerseVideoMaxCount();
    }

    public int getImmerseVideoMaxDuration() {
        return VideoConfigHolder.getVideoConfig(this).getImmerseVideoMaxDuration();
    }

    public int getMinQAReplyWords() {
        // The minimum reply length comes from the common remote section without clamping, so 0 or
        // a negative value reaches callers unchanged.
        return CommonRemoteConfigHolder.loadConfig(this).getMinQAReplyWords();
    }
}
