package com.tencent.thinker.framework.core.video.config;

import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;

/**
 * The remote switches the player selector reads: the super player (one switch for on-demand and
 * live, as the debug switch is) and video preloading.
 */
public class VideoPlayerConfig {

    public static boolean isVodSuperPlayerEnabled() {
        return PlayerConfig.isUseSuperPlayer();
    }

    public static boolean isLiveSuperPlayerEnabled() {
        return PlayerConfig.isUseSuperPlayer();
    }

    /**
     * Preloading is on when the remote config's video preload flag is "1".
     */
    public static boolean isPreloadEnabled() {
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        return remoteConfig != null && TextUtils.equals(remoteConfig.getMonitorVideoPreload(), "1");
    }

    public static boolean isSuperPlayerPreloadEnabled() {
        return isPreloadEnabled();
    }
}
