/*
 * Extends the player lifecycle listener with preload versions of open, start, pause, stop, reset
 * and error, so a listener can tell preloading apart from ordinary playback.
 */
package com.tencent.thinker.framework.core.video.compat.multiplayer;

import com.tencent.thinker.framework.core.video.player.PlayerContracts;

/**
 * Desc: 超前修改播放器状态接口
 */

public interface CompatPlayerListener extends PlayerContracts.PlayerLifecycleListener {

    void onPreloadError(int code, int extra);

    void onPreloadOpen();

    void onPreloadStop();

    void onPreloadStart(boolean seekToLastPlayedPosition);

    void onPreloadReset();

    void onPreloadPause(boolean byUser);

}
