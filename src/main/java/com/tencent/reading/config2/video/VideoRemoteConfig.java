/*
 * Holds the remote video settings as one Serializable object whose fields keep their initializer
 * values until a parser or a setter overwrites them. Most accessors are plain get/set pairs over
 * one field, but many int flags become booleans on read. Some test for exactly 1 and others for
 * any positive value, so a stored 2 reads as on for one kind and off for the other. Several
 * getters for nested objects create and store a default on first read, so they never return null
 * and later calls share that instance. FullColumnVideoCardConfig reads useFullColumnVideoCard only
 * once, so later changes here are not seen there.
 */
package com.tencent.reading.config2.video;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.config.VideoClickImmerse;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.video.SmallVideoAutoPlayNextControl;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.reading.video.logo.VideoLogoInfo;

import java.io.Serializable;

public class VideoRemoteConfig implements ConfigModel2, Serializable {
    /**
     * Fixes the serialized form; if this number changes, instances serialized with the old one
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -4416960876168072786L;
    public String VideoMenuVersion;
    private int bixinVideoEnterAnimStyle;
    public int enableSmallVideoSeek;
    public int enableVideoDM;
    public int enableVideoDetailPageNewDragStyle;
    public String exposeReport;
    public String freeWifiNotify;
    public int immerseLoop;
    public int immerseNoMoreVideoQuit;
    /**
     * Has no default and no lazy getter, so getImmerseStyle can return null when the config
     * supplies none.
     */
    public VideoImmersiveConfig immerseStyle;
    public int iResearchSwitch = 0;
    public int isDarkModeDislikeOpen = 0;
    public int isDarkModeTitleCover = 0;
    public int isDarkModeUseFuntionBar = 0;
    public int isFullScreenShowNextTips = 0;
    public int isGetMoreInFullScreen = 0;
    public int isMultiPlayerInDarkMode = 0;
    public int isMultiPlayerInVideoChannel = 0;
    public int isMultiPlayerInVideoTab = 0;
    public int isMultiPlayerInVideoImmersive = 0;
    public int isMultiPlayerUseCache = 1;
    public int isOpenDoubleLike = 0;
    public int isOpenFuntionBarLikeBtn = 0;
    public int isSmallVideoDislikeOpen = 0;
    public int isTLSmallVideoDislikeOpen;
    public int isVideoChannelShowShareTips = 0;
    public int immerseVideoMaxCount = 0;
    public int immerseVideoMaxDuration = 0;
    public int immerseVideoStatDuration = 0;
    public int immerseExposureMode = 1;
    public int jumpToChlType;
    public int mIsMediacodecReuse;
    public String mMediacodecReuseConfig;
    public int mIsSuperPlayerForLegacy;
    public int mIsUseSuperPlayer;
    /**
     * Starts at 1, so getIsVideoReportZeroDuration is true unless something stores another value.
     */
    public int mIsVideoReportZeroDuration = 1;
    /**
     * No lazy default here; getVideoPlayControl hands back null when nothing was set.
     */
    public VideoPlayControl mVideoPlayControl;
    public int normalVideoSDKAdClose;
    public String qosMonitorSample;
    public VideoReportInfo shortVideoReportConfig;
    public int showShareInVideoChannel = 0;
    public int showTipsInDarkVideoPage = 0;
    public int showTipsInDarkVideoPageAfterN = 5;
    public int showTipsInDarkVideoPageAfterTimes = 8;
    public int videoFullScreenStyleType = 0;
    public String videoABTest;
    public String videoAutoPlay;
    public int videoBitRate;
    public VideoClickImmerse videoClickImmerse;
    public int videoColumnEntrySubscribe;
    public int videoDetailJumpOptConfig;
    /**
     * Kept apart from enableVideoDetailPageNewDragStyle: setVideoDetailPageNewDragStyle and
     * getVideoDetailPageNewDragStyle use this field, while isVideoDetailPageNewDragStyle reads the
     * other one.
     */
    public int videoDetailPageNewDragStyle;
    public int videoFullNoWifiContinuePlayCfg;
    public int videoOrientationDetail = 1;
    public int videoOrientationList = 1;
    public VideoPageTipsConfig videoPageTipsConfig;
    public String videoPreload;
    public int showVideoDefinitionButton = 0;
    public int videoPrePlay = 0;
    public int videoTLShowLike = 0;
    public int videoPreloadMaxSize = 4;
    public float videoOneMoreRatio;
    public int videoPlayLenMin = 7;
    /**
     * Private, so the get/set pair further down is the only way to reach it from outside.
     */
    private int isInBlackListForHardwareDec = 0;
    public int videoTLNoWifiContinuePlayCfg;
    public int videoTabShortVideoPageMultiSameStyle = 0;
    public SmallVideoAutoPlayNextControl xspAutoPlayNext;
    public SmallVideoAutoPlayNextControl xspFirstAutoPlayNext;
    public int ppp = 1;
    public int videoAdCardStyle = 0;
    public int closeVideoBarrage = 1;
    public int enableKuaiShouDownload = 0;
    public int dmTimeLength = 300;
    public int pushImmerseMode = 0;
    public int useNewImmerse = 1;
    /**
     * The default of 1 makes videoCpUseNewStyle return false; any other value, such as 0 or 2,
     * makes it true.
     */
    public int videoChannelMediaStyle = 1;
    /**
     * The default of 1 makes useFullColumnVideoCard return true.
     */
    public int useCommonVideoEdge = 1;
    /**
     * Fastjson binds the JSON key named in the annotation to this field, so the payload name
     * differs from the Java name; the getter clamps whatever arrives.
     */
    @JSONField(name = "showShareDurationPercentLife")
    public float shareExposedTimePercentageLife = 0.5f;
    public int showXspJumpNextButton;
    /**
     * Left null, so getVideoLogoInfo can return null, unlike videoReportConfig, whose getter
     * creates a default on first read.
     */
    public VideoLogoInfo videoLogoInfo = null;
    public VideoReportInfo videoReportConfig = null;

    public int getIsSmallVideoDislikeOpen() {
        return this.isSmallVideoDislikeOpen;
    }

    public void setIsSmallVideoDislikeOpen(int is) {
        this.isSmallVideoDislikeOpen = is;
    }

    public void setVideoABTest(String videoABTest) {
        this.videoABTest = videoABTest;
    }

    public String getVideoABTest() {
        return this.videoABTest;
    }

    /**
     * The Monitor accessors use fields with other names: this pair uses qosMonitorSample, and the
     * preload pair below uses videoPreload.
     */
    public void setMonitorSample(String sample) {
        this.qosMonitorSample = sample;
    }

    public String getMonitorSample() {
        return this.qosMonitorSample;
    }

    public void setMonitorVideoPreload(String mvideoPreload) {
        this.videoPreload = mvideoPreload;
    }

    public String getMonitorVideoPreload() {
        return this.videoPreload;
    }

    public int getVideoPreloadMaxSize() {
        return this.videoPreloadMaxSize;
    }

    public void setVideoPreloadMaxSize(int videoPreloadMaxSize) {
        this.videoPreloadMaxSize = videoPreloadMaxSize;
    }

    public void setVideoAutoPlay(String videoAutoPlay) {
        // Logs every incoming value under the devuser tag before storing it, null or empty values
        // included.
        UploadLogManager.info("devuser", "config setVideoAutoPlay " + videoAutoPlay);
        this.videoAutoPlay = videoAutoPlay;
    }

    public String getVideoAutoPlay() {
        // Turns null or empty into "" for the caller without writing it back, so the field itself
        // can stay null.
        return TextUtils.isEmpty(this.videoAutoPlay) ? "" : this.videoAutoPlay;
    }

    public VideoClickImmerse getVideoClickImmerse() {
        // Creates and keeps a default on first read, so callers never get null and changes they
        // make to the returned object stay in this config.
        if (this.videoClickImmerse == null) {
            this.videoClickImmerse = new VideoClickImmerse();
        }
        return this.videoClickImmerse;
    }

    public void setVideoClickImmerse(VideoClickImmerse videoClickImmerse) {
        this.videoClickImmerse = videoClickImmerse;
    }

    public float getVideoOneMoreRatio() {
        return this.videoOneMoreRatio;
    }

    public void setVideoOneMoreRatio(float ratio) {
        this.videoOneMoreRatio = ratio;
    }

    public int getVideoPlayLenMin() {
        return this.videoPlayLenMin;
    }

    public void setVideoPlayLenMin(int videoPlayLenMin) {
        this.videoPlayLenMin = videoPlayLenMin;
    }

    public int getIsInBlackListForHardwareDec() {
        return this.isInBlackListForHardwareDec;
    }

    public void setIsInBlackListForHardwareDec(int flag) {
        this.isInBlackListForHardwareDec = flag;
    }

    public int getiResearchSwitch() {
        return this.iResearchSwitch;
    }

    public void setiResearchSwitch(int iResearchSwitch) {
        this.iResearchSwitch = iResearchSwitch;
    }

    public int getVideoBitRate() {
        return this.videoBitRate;
    }

    public void setVideoBitRate(int br) {
        this.videoBitRate = br;
    }

    public void setCloseVideoBarrage(int flag) {
        this.closeVideoBarrage = flag;
    }

    public int getCloseVideoBarrage() {
        return this.closeVideoBarrage;
    }

    public int getEnableKuaiShouDownload() {
        return this.enableKuaiShouDownload;
    }

    public void setEnableKuaiShouDownload(int flag) {
        this.enableKuaiShouDownload = flag;
    }

    public int getShowShareInVideoChannel() {
        return this.showShareInVideoChannel;
    }

    public void setShowShareInVideoChannel(int showShareInVideoChannel) {
        this.showShareInVideoChannel = showShareInVideoChannel;
    }

    /**
     * Writes the capitalized public field; there is no getter, so readers use the field directly.
     */
    public void setVideoMenuVersion(String videoMenuVersion) {
        this.VideoMenuVersion = videoMenuVersion;
    }

    public void setFreeWifiNotify(String freeWifiNotify) {
        this.freeWifiNotify = freeWifiNotify;
    }

    public String getFreeWifiNotify() {
        // Unlike getVideoAutoPlay, this writes "" back into the field, so after one read the field
        // is no longer null.
        if (TextUtils.isEmpty(this.freeWifiNotify)) {
            this.freeWifiNotify = "";
        }
        return this.freeWifiNotify;
    }

    public void setExposeReport(String exposeReport) {
        this.exposeReport = exposeReport;
    }

    public String getExposeReport() {
        // Same write-back as getFreeWifiNotify: a null or empty value is replaced by "" and
        // stored.
        if (TextUtils.isEmpty(this.exposeReport)) {
            this.exposeReport = "";
        }
        return this.exposeReport;
    }

    public VideoReportInfo getVideoReportConfig() {
        // Same lazy pattern as getVideoClickImmerse; the long and short report configs are
        // separate objects, so filling one leaves the other as its own fresh default.
        if (this.videoReportConfig == null) {
            this.videoReportConfig = new VideoReportInfo();
        }
        return this.videoReportConfig;
    }

    public void setVideoReportConfig(VideoReportInfo videoReportConfig) {
        this.videoReportConfig = videoReportConfig;
    }

    public VideoReportInfo getShortVideoReportConfig() {
        if (this.shortVideoReportConfig == null) {
            this.shortVideoReportConfig = new VideoReportInfo();
        }
        return this.shortVideoReportConfig;
    }

    public void setShortVideoReportConfig(VideoReportInfo shortVideoReportConfig) {
        this.shortVideoReportConfig = shortVideoReportConfig;
    }

    /**
     * Returns the raw field, which stays null when the config supplied no play control.
     */
    public VideoPlayControl getVideoPlayControl() {
        return this.mVideoPlayControl;
    }

    public void setVideoPlayControl(VideoPlayControl videoPlayControl) {
        this.mVideoPlayControl = videoPlayControl;
    }

    public boolean getEnableSmallVideoSeek() {
        // Only the exact value 1 enables seeking; 0, 2 or -1 all read as false.
        return this.enableSmallVideoSeek == 1;
    }

    public void setEnableSmallVideoSeek(int enableSmallVideoSeek) {
        this.enableSmallVideoSeek = enableSmallVideoSeek;
    }

    public int getIsMultiPlayerInVideoTab() {
        return this.isMultiPlayerInVideoTab;
    }

    public void setIsMultiPlayerInVideoTab(int isMultiPlayerInVideoTab) {
        this.isMultiPlayerInVideoTab = isMultiPlayerInVideoTab;
    }

    public int getImmerseVideoMaxCount() {
        return this.immerseVideoMaxCount;
    }

    public void setImmerseVideoMaxCount(int immerseVideoMaxCount) {
        this.immerseVideoMaxCount = immerseVideoMaxCount;
    }

    public int getImmerseVideoMaxDuration() {
        return this.immerseVideoMaxDuration;
    }

    public void setImmerseVideoMaxDuration(int immerseVideoMaxDuration) {
        this.immerseVideoMaxDuration = immerseVideoMaxDuration;
    }

    public int getImmerseVideoStatDuration() {
        return this.immerseVideoStatDuration;
    }

    public void setImmerseVideoStatDuration(int immerseVideoStatDuration) {
        this.immerseVideoStatDuration = immerseVideoStatDuration;
    }

    public int getIsMultiPlayerInVideoChannel() {
        return this.isMultiPlayerInVideoChannel;
    }

    public void setIsMultiPlayerInVideoChannel(int isMultiPlayerInVideoChannel) {
        this.isMultiPlayerInVideoChannel = isMultiPlayerInVideoChannel;
    }

    public int getJumpToChlType() {
        return this.jumpToChlType;
    }

    public void setJumpToChlType(int jumpToChlType) {
        this.jumpToChlType = jumpToChlType;
    }

    public int getIsMultiPlayerUseCache() {
        return this.isMultiPlayerUseCache;
    }

    public void setIsMultiPlayerUseCache(int isMultiPlayerUseCache) {
        this.isMultiPlayerUseCache = isMultiPlayerUseCache;
    }

    public int getIsMultiPlayerInDarkMode() {
        return this.isMultiPlayerInDarkMode;
    }

    public void setIsMultiPlayerInDarkMode(int isMultiPlayerInDarkMode) {
        this.isMultiPlayerInDarkMode = isMultiPlayerInDarkMode;
    }

    public int getShowTipsInDarkVideoPage() {
        return this.showTipsInDarkVideoPage;
    }

    public void setShowTipsInDarkVideoPage(int showTipsInDarkVideoPage) {
        this.showTipsInDarkVideoPage = showTipsInDarkVideoPage;
    }

    public int getShowTipsInDarkVideoPageAfterN() {
        return this.showTipsInDarkVideoPageAfterN;
    }

    public void setShowTipsInDarkVideoPageAfterN(int n) {
        this.showTipsInDarkVideoPageAfterN = n;
    }

    public int getImmerseExposureMode() {
        return this.immerseExposureMode;
    }

    public void setImmerseExposureMode(int immerseExposureMode) {
        this.immerseExposureMode = immerseExposureMode;
    }

    public int getIsGetMoreInFullScreen() {
        return this.isGetMoreInFullScreen;
    }

    /**
     * The m-prefixed flags read below are each true only when they equal exactly 1.
     */
    public boolean getIsUseSuperPlayer() {
        return this.mIsUseSuperPlayer == 1;
    }

    public boolean getIsMediacodecReuse() {
        return this.mIsMediacodecReuse == 1;
    }

    /**
     * Returns the raw string, which has no default and can be null.
     */
    public String getMediacodecResueConfig() {
        return this.mMediacodecReuseConfig;
    }

    public boolean getIsVideoReportZeroDuration() {
        return this.mIsVideoReportZeroDuration == 1;
    }

    public boolean getIsUseSuperPlayerForLegacy() {
        return this.mIsSuperPlayerForLegacy == 1;
    }

    public void setIsGetMoreInFullScreen(int isGetMoreInFullScreen) {
        this.isGetMoreInFullScreen = isGetMoreInFullScreen;
    }

    /**
     * Any positive value counts as on, so a stored 2 reads true here, while a flag tested against
     * 1 would read false; zero and negatives read false.
     */
    public boolean getIsOpenDoubleLike() {
        return this.isOpenDoubleLike > 0;
    }

    public void setIsOpenDoubleLike(int isOpenDoubleLike) {
        this.isOpenDoubleLike = isOpenDoubleLike;
    }

    public boolean getIsOpenFuntionBarLikeBtn() {
        return this.isOpenFuntionBarLikeBtn > 0;
    }

    public void setIsOpenFuntionBarLikeBtn(int isOpenFuntionBarLikeBtn) {
        this.isOpenFuntionBarLikeBtn = isOpenFuntionBarLikeBtn;
    }

    public boolean getIsDarkModeDislikeOpen() {
        return this.isDarkModeDislikeOpen > 0;
    }

    /**
     * Starts at 0, so this stays false until a positive value is stored.
     */
    public boolean getVideoTLShowLike() {
        return this.videoTLShowLike > 0;
    }

    public void setIsDarkModeDislikeOpen(int isDarkModeDislikeOpen) {
        this.isDarkModeDislikeOpen = isDarkModeDislikeOpen;
    }

    public boolean getIsDarkModeTitleCover() {
        return this.isDarkModeTitleCover > 0;
    }

    public void setIsDarkModeTitleCover(int isDarkModeTitleCover) {
        this.isDarkModeTitleCover = isDarkModeTitleCover;
    }

    public boolean getIsDarkModeUseFuntionBar() {
        return this.isDarkModeUseFuntionBar > 0;
    }

    public void setIsDarkModeUseFuntionBar(int isDarkModeUseFuntionBar) {
        this.isDarkModeUseFuntionBar = isDarkModeUseFuntionBar;
    }

    public int getIsVideoChannelShowShareTips() {
        return this.isVideoChannelShowShareTips;
    }

    public void setIsVideoChannelShowShareTips(int isVideoChannelShowShareTips) {
        this.isVideoChannelShowShareTips = isVideoChannelShowShareTips;
    }

    public int getVideoFullScreenStyleType() {
        return this.videoFullScreenStyleType;
    }

    public void setVideoFullScreenStyleType(int videoFullScreenStyleType) {
        this.videoFullScreenStyleType = videoFullScreenStyleType;
    }

    public int getIsFullScreenShowNextTips() {
        return this.isFullScreenShowNextTips;
    }

    public void setIsFullScreenShowNextTips(int isFullScreenShowNextTips) {
        this.isFullScreenShowNextTips = isFullScreenShowNextTips;
    }

    public SmallVideoAutoPlayNextControl getXspAutoPlayNext() {
        // Lazily creates the default control, as the other nested-object getters do; the plain and
        // first-play controls are separate instances.
        if (this.xspAutoPlayNext == null) {
            this.xspAutoPlayNext = new SmallVideoAutoPlayNextControl();
        }
        return this.xspAutoPlayNext;
    }

    public void setXspAutoPlayNext(SmallVideoAutoPlayNextControl mxspAutoPlayNext) {
        this.xspAutoPlayNext = mxspAutoPlayNext;
    }

    public SmallVideoAutoPlayNextControl getXspFirstAutoPlayNext() {
        if (this.xspFirstAutoPlayNext == null) {
            this.xspFirstAutoPlayNext = new SmallVideoAutoPlayNextControl();
        }
        return this.xspFirstAutoPlayNext;
    }

    public void setXspFirstAutoPlayNext(SmallVideoAutoPlayNextControl mxspFirstAutoPlayNext) {
        this.xspFirstAutoPlayNext = mxspFirstAutoPlayNext;
    }

    public float getShareExposedTimePercentageLife() {
        // Falls back to 0.5 for anything outside the range (0, 1]: 1.2 or 0 give 0.5, while 1.0 or
        // 0.3 pass through. Float.compare treats NaN as greater than 1.0, so NaN also gives 0.5.
        // The stored field keeps the out-of-range value.
        if (Float.compare(this.shareExposedTimePercentageLife, 1.0f) > 0 || Float.compare(this.shareExposedTimePercentageLife, 0.0f) <= 0) {
            return 0.5f;
        }
        return this.shareExposedTimePercentageLife;
    }

    public void setShareExposedTimePercentageLife(float fraction) {
        this.shareExposedTimePercentageLife = fraction;
    }

    public int getShowTipsInDarkVideoPageAfterTimes() {
        return this.showTipsInDarkVideoPageAfterTimes;
    }

    public void setShowTipsInDarkVideoPageAfterTimes(int showTipsInDarkVideoPageAfterTimes) {
        this.showTipsInDarkVideoPageAfterTimes = showTipsInDarkVideoPageAfterTimes;
    }

    public boolean useFullColumnVideoCard() {
        // True with the default useCommonVideoEdge of 1; FullColumnVideoCardConfig copies this
        // result once when its singleton is built, so a later change here does not reach it.
        return this.useCommonVideoEdge == 1;
    }

    public boolean videoCpUseNewStyle() {
        // Inverted test: true for any value but 1, so the default of 1 gives false.
        return this.videoChannelMediaStyle != 1;
    }

    public boolean isVideoDetailPageMultiSameStyle() {
        // Returns a constant true whatever the config holds.
        return true;
    }

    public boolean isImmersiveLoop() {
        return this.immerseLoop == 1;
    }

    public boolean isNormalVideoSDKAdOpen() {
        return this.normalVideoSDKAdClose == 1;
    }

    public boolean showSmallVideoNextPlayBtn() {
        return this.showXspJumpNextButton == 1;
    }

    public void setVideoLogoInfo(VideoLogoInfo videoLogoInfo) {
        this.videoLogoInfo = videoLogoInfo;
    }

    public VideoLogoInfo getVideoLogoInfo() {
        return this.videoLogoInfo;
    }

    public boolean canImmersiveSlideUpQuit() {
        return this.immerseNoMoreVideoQuit == 1;
    }

    public VideoPageTipsConfig getVideoPageTipsConfig() {
        // Creates a VideoPageTipsConfig with its own defaults (insertProgress 50, showTime 30) on
        // first read and keeps it.
        if (this.videoPageTipsConfig == null) {
            this.videoPageTipsConfig = new VideoPageTipsConfig();
        }
        return this.videoPageTipsConfig;
    }

    public VideoImmersiveConfig getImmerseStyle() {
        // No lazy default, so callers must handle null.
        return this.immerseStyle;
    }

    public boolean isVideoDetailPageNewDragStyle() {
        // Reads enableVideoDetailPageNewDragStyle, which has no setter in this class, and not the
        // field written by setVideoDetailPageNewDragStyle.
        return this.enableVideoDetailPageNewDragStyle == 1;
    }

    public void setVideoDetailJumpOpt(int jumpOpt) {
        this.videoDetailJumpOptConfig = jumpOpt;
    }

    public boolean getVideoDetailJumpOpt() {
        // The setter stores any int, but this reports true only when the stored value is exactly
        // 1.
        return this.videoDetailJumpOptConfig == 1;
    }

    public boolean isVideoColumnEntrySubscribe() {
        return this.videoColumnEntrySubscribe == 1;
    }

    public boolean showVideoDefinitionButton() {
        return this.showVideoDefinitionButton == 1;
    }

    public int getVideoPrePlay() {
        return this.videoPrePlay;
    }

    public void setVideoPrePlay(int videoPrePlay) {
        this.videoPrePlay = videoPrePlay;
    }

    public void setIsMultiPlayerInVideoImmersive(int isMultiPlayerInVideoImmersive) {
        this.isMultiPlayerInVideoImmersive = isMultiPlayerInVideoImmersive;
    }

    public boolean getIsMultiPlayerInVideoImmersive() {
        // Returns a boolean for exactly 1, while the tab and channel multi-player getters return
        // the raw int.
        return this.isMultiPlayerInVideoImmersive == 1;
    }

    public boolean getVideoAdCardStyle() {
        // Despite the style-like name, this returns a boolean, true only when videoAdCardStyle is
        // 1; the setter below stores the raw int.
        return this.videoAdCardStyle == 1;
    }

    public void setVideoAdCardStyle(int videoAdCardStyle) {
        this.videoAdCardStyle = videoAdCardStyle;
    }

    public void setVideoDetailPageNewDragStyle(int videoDetailPageNewDragStyle) {
        this.videoDetailPageNewDragStyle = videoDetailPageNewDragStyle;
    }

    public int getVideoDetailPageNewDragStyle() {
        return this.videoDetailPageNewDragStyle;
    }

    /**
     * The field is private, so this pair is the only access from outside the class.
     */
    public void setBixinVideoEnterAnimStyle(int bixinEnterAnimType) {
        this.bixinVideoEnterAnimStyle = bixinEnterAnimType;
    }

    public int getBixinVideoEnterAnimStyle() {
        return this.bixinVideoEnterAnimStyle;
    }

    // The members below stand in the other copy of this class (src/com/tencent/reading/config2/video):
    // VideoConfigHolder parses them and the players read them.
    public int enableFeedsXSPToXSPTabbar;
    public int enableSmallVideoPrePlayInDetail;
    public int enableSmallVideoPrePlayInTL;
    public int enableVideoChannelSeamless;
    /**
     * Has no default; getQuicConfig returns it unchanged, so it may be null.
     */
    public String mQuicConfig;
    private int videoImmersiveShareReinforcement;
    /**
     * Starts non-null, but the setter accepts null, so the getter checks again before returning.
     */
    private VideoOptimizeSwitches videoOptimizeSceneIsOpenSwitches = new VideoOptimizeSwitches();

    public String getQuicConfig() {
        return this.mQuicConfig;
    }

    /**
     * Returns the private field, which stays 0 until its setter stores another value.
     */
    public int getVideoImmersiveShareReinforcement() {
        return this.videoImmersiveShareReinforcement;
    }

    public VideoOptimizeSwitches getVideoOptimizeSwitches() {
        // Replaces a null left by the setter with a fresh default and keeps it, so every caller
        // gets an object.
        if (this.videoOptimizeSceneIsOpenSwitches == null) {
            this.videoOptimizeSceneIsOpenSwitches = new VideoOptimizeSwitches();
        }
        return this.videoOptimizeSceneIsOpenSwitches;
    }

    public boolean isEnableFeedsXSPToXSPTabbar() {
        // Each is-prefixed getter here is true only when its int field is exactly 1; the matching
        // setters below store the raw int unchanged.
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

    public void setEnableFeedsXSPToXSPTabbar(int enableFeedsXSPToXSPTabbar) {
        this.enableFeedsXSPToXSPTabbar = enableFeedsXSPToXSPTabbar;
    }

    public void setEnableSmallVideoPrePlayInDetail(int enableSmallVideoPrePlayInDetail) {
        this.enableSmallVideoPrePlayInDetail = enableSmallVideoPrePlayInDetail;
    }

    public void setEnableSmallVideoPrePlayInTL(int enableSmallVideoPrePlayInTL) {
        this.enableSmallVideoPrePlayInTL = enableSmallVideoPrePlayInTL;
    }

    public void setEnableVideoChannelSeamless(int enableVideoChannelSeamless) {
        this.enableVideoChannelSeamless = enableVideoChannelSeamless;
    }

    public void setVideoImmersiveShareReinforcement(int videoImmersiveShareReinforcement) {
        this.videoImmersiveShareReinforcement = videoImmersiveShareReinforcement;
    }

    public void setVideoOptimizeSwitches(VideoOptimizeSwitches videoOptimizeSceneIsOpenSwitches) {
        // Accepts null; the next getVideoOptimizeSwitches call then builds and keeps a new default
        // object.
        this.videoOptimizeSceneIsOpenSwitches = videoOptimizeSceneIsOpenSwitches;
    }
}
