/*
 * A ControllerUiListener whose callbacks all do nothing. It suits places where a video controller
 * needs a listener but no UI reaction is wanted.
 */
package com.tencent.reading.module.rad.player;

import android.view.MotionEvent;

import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;

public class EmptyVideoControllerListener implements ControllerUiListener {
    @Override
    public void onClickPlay(boolean playing) {

    }

    @Override
    public void onDoubleTapManually(MotionEvent e) {

    }

    @Override
    public void onSingleTapConfirmedManually(MotionEvent e) {

    }

    @Override
    public void onPlayProgressChanged(long totalTime, long currTime, boolean fromUser) {

    }

    @Override
    public void onControllerShow(boolean show) {

    }

    @Override
    public void onPlayStateChanged(int state) {

    }

    @Override
    public void onSetControllerMode(int mode) {

    }

    @Override
    public void onLockScreenClick(boolean isScreenLock) {

    }

    /**
     * Returning false reports that the listener does not take the event, so the controller's own
     * handling goes ahead.
     */
    @Override
    public boolean consumeEvent() {
        return false;
    }
}
