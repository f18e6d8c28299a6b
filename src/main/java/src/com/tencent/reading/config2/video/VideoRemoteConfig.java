/*
 * Holds remote video settings that are bound from JSON and can also be Java-serialized. Most
 * switches are plain ints. Their boolean getters treat a switch as on either only when it equals 1
 * or whenever it is greater than 0, so the same stored value can read differently depending on the
 * getter. Field initializers supply the defaults when a key is missing. Getters for strings and
 * nested objects often replace null or empty values, and several of them write the replacement
 * back into the field. Setters store values as given, and any checking happens at read time.
 */
package com.tencent.reading.config2.video;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.config.VideoClickImmerse;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.video.SmallVideoAutoPlayNextControl;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.reading.video.logo.VideoLogoInfo;

import java.io.Serializable;

public class VideoRemoteConfig implements ConfigModel2, Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable. Changing it makes Java
     * deserialization of those instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4416960876168072786L;
    public String VideoMenuVersion;
    /**
     * This field is private, so JSON binding and callers reach it only through the get/set pair,
     * unlike the public fields around it.
     */
    private int bixinVideoEnterAnimStyle;
    public int enableFeedsXSPToXSPTabbar;
    public int enableKuaiShouDownload;
    public int enableSmallVideoPrePlayInDetail;
    public int enableSmallVideoPrePlayInTL;
    public int enableSmallVideoSeek;
    public int enableVideoChannelSeamless;
    public int enableVideoDM;
    public int enableVideoDetailPageNewDragStyle;
    /**
     * May hold null after binding. getExposeReport turns null or empty into "" and stores the ""
     * back.
     */
    public String exposeReport;
    public String freeWifiNotify;
    public int iResearchSwitch;
    public int immerseLoop;
    public int immerseNoMoreVideoQuit;
    public VideoImmersiveConfig immerseStyle;
    public int immerseVideoMaxCount;
    public int immerseVideoMaxDuration;
    public int immerseVideoStatDuration;
    public int isDarkModeDislikeOpen;
    public int isDarkModeTitleCover;
    public int isDarkModeUseFuntionBar;
    public int isFullScreenShowNextTips;
    public int isGetMoreInFullScreen;
    /**
     * This field is private, and its getter returns the raw int rather than a boolean, so callers
     * interpret the value themselves.
     */
    private int isInBlackListForHardwareDec;
    public int isMultiPlayerInDarkMode;
    public int isMultiPlayerInVideoChannel;
    public int isMultiPlayerInVideoImmersive;
    public int isMultiPlayerInVideoTab;
    public int isOpenDoubleLike;
    public int isSmallVideoDislikeOpen;
    public int isTLSmallVideoDislikeOpen;
    public int isVideoChannelShowShareTips;
    public int jumpToChlType;
    /**
     * Only the value 1 turns MediaCodec reuse on in getIsMediacodecReuse. Values such as 2 read as
     * off.
     */
    public int mIsMediacodecReuse;
    /**
     * This string and mQuicConfig are handed out unchanged by their getters, so callers must
     * handle null when the key is absent.
     */
    public String mMediacodecReuseConfig;
    public String mQuicConfig;
    public VideoPlayControl mVideoPlayControl;
    public int normalVideoSDKAdClose;
    public int pushImmerseMode;
    public String qosMonitorSample;
    public VideoReportInfo shortVideoReportConfig;
    public int showShareInVideoChannel;
    public int showTipsInDarkVideoPage;
    public int showVideoDefinitionButton;
    public int showXspJumpNextButton;
    public String videoABTest;
    public int videoAdCardStyle;
    public String videoAutoPlay;
    public int videoBitRate;
    public VideoClickImmerse videoClickImmerse;
    public int videoColumnEntrySubscribe;
    public int videoDetailJumpOptConfig;
    public int videoDetailPageNewDragStyle;
    public int videoFullNoWifiContinuePlayCfg;
    public int videoFullScreenStyleType;
    private int videoImmersiveShareReinforcement;
    public VideoLogoInfo videoLogoInfo;
    /**
     * There is no initializer, so the value stays 0.0f unless the payload or the setter provides
     * one. No range check is applied when it is read.
     */
    public float videoOneMoreRatio;
    public VideoPageTipsConfig videoPageTipsConfig;
    public int videoPrePlay;
    public String videoPreload;
    /**
     * These initializers run when the object is constructed, before binding. A payload that omits
     * a key leaves the default here: 4 for the preload size, 7 for the minimum play length and 1
     * for closeVideoBarrage.
     */
    public int videoPreloadMaxSize = 4;
    public int videoPlayLenMin = 7;
    public int closeVideoBarrage = 1;
    public VideoReportInfo videoReportConfig;
    public int videoTLNoWifiContinuePlayCfg;
    public int videoTLShowLike;
    public int videoTabShortVideoPageMultiSameStyle;
    public SmallVideoAutoPlayNextControl xspAutoPlayNext;
    public SmallVideoAutoPlayNextControl xspFirstAutoPlayNext;

    /**
     * The annotation binds the JSON key showShareDurationPercentLife to this differently named
     * field. The 0.5 default matches the fallback that the getter uses for out-of-range values.
     */
    @JSONField(name = "showShareDurationPercentLife")
    public float shareExposedTimePercentageLife = 0.5f;

    /**
     * The block of 1 defaults below makes the matching "== 1" or "> 0" getters report true unless
     * the payload explicitly sends another value, for example 0.
     */
    public int mIsUseSuperPlayer = 1;
    public int mIsSuperPlayerForLegacy = 1;
    public int mIsVideoReportZeroDuration = 1;
    public int isMultiPlayerUseCache = 1;
    /**
     * These two int counts default to 5 and 8. Like the other int fields they have no range check.
     */
    public int showTipsInDarkVideoPageAfterN = 5;
    public int showTipsInDarkVideoPageAfterTimes = 8;
    public int immerseExposureMode = 1;
    public int isOpenFuntionBarLikeBtn = 1;
    public int useNewImmerse = 1;
    public int videoOrientationList = 1;
    public int videoOrientationDetail = 1;
    public int useCommonVideoEdge = 1;
    public int videoChannelMediaStyle = 1;
    public int ppp = 1;
    /**
     * Defaults to 300 when the payload omits it. There is no getter, so callers read the public
     * field directly.
     */
    public int dmTimeLength = 300;
    /**
     * This field is created eagerly, but setVideoOptimizeSwitches can replace it with null. For
     * that reason the getter re-checks for null before returning it.
     */
    private VideoOptimizeSwitches videoOptimizeSceneIsOpenSwitches = new VideoOptimizeSwitches();

    /**
     * Only the value 1 allows the slide-up exit. With 0, 2 or any other value the method returns
     * false.
     */
    public boolean canImmersiveSlideUpQuit() {
        return this.immerseNoMoreVideoQuit == 1;
    }

    public int getBixinVideoEnterAnimStyle() {
        return this.bixinVideoEnterAnimStyle;
    }

    public int getCloseVideoBarrage() {
        return this.closeVideoBarrage;
    }

    public int getEnableKuaiShouDownload() {
        return this.enableKuaiShouDownload;
    }

    /**
     * The int switch becomes a boolean by an exact comparison with 1.
     */
    public boolean getEnableSmallVideoSeek() {
        return this.enableSmallVideoSeek == 1;
    }

    /**
     * This getter has a side effect. The first call with a null or empty field assigns "" to the
     * field, so later reads of the public field also see "" instead of null.
     */
    public String getExposeReport() {
        if (TextUtils.isEmpty(this.exposeReport)) {
            this.exposeReport = "";
        }
        return this.exposeReport;
    }

    /**
     * Uses the same normalization as getExposeReport: null or empty is replaced by "" and the ""
     * is stored back into the field.
     */
    public String getFreeWifiNotify() {
        if (TextUtils.isEmpty(this.freeWifiNotify)) {
            this.freeWifiNotify = "";
        }
        return this.freeWifiNotify;
    }

    public int getImmerseExposureMode() {
        return this.immerseExposureMode;
    }

    /**
     * Unlike the lazily created objects further down, this returns the bound value directly. It
     * can be null when the payload had no immerseStyle.
     */
    public VideoImmersiveConfig getImmerseStyle() {
        return this.immerseStyle;
    }

    public int getImmerseVideoMaxCount() {
        return this.immerseVideoMaxCount;
    }

    public int getImmerseVideoMaxDuration() {
        return this.immerseVideoMaxDuration;
    }

    public int getImmerseVideoStatDuration() {
        return this.immerseVideoStatDuration;
    }

    /**
     * This getter uses "> 0", so any positive value counts as on. For example, 2 yields true here,
     * whereas the "== 1" getters such as getIsMediacodecReuse would yield false for 2.
     */
    public boolean getIsDarkModeDislikeOpen() {
        return this.isDarkModeDislikeOpen > 0;
    }

    public boolean getIsDarkModeTitleCover() {
        return this.isDarkModeTitleCover > 0;
    }

    public boolean getIsDarkModeUseFuntionBar() {
        return this.isDarkModeUseFuntionBar > 0;
    }

    public int getIsFullScreenShowNextTips() {
        return this.isFullScreenShowNextTips;
    }

    public int getIsGetMoreInFullScreen() {
        return this.isGetMoreInFullScreen;
    }

    public int getIsInBlackListForHardwareDec() {
        return this.isInBlackListForHardwareDec;
    }

    public boolean getIsMediacodecReuse() {
        return this.mIsMediacodecReuse == 1;
    }

    public int getIsMultiPlayerInDarkMode() {
        return this.isMultiPlayerInDarkMode;
    }

    public int getIsMultiPlayerInVideoChannel() {
        return this.isMultiPlayerInVideoChannel;
    }

    /**
     * Exact match on 1. The sibling multi-player getters for the dark mode, channel and tab fields
     * return their raw ints instead.
     */
    public boolean getIsMultiPlayerInVideoImmersive() {
        return this.isMultiPlayerInVideoImmersive == 1;
    }

    public int getIsMultiPlayerInVideoTab() {
        return this.isMultiPlayerInVideoTab;
    }

    public int getIsMultiPlayerUseCache() {
        return this.isMultiPlayerUseCache;
    }

    public boolean getIsOpenDoubleLike() {
        return this.isOpenDoubleLike > 0;
    }

    public boolean getIsOpenFuntionBarLikeBtn() {
        return this.isOpenFuntionBarLikeBtn > 0;
    }

    public int getIsSmallVideoDislikeOpen() {
        return this.isSmallVideoDislikeOpen;
    }

    /**
     * Defaults to true through the field initializer of 1. Only an explicit non-1 value from the
     * payload or setter turns it off.
     */
    public boolean getIsUseSuperPlayer() {
        return this.mIsUseSuperPlayer == 1;
    }

    public boolean getIsUseSuperPlayerForLegacy() {
        return this.mIsSuperPlayerForLegacy == 1;
    }

    public int getIsVideoChannelShowShareTips() {
        return this.isVideoChannelShowShareTips;
    }

    public boolean getIsVideoReportZeroDuration() {
        return this.mIsVideoReportZeroDuration == 1;
    }

    public int getJumpToChlType() {
        return this.jumpToChlType;
    }

    /**
     * Returns the mMediacodecReuseConfig string without any null handling.
     */
    public String getMediacodecResueConfig() {
        return this.mMediacodecReuseConfig;
    }

    public String getMonitorSample() {
        return this.qosMonitorSample;
    }

    public String getMonitorVideoPreload() {
        return this.videoPreload;
    }

    public String getQuicConfig() {
        return this.mQuicConfig;
    }

    /**
     * Out-of-range values fall back to 0.5, but the stored field is left unchanged. Float.compare
     * treats NaN as larger than every number, so NaN also takes the fallback. Examples: 1.5 → 0.5,
     * 0.0 → 0.5, -0.2 → 0.5, 1.0 → 1.0, 0.3 → 0.3.
     */
    public float getShareExposedTimePercentageLife() {
        if (Float.compare(this.shareExposedTimePercentageLife, 1.0f) > 0 || Float.compare(this.shareExposedTimePercentageLife, 0.0f) <= 0) {
            return 0.5f;
        }
        return this.shareExposedTimePercentageLife;
    }

    /**
     * Creates an empty VideoReportInfo on first access and stores it. Later calls therefore return
     * the same instance, and changes a caller makes to it persist in this config.
     */
    public VideoReportInfo getShortVideoReportConfig() {
        if (this.shortVideoReportConfig == null) {
            this.shortVideoReportConfig = new VideoReportInfo();
        }
        return this.shortVideoReportConfig;
    }

    public int getShowShareInVideoChannel() {
        return this.showShareInVideoChannel;
    }

    public int getShowTipsInDarkVideoPage() {
        return this.showTipsInDarkVideoPage;
    }

    public int getShowTipsInDarkVideoPageAfterN() {
        return this.showTipsInDarkVideoPageAfterN;
    }

    public int getShowTipsInDarkVideoPageAfterTimes() {
        return this.showTipsInDarkVideoPageAfterTimes;
    }

    public String getVideoABTest() {
        return this.videoABTest;
    }

    /**
     * The int style code is reduced to a boolean that is true only for the value 1.
     */
    public boolean getVideoAdCardStyle() {
        return this.videoAdCardStyle == 1;
    }

    /**
     * Unlike getExposeReport, this returns "" for null or empty input without storing it, so the
     * field itself stays null.
     */
    public String getVideoAutoPlay() {
        if (TextUtils.isEmpty(this.videoAutoPlay)) {
            return "";
        }
        return this.videoAutoPlay;
    }

    public int getVideoBitRate() {
        return this.videoBitRate;
    }

    /**
     * Uses the same lazy, stored default as the other nested-object getters, which guarantees
     * callers a non-null VideoClickImmerse.
     */
    public VideoClickImmerse getVideoClickImmerse() {
        if (this.videoClickImmerse == null) {
            this.videoClickImmerse = new VideoClickImmerse();
        }
        return this.videoClickImmerse;
    }

    public boolean getVideoDetailJumpOpt() {
        return this.videoDetailJumpOptConfig == 1;
    }

    public int getVideoDetailPageNewDragStyle() {
        return this.videoDetailPageNewDragStyle;
    }

    public int getVideoFullScreenStyleType() {
        return this.videoFullScreenStyleType;
    }

    public int getVideoImmersiveShareReinforcement() {
        return this.videoImmersiveShareReinforcement;
    }

    /**
     * Returns the bound object directly, so the result can be null.
     */
    public VideoLogoInfo getVideoLogoInfo() {
        return this.videoLogoInfo;
    }

    public float getVideoOneMoreRatio() {
        return this.videoOneMoreRatio;
    }

    /**
     * The null check covers the case where setVideoOptimizeSwitches(null) has cleared the eagerly
     * created default.
     */
    public VideoOptimizeSwitches getVideoOptimizeSwitches() {
        if (this.videoOptimizeSceneIsOpenSwitches == null) {
            this.videoOptimizeSceneIsOpenSwitches = new VideoOptimizeSwitches();
        }
        return this.videoOptimizeSceneIsOpenSwitches;
    }

    public VideoPageTipsConfig getVideoPageTipsConfig() {
        if (this.videoPageTipsConfig == null) {
            this.videoPageTipsConfig = new VideoPageTipsConfig();
        }
        return this.videoPageTipsConfig;
    }

    /**
     * Returns the bound object directly, so the result can be null.
     */
    public VideoPlayControl getVideoPlayControl() {
        return this.mVideoPlayControl;
    }

    public int getVideoPlayLenMin() {
        return this.videoPlayLenMin;
    }

    public int getVideoPrePlay() {
        return this.videoPrePlay;
    }

    public int getVideoPreloadMaxSize() {
        return this.videoPreloadMaxSize;
    }

    /**
     * Creates an empty VideoReportInfo on first access and keeps it, like
     * getShortVideoReportConfig.
     */
    public VideoReportInfo getVideoReportConfig() {
        if (this.videoReportConfig == null) {
            this.videoReportConfig = new VideoReportInfo();
        }
        return this.videoReportConfig;
    }

    public boolean getVideoTLShowLike() {
        return this.videoTLShowLike > 0;
    }

    /**
     * This getter and getXspFirstAutoPlayNext each keep their own lazily created instance. Neither
     * one falls back to the other's value.
     */
    public SmallVideoAutoPlayNextControl getXspAutoPlayNext() {
        if (this.xspAutoPlayNext == null) {
            this.xspAutoPlayNext = new SmallVideoAutoPlayNextControl();
        }
        return this.xspAutoPlayNext;
    }

    public SmallVideoAutoPlayNextControl getXspFirstAutoPlayNext() {
        if (this.xspFirstAutoPlayNext == null) {
            this.xspFirstAutoPlayNext = new SmallVideoAutoPlayNextControl();
        }
        return this.xspFirstAutoPlayNext;
    }

    public int getiResearchSwitch() {
        return this.iResearchSwitch;
    }

    /**
     * The three prefetch and navigation switches here each count as on only when they equal 1.
     */
    public boolean isEnableFeedsXSPToXSPTabbar() {
        return this.enableFeedsXSPToXSPTabbar == 1;
    }

    public boolean isEnableSmallVideoPrePlayInDetail() {
        return this.enableSmallVideoPrePlayInDetail == 1;
    }

    public boolean isEnableSmallVideoPrePlayInTL() {
        return this.enableSmallVideoPrePlayInTL == 1;
    }

    public boolean isEnableVideoChannelSeamless() {
        return this.enableVideoChannelSeamless == 1;
    }

    public boolean isImmersiveLoop() {
        return this.immerseLoop == 1;
    }

    public boolean isNormalVideoSDKAdOpen() {
        return this.normalVideoSDKAdClose == 1;
    }

    public boolean isVideoColumnEntrySubscribe() {
        return this.videoColumnEntrySubscribe == 1;
    }

    /**
     * This getter reads enableVideoDetailPageNewDragStyle. getVideoDetailPageNewDragStyle returns
     * the separate videoDetailPageNewDragStyle int, so the two methods can disagree.
     */
    public boolean isVideoDetailPageNewDragStyle() {
        return this.enableVideoDetailPageNewDragStyle == 1;
    }

    public void setBixinVideoEnterAnimStyle(int bixinVideoEnterAnimStyle) {
        this.bixinVideoEnterAnimStyle = bixinVideoEnterAnimStyle;
    }

    public void setCloseVideoBarrage(int closeVideoBarrage) {
        this.closeVideoBarrage = closeVideoBarrage;
    }

    public void setEnableFeedsXSPToXSPTabbar(int enableFeedsXSPToXSPTabbar) {
        this.enableFeedsXSPToXSPTabbar = enableFeedsXSPToXSPTabbar;
    }

    public void setEnableKuaiShouDownload(int enableKuaiShouDownload) {
        this.enableKuaiShouDownload = enableKuaiShouDownload;
    }

    public void setEnableSmallVideoPrePlayInDetail(int enableSmallVideoPrePlayInDetail) {
        this.enableSmallVideoPrePlayInDetail = enableSmallVideoPrePlayInDetail;
    }

    public void setEnableSmallVideoPrePlayInTL(int enableSmallVideoPrePlayInTL) {
        this.enableSmallVideoPrePlayInTL = enableSmallVideoPrePlayInTL;
    }

    public void setEnableSmallVideoSeek(int enableSmallVideoSeek) {
        this.enableSmallVideoSeek = enableSmallVideoSeek;
    }

    public void setEnableVideoChannelSeamless(int enableVideoChannelSeamless) {
        this.enableVideoChannelSeamless = enableVideoChannelSeamless;
    }

    /**
     * Stores the value as given, null included. Normalization to "" happens only later, inside
     * getExposeReport.
     */
    public void setExposeReport(String exposeReport) {
        this.exposeReport = exposeReport;
    }

    public void setFreeWifiNotify(String freeWifiNotify) {
        this.freeWifiNotify = freeWifiNotify;
    }

    public void setImmerseExposureMode(int immerseExposureMode) {
        this.immerseExposureMode = immerseExposureMode;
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

    public void setIsDarkModeDislikeOpen(int isDarkModeDislikeOpen) {
        this.isDarkModeDislikeOpen = isDarkModeDislikeOpen;
    }

    public void setIsDarkModeTitleCover(int isDarkModeTitleCover) {
        this.isDarkModeTitleCover = isDarkModeTitleCover;
    }

    public void setIsDarkModeUseFuntionBar(int isDarkModeUseFuntionBar) {
        this.isDarkModeUseFuntionBar = isDarkModeUseFuntionBar;
    }

    public void setIsFullScreenShowNextTips(int isFullScreenShowNextTips) {
        this.isFullScreenShowNextTips = isFullScreenShowNextTips;
    }

    public void setIsGetMoreInFullScreen(int isGetMoreInFullScreen) {
        this.isGetMoreInFullScreen = isGetMoreInFullScreen;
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

    public void setIsMultiPlayerInVideoImmersive(int isMultiPlayerInVideoImmersive) {
        this.isMultiPlayerInVideoImmersive = isMultiPlayerInVideoImmersive;
    }

    public void setIsMultiPlayerInVideoTab(int isMultiPlayerInVideoTab) {
        this.isMultiPlayerInVideoTab = isMultiPlayerInVideoTab;
    }

    public void setIsMultiPlayerUseCache(int isMultiPlayerUseCache) {
        this.isMultiPlayerUseCache = isMultiPlayerUseCache;
    }

    public void setIsOpenDoubleLike(int isOpenDoubleLike) {
        this.isOpenDoubleLike = isOpenDoubleLike;
    }

    public void setIsOpenFuntionBarLikeBtn(int isOpenFuntionBarLikeBtn) {
        this.isOpenFuntionBarLikeBtn = isOpenFuntionBarLikeBtn;
    }

    public void setIsSmallVideoDislikeOpen(int isSmallVideoDislikeOpen) {
        this.isSmallVideoDislikeOpen = isSmallVideoDislikeOpen;
    }

    public void setIsVideoChannelShowShareTips(int isVideoChannelShowShareTips) {
        this.isVideoChannelShowShareTips = isVideoChannelShowShareTips;
    }

    public void setJumpToChlType(int jumpToChlType) {
        this.jumpToChlType = jumpToChlType;
    }

    public void setMonitorSample(String qosMonitorSample) {
        this.qosMonitorSample = qosMonitorSample;
    }

    public void setMonitorVideoPreload(String videoPreload) {
        this.videoPreload = videoPreload;
    }

    /**
     * No range check is done here. The getter maps values outside (0, 1] to 0.5 when they are
     * read.
     */
    public void setShareExposedTimePercentageLife(float shareExposedTimePercentageLife) {
        this.shareExposedTimePercentageLife = shareExposedTimePercentageLife;
    }

    public void setShortVideoReportConfig(VideoReportInfo shortVideoReportConfig) {
        this.shortVideoReportConfig = shortVideoReportConfig;
    }

    public void setShowShareInVideoChannel(int showShareInVideoChannel) {
        this.showShareInVideoChannel = showShareInVideoChannel;
    }

    public void setShowTipsInDarkVideoPage(int showTipsInDarkVideoPage) {
        this.showTipsInDarkVideoPage = showTipsInDarkVideoPage;
    }

    public void setShowTipsInDarkVideoPageAfterN(int showTipsInDarkVideoPageAfterN) {
        this.showTipsInDarkVideoPageAfterN = showTipsInDarkVideoPageAfterN;
    }

    public void setShowTipsInDarkVideoPageAfterTimes(int showTipsInDarkVideoPageAfterTimes) {
        this.showTipsInDarkVideoPageAfterTimes = showTipsInDarkVideoPageAfterTimes;
    }

    public void setVideoABTest(String videoABTest) {
        this.videoABTest = videoABTest;
    }

    public void setVideoAdCardStyle(int videoAdCardStyle) {
        this.videoAdCardStyle = videoAdCardStyle;
    }

    /**
     * Each call logs the incoming value through LogUploader before storing it, including null or
     * empty values, which getVideoAutoPlay will later return as "".
     */
    public void setVideoAutoPlay(String videoAutoPlay) {
        LogUploader.logInfo("jdoe", "config setVideoAutoPlay " + videoAutoPlay);
        this.videoAutoPlay = videoAutoPlay;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoClickImmerse(VideoClickImmerse videoClickImmerse) {
        this.videoClickImmerse = videoClickImmerse;
    }

    /**
     * The setter name differs from the field name. It writes videoDetailJumpOptConfig, which
     * getVideoDetailJumpOpt compares with 1.
     */
    public void setVideoDetailJumpOpt(int videoDetailJumpOptConfig) {
        this.videoDetailJumpOptConfig = videoDetailJumpOptConfig;
    }

    public void setVideoDetailPageNewDragStyle(int videoDetailPageNewDragStyle) {
        this.videoDetailPageNewDragStyle = videoDetailPageNewDragStyle;
    }

    public void setVideoFullScreenStyleType(int videoFullScreenStyleType) {
        this.videoFullScreenStyleType = videoFullScreenStyleType;
    }

    public void setVideoImmersiveShareReinforcement(int videoImmersiveShareReinforcement) {
        this.videoImmersiveShareReinforcement = videoImmersiveShareReinforcement;
    }

    public void setVideoLogoInfo(VideoLogoInfo videoLogoInfo) {
        this.videoLogoInfo = videoLogoInfo;
    }

    /**
     * This is the only accessor for the public VideoMenuVersion field. There is no matching
     * getter.
     */
    public void setVideoMenuVersion(String s) {
        this.VideoMenuVersion = s;
    }

    public void setVideoOneMoreRatio(float videoOneMoreRatio) {
        this.videoOneMoreRatio = videoOneMoreRatio;
    }

    /**
     * Passing null is tolerated, because getVideoOptimizeSwitches then recreates a default
     * instance on its next call.
     */
    public void setVideoOptimizeSwitches(VideoOptimizeSwitches videoOptimizeSceneIsOpenSwitches) {
        this.videoOptimizeSceneIsOpenSwitches = videoOptimizeSceneIsOpenSwitches;
    }

    /**
     * Stores the object as given. getVideoPlayControl does not supply a default, so a null set
     * here reaches callers.
     */
    public void setVideoPlayControl(VideoPlayControl mVideoPlayControl) {
        this.mVideoPlayControl = mVideoPlayControl;
    }

    public void setVideoPlayLenMin(int videoPlayLenMin) {
        this.videoPlayLenMin = videoPlayLenMin;
    }

    public void setVideoPrePlay(int videoPrePlay) {
        this.videoPrePlay = videoPrePlay;
    }

    public void setVideoPreloadMaxSize(int videoPreloadMaxSize) {
        this.videoPreloadMaxSize = videoPreloadMaxSize;
    }

    /**
     * Storing null here is undone on the next getVideoReportConfig call, which creates and stores
     * a fresh empty instance.
     */
    public void setVideoReportConfig(VideoReportInfo videoReportConfig) {
        this.videoReportConfig = videoReportConfig;
    }

    public void setXspAutoPlayNext(SmallVideoAutoPlayNextControl xspAutoPlayNext) {
        this.xspAutoPlayNext = xspAutoPlayNext;
    }

    public void setXspFirstAutoPlayNext(SmallVideoAutoPlayNextControl xspFirstAutoPlayNext) {
        this.xspFirstAutoPlayNext = xspFirstAutoPlayNext;
    }

    public void setiResearchSwitch(int iResearchSwitch) {
        this.iResearchSwitch = iResearchSwitch;
    }

    /**
     * Reads showXspJumpNextButton and is true only for the value 1.
     */
    public boolean showSmallVideoNextPlayBtn() {
        return this.showXspJumpNextButton == 1;
    }

    public boolean showVideoDefinitionButton() {
        return this.showVideoDefinitionButton == 1;
    }

    /**
     * The result comes from useCommonVideoEdge, which defaults to 1. The method therefore returns
     * true unless the payload sends a different value. This is the flag FullColumnVideoConfig
     * caches.
     */
    public boolean useFullColumnVideoCard() {
        return this.useCommonVideoEdge == 1;
    }

    /**
     * This getter is inverted compared with the others. The default of 1 yields false, and any
     * other value, such as 0 or 2, yields true.
     */
    public boolean videoCpUseNewStyle() {
        return this.videoChannelMediaStyle != 1;
    }
}
