package com.tencent.reading.kkvideo.player;

import com.tencent.reading.ui.view.player.VideoPlayManager;

/**
 * Adds play, progress, ready and retry callbacks to the base play state events.
 */
public interface KkVideoPlayerListener extends VideoPlayManager.PlayStateListener {
    @Override
    void onVideoComplete();

    @Override
    void onVideoPause();

    void onVideoPlay();

    /**
     * Reports the current time and duration together with the buffer percentage.
     */
    void onVideoProgress(long currentTime, long duration, int bufferPercent);

    void onVideoReady();

    void onVideoRetry();

    /**
     * The holder view is about to play the next item or replay an ad. Listeners that keep no
     * per-play state leave it as is.
     */
    default void onVideoReset() {
    }

    @Override
    void onVideoStart();

    @Override
    void onVideoStop(int stopType);
}
