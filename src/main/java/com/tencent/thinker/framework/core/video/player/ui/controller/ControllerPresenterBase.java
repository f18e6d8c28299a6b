/*
 * Base presenter for the video controller that turns player lifecycle callbacks into template
 * methods. Each public callback is final: it first runs the subclass's matching Impl method, then,
 * if a controller listener is set, reports a fixed state code through onPlayStateChanged. So the
 * listener always sees the presenter's own handling already applied. Open sends 3, start 5, resume
 * 11, pause 6, stop 7, completion 8, reset 1, release 10 and error 9. Buffering start and end send
 * MediaPlayer's MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END codes. Audio focus is
 * delegated to the VideoAudioManager owned by the view's player presenter.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import android.media.MediaPlayer;

import com.tencent.thinker.framework.core.video.player.ui.audio.VideoAudioManager;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract.ControllerPresenter;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract.ControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract.PlayerControllerListener;

public abstract class ControllerPresenterBase<V extends ControllerView, ControllerListener extends PlayerControllerListener>
        implements ControllerPresenter<V, ControllerListener>{
    protected V view;
    /**
     * Optional; when null, lifecycle callbacks run only the subclass hooks and report no state
     * code.
     */
    private ControllerListener listener;

    public ControllerPresenterBase(V view) {
        this.view = view;
    }

    @Override
    public V getControllerView2() {
        return view;
    }

    @Override
    public void setControllerListener(ControllerListener controllerListener) {
        this.listener = controllerListener;
    }

    @Override
    public ControllerListener getControllerListener() {
        return listener;
    }

    @Override
    public final void onOpen() {
        // Subclass handling comes before the notification, so a listener reacting to state 3 sees
        // the controller already updated.
        onOpenImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(3);
        }
    }

    @Override
    public final void onStart(boolean resolvingFormats) {
        onStartImpl(resolvingFormats);
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(5);
        }
    }

    @Override
    public final void onResume() {
        onResumeImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(11);
        }
    }

    @Override
    public final void onPause(boolean pausedByUser) {
        onPauseImpl(pausedByUser);
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(6);
        }
    }

    @Override
    public final void onStop() {
        onStopImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(7);
        }
    }

    @Override
    public final void onLifecycleStop() {
        // Unlike most callbacks, lifecycle stop reports no state code to the listener.
        onLifecycleStopImpl();
    }

    @Override
    public final void onCompletion() {
        onCompletionImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(8);
        }
    }

    @Override
    public final void onReset() {
        onResetImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(1);
        }
    }

    @Override
    public final void onRelease() {
        onReleaseImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(10);
        }
    }

    @Override
    public final void onError(int what, int extra) {
        onErrorImpl(what, extra);
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(9);
        }
    }

    @Override
    public final void onBufferingStart() {
        onBufferingStartImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        }
    }

    @Override
    public final void onBufferingEnd() {
        onBufferingEndImpl();
        if (getControllerListener() != null) {
            getControllerListener().onPlayStateChanged(MediaPlayer.MEDIA_INFO_BUFFERING_END);
        }
    }

    @Override
    public final void onRenderFirstFrame() {
        // First-frame rendering also reports no state code; only the subclass hook runs.
        onRenderFirstFrameImpl();
    }

    protected abstract void onOpenImpl();
    protected abstract void onStartImpl(boolean resolvingFormats);
    protected abstract void onResumeImpl();
    protected abstract void onPauseImpl(boolean pausedByUser);
    protected abstract void onStopImpl();
    protected abstract void onLifecycleStopImpl();
    protected abstract void onCompletionImpl();
    protected abstract void onResetImpl();
    protected abstract void onReleaseImpl();
    protected abstract void onErrorImpl(int what, int extra);
    protected abstract void onBufferingStartImpl();
    protected abstract void onBufferingEndImpl();
    protected abstract void onRenderFirstFrameImpl();

    public void requestAudioFocus() {
        // Silently does nothing when there is no view, player presenter or audio manager.
        if (getVideoAudioManager2() != null) {
            getVideoAudioManager2().requestFocus();
        }
    }

    public void abandonAudioFocus() {
        if (getVideoAudioManager2() != null) {
            getVideoAudioManager2().abandonFocus();
        }
    }

    @Override
    public VideoAudioManager getVideoAudioManager2() {
        VideoAudioManager manager = null;
        // Walks view, then player presenter, then its audio manager, and returns null if any link
        // is missing.
        if (getControllerView2() != null && getControllerView2().getPlayerPresenter() != null) {
            manager = getControllerView2().getPlayerPresenter().getVideoAudioManager();
        }
        return manager;
    }

}
