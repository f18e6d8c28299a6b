/*
 * Forwards player lifecycle callbacks to a single delegate and sends some of them to their preload
 * versions while the owning player is preloading. For open, start, pause, stop, reset and error it
 * asks the PreloadListener given at construction whether isPreload() holds. If it does, it calls
 * its own onPreloadX method, which reaches the delegate's preload callback; if not, it calls the
 * delegate's normal callback. Resume, lifecycle stop, completion, release, buffering and
 * first-frame callbacks always go to the delegate's normal methods. Every callback does nothing
 * until setDelegate supplies a non-null delegate.
 */
package com.tencent.thinker.framework.core.video.compat.multiplayer;

/**
 * Desc: 状态分发
 */
public class PreloadDispatcher implements CompatPlayerListener {

    /**
     * Read on every routed callback without a null check, so it must be non-null before the player
     * fires callbacks.
     */
    private PreloadListener multiVideoPlayer;

    private CompatPlayerListener mDelegate;

    PreloadDispatcher(PreloadListener multiVideoPlayer) {
        this.multiVideoPlayer = multiVideoPlayer;
    }

    /**
     * Replaces any earlier delegate; passing null silences every callback, including the preload
     * ones.
     */
    void setDelegate(CompatPlayerListener delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onPreloadOpen() {
        if (mDelegate != null) {
            mDelegate.onPreloadOpen();
        }
    }

    @Override
    public void onPreloadPause(boolean autoPlay) {
        if (mDelegate != null) {
            mDelegate.onPreloadPause(autoPlay);
        }
    }

    @Override
    public void onPreloadStart(boolean autoPlay) {
        if (mDelegate != null) {
            mDelegate.onPreloadStart(autoPlay);
        }
    }

    @Override
    public void onPreloadStop() {
        if (mDelegate != null) {
            mDelegate.onPreloadStop();
        }
    }

    @Override
    public void onPreloadReset() {
        if (mDelegate != null) {
            mDelegate.onPreloadReset();
        }
    }

    @Override
    public void onPreloadError(int what, int extra) {
        if (mDelegate != null) {
            mDelegate.onPreloadError(what, extra);
        }
    }

    @Override
    public void onOpen() {
        // Example: while isPreload() is true, onOpen becomes onPreloadOpen and then
        // mDelegate.onPreloadOpen(), and the delegate's onOpen is not called.
        if (multiVideoPlayer.isPreload()) {
            onPreloadOpen();
        } else if (mDelegate != null) {
            mDelegate.onOpen();
        }
    }

    @Override
    public void onStart(boolean seek) {
        if (multiVideoPlayer.isPreload()) {
            onPreloadStart(seek);
        } else if (mDelegate != null) {
            mDelegate.onStart(seek);
        }
    }

    /**
     * Not routed by the preload flag, so the delegate's onResume fires even while preloading.
     */
    @Override
    public void onResume() {
        if (mDelegate != null) {
            mDelegate.onResume();
        }
    }

    @Override
    public void onPause(boolean byUser) {
        if (multiVideoPlayer.isPreload()) {
            onPreloadPause(byUser);
        } else if (mDelegate != null) {
            mDelegate.onPause(byUser);
        }
    }

    @Override
    public void onStop() {
        if (multiVideoPlayer.isPreload()) {
            onPreloadStop();
        } else if (mDelegate != null) {
            mDelegate.onStop();
        }
    }

    @Override
    public void onLifecycleStop() {
        if (mDelegate != null) {
            mDelegate.onLifecycleStop();
        }
    }

    /**
     * Completion is also delivered as a normal callback whatever the preload flag says.
     */
    @Override
    public void onCompletion() {
        if (mDelegate != null) {
            mDelegate.onCompletion();
        }
    }

    @Override
    public void onReset() {
        if (multiVideoPlayer.isPreload()) {
            onPreloadReset();
        } else if (mDelegate != null) {
            mDelegate.onReset();
        }
    }

    @Override
    public void onRelease() {
        if (mDelegate != null) {
            mDelegate.onRelease();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (multiVideoPlayer.isPreload()) {
            onPreloadError(what, extra);
        } else if (mDelegate != null) {
            mDelegate.onError(what, extra);
        }
    }

    @Override
    public void onBufferingStart() {
        if (mDelegate != null) {
            mDelegate.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (mDelegate != null) {
            mDelegate.onBufferingEnd();
        }
    }

    @Override
    public void onRenderFirstFrame() {
        if (mDelegate != null) {
            mDelegate.onRenderFirstFrame();
        }
    }

}
