/*
 * Defines the contracts between the video controller view, its presenter and an outside listener.
 * The view binds items and modes, exposes its presenter and the player presenter, and handles the
 * controls, voice state, format list and scale touches. The presenter receives player lifecycle
 * events through PlayerLifecycleListener and owns the controller listener. It also reaches the
 * audio manager. The listener is told about state codes, progress, taps, mode changes and whether
 * it consumes events.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import android.view.MotionEvent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.PlayFormat;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.player.ui.audio.VideoAudioManager;

import java.util.List;

public interface VideoControllerContract {
    interface ControllerCallback extends PlayerContracts.ItemBinder {
        /**
         * Returns a boolean, so callers can tell whether the requested mode was applied.
         */
        boolean setControllerMode2(int modeType);
        void setItem(Item item);
    }

    interface ViewCallback extends ControllerCallback {
    }

    interface ControllerView<P extends ControllerPresenter> extends ControllerCallback {
        P getControllerPresenter();
        /**
         * The audio manager is reached through this player presenter rather than through the
         * controller view itself.
         */
        PlayerContracts.VideoPresenter getPlayerPresenter();
        boolean isControlsVisible();
        String getChannelId();
        void toggleControls();
        void setVoiceState(boolean disable, boolean fromGesture);
        void onPlaybackUpdate(PlayFormat currentFormat,
                              List<PlayFormat> playFormatList, boolean showPlayFormat);
        boolean handleScaleTouch(MotionEvent event);
    }

    interface ControllerPresenter<V extends ControllerView, ControllerListener extends PlayerControllerListener>
        extends PlayerContracts.PlayerLifecycleListener {
        V getControllerView2();
        ControllerListener getControllerListener();
        void setControllerListener(ControllerListener controllerListener);
        VideoAudioManager getVideoAudioManager2();
    }

    interface PlayerControllerListener {
        /**
         * Receives the integer codes that ControllerPresenterBase sends after each lifecycle step.
         */
        void onPlayStateChanged(int stateType);
        void onPlayProgressChanged(long current, long total, boolean fromSeek);
        void onSingleTapConfirmedManually(MotionEvent tapEvent);
        void onDoubleTapManually(MotionEvent tapEvent);
        void onSetControllerMode(int modeType);
        boolean consumeEvent();
    }
}
