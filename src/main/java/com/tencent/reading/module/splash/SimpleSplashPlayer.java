/*
 * A RelativeLayout that plays the splash video: init adds a full-size VideoTextureView and wraps a
 * ThinkerMediaPlayer in a StatePlayer, and every state query this class answers is delegated to
 * that StatePlayer. Each player callback is re-posted to mainHandler, so the reactions run on the
 * main thread, and stopPlayer can drop any that are still queued by clearing that handler.
 * Playback needs two things to meet: a completed seek sets readyToStart, and a ready surface
 * either already exists (onReadyToPlay) or arrives later through setDisplay. Lifecycle events go
 * to an optional PlayerLifecycleListener, which every caller checks for null before use.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.tencent.thinker.framework.core.video.player.ThinkerMediaPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.player.stateplayer.StatePlayer;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.renderview.VideoTextureView;

/**
 * 简单的播放器，只用于开屏的播放
 */
public class SimpleSplashPlayer extends RelativeLayout implements PlayerStateQuery {

    private Context appContext;
    /**
     * Public flag that is cleared whenever the player reports prepared; nothing in this class sets
     * it to true.
     */
    public boolean playing;
    /**
     * Set when a seek completes while the player is not paused; setDisplay checks it, so a surface
     * that arrives after the seek still starts playback.
     */
    private boolean readyToStart;
    public PlayerStateQuery.StatefulPlayer statePlayer; // 读者视频播放器的播放实例
    private VideoTextureView videoView;
    private VideoPlayer.PlayerLifecycleListener lifeCycleListener; // 播放生命周期回调的入口

    /**
     * Bound to the main looper. Every player callback posts its work here, and stopPlayer clears
     * all pending posts at once.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When this is positive at prepare time, it is reset to 0 and playback starts. A value of zero
     * or below leaves a prepared player waiting for some other call to start.
     */
    protected int seekPosition;

    public SimpleSplashPlayer(Context context) {
        this(context, null);
    }

    public SimpleSplashPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so init runs once per instance and statePlayer is set
     * once construction finishes.
     */
    public SimpleSplashPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置视频数据源
     *
     * @param uri 视频的位置uri
     */
    private void setDataSource(Uri uri) {
        // Any exception from the player is printed and swallowed, so a bad uri leaves the player
        // without a source and the caller gets no error.
        try {
            statePlayer.setDataSource(getContext(), uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the underlying player and then drops every queued main-thread callback, so
     * completion, error or info work that was posted before the release never runs after it.
     */
    private void stopPlayer(boolean error) {
        statePlayer.release();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void pausePlayer() {
        // An IllegalStateException from pause is ignored, and callers get no signal of it.
        try {
            statePlayer.pause();
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Each state query below forwards straight to statePlayer, so its result reflects that
     * player's state machine and no flag kept in this class.
     */
    @Override
    public boolean isCompleted() {
        return statePlayer.isCompleted();
    }

    @Override
    public boolean isErrored() {
        return statePlayer.isErrored();
    }

    @Override
    public boolean isIdle() {
        return statePlayer.isIdle();
    }

    @Override
    public boolean isOpened() {
        return statePlayer.isOpened();
    }

    @Override
    public boolean isPaused() {
        return statePlayer.isPaused();
    }

    @Override
    public boolean isPrepared() {
        return statePlayer.isPrepared();
    }

    @Override
    public boolean isPreparing() {
        return statePlayer.isPreparing();
    }

    @Override
    public boolean isReleased() {
        return statePlayer.isReleased();
    }

    @Override
    public boolean isRunning() {
        return statePlayer.isRunning();
    }

    @Override
    public boolean isStared() {
        return statePlayer.isStared();
    }

    @Override
    public boolean isStopped() {
        return statePlayer.isStopped();
    }

    public void setPlayerLifeCycleListener(VideoPlayer.PlayerLifecycleListener listener) {
        lifeCycleListener = listener;
    }

    public void setScaleType(int scaleType) {
        videoView.setScaleType(scaleType);
    }

    /**
     * Notifies onResume and then starts with newPlayer false, without checking the player's state
     * first.
     */
    public void resume() {
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume();
        }
        start(false);
    }

    /**
     * Reached from the posted listener runnables, so it runs on the main thread. For 10001,
     * setDisplay(null) hands no surface to the player, but it still calls start(true) if
     * readyToStart is already set. Codes not listed are ignored.
     */
    protected void handleInfo(int info, int extra) {
        switch (info) {
            case 701:
                onBufferingStart();
                break;
            case 702:
                onBufferingEnd();
                break;
            case 3:
                onRenderFirstFrame();
                break;
            case 10001:
                setDisplay(null);
                break;
        }
    }

    /**
     * The player is released before the listener hears onCompletion, so the listener must not
     * expect a live player.
     */
    protected void onPlayCompletion(long duration, long playedDuration) {
        stopPlayer(false);
        if (lifeCycleListener != null) {
            lifeCycleListener.onCompletion();
        }
    }

    /**
     * Order matters: the view is created and attached, then the player is built, and only then are
     * listeners bound, because bindPlayerListeners returns early while statePlayer is null.
     */
    protected void init(Context context) {
        appContext = context;
        videoView = new VideoTextureView(appContext);
        videoView.setScaleType(2);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(videoView, params);
        statePlayer = new StatePlayer(ThinkerMediaPlayer.create(appContext));
        bindPlayerListeners();
    }

    /**
     * Only a Surface or a SurfaceHolder is passed to the player. Any other value, null included,
     * leaves the player alone but still starts playback when readyToStart is set.
     */
    protected void setDisplay(Object surface) {
        if (surface instanceof Surface) {
            statePlayer.setSurface((Surface) surface);
        } else if (surface instanceof SurfaceHolder) {
            statePlayer.setDisplay((SurfaceHolder) surface);
        }

        if (readyToStart) {
            start(true);
        }
    }

    /**
     * Does nothing unless the player is running. byUser reaches only the listener, which hears
     * onPause before the pause is attempted.
     */
    public void pause(boolean byUser) {
        if (!isRunning()) {
            return;
        }
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause(byUser);
        }
        pausePlayer();
    }

    /**
     * Releases the player and clears queued callbacks before reporting onReset.
     */
    public void reset() {
        stopPlayer(false);
        if (lifeCycleListener != null) {
            lifeCycleListener.onReset();
        }
    }

    /**
     * Stops the player and then reports onRelease; unlike reset, it does not go through
     * stopPlayer.
     */
    public void release() {
        statePlayer.stop();
        if (lifeCycleListener != null) {
            lifeCycleListener.onRelease();
        }
    }

    /**
     * Buffering events that arrive before isStared turns true are dropped, so the listener never
     * sees buffering during the initial load.
     */
    protected void onBufferingStart() {
        if (!statePlayer.isStared()) {
            return;
        }
        if (lifeCycleListener != null) {
            lifeCycleListener.onBufferingStart();
        }
    }

    protected void onBufferingEnd() {
        if (!statePlayer.isStared()) {
            return;
        }
        if (lifeCycleListener != null) {
            lifeCycleListener.onBufferingEnd();
        }
    }

    protected void onRenderFirstFrame() {
        if (lifeCycleListener != null) {
            lifeCycleListener.onRenderFirstFrame();
        }
    }

    protected void bindPlayerListeners() {
        if (statePlayer == null) {
            return;
        }

        // The isPaused check runs only after the post reaches the main thread, so a pause issued
        // in between still suppresses the start.
        statePlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPaused()) {
                            return;
                        }
                        onReadyToPlay();
                    }
                });
            }
        });

        statePlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(final IMediaPlayer mp, final int percent) {
            }
        });

        statePlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Duration is read inside the callback, before the post, while the player is not
                // yet released; onPlayCompletion releases it later on the main thread.
                final long duration = statePlayer.getDuration();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlayCompletion(duration, 0);
                    }
                });
            }
        });

        statePlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, final int what, final int extra) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleInfo(what, extra);
                    }
                });
                return false;
            }
        });

        statePlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, final int what, final int extra, String type, int priority, String requestId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlayError(what, extra);
                    }
                });
                return false;
            }
        });

        statePlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // playing is cleared at once on the callback's thread, while the seekPosition
                // check waits for the main thread.
                playing = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seekPosition > 0) {
                            seekPosition = 0;
                            start(false);
                        }
                    }
                });
            }
        });

        statePlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, final int width, final int height) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setVideoSize(width, height);
                    }
                });
            }
        });
    }

    protected void onPlayError(int what, int extra) {
        stopPlayer(false);
        if (lifeCycleListener != null) {
            lifeCycleListener.onError(what, extra);
        }
    }

    /**
     * The null check covers calls made before init has created the view; requestLayout makes the
     * view measure itself again with the new video dimensions.
     */
    protected void setVideoSize(int width, int height) {
        if (videoView == null) {
            return;
        }
        videoView.setVideoWidth(width);
        videoView.setVideoHeight(height);
        videoView.requestLayout();
    }

    /**
     * If the surface is not ready yet, readyToStart lets a later setDisplay start playback once
     * the surface is supplied.
     */
    protected void onReadyToPlay() {
        readyToStart = true;
        if (videoView.isSurfaceReady()) {
            start(true);
        }
    }

    /**
     * An InternalOperationException from start is swallowed and onStart still fires, so the
     * listener can hear onStart even when the player did not start.
     */
    public void start(boolean newPlayer) {
        try {
            statePlayer.start();
        } catch (IMediaPlayer.InternalOperationException ex) {
        }
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart(newPlayer);
        }
    }

    public void stop() {
        // Order: onStop fires first, then the player is stopped with failures ignored, then reset()
        // releases it and reports onReset.
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop();
        }
        try {
            statePlayer.stop();
        } catch (Exception ignored) {
        }
        reset();
    }
}
