package com.tencent.reading.module.rad.player;

import com.tencent.thinker.framework.core.video.player.VideoPlayer;

/**
 * Every player lifecycle callback is empty. Extend this class and override only the events of
 * interest instead of implementing all of VideoPlayer.PlayerLifecycleListener.
 */
public class PlayerLifecycleCallback implements VideoPlayer.PlayerLifecycleListener {

    @Override
    public void onOpen() {
    }

    @Override
    public void onStart(boolean isUserFrom) {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onRenderFirstFrame() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onPause(boolean byUser) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(int code, int extra) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLifecycleStop() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onResume() {
    }
}
