/*
 * Interfaces that bind controller views, presenters and listeners together. ControllerView is what
 * the presenter drives and reads the player from. ControllerPresenter adds a view and one listener
 * to the player lifecycle callbacks. ControllerEventListener receives play-state codes, progress
 * and manually dispatched taps.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import android.view.MotionEvent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.ItemBindable;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerLifecycleListener;
import com.tencent.thinker.framework.core.video.player.ui.audio.VolumeManager;

import java.util.List;

public interface ControllerContracts {

    /**
     * Item and mode setters shared by ControllerView and ControllerEventSink;
     * BaseVideoControllerView returns from setControllerMode2 whether the mode actually changed.
     */
    public interface ControllerCallbacks extends ItemBindable {
        void setItem(Item item);

        boolean setControllerMode2(int i);
    }

    public interface ControllerEventListener {
        boolean consumeEvent();

        void onDoubleTapManually(MotionEvent motionEvent);

        void onPlayProgressChanged(long j, long j2, boolean z);

        /**
         * Receives the numeric codes sent by BaseVideoPresenter after each player callback.
         */
        void onPlayStateChanged(int i);

        void onSetControllerMode(int i);

        void onSingleTapConfirmedManually(MotionEvent motionEvent);
    }

    public interface ControllerEventSink extends ControllerCallbacks {
    }

    public interface ControllerPresenter<V extends ControllerView, ControllerListener extends ControllerEventListener> extends PlayerLifecycleListener {
        VolumeManager getVolumeManager();

        ControllerListener getListener();

        V getView();

        void setListener(ControllerListener controllerlistener);

        /**
         * The names under which the controller bars and gesture listeners reach the listener.
         */
        default ControllerListener getControllerListener() {
            return getListener();
        }

        /**
         * Another alias for the same single listener.
         */
        default ControllerListener getControllerHost() {
            return getListener();
        }
    }

    /**
     * BaseVideoControllerView implements this, and BaseVideoPresenter reads the player presenter
     * through it to find the VolumeManager.
     */
    public interface ControllerView<P extends ControllerPresenter> extends ControllerCallbacks {
        String getChannelId();

        P getControllerPresenter();

        PlaybackPlayer getPlayerPresenter();

        void setVoiceState(boolean z, boolean z2);

        void bindPlayItem(VideoDefinition videoDefinition, List<VideoDefinition> list, boolean z);

        boolean handleTouch(MotionEvent motionEvent);

        boolean isControllerVisible();

        void toggleVisibility();
    }
}
