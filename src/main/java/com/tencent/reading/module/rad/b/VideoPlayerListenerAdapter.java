/*
 * Implements every player lifecycle callback, from open and start through buffering, errors,
 * completion and first-frame render, with an empty body. A listener can subclass it and override
 * only the events it handles instead of implementing the whole interface.
 */
package com.tencent.reading.module.rad.b;

import com.tencent.thinker.framework.core.video.player.PlayerContracts;

public class VideoPlayerListenerAdapter implements PlayerContracts.PlayerLifecycleListener {

    @Override
    public void onOpen() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStart(boolean isAutoStart) {

    }

    @Override
    public void onPause(boolean isResume) {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCompletion() {

    }

    /**
     * The what and extra codes are ignored here, so a subclass that needs error handling must
     * override this method.
     */
    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onLifecycleStop() {

    }

    @Override
    public void onRenderFirstFrame() {

    }
}
