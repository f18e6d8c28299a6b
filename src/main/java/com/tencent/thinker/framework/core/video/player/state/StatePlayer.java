/*
 * Wraps an IMediaPlayer and keeps a numeric playback state beside it, so callers can query the
 * phase through PlayerStateReader. Lifecycle calls and the prepared, completion and error
 * callbacks each ask setState for a transition; a refused transition is logged and raised as
 * IllegalStateException only when strict is true, otherwise the call is still forwarded. States
 * are 1 idle, 2 initialized, 3 preparing, 4 prepared, 5 started, 6 paused, 7 stopped, 8 completed,
 * 9 error, 10 released. Seeking, volume, surfaces and most other listeners go straight to the
 * wrapped player without touching the state.
 */
package com.tencent.thinker.framework.core.video.player.state;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;
import com.tencent.thinker.libs.video.player.source.DataSource2;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 封装Player状态的播放器
 */
@SuppressWarnings("squid:S3776")
public class StatePlayer implements PlayerStateReader.StatefulPlayer {

    private static final String TAG = "StatePlayer";

    // 当前状态
    private int state = 1;
    // 是否在状态不匹配时直接抛出异常
    private boolean strict = false;
    // 播放器
    private IMediaPlayer player;


    /**
     * The wrapped player is used without any null check, so it must be non-null before any method
     * here is called.
     */
    public StatePlayer(final IMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setDisplay(final SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setDataSource(final Context context, final Uri uri, final Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        // Delegates to the four-argument form with no cut info, so both overloads share one state
        // check.
        setDataSource(context, uri, headers, null);
    }

    @Override
    public void setDataSource(final Context context, final Uri uri, final Map<String, String> headers, final String[] cutInfos) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        // Moving to 2 succeeds only from idle, so setting a second source without reset is
        // reported; with strict off the source is forwarded either way.
        if (!setState(2)) {
            UploadLogManager.error(TAG, "call setDataSource in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call setDataSource in illegal state, current state:" + state);
            }
        }
        player.setDataSource(context, uri, headers, cutInfos);
    }

    @Override
    public void setTrackSources(List<DataSource2> trackSources) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Uses the same idle-to-initialized check as setDataSource before forwarding the track
        // list.
        if (!setState(2)) {
            UploadLogManager.error(TAG, "call setDataSource in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call setDataSource in illegal state, current state:" + state);
            }
        }
        player.setTrackSources(trackSources);
    }

    @Override
    public void prepare() throws IllegalStateException {
        // State 3 is entered before the wrapped prepare runs, and only from initialized or
        // stopped; because of this order a prepared callback that fires during prepare already
        // finds state 3 and can move to 4.
        if (!setState(3)) {
            UploadLogManager.error(TAG, "call prepare in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call prepare in illegal state, current state:" + state);
            }
        }
        try {
            player.prepare();
        } catch (IllegalStateException e) {
            // A failing prepare moves to error so later checks see 9, then the exception is
            // rethrown to the caller.
            setState(9);
            throw e;
        }
    }

    @Override
    public void start() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        // The wrapped start is called first and the state changes afterwards, so if start throws
        // the state is left as it was. Example: from paused (6) the move to 5 is allowed; from
        // initialized (2) it is refused and logged, though the wrapped start has already been
        // called.
        player.start();
        if (!setState(5)) {
            UploadLogManager.error(TAG, "call start in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call start in illegal state, current state:" + state);
            }
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        // Same order as start: stop is forwarded first, then 7 is accepted from preparing,
        // prepared, started, paused, stopped or completed.
        player.stop();
        if (!setState(7)) {
            UploadLogManager.error(TAG, "call stop in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call stop in illegal state, current state:" + state);
            }
        }
    }

    @Override
    public void pause() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        // Pause is forwarded first; state 6 is accepted from any state except released, which lets
        // the prepared callback detect a pause issued while still preparing.
        player.pause();
        if (!setState(6)) {
            UploadLogManager.error(TAG, "call pause in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call pause in illegal state, current state:" + state);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // True for preparing, prepared and started (3 to 5), the same range as isRunning, so a
        // player still preparing counts as playing.
        return state >= 3 && state < 6;
    }

    @Override
    public void seekTo(final long msec) throws IllegalStateException {
        player.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void release() {
        // The move to 10 happens before the wrapped release and is refused only if already
        // released; after it every later setState call fails.
        if (!setState(10)) {
            UploadLogManager.error(TAG, "call release in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call release in illegal state, current state:" + state);
            }
        }
        player.release();
    }

    @Override
    public void reset() {
        // Back to idle from any state except preparing or released; with strict off, reset is
        // forwarded even when the move is refused.
        if (!setState(1)) {
            UploadLogManager.error(TAG, "call reset in illegal state, current state:" + this.state);
            if (strict) {
                throw new IllegalStateException("call reset in illegal state, current state:" + state);
            }
        }
        player.reset();
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public MediaInfo getTrackInfo() {
        return player.getTrackInfo();
    }

    @Override
    public void setOnPreparedListener(final IMediaPlayer.PreparedListener listener) {
        // The caller's listener is wrapped so the state moves to prepared before it is told, and
        // it receives this wrapper rather than the inner player.
        player.setOnPreparedListener(new IMediaPlayer.PreparedListener() {
            @Override
            public void onPrepared(final IMediaPlayer mp) {
                if (!setState(4)) {
                    UploadLogManager.error(TAG, "call prepared in illegal state, current state:" + state);
                    if (strict) {
                        throw new IllegalStateException("call prepared in illegal state, current state:" + state);
                    }
                }
                // A pause during preparing leaves state 6, so setState(4) above was refused and
                // the event is swallowed. Trace: prepare sets 3, pause sets 6, onPrepared fails to
                // set 4, isPaused is true, the listener is not called.
                if (isPaused()) {
                    UploadLogManager.warn(TAG, "player is paused, ignore prepared");
                    return;
                }
                if (listener != null) {
                    listener.onPrepared(StatePlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnCompletionListener(final IMediaPlayer.CompletionListener listener) {
        player.setOnCompletionListener(new IMediaPlayer.CompletionListener() {
            @Override
            public void onCompletion(final IMediaPlayer mp) {
                // Completion is accepted only from started or error; from any other state it is
                // logged, yet the listener is still called with this wrapper.
                if (!setState(8)) {
                    UploadLogManager.error(TAG, "call complete in illegal state, current state:" + state);
                    if (strict) {
                        throw new IllegalStateException("call complete in illegal state, current state:" + state);
                    }
                }
                if (listener != null) {
                    listener.onCompletion(StatePlayer.this);
                }
            }
        });
    }

    /**
     * Buffering, seek, size and timed-text listeners are passed through unwrapped, so they receive
     * the inner player and change no state.
     */
    @Override
    public void setOnBufferingUpdateListener(final IMediaPlayer.BufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(final IMediaPlayer.SeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(final IMediaPlayer.VideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(final IMediaPlayer.ErrorListener listener) {
        player.setOnErrorListener(new IMediaPlayer.ErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int exem, final String msg, final int exem2, final String msg2) {
                // Any state except released may move to error; the listener then gets this wrapper
                // with the codes unchanged, and false is returned when there is no listener.
                if (!setState(9)) {
                    UploadLogManager.error(TAG, "call error in illegal state, current state:" + state + "___what:" + what + "___extra:" + exem);
                    if (strict) {
                        throw new IllegalStateException("call error in illegal state, current state:" + state);
                    }
                }
                return listener != null && listener.onError(StatePlayer.this, what, exem, msg, exem2, msg2);
            }
        });
    }

    @Override
    public void setOnInfoListener(final IMediaPlayer.InfoListener listener) {
        player.setOnInfoListener(new IMediaPlayer.InfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int exem) {
                // Info events change no state; they are rewrapped only so the listener gets this
                // wrapper as the player.
                return listener != null && listener.onInfo(StatePlayer.this, what, exem);
            }
        });
    }

    @Override
    public void setOnTimedTextListener(final IMediaPlayer.TimedTextListener listener) {
        player.setOnTimedTextListener(listener);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setRenderView(RenderView rv) {
        player.setRenderView(rv);
    }

    @Override
    public IMediaPlayer getPlayer() {
        return player;
    }

    @Override
    public void setExtraData(Object obj) {
        player.setExtraData(obj);
    }

    @Override
    public boolean isIdle() {
        return state == 1;
    }

    @Override
    public boolean isPreparing() {
        return state == 3;
    }

    @Override
    public boolean isPrepared() {
        return state == 4;
    }

    @Override
    public boolean isOpened() {
        // Opened spans preparing through paused (3 to 6); stopped, completed and error fall
        // outside it.
        return state >= 3 && state < 7;
    }

    @Override
    public boolean isRunning() {
        return state >= 3 && state < 6;
    }

    @Override
    public boolean isStared() {
        return state == 5;
    }

    @Override
    public boolean isPaused() {
        return state == 6;
    }

    @Override
    public boolean isStopped() {
        return state == 7;
    }

    @Override
    public boolean isCompleted() {
        return state == 8;
    }

    @Override
    public boolean isErrored() {
        return state == 9;
    }

    @Override
    public boolean isReleased() {
        return state == 10;
    }

    /**
     * Central transition table: stores the new state and returns true only when the move from the
     * current state is allowed, otherwise logs and returns false with no change. It is
     * synchronized so concurrent setState calls cannot interleave the check and the write.
     */
    private synchronized boolean setState(int state) {
        // Released is terminal: no target, including idle through reset, can leave state 10.
        if (this.state == 10) {
            UploadLogManager.error(TAG, "setState, player has been released");
            return false;
        }
        switch (state) {
            case 1: // 空闲状态, 准备中时不能转化
                if (this.state == 3) {
                    UploadLogManager.warn(TAG, "setState, player is preparing, can not be idle");
                    return false;
                }
                break;

            case 2: // 初始化状态,  只能从Idle转化
                if (this.state != 1) {
                    UploadLogManager.warn(TAG, "setState, player has been initialized");
                    return false;
                }
                break;

            case 3: // 准备中状态,  只能从已初始化或已停止转化来
                if (this.state != 2 && this.state != 7) {
                    UploadLogManager.warn(TAG, "setState, player has been prepared");
                    return false;
                }
                break;

            case 4: // 可播放状态,  只能从准备中转化来
                if (this.state != 3) {
                    UploadLogManager.warn(TAG, "setState, player is not preparing");
                    return false;
                }
                break;

            // These three targets need nothing beyond the current state not being released.
            case 6: // 暂停状态, 可转化
            case 10: // 释放主状态,  可转化
            case 9: // 错误主状态, 可转化来
                break;

            case 8: // 完成状态,  只能从播放中或错误转化
                if (this.state != 5 && this.state != 9) {
                    UploadLogManager.warn(TAG, "setState, player can not complete");
                    return false;
                }
                break;

            case 7: // 停止状态,  只能从准备中、可播放、播放中、停止、暂停或完成转化来
                // Idle, initialized and error are the states excluded here, so stop right after
                // setDataSource is refused.
                if (this.state != 3
                        && this.state != 4
                        && this.state != 5
                        && this.state != 7
                        && this.state != 6
                        && this.state != 8) {
                    UploadLogManager.warn(TAG, "setState, player can not pause");
                    return false;
                }
                break;

            case 5: // 播放状态,  只能从可播放、播放中、暂停或完成转化来
                // Started is refused from idle, initialized, preparing, stopped and error; after
                // stop, prepare must run again to reach prepared first.
                if (this.state != 4
                        && this.state != 5
                        && this.state != 6
                        && this.state != 8) {
                    UploadLogManager.warn(TAG, "setState, player can not start to play");
                    return false;
                }
                break;

            default:
                UploadLogManager.warn(TAG, "setState, unknown state:" + state);
                return false;
        }
        // Reached only through an allowed branch; the info log records each accepted state.
        this.state = state;
        UploadLogManager.info(TAG, "setState, next state:" + this.state);
        return true;
    }
}
