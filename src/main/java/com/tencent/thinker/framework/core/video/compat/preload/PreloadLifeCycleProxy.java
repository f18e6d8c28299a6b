/*
 * Six callbacks, onError, onOpen, onPause, onReset, onStart and onStop, ask presenter.isPreload()
 * at the moment they fire and pick either the plain or the onPreload method; the rest are passed
 * through unchanged in every state. MultiVideoPlayerPresenter builds one proxy in its constructor
 * and makes it the player's listener when a PreloadLifeCycleListener is supplied. Every callback
 * is dropped while listener is null.
 */
package com.tencent.thinker.framework.core.video.compat.preload;

/**
 * Forwards lifecycle callbacks to the listener, routing them to the preload variants while the presenter is preloading.
 */
public class PreloadLifeCycleProxy implements PreloadLifeCycleListener {
    /**
     * Written by MultiVideoPlayerPresenter.setPlayerLifeCycleListener; null until then.
     */
    public PreloadLifeCycleListener listener;
    /**
     * Read on every routed callback, so once open() clears preload mode the same player's later
     * callbacks switch to the plain methods.
     */
    private PreloadPresenter presenter;

    PreloadLifeCycleProxy(PreloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBufferingEnd() {
        // Copying the field into a local means the reference that passed the null check is the one
        // called.
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onBufferingEnd();
        }
    }

    @Override
    public void onBufferingStart() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onBufferingStart();
        }
    }

    @Override
    public void onCompletion() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onCompletion();
        }
    }

    @Override
    public void onError(int what, int errorCode) {
        // A failure during a background preload reaches only onPreloadError, never the plain
        // onError.
        if (this.presenter.isPreload()) {
            onPreloadError(what, errorCode);
        } else if (this.listener != null) {
            this.listener.onError(what, errorCode);
        }
    }

    @Override
    public void onLifecycleStop() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onLifecycleStop();
        }
    }

    @Override
    public void onOpen() {
        if (this.presenter.isPreload()) {
            onPreloadOpen();
        } else if (this.listener != null) {
            this.listener.onOpen();
        }
    }

    @Override
    public void onPause(boolean fromUser) {
        if (this.presenter.isPreload()) {
            onPreloadPause(fromUser);
        } else if (this.listener != null) {
            this.listener.onPause(fromUser);
        }
    }

    @Override
    public void onRelease() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onRelease();
        }
    }

    @Override
    public void onRenderFirstFrame() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onRenderFirstFrame();
        }
    }

    @Override
    public void onReset() {
        if (this.presenter.isPreload()) {
            onPreloadReset();
        } else if (this.listener != null) {
            this.listener.onReset();
        }
    }

    @Override
    public void onResume() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onResume();
        }
    }

    @Override
    public void onStart(boolean fromUser) {
        if (this.presenter.isPreload()) {
            onPreloadStart(fromUser);
        } else if (this.listener != null) {
            this.listener.onStart(fromUser);
        }
    }

    @Override
    public void onStop() {
        if (this.presenter.isPreload()) {
            onPreloadStop();
        } else if (this.listener != null) {
            this.listener.onStop();
        }
    }

    @Override
    public void onPreloadError(int what, int errorCode) {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadError(what, errorCode);
        }
    }

    @Override
    public void onPreloadOpen() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadOpen();
        }
    }

    @Override
    public void onPreloadStart(boolean fromUser) {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadStart(fromUser);
        }
    }

    @Override
    public void onPreloadStop() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadStop();
        }
    }

    @Override
    public void onPreloadPause(boolean fromUser) {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadPause(fromUser);
        }
    }

    @Override
    public void onPreloadReset() {
        PreloadLifeCycleListener preloadLifeCycleListener = this.listener;
        if (preloadLifeCycleListener != null) {
            preloadLifeCycleListener.onPreloadReset();
        }
    }
}
