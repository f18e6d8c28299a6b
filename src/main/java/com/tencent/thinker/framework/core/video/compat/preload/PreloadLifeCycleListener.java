/*
 * Adds preload versions of the error, open, pause, reset, start and stop callbacks, which
 * PreloadLifeCycleProxy calls in place of the plain ones during a preload.
 */
package com.tencent.thinker.framework.core.video.compat.preload;

import com.tencent.thinker.framework.core.video.player.VideoPlayer;

public interface PreloadLifeCycleListener extends VideoPlayer.PlayerLifecycleListener {
    void onPreloadError(int what, int errorCode);

    void onPreloadOpen();

    void onPreloadPause(boolean fromUser);

    void onPreloadReset();

    void onPreloadStart(boolean fromUser);

    void onPreloadStop();
}
