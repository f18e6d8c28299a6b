/*
 * Implements every player controller callback with an empty body so that a subclass overrides only
 * the callbacks it needs. consumeEvent is the one method that returns a value, and it returns
 * false.
 */
package com.tencent.reading.module.rad.b;

import android.view.MotionEvent;

import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class VideoControllerListenerAdapter implements VideoControllerContract.PlayerControllerListener {

    @Override
    public void onPlayStateChanged(int currentState) {

    }

    @Override
    public void onPlayProgressChanged(long currentPos, long bufferPos, boolean isLooping) {

    }

    @Override
    public void onSetControllerMode(int mode) {

    }

    /**
     * By default the adapter reports that it does not consume the event.
     */
    @Override
    public boolean consumeEvent() {
        return false;
    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent event) {

    }

    @Override
    public void onDoubleTapManually(MotionEvent event) {

    }
}
