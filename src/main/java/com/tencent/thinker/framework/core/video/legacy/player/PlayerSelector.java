/*
 * Decides, from a debug switch or VideoPlayerConfig, whether the super player is used for
 * on-demand and live video and whether it may preload. One eagerly created instance is shared
 * through getInstance.
 */
package com.tencent.thinker.framework.core.video.legacy.player;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.config.VideoPlayerConfig;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class PlayerSelector {

    private static PlayerSelector instance = new PlayerSelector();

    public static PlayerSelector getInstance() {
        return instance;
    }

    public boolean isSupportedItem(Item item) {
        // An item qualifies only when it both supports the super player and passes the
        // business-type check.
        boolean supportSuperPlayer = VideoItemUtils.supportsSuperPlayer(item);
        boolean isAllBusinessType = VideoItemUtils.isAllBusinessType(item);
        return supportSuperPlayer && isAllBusinessType;
    }

    public boolean isVodSuperPlayer() {
        // In debuggable builds, one debug switch decides both on-demand and live, so the two
        // always agree there.
        if (AppGlobals.isDebuggable()) {
            return DebugHelperService.PROXY.get().isUseSuperPlayer();
        } else {
            return VideoPlayerConfig.isVodSuperPlayerEnabled();
        }
    }

    public boolean isLiveSuperPlayer() {
        if (AppGlobals.isDebuggable()) {
            return DebugHelperService.PROXY.get().isUseSuperPlayer();
        } else {
            return VideoPlayerConfig.isLiveSuperPlayerEnabled();
        }
    }

    public boolean isPreloadEnabled() {
        return VideoPlayerConfig.isPreloadEnabled();
    }

    public boolean isSuperPlayerPreloadable() {
        // The super-player preload switch matters only when both on-demand and live use the super
        // player. If either is off, this returns true.
        if (isVodSuperPlayer() && isLiveSuperPlayer()) {
            return VideoPlayerConfig.isSuperPlayerPreloadEnabled();
        } else {
            return true;
        }
    }
}
