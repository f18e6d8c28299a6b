/*
 * Builds and configures NormalVideoControllerView instances. Every overload ends in the one taking
 * a ControllerUiListener. That overload creates the view, applies the optional channel id, the
 * pre-bar flag, the lock state and the inner event mode, and then hands the listener to the view's
 * controller presenter. Callers holding only a VideoControllerContract.PlayerControllerListener
 * have it wrapped in PlayerListenerBridge first, so the presenter gets the UI listener type it
 * expects.
 */
package com.tencent.reading.video.controllerview;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class NormalVideoControllerFactory {

    /**
     * Defaults: no channel id, unlocked, inner event handling off and the pre-bar shown, so only
     * the listener is up to the caller.
     */
    public static NormalVideoControllerView create(Context context, VideoControllerContract.PlayerControllerListener controllerListener) {
        return create(context, null, false, false, true, controllerListener);
    }

    public static NormalVideoControllerView create(Context context, String channelId,
                                                   boolean lockState, boolean handleInner, boolean showPreBar,
                                                   VideoControllerContract.PlayerControllerListener controllerListener) {
        // A null listener is passed on as null rather than wrapped, so the final overload skips
        // setting any presenter listener.
        return create(context, channelId, lockState, handleInner, showPreBar,
                controllerListener != null ? new PlayerListenerBridge(controllerListener) : null);
    }

    /**
     * The same with a listener that takes the UI callbacks too (the video detail logic).
     */
    public static NormalVideoControllerView create(Context context, String channelId,
                                                   boolean lockState, boolean handleInner, boolean showPreBar,
                                                   ControllerUiListener controllerListener) {
        NormalVideoControllerView controllerView = new NormalVideoControllerView(context);
        // A null channel id leaves the view's initial channel in place.
        if (channelId != null) {
            controllerView.setChannelId(channelId);
        }
        // showPreBar is applied through onEnabledChanged rather than a dedicated setter.
        controllerView.onEnabledChanged(showPreBar);
        controllerView.setLockScreenState(lockState);
        controllerView.setHandleEventInnerMode(handleInner);
        // With no listener, the presenter's listener is left as the new view set it up.
        if (controllerListener != null) {
            controllerView.getControllerPresenter().setListener(controllerListener);
        }
        return controllerView;
    }

    /**
     * The presenter takes the controller-contract listener; the factory's callers hand the player
     * listener, which has the same six callbacks. The three UI-only callbacks have no counterpart
     * there and are dropped.
     */
    private static class PlayerListenerBridge implements ControllerUiListener {
        /**
         * The constructor does not check this for null, but the only caller here wraps a non-null
         * listener.
         */
        private final VideoControllerContract.PlayerControllerListener listener;

        PlayerListenerBridge(VideoControllerContract.PlayerControllerListener listener) {
            this.listener = listener;
        }

        /**
         * Each shared callback forwards its arguments unchanged, and consumeEvent passes back the
         * wrapped listener's answer.
         */
        @Override
        public boolean consumeEvent() {
            return listener.consumeEvent();
        }

        @Override
        public void onDoubleTapManually(MotionEvent motionEvent) {
            listener.onDoubleTapManually(motionEvent);
        }

        @Override
        public void onPlayProgressChanged(long current, long total, boolean fromSeek) {
            listener.onPlayProgressChanged(current, total, fromSeek);
        }

        @Override
        public void onPlayStateChanged(int stateType) {
            listener.onPlayStateChanged(stateType);
        }

        @Override
        public void onSetControllerMode(int modeType) {
            listener.onSetControllerMode(modeType);
        }

        @Override
        public void onSingleTapConfirmedManually(MotionEvent motionEvent) {
            listener.onSingleTapConfirmedManually(motionEvent);
        }

        @Override
        public void onClickPlay(boolean play) {
        }

        @Override
        public void onControllerShow(boolean show) {
        }

        @Override
        public void onLockScreenClick(boolean locked) {
        }
    }
}
