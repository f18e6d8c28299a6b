/*
 * Wraps an IMediaPlayer and keeps a lifecycle state beside it. Lifecycle calls (setDataSource,
 * setStreamInfos, prepare, prepareAsync, start, pause, stop, release) and the completion, error
 * and prepared callbacks each request a transition through setState, which accepts or rejects it
 * based on the current state. A rejected transition is logged, and it is thrown as
 * IllegalStateException only when throwOnIllegalState is set; otherwise the call still reaches the
 * inner player. pause, stop, release and the data-source setters check state before forwarding,
 * while prepare, prepareAsync and start forward first and record the state afterward. All other
 * calls pass straight through.
 */
package com.tencent.thinker.framework.core.video.player.stateplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.superplayer.api.PlayerSession;
import com.tencent.thinker.framework.core.video.state.PlayerStateMapper;
import com.tencent.thinker.framework.core.video.player.DelegatingMediaPlayer;
import com.tencent.thinker.framework.core.video.player.thumb.SuperPlayerAdapter;
import com.tencent.thinker.libs.video.player.IMediaPlayer;
import com.tencent.thinker.libs.video.player.MediaInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class StatePlayer implements PlayerStateQuery.StatefulPlayer {
    /**
     * Inner player that every call is forwarded to. It is assigned only in the constructors.
     */
    private IMediaPlayer player;
    /**
     * This field is public, so writing to it directly skips the transition checks in setState.
     * Apart from setState, only the second constructor changes it.
     */
    @PlayerState
    public int state = PlayerState.STATE_IDLE; //刚创建的播放器实例
    /**
     * Defaults to false. In that case, rejected transitions are only logged, and the guarded call
     * still goes through to the inner player.
     */
    public boolean throwOnIllegalState;

    /**
     * State starts as IDLE.
     */
    public StatePlayer(IMediaPlayer player) {
        this.player = player;
    }

    /**
     * Seeds the state from an existing session only when vid is non-empty, the player is a
     * DelegatingMediaPlayer, its inner player is a SuperPlayerAdapter, and that adapter's session
     * is non-null. Each early return leaves the state at IDLE. Beyond the emptiness check, vid is
     * not used.
     */
    public StatePlayer(IMediaPlayer player, String vid) {
        this.player = player;
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if (!(this.player instanceof DelegatingMediaPlayer)) {
            return;
        }
        IMediaPlayer currentPlayer =
                ((DelegatingMediaPlayer) this.player).getPlayer();
        if (!(currentPlayer instanceof SuperPlayerAdapter)) {
            return;
        }
        PlayerSession session =
                ((SuperPlayerAdapter) ((DelegatingMediaPlayer) this.player).getPlayer()).player;
        if (session == null) {
            return;
        }
        // The mapped value is assigned directly, so setState's transition rules are not applied
        // here.
        state = PlayerStateMapper.map(session);
    }

    @Override
    public boolean isIdle() {
        return state == PlayerState.STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return state == PlayerState.STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return state == PlayerState.STATE_PREPARED;
    }

    @Override
    public boolean isStared() {
        return state == PlayerState.STATE_STARED;
    }

    /**
     * The check depends on the numeric order of the constants: it is true for PREPARING (3),
     * PREPARED (4) and STARED (5). For example, PAUSED (6) gives false. It matches isRunning.
     */
    @Override
    public boolean isPlaying() {
        return state >= PlayerState.STATE_PREPARING &&
                state < PlayerState.STATE_PAUSED;
    }

    @Override
    public boolean isPaused() {
        return state == PlayerState.STATE_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return state == PlayerState.STATE_COMPLETED;
    }

    @Override
    public boolean isStopped() {
        return state == PlayerState.STATE_STOPPED;
    }

    @Override
    public boolean isErrored() {
        return state == PlayerState.STATE_ERROR;
    }

    @Override
    public boolean isReleased() {
        return state == PlayerState.STATE_RELEASED;
    }

    @Override
    public boolean isRunning() {
        return state >= PlayerState.STATE_PREPARING &&
                state < PlayerState.STATE_PAUSED;
    }

    /**
     * This is true for PREPARING through PAUSED (3 to 6). IDLE, INITIALIZED, STOPPED, COMPLETED,
     * ERROR and RELEASED all give false.
     */
    @Override
    public boolean isOpened() {
        return state >= PlayerState.STATE_PREPARING &&
                state < PlayerState.STATE_STOPPED;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public IMediaPlayer getPlayer() {
        return player;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    /**
     * setState accepts PAUSED from every state except RELEASED, so the illegal-state branch is
     * reached only after release. If the inner pause throws IllegalStateException, ERROR is
     * recorded and the exception is rethrown. After release, though, ERROR is also rejected and
     * the state stays RELEASED.
     */
    @Override
    public void pause() throws IllegalStateException {
        if (!setState(PlayerState.STATE_PAUSED)) {
            VideoUploadLog.i("StatePlayer", "call pause in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call pause in illegal state, " +
                        "current state:" + state);
            }
        }
        try {
            player.pause();
        } catch (IllegalStateException e) {
            setState(PlayerState.STATE_ERROR);
            throw e;
        }
    }

    @Override
    public void setVolume(float v, float v1) {
        player.setVolume(v, v1);
    }

    /**
     * There is no state check here; the seek always reaches the inner player.
     */
    @Override
    public void seekTo(long l) throws IllegalStateException {
        player.seekTo(l);
    }

    /**
     * Same as setDataSourceWithOptions with null options, so the same INITIALIZED check applies.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> map) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        setDataSourceWithOptions(context, uri, map, null);
    }

    @Override
    public void setDataSourceWithOptions(Context context, Uri uri, Map<String, String> map, String[] strings) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException {
        // INITIALIZED is accepted only from IDLE. No method in this class moves the state back to
        // IDLE, so a second data source on the same wrapper is rejected unless a caller first
        // calls setState with IDLE.
        if (!setState(PlayerState.STATE_INITIALIZED)) {
            VideoUploadLog.i("StatePlayer", "call setDataSource in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call setDataSource in illegal state, " +
                        "current state:" + state);
            }
        }
        player.setDataSourceWithOptions(context, uri, map, strings);
    }


    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        player.setDisplay(surfaceHolder);
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        player.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    /**
     * COMPLETED is accepted only from STARED or ERROR. The caller's listener receives this wrapper
     * rather than the inner player.
     */
    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        // A wrapper is installed even when listener is null, so completion still updates the
        // state. An exception thrown in the illegal branch escapes from inside the inner player's
        // callback.
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (!setState(PlayerState.STATE_COMPLETED)) {
                    VideoUploadLog.i("StatePlayer", "call complete in illegal state, " +
                            "current state:" + state);
                    if (throwOnIllegalState) {
                        throw new IllegalStateException("call complete in illegal state, " +
                                "current state:" + state);
                    }
                }
                if (listener != null) {
                    listener.onCompletion(StatePlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        // The info callback leaves state alone and only swaps in this wrapper as the reported
        // player. With a null listener it returns false.
        player.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra, String ext, int type, String infoDesc) {
                if (listener != null) {
                    return listener.onInfo(StatePlayer.this, what, extra, ext, type, infoDesc);
                }
                return false;
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        // ERROR is recorded, then the reported player is swapped for this wrapper. A null
        // listener makes onError return false.
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // ERROR is accepted from every state except RELEASED, so this branch is reached
                // only after release. The log also records what and extra.
                if (!setState(PlayerState.STATE_ERROR)) {
                    VideoUploadLog.i("StatePlayer", "call error in illegal state, " +
                            "current state:" + state + "___what:" + what + "___extra:" + extra);
                    if (throwOnIllegalState) {
                        throw new IllegalStateException("call error in illegal state, " +
                                "current state:" + state);
                    }
                }
                if (listener != null) {
                    return listener.onError(StatePlayer.this, what, extra);
                }
                return false;
            }
        });
    }

    @Override
    public void setOnMetadataListener(IMediaPlayer.OnMetadataListener onMetadataListener) {
        // This listener and the buffering, seek-complete and video-size listeners are passed
        // through unwrapped. They therefore receive the inner player, not this wrapper, and they
        // do not touch state.
        player.setOnMetadataListener(onMetadataListener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // The wrapper is needed for async preparation: prepareAsync records only PREPARING, and
        // this callback is what moves the state to PREPARED.
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // PREPARED is accepted only from PREPARING.
                if (!setState(PlayerState.STATE_PREPARED)) {
                    VideoUploadLog.i("StatePlayer", "call prepared in illegal state, " +
                            "current state:" + state);
                    if (throwOnIllegalState) {
                        throw new IllegalStateException("call prepared in illegal state, " +
                                "current state:" + state);
                    }
                }

                // If pause ran during async preparation, the state is PAUSED. The transition above
                // was then rejected, and the listener is skipped. Trace: prepareAsync sets 3,
                // pause sets 6, onPrepared's request for 4 fails, isPaused is true, and the method
                // returns.
                if (isPaused()) {
                    VideoUploadLog.d("StatePlayer", "player is paused, ignore prepared");
                    return;
                }
                if (listener != null) {
                    listener.onPrepared(StatePlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
    }

    @Override
    public void setRenderView(RenderView renderView) {
        player.setRenderView(renderView);
    }

    @Override
    public void setTag(Object obj) {
        player.setTag(obj);
    }

    @Override
    public void setStreamInfos(List<com.tencent.thinker.libs.video.player.info.StreamInfo> streamInfos) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Stream infos count as a data source, so the same rule applies: accepted only from IDLE.
        if (!setState(PlayerState.STATE_INITIALIZED)) {
            VideoUploadLog.i("StatePlayer", "call setDataSource in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call setDataSource in illegal state, " +
                        "current state:" + state);
            }
        }
        player.setStreamInfos(streamInfos);
    }

    @Override
    public void setLooping(boolean b) {
        player.setLooping(b);
    }

    /**
     * 播放状态机
     *
     * @param next 将要发生的播放状态
     * @return 状态是否切换成功
     */
    public synchronized boolean setState(@PlayerState int next) {
        // RELEASED is terminal. Every later request, including another RELEASED, returns false.
        // For example, calling release twice logs an illegal state on the second call.
        if (state == PlayerState.STATE_RELEASED) {
            VideoUploadLog.i("StatePlayer", "setState, player has been released");
            return false;
        }

        // 检查状态合法性
        switch (next) {
            // IDLE is allowed from every state except PREPARING and RELEASED. Nothing in this
            // class requests IDLE itself.
            case PlayerState.STATE_IDLE:
                if (state == PlayerState.STATE_PREPARING) {
                    VideoUploadLog.d("StatePlayer", "setState, player is preparing, can not be idle");
                    return false;
                }
                break;
            case PlayerState.STATE_INITIALIZED:
                if (state == PlayerState.STATE_IDLE) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player has been initialized");
                return false;
            // Besides the normal INITIALIZED path, STOPPED is accepted so a stopped player can be
            // prepared again.
            case PlayerState.STATE_PREPARING:
                if (state == PlayerState.STATE_INITIALIZED ||
                        state == PlayerState.STATE_STOPPED) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player has been prepared");
                return false;
            case PlayerState.STATE_PREPARED:
                if (state == PlayerState.STATE_PREPARING) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player is not preparing");
                return false;
            // A repeated start from STARED is accepted, as is a resume from PAUSED or a replay
            // from COMPLETED. Starting from IDLE, INITIALIZED, PREPARING, STOPPED or ERROR is
            // rejected.
            case PlayerState.STATE_STARED:
                if (state == PlayerState.STATE_PREPARED ||
                        state == PlayerState.STATE_STARED ||
                        state == PlayerState.STATE_PAUSED ||
                        state == PlayerState.STATE_COMPLETED) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player can not start to play");
                return false;
            // There is no source check: PAUSED can be entered even from IDLE or ERROR.
            case PlayerState.STATE_PAUSED:
                break;
            // STOPPED is reachable from PREPARING through COMPLETED and from STOPPED itself. It is
            // not reachable from IDLE, INITIALIZED or ERROR.
            case PlayerState.STATE_STOPPED:
                if (state == PlayerState.STATE_PREPARING ||
                        state == PlayerState.STATE_PREPARED ||
                        state == PlayerState.STATE_STARED ||
                        state == PlayerState.STATE_STOPPED ||
                        state == PlayerState.STATE_PAUSED ||
                        state == PlayerState.STATE_COMPLETED) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player can not pause");
                return false;
            // ERROR is accepted as a source, so a completion arriving after an error moves the
            // state on to COMPLETED.
            case PlayerState.STATE_COMPLETED:
                if (state == PlayerState.STATE_STARED ||
                        state == PlayerState.STATE_ERROR) {
                    break;
                }
                VideoUploadLog.d("StatePlayer", "setState, player can not complete");
                return false;
            // ERROR and RELEASED are accepted from every state; the released case was already
            // rejected above.
            case PlayerState.STATE_ERROR:
            case PlayerState.STATE_RELEASED:
                break;
            // Any value outside 1 to 10 is rejected and leaves the state unchanged.
            default:
                VideoUploadLog.d("StatePlayer", "setState, unknown state:" + next);
                return false;
        }
        state = next;
        VideoUploadLog.w("StatePlayer", "setState, next state:" + state);
        return true;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * The inner prepare runs first. If it throws, the state is unchanged. On success the two steps
     * are recorded in order, and the || short-circuits: if PREPARING is rejected (for example from
     * IDLE), PREPARED is not attempted.
     */
    @Override
    public void prepare() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        player.prepare();

        // 修正状态
        if (!setState(PlayerState.STATE_PREPARING) || !setState(PlayerState.STATE_PREPARED)) {
            VideoUploadLog.i("StatePlayer", "call start in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call start in illegal state, " +
                        "current state:" + state);
            }
        }
    }

    /**
     * Only PREPARING is recorded here. PREPARED arrives later through the listener registered with
     * setOnPreparedListener on this wrapper. If that method was never called, the state stays at
     * PREPARING.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();

        // 修正状态
        if (!setState(PlayerState.STATE_PREPARING)) {
            VideoUploadLog.i("StatePlayer", "call prepare in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call prepare in illegal state, " +
                        "current state:" + state);
            }
        }

    }

    /**
     * The inner start runs before the check, so a rejected STARED transition has already started
     * playback. If the inner start throws, the state is not changed.
     */
    @Override
    public void start() throws IllegalStateException, IMediaPlayer.InternalOperationException {
        player.start();

        // 修正状态
        if (!setState(PlayerState.STATE_STARED)) {
            VideoUploadLog.i("StatePlayer", "call start in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call start in illegal state, " +
                        "current state:" + state);
            }
        }
    }

    /**
     * The state moves to STOPPED before forwarding. When the transition is rejected and
     * throwOnIllegalState is false, the inner stop is still called.
     */
    @Override
    public void stop() {
        if (!setState(PlayerState.STATE_STOPPED)) {
            VideoUploadLog.i("StatePlayer", "call stop in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call stop in illegal state, " +
                        "current state:" + state);
            }
        }
        player.stop();
    }

    /**
     * After this call every setState request fails. As a result, later lifecycle calls only log,
     * or throw if throwOnIllegalState is set, while still forwarding to the inner player.
     */
    @Override
    public void release() {
        if (!setState(PlayerState.STATE_RELEASED)) {
            VideoUploadLog.i("StatePlayer", "call reset in illegal state, " +
                    "current state:" + state);
            if (throwOnIllegalState) {
                throw new IllegalStateException("call reset in illegal state, " +
                        "current state:" + state);
            }
        }
        player.release();
    }

    /**
     * With source retention this annotation only constrains int arguments at compile time.
     * isPlaying, isRunning and isOpened compare these values by range, so renumbering or
     * reordering them changes those results.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
        /**
         * 刚创建的播放器实例
         */
        int STATE_IDLE = 1;
        /**
         * 切换视频源
         */
        int STATE_INITIALIZED = 2;
        int STATE_PREPARING = 3;
        int STATE_PREPARED = 4;
        /**
         * 底层播放器 start 后的播放状态
         */
        int STATE_STARED = 5;
        int STATE_PAUSED = 6;
        int STATE_STOPPED = 7;
        int STATE_COMPLETED = 8;
        int STATE_ERROR = 9;
        int STATE_RELEASED = 10;
    }
}
