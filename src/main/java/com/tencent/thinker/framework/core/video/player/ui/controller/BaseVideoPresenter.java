/*
 * Abstract presenter that turns player lifecycle callbacks into subclass hooks and listener
 * notifications. Each final callback runs its subclass hook first, then, if a listener is set,
 * reports a numeric play-state code. First frame, lifecycle stop and lifecycle resume report no
 * code. Volume focus is passed to the VolumeManager reached through the view's player presenter,
 * and the focus calls do nothing when any link in that chain is null.
 */
package com.tencent.thinker.framework.core.video.player.ui.controller;

import com.tencent.thinker.framework.core.video.player.ui.audio.VolumeManager;

public abstract class BaseVideoPresenter<V extends ControllerContracts.ControllerView, ControllerListener extends ControllerContracts.ControllerEventListener> implements ControllerContracts.ControllerPresenter<V, ControllerListener> {
    /**
     * A single listener; while it is null, state codes are not sent anywhere.
     */
    private ControllerListener listener;
    protected V view;

    protected abstract void onBufferingEndInternal();

    protected abstract void onBufferingStartInternal();

    protected abstract void onCompletionInternal();

    protected abstract void onErrorInternal(int i, int i2);

    protected abstract void onLifecycleStopInternal();

    protected abstract void onOpenInternal();

    protected abstract void onPauseInternal(boolean z);

    protected abstract void onReleaseInternal();

    protected abstract void onRenderFirstFrameInternal();

    protected abstract void onResetInternal();

    protected abstract void onResumeInternal();

    protected abstract void onStartInternal(boolean z);

    protected abstract void onStopInternal();

    @Override
    public void onLifecycleResume() {
        // Goes to the overridable onResumeLifecycle and sends no state code.
        onResumeLifecycle();
    }

    @Override
    public final void onOpen() {
        // The hook runs before the listener so that the subclass has updated its state by the time
        // the listener hears the new code.
        onOpenInternal();
        if (getListener() != null) {
            // Codes sent per callback: open 3, start 5, resume 11, pause 6, stop 7, completion 8,
            // error 9, reset 1, release 10, buffering start 701, buffering end 702.
            getListener().onPlayStateChanged(3);
        }
    }

    @Override
    public final void onStart(boolean replay) {
        onStartInternal(replay);
        if (getListener() != null) {
            getListener().onPlayStateChanged(5);
        }
    }

    @Override
    public final void onResume() {
        onResumeInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(11);
        }
    }

    @Override
    public final void onPause(boolean fromUser) {
        onPauseInternal(fromUser);
        if (getListener() != null) {
            getListener().onPlayStateChanged(6);
        }
    }

    @Override
    public final void onStop() {
        onStopInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(7);
        }
    }

    @Override
    public final void onLifecycleStop() {
        onLifecycleStopInternal();
    }

    protected void onResumeLifecycle() {
    }

    @Override
    public final void onCompletion() {
        onCompletionInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(8);
        }
    }

    @Override
    public final void onError(int what, int extra) {
        // The error details reach only the hook; the listener gets just code 9.
        onErrorInternal(what, extra);
        if (getListener() != null) {
            getListener().onPlayStateChanged(9);
        }
    }

    @Override
    public final void onReset() {
        onResetInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(1);
        }
    }

    @Override
    public final void onRelease() {
        onReleaseInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(10);
        }
    }

    @Override
    public final void onBufferingStart() {
        onBufferingStartInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(701);
        }
    }

    @Override
    public final void onBufferingEnd() {
        onBufferingEndInternal();
        if (getListener() != null) {
            getListener().onPlayStateChanged(702);
        }
    }

    @Override
    public final void onRenderFirstFrame() {
        // Unlike the other player callbacks, this one tells the listener nothing.
        onRenderFirstFrameInternal();
    }

    public VolumeManager getVolumeManager() {
        // Returns null when the view or its player presenter is missing, so every caller must
        // check.
        if (getView() == null || getView().getPlayerPresenter() == null) {
            return null;
        }
        return getView().getPlayerPresenter().getVideoAudioManager();
    }

    public void requestVolumeFocus() {
        if (getVolumeManager() != null) {
            getVolumeManager().requestFocus();
        }
    }

    public void abandonVolumeFocus() {
        if (getVolumeManager() != null) {
            getVolumeManager().abandonFocus();
        }
    }

    public ControllerListener getListener() {
        return this.listener;
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    public V getView() {
        return this.view;
    }

    public BaseVideoPresenter(V view) {
        this.view = view;
    }
}
