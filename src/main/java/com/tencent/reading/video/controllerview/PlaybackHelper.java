/*
 * Stops and releases the shared MusicPlayerManager when it is active and the given controller
 * view's player is not muted. A null view or player presenter, or an inactive manager, does
 * nothing.
 */
package com.tencent.reading.video.controllerview;

import com.tencent.reading.ui.view.player.MusicPlayerManager;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class PlaybackHelper {
    public static void updatePlaybackState(VideoControllerContract.ControllerView controllerView) {
        if (!MusicPlayerManager.getInstance().isActive() || controllerView == null || controllerView.getPlayerPresenter() == null) {
            return;
        }

        if (!controllerView.getPlayerPresenter().isMute()) {
            MusicPlayerManager.getInstance().stop();
            MusicPlayerManager.getInstance().release();
        }
    }
}
