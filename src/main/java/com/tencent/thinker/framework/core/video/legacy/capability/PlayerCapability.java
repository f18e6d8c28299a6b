/*
 * Answers player feature questions from one shared instance, reading switches from PlayerConfig
 * or, in debuggable builds, from the debug helper service. The two player switches feed
 * shouldFallBack, which falls back unless both are on, while canPlayItem and the QUIC and
 * hardware-decode checks stand alone.
 */
package com.tencent.thinker.framework.core.video.legacy.capability;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.config.PlayerConfig;
import com.tencent.thinker.framework.core.video.config.QuicConfig;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

/**
 * 播放器配置相关
 * @see com.tencent.thinker.framework.core.video.config.PlayerConfig
 */
public class PlayerCapability {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PlayerCapability instance = new PlayerCapability();

    public static PlayerCapability getInstance() {
        return instance;
    }

    /**
     * 是否使用新的播放器
     * @return  true:使用
     *          false:不使用
     */
    public boolean isSuperPlayerEnabled() {
        // app debug 包
        if (AppGlobals.isDebuggable()) {
            // In debuggable builds the release config is not consulted.
            return DebugHelperService.PROXY.get().isUseSuperPlayer();
        }

        // release 包
        return PlayerConfig.isUseSuperPlayer();
    }

    /**
     * 当前条目是否可以播放
     * @param item 条目信息
     * @return  true:可以
     *          false:不可以
     */
    public boolean canPlayItem(Item item) {
        // Both checks run on every call, and the item counts as playable only when each returns
        // true.
        boolean playable = VideoItemUtils.isUseCdnUrl(item);
        boolean valid = VideoItemUtils.hasAllCdnUrls(item);
        return playable && valid;
    }


    /**
     * 是否启用TVK播放器
     * @return  true:启用
     *          false:不启用
     */
    public boolean isTvkPlayerEnabled() {
        // app debug 包
        if (AppGlobals.isDebuggable()) {
            // Reads the same debug flag as isSuperPlayerEnabled, so in debuggable builds the two
            // switches always agree.
            return DebugHelperService.PROXY.get().isUseSuperPlayer();
        }

        return PlayerConfig.isUseSuperPlayerForLegacy();
    }


    /**
     * 是否开启了硬解码复用
     * @return  true:开启
     *          false:关闭
     */
    public boolean isHardwareDecodeEnabled() {
        return PlayerConfig.isMediacodecReuseEnabled();
    }

    public boolean isConfigEnabled() {
        QuicConfig config = PlayerConfig.getQuicConfig();
        // A missing QUIC config counts as disabled instead of throwing.
        if (config == null) {
            return false;
        }
        return config.enabled;
    }

    /**
     * 是否需要fallback到原始的播放器逻辑上
     */
    public boolean shouldFallBack() {
        // Falls back whenever either switch is off; with both on, isVideoReportZeroDuration
        // decides, e.g. both on and that flag false gives no fallback.
        if (isSuperPlayerEnabled() && isTvkPlayerEnabled()) {
            return PlayerConfig.isVideoReportZeroDuration();
        }
        return true;
    }
}
