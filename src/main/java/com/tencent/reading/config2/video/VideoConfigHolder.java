/*
 * Parses the "video" section of the remote configuration into a VideoRemoteConfig and gives static
 * access to the result. The static getVideoConfig overloads look up the holder registered under
 * "video" in ConfigHolderManager, pass it with a config source to ConfigHolderLoader.load, and
 * fall back to newConfig() when that yields null. parse turns one JSONObject into a fresh
 * VideoRemoteConfig key by key. migrate builds a VideoRemoteConfig from the legacy RemoteConfig
 * getters and puts it into a RemoteConfigV2 under this holder's tag. The static getters cast
 * whatever the manager holds under "video", so a VideoConfigHolder must be registered there before
 * they run.
 */
package com.tencent.reading.config2.video;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.VideoClickImmerse;
import com.tencent.reading.config.holder.BaseConfigHolder;
import com.tencent.reading.config.holder.ConfigHolderLoader;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.RemoteConfigSource;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.model.pojo.video.SmallVideoAutoPlayNextControl;
import com.tencent.reading.model.pojo.video.VideoReportInfo;
import com.tencent.reading.ui.view.player.VideoPlayControl;
import com.tencent.reading.video.logo.VideoLogoInfo;

import org.json.JSONObject;

public class VideoConfigHolder extends BaseConfigHolder<VideoRemoteConfig> {

    public VideoConfigHolder(String name) {
        super(name);
    }

    public static VideoConfigHolder create() {
        // The name "video" is the same key that getVideoConfig(RemoteConfigSource) passes to
        // ConfigHolderManager.getHolder, so a holder made here and registered under its name is
        // the one the static getters find.
        return new VideoConfigHolder("video");
    }

    public static VideoRemoteConfig getVideoConfig() {
        // Reads from the current remote config of the NewsRemoteConfigHelper singleton.
        // getVideoConfigFromService reaches the same overload through the service lookup instead.
        return getVideoConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig());
    }

    public static VideoRemoteConfig getVideoConfig(RemoteConfigSource source) {
        // The cast assumes the holder stored under "video" is a VideoConfigHolder; any other type
        // registered there raises ClassCastException here.
        VideoConfigHolder manager = (VideoConfigHolder) ConfigHolderManager.getInstance().getHolder("video");
        VideoRemoteConfig config = ConfigHolderLoader.load(source, manager);
        // A null result from the loader is replaced by a fresh default instance, so this method
        // never returns null.
        if (config == null) {
            return manager.newConfig();
        }
        return config;
    }

    @Override
    public VideoRemoteConfig parse(JSONObject jsonObject) {
        // A new object is built on every call, so keys absent from jsonObject keep
        // VideoRemoteConfig's own defaults, not values from any earlier parse.
        VideoRemoteConfig config = new VideoRemoteConfig();
        // A null object yields an all-default config instead of an exception.
        if (jsonObject == null) {
            return config;
        }
        // Every key is read inside this one try block, in source order. A value that makes a
        // getInt or getJSONObject call throw ends parsing at that point: fields set before it stay
        // set, and all keys after it are not read and keep their defaults.
        try {
            if (jsonObject.has("iResearchSwitch")) {
                // The has() guard keeps the default when the key is absent. When the key is
                // present, optInt returns 0 for a value it cannot read as a number, so such a
                // value sets the field to 0 instead of throwing.
                config.iResearchSwitch = jsonObject.optInt("iResearchSwitch");
            }

            if (jsonObject.has("videoBitRate")) {
                config.videoBitRate = jsonObject.optInt("videoBitRate");
            }

            if (jsonObject.has("videoABTest")) {
                config.setVideoABTest(jsonObject.optString("videoABTest"));
            }

            if (jsonObject.has("kankanConfig")) {
                // optJSONObject returns null when kankanConfig is not a JSON object, so a string
                // or number under that key silently skips all three sub-keys.
                JSONObject kankanConfig = jsonObject.optJSONObject("kankanConfig");
                if (kankanConfig != null) {
                    if (kankanConfig.has("qos_monitor_sample")) {
                        config.setMonitorSample(kankanConfig.optString("qos_monitor_sample"));
                    }
                    if (kankanConfig.has("switch_preload")) {
                        config.setMonitorVideoPreload(kankanConfig.optString("switch_preload"));
                    }
                    if (kankanConfig.has("max_preload_num")) {
                        config.setVideoPreloadMaxSize(kankanConfig.optInt("max_preload_num"));
                    }
                }
            }

            if (jsonObject.has("xspAutoPlayNext")) {
                // optString turns a nested JSON object back into its text, and fastjson then
                // parses that text into SmallVideoAutoPlayNextControl. The xspFirstAutoPlayNext
                // key below goes the same way into its own field.
                config.setXspAutoPlayNext(JSON.parseObject(jsonObject.optString("xspAutoPlayNext"), SmallVideoAutoPlayNextControl.class));
            }
            if (jsonObject.has("xspFirstAutoPlayNext")) {
                config.setXspFirstAutoPlayNext(JSON.parseObject(jsonObject.optString("xspFirstAutoPlayNext"), SmallVideoAutoPlayNextControl.class));
            }

            if (jsonObject.has("autoPlayNextVideo")) {
                config.setVideoAutoPlay(jsonObject.optString("autoPlayNextVideo"));
            }

            if (jsonObject.has("videoPlayLenMin")) {
                config.setVideoPlayLenMin(jsonObject.optInt("videoPlayLenMin"));
            }

            if (jsonObject.has("videoOneMoreRatio")) {
                // optDouble returns NaN for a non-numeric value and the float cast keeps NaN; a
                // value of 0.75 becomes 0.75f.
                config.setVideoOneMoreRatio((float) jsonObject.optDouble("videoOneMoreRatio"));
            }

            if (jsonObject.has("videoClickImmerse")) {
                // videoClickImmerse takes the same text round trip as xspAutoPlayNext, this time
                // into VideoClickImmerse.
                config.setVideoClickImmerse(JSON.parseObject(jsonObject.optString("videoClickImmerse"), VideoClickImmerse.class));
            }

            if (jsonObject.has("isInBlackListForHardwareDec")) {
                config.setIsInBlackListForHardwareDec(jsonObject.optInt("isInBlackListForHardwareDec"));
            }

            if (jsonObject.has("closeVideoBarrage")) {
                // From here many keys use getInt instead of optInt. A value such as "abc" throws a
                // JSONException, which the catch below absorbs, so isShowKuaishouCard and every
                // key after it stay at their defaults.
                config.setCloseVideoBarrage(jsonObject.getInt("closeVideoBarrage"));
            }

            if (jsonObject.has("isShowKuaishouCard")) {
                config.setEnableKuaiShouDownload(jsonObject.getInt("isShowKuaishouCard"));
            }

            if (jsonObject.has("showShareInVideoChannel")) {
                config.setShowShareInVideoChannel(jsonObject.getInt("showShareInVideoChannel"));
            }

            if (jsonObject.has("SubMenu")) {
                // getJSONObject throws if SubMenu is not an object, which ends the parse. Inside
                // the object, a missing VideoMenuVersion gives optString's empty result.
                config.setVideoMenuVersion(jsonObject.getJSONObject("SubMenu").optString("VideoMenuVersion"));
            }

            if (jsonObject.has("freeWifiNotify")) {
                config.setFreeWifiNotify(jsonObject.getString("freeWifiNotify"));
            }

            if (jsonObject.has("exposeReport")) {
                config.setExposeReport(jsonObject.getString("exposeReport"));
            }

            if (jsonObject.has("showShareDurationPercentLife")) {
                // Because of the has() guard, the 0.5 fallback applies only when the key is
                // present but not numeric: "showShareDurationPercentLife": "x" gives 0.5f, while
                // an absent key leaves the field's own default.
                config.setShareExposedTimePercentageLife((float) jsonObject.optDouble("showShareDurationPercentLife", 0.5));
            }

            if (jsonObject.has("videoReportConfig")) {
                // Both report keys are parsed into VideoReportInfo through fastjson;
                // videoReportConfig goes here and shortVideoReportConfig into its own field below.
                config.setVideoReportConfig(JSON.parseObject(jsonObject.optString("videoReportConfig"), VideoReportInfo.class));
            }

            if (jsonObject.has("shortVideoReportConfig")) {
                config.setShortVideoReportConfig(JSON.parseObject(jsonObject.optString("shortVideoReportConfig"), VideoReportInfo.class));
            }

            // optJSONObject is null both when the key is absent and when its value is not an
            // object, so in either case mVideoPlayControl is left as it was.
            if (jsonObject.optJSONObject("VideoPlayControl") != null) {
                JSONObject videoPlaySwitchObj = jsonObject.optJSONObject("VideoPlayControl");
                // A VideoPlayControl object replaces any existing control object. Sub-keys
                // missing from the JSON take VideoPlayControl's own defaults, not earlier values.
                config.mVideoPlayControl = new VideoPlayControl();

                // The flag keys are guarded by has(), so an explicit 0 in the JSON is stored and
                // can switch the feature off.
                if (videoPlaySwitchObj.has("enableCgiCache")) {
                    config.mVideoPlayControl.enableCgiCache = videoPlaySwitchObj.optInt("enableCgiCache");
                }
                if (videoPlaySwitchObj.has("cgiCacheTime")) {
                    config.mVideoPlayControl.cgiCacheTime = videoPlaySwitchObj.optInt("cgiCacheTime");
                }
                // bufferTime and netSpeed have no has() guard. optInt gives 0 for a missing key,
                // and only values above 0 replace the control's defaults: bufferTime 3 is stored,
                // while 0 or -1 keeps the VideoPlayControl default.
                int bufferTime = videoPlaySwitchObj.optInt("bufferTime");
                if (bufferTime > 0) {
                    config.mVideoPlayControl.bufferTime = bufferTime;
                }
                int netSpeed = videoPlaySwitchObj.optInt("netSpeed");
                if (netSpeed > 0) {
                    config.mVideoPlayControl.netSpeed = netSpeed;
                }
                if (videoPlaySwitchObj.has("enableCdnRetryUrlCache")) {
                    config.mVideoPlayControl.enableCdnRetryUrlCache = videoPlaySwitchObj.optInt("enableCdnRetryUrlCache");
                }
                if (videoPlaySwitchObj.has("useVideoInfoService")) {
                    config.mVideoPlayControl.useVideoInfoService = videoPlaySwitchObj.optInt("useVideoInfoService");
                }
            }

            if (jsonObject.has("isUseSuperPlayer")) {
                config.mIsUseSuperPlayer = jsonObject.optInt("isUseSuperPlayer");
            }

            if (jsonObject.has("isUseSuperPlayerForLegacy")) {
                config.mIsSuperPlayerForLegacy = jsonObject.optInt("isUseSuperPlayerForLegacy");
            }

            if (jsonObject.has("isMediaCodecReuse")) {
                config.mIsMediacodecReuse = jsonObject.optInt("isMediaCodecReuse");
            }
            if (jsonObject.has("mediaCodecReuseConfig")) {
                config.mMediacodecReuseConfig = jsonObject.optString("mediaCodecReuseConfig");
            }

            if (jsonObject.has("quicConfig")) {
                config.mQuicConfig = jsonObject.optString("quicConfig");
            }

            if (jsonObject.has("isVideoReportZeroDuration")) {
                config.mIsVideoReportZeroDuration = jsonObject.optInt("isVideoReportZeroDuration");
            }

            if (jsonObject.has("enableSmallVideoSeek")) {
                config.enableSmallVideoSeek = jsonObject.optInt("enableSmallVideoSeek");
            }

            if (jsonObject.has("isMultiPlayerInVideoTab")) {
                // getInt again: a non-numeric value here ends parsing, so the immerse and
                // multi-player keys after it keep their defaults.
                config.setIsMultiPlayerInVideoTab(jsonObject.getInt("isMultiPlayerInVideoTab"));
            }

            if (jsonObject.has("immerseVideoMaxCount")) {
                config.setImmerseVideoMaxCount(jsonObject.getInt("immerseVideoMaxCount"));
            }

            if (jsonObject.has("immerseVideoMaxDuration")) {
                config.setImmerseVideoMaxDuration(jsonObject.getInt("immerseVideoMaxDuration"));
            }

            if (jsonObject.has("immerseVideoStatDuration")) {
                config.setImmerseVideoStatDuration(jsonObject.getInt("immerseVideoStatDuration"));
            }

            if (jsonObject.has("isMultiPlayerInVideoChannel")) {
                config.setIsMultiPlayerInVideoChannel(jsonObject.getInt("isMultiPlayerInVideoChannel"));
            }

            if (jsonObject.has("jumpToChlType")) {
                config.setJumpToChlType(jsonObject.getInt("jumpToChlType"));
            }

            if (jsonObject.has("isMultiPlayerUseCache")) {
                config.setIsMultiPlayerUseCache(jsonObject.getInt("isMultiPlayerUseCache"));
            }

            if (jsonObject.has("isMultiPlayerInDarkMode")) {
                config.setIsMultiPlayerInDarkMode(jsonObject.getInt("isMultiPlayerInDarkMode"));
            }

            if (jsonObject.has("showTipsInDarkVideoPage")) {
                config.setShowTipsInDarkVideoPage(jsonObject.getInt("showTipsInDarkVideoPage"));
            }
            if (jsonObject.has("showTipsInDarkVideoPageAfterN")) {
                config.setShowTipsInDarkVideoPageAfterN(jsonObject.getInt("showTipsInDarkVideoPageAfterN"));
            }
            if (jsonObject.has("immerseExposureMode")) {
                config.setImmerseExposureMode(jsonObject.getInt("immerseExposureMode"));
            }

            if (jsonObject.has("isGetMoreInFullScreen")) {
                config.setIsGetMoreInFullScreen(jsonObject.getInt("isGetMoreInFullScreen"));
            }
            if (jsonObject.has("isDarkModeDislikeOpen")) {
                config.setIsDarkModeDislikeOpen(jsonObject.getInt("isDarkModeDislikeOpen"));
            }
            if (jsonObject.has("isDarkModeTitleCover")) {
                config.setIsDarkModeTitleCover(jsonObject.getInt("isDarkModeTitleCover"));
            }
            if (jsonObject.has("isDarkModeUseFuntionBar")) {
                config.setIsDarkModeUseFuntionBar(jsonObject.getInt("isDarkModeUseFuntionBar"));
            }
            if (jsonObject.has("isOpenFuntionBarLikeBtn")) {
                config.setIsOpenFuntionBarLikeBtn(jsonObject.getInt("isOpenFuntionBarLikeBtn"));
            }
            if (jsonObject.has("isOpenDoubleLike")) {
                config.setIsOpenDoubleLike(jsonObject.getInt("isOpenDoubleLike"));
            }
            // This is a direct field write, but it still uses getInt, so a bad value stops the
            // parse just as the setter calls around it do.
            if (jsonObject.has("videoTLShowLike")) {
                config.videoTLShowLike = jsonObject.getInt("videoTLShowLike");
            }
            if (jsonObject.has("isVideoChannelShowShareTips")) {
                config.setIsVideoChannelShowShareTips(jsonObject.getInt("isVideoChannelShowShareTips"));
            }
            if (jsonObject.has("videoFullScreenStyleType")) {
                config.setVideoFullScreenStyleType(jsonObject.getInt("videoFullScreenStyleType"));
            }
            if (jsonObject.has("isFullScreenShowNextTips")) {
                config.setIsFullScreenShowNextTips(jsonObject.getInt("isFullScreenShowNextTips"));
            }
            if (jsonObject.has("isSmallVideoDislikeOpen")) {
                config.setIsSmallVideoDislikeOpen(jsonObject.getInt("isSmallVideoDislikeOpen"));
            }

            if (jsonObject.has("showTipsInDarkVideoPageAfterTimes")) {
                config.setShowTipsInDarkVideoPageAfterTimes(jsonObject.getInt("showTipsInDarkVideoPageAfterTimes"));
            }

            if (jsonObject.has("pushImmerseMode")) {
                config.pushImmerseMode = jsonObject.optInt("pushImmerseMode");
            }

            // Unlike its neighbours, this key has no has() guard, so when the key is absent,
            // optInt's 0 replaces the field's default on every parse. The next line behaves the
            // same way.
            config.videoTLNoWifiContinuePlayCfg = jsonObject.optInt("videoTLNoWifiContinuePlayCfg");

            config.videoFullNoWifiContinuePlayCfg = jsonObject.optInt("videoFullNoWifiContinuePlayCfg");

            if (jsonObject.has("use_new_immerse")) {
                config.useNewImmerse = jsonObject.optInt("use_new_immerse");
            }

            if (jsonObject.has("videoOrientationList")) {
                config.videoOrientationList = jsonObject.optInt("videoOrientationList");
            }

            if (jsonObject.has("videoOrientationDetail")) {
                config.videoOrientationDetail = jsonObject.optInt("videoOrientationDetail");
            }

            if (jsonObject.has("useCommonVideoEdge")) {
                config.useCommonVideoEdge = jsonObject.optInt("useCommonVideoEdge");
            }

            if (jsonObject.has("videoChannelMediaStyle")) {
                config.videoChannelMediaStyle = jsonObject.optInt("videoChannelMediaStyle");
            }
            if (jsonObject.has("immerseLoop")) {
                config.immerseLoop = jsonObject.optInt("immerseLoop");
            }

            if (jsonObject.has("normalVideoSDKAdClose")) {
                config.normalVideoSDKAdClose = jsonObject.optInt("normalVideoSDKAdClose");
            }

            if (jsonObject.has("ppp")) {
                config.ppp = jsonObject.optInt("ppp");
            }

            if (jsonObject.has("showXspJumpNextButton")) {
                config.showXspJumpNextButton = jsonObject.optInt("showXspJumpNextButton");
            }

            if (jsonObject.has("videoSoftWatermarkUrl")) {
                // The videoSoftWatermarkUrl value is parsed by fastjson as a VideoLogoInfo object,
                // not kept as a plain string.
                config.setVideoLogoInfo(JSON.parseObject(jsonObject.optString("videoSoftWatermarkUrl"), VideoLogoInfo.class));
            }

            if (jsonObject.has("immerseNoMoreVideoQuit")) {
                config.immerseNoMoreVideoQuit = jsonObject.optInt("immerseNoMoreVideoQuit");
            }

            if (jsonObject.has("enableVideoDM")) {
                // The explicit fallback 0 equals optInt's own default, so a non-numeric value
                // gives 0.
                config.enableVideoDM = jsonObject.optInt("enableVideoDM", 0);
            }

            if (jsonObject.has("dmTimeLength")) {
                // 300 is used only when the key is present but not an integer; an absent key keeps
                // the field's default.
                config.dmTimeLength = jsonObject.optInt("dmTimeLength", 300);
            }
            if (jsonObject.has("videoPageTips")) {
                // These two assign fastjson results straight to fields, so an empty object under
                // either key yields an instance carrying that class's defaults.
                config.videoPageTipsConfig = JSON.parseObject(jsonObject.optString("videoPageTips"), VideoPageTipsConfig.class);
            }
            if (jsonObject.has("immerseStyle")) {
                config.immerseStyle = JSON.parseObject(jsonObject.optString("immerseStyle"), VideoImmersiveConfig.class);
            }
            if (jsonObject.has("isTLSmallVideoDislikeOpen")) {
                config.isTLSmallVideoDislikeOpen = jsonObject.optInt("isTLSmallVideoDislikeOpen", 0);
            }

            if (jsonObject.has("enableVideoDetailPageNewDragStyle")) {
                config.enableVideoDetailPageNewDragStyle = jsonObject.optInt("enableVideoDetailPageNewDragStyle", 0);
            }

            if (jsonObject.has("videoColumnEntrySubscribe")) {
                config.videoColumnEntrySubscribe = jsonObject.optInt("videoColumnEntrySubscribe", 0);
            }

            if (jsonObject.has("showVideoDefinitionButton")) {
                config.showVideoDefinitionButton = jsonObject.optInt("showVideoDefinitionButton", 0);
            }
            if (jsonObject.has("videoTabShortVideoPageMultiSameStyle")) {
                config.videoTabShortVideoPageMultiSameStyle = jsonObject.optInt("videoTabShortVideoPageMultiSameStyle", 0);
            }
            if (jsonObject.has("videoPrePlay")) {
                // This key uses optInt, so unlike the getInt keys around it, a non-numeric value
                // becomes 0 instead of stopping the parse.
                config.setVideoPrePlay(jsonObject.optInt("videoPrePlay"));
            }
            // 沉浸式多播
            if (jsonObject.has("isMultiPlayerInVideoImmersive")) {
                config.setIsMultiPlayerInVideoImmersive(jsonObject.getInt("isMultiPlayerInVideoImmersive"));
            }

            if (jsonObject.has("videoAdCardStyle")) {
                config.setVideoAdCardStyle(jsonObject.getInt("videoAdCardStyle"));
            }
            if (jsonObject.has("videoDetailJumpOptConfig")) {
                config.setVideoDetailJumpOpt(jsonObject.getInt("videoDetailJumpOptConfig"));
            }
            if (jsonObject.has("videoDetailPageNewDragStyle")) {
                config.setVideoDetailPageNewDragStyle(jsonObject.getInt("videoDetailPageNewDragStyle"));
            }
            if (jsonObject.has("bixinVideoEnterAnimStyle")) {
                config.setBixinVideoEnterAnimStyle(jsonObject.getInt("bixinVideoEnterAnimStyle"));
            }
            if (jsonObject.has("videoOptimizeSceneIsOpenSwitches")) {
                // optJSONArray returns null when the value is not an array, and that null is
                // passed on to VideoOptimizeSwitches.parse as it is.
                config.setVideoOptimizeSwitches(VideoOptimizeSwitches.parse(jsonObject.optJSONArray("videoOptimizeSceneIsOpenSwitches")));
            }
            if (jsonObject.has("videoImmersiveShareReinforcement")) {
                config.setVideoImmersiveShareReinforcement(jsonObject.getInt("videoImmersiveShareReinforcement"));
            }
            if (jsonObject.has("enableFeedsXSPToXSPTabbar")) {
                config.setEnableFeedsXSPToXSPTabbar(jsonObject.getInt("enableFeedsXSPToXSPTabbar"));
            }

            if (jsonObject.has("enableSmallVideoPrePlayInTL")) {
                config.setEnableSmallVideoPrePlayInTL(jsonObject.getInt("enableSmallVideoPrePlayInTL"));
            }

            if (jsonObject.has("enableSmallVideoPrePlayInDetail")) {
                config.setEnableSmallVideoPrePlayInDetail(jsonObject.getInt("enableSmallVideoPrePlayInDetail"));
            }

            if (jsonObject.has("enableVideoChannelSeamless")) {
                config.setEnableVideoChannelSeamless(jsonObject.getInt("enableVideoChannelSeamless"));
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, and the partly filled config is still
            // returned, so parse never returns null.
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public VideoRemoteConfig defualtValue() {
        // newConfig builds a new instance on each call, so changes made to one default object do
        // not carry over into later defaults.
        return newConfig();
    }

    @Override
    public void migrate(RemoteConfig oldRemoteConfig, RemoteConfigV2 remoteConfig) {
        // Builds the config from the legacy RemoteConfig getters instead of from JSON. Only the
        // fields copied below are carried over; every other field keeps VideoRemoteConfig's
        // defaults.
        VideoRemoteConfig config = new VideoRemoteConfig();

        config.setCloseVideoBarrage(oldRemoteConfig.getCloseVideoBarrage());
        config.setVideoMenuVersion(oldRemoteConfig.getVideoMenuVersion());
        config.setFreeWifiNotify(oldRemoteConfig.getFreeWifiNotify());
        config.setExposeReport(oldRemoteConfig.getExposeReport());
        // The first three arguments come from the old config. The last two are fixed at 20 and 10
        // for every migrated config.
        config.setVideoReportConfig(new VideoReportInfo(oldRemoteConfig.getExposeNum(),
                oldRemoteConfig.getPlayNum(),
                oldRemoteConfig.getHistoryNum(),
                20,
                10));
        // The old VideoPlayControl object is handed over as the getter returns it, not rebuilt
        // field by field as parse does.
        config.setVideoPlayControl(oldRemoteConfig.getVideoPlayControl());
        // The legacy flag is a boolean while the new field is an int: true maps to 1 and false to
        // 0.
        config.setEnableSmallVideoSeek(oldRemoteConfig.getEnableSmallVideoSeek() ? 1 : 0);
        config.setJumpToChlType(oldRemoteConfig.getJumpToChlType());
        config.setIsMultiPlayerInVideoTab(oldRemoteConfig.getIsMultiPlayerInVideoTab());
        config.setImmerseVideoMaxCount(oldRemoteConfig.getImmerseVideoMaxCount());
        config.setImmerseVideoMaxDuration(oldRemoteConfig.getImmerseVideoMaxDuration());
        config.setImmerseVideoStatDuration(oldRemoteConfig.getImmerseVideoStatDuration());
        config.setIsMultiPlayerInVideoChannel(oldRemoteConfig.getIsMultiPlayerInVideoChannel());
        config.setIsMultiPlayerUseCache(oldRemoteConfig.getIsMultiPlayerUseCache());
        config.setIsMultiPlayerInDarkMode(oldRemoteConfig.getIsMultiPlayerInDarkMode());
        config.setShowTipsInDarkVideoPage(oldRemoteConfig.getShowTipsInDarkVideoPage());
        config.setEnableKuaiShouDownload(oldRemoteConfig.getEnableKuaiShouDownload());
        config.setIsInBlackListForHardwareDec(oldRemoteConfig.getIsInBlackListForHardwareDec());
        config.setMonitorSample(oldRemoteConfig.getMonitorSample());
        config.setMonitorVideoPreload(oldRemoteConfig.getMonitorVideoPreload());
        config.setShowShareInVideoChannel(oldRemoteConfig.getShowShareInVideoChannel());
        config.setVideoABTest(oldRemoteConfig.getVideoABTest());
        config.setVideoAutoPlay(oldRemoteConfig.getVideoAutoPlay());
        config.setVideoBitRate(oldRemoteConfig.getVideoBitRate());
        config.setVideoClickImmerse(oldRemoteConfig.getVideoClickImmerse());
        config.setVideoOneMoreRatio(oldRemoteConfig.getVideoOneMoreRatio());
        config.setVideoPlayLenMin(oldRemoteConfig.getVideoPlayLenMin());
        config.setVideoPreloadMaxSize(oldRemoteConfig.getVideoPreloadMaxSize());
        config.setiResearchSwitch(oldRemoteConfig.getiResearchSwitch());
        config.setVideoPrePlay(oldRemoteConfig.getVideoPrePlay());
        // The config is stored under this holder's tag, so later lookups by that tag in
        // remoteConfig find the migrated values.
        remoteConfig.putConfig(getTag(), config);
    }

    /**
     * Shared by defualtValue() and the null fallback in getVideoConfig, so both produce identical
     * defaults.
     */
    public VideoRemoteConfig newConfig() {
        return new VideoRemoteConfig();
    }

    /**
     * The video config of the remote config that the registered INewsRemoteConfigHelper serves.
     */
    public static VideoRemoteConfig getVideoConfigFromService() {
        // Goes through AppManifest's service registry for INewsRemoteConfigHelper instead of the
        // NewsRemoteConfigHelper singleton, then follows the same load-or-default path as the
        // other getters.
        RemoteConfigV2 config = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        return getVideoConfig(config);
    }
}
