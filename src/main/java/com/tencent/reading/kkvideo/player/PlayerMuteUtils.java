package com.tencent.reading.kkvideo.player;

import com.tencent.reading.ui.view.player.VideoPlayManager;

/**
 * Mute state of a list or detail player, for the controllers' mute button.
 */
public class PlayerMuteUtils {

    /**
     * A missing player counts as not muted.
     */
    public static boolean isMuted(VideoPlayManager player) {
        return player != null && player.isMute();
    }
}
