/*
 * Stops and releases the shared audio player when it is active and the given controller has a
 * player presenter that is not muted; a null view or presenter leaves audio untouched.
 */
package com.tencent.reading.video.controllerview;

import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

public class VideoControllerHelper {

    public static void pauseIfUnmuted(ControllerContracts.ControllerView controllerView) {
        if (AudioPlayerManager.getInstance().isActive() && controllerView != null && controllerView.getPlayerPresenter() != null
                && !controllerView.getPlayerPresenter().isMute()) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().release();
        }
    }
}
