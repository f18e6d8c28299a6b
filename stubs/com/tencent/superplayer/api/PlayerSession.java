package com.tencent.superplayer.api;

import android.content.Context;

import com.tencent.superplayer.a.c_2;
import com.tencent.superplayer.a.g;
import com.tencent.superplayer.model.SuperMediaInfo;
import com.tencent.superplayer.view.RenderViewHost;

/**
 * Stand-in for the video SDK's player session. It keeps the opened source and the session's state
 * and hands the playing to the SDK's player under its short name (com.tencent.superplayer.a.c_2),
 * which reads a url source's duration, runs the position with the clock once started and calls
 * the listeners on each step, on the main thread; it decodes nothing, so no frame is drawn.
 */
public class PlayerSession {

    public static final int STATE_IDLE = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_RELEASED = 7;
    public static final int STATE_PAUSED = 8;

    public interface OnCompletionListener {
        void onCompletion(PlayerSession session);
    }

    public interface OnInfoListener {
        boolean onInfo(PlayerSession session, int type, int extra, int arg2, String msg);
    }

    public interface OnErrorListener {
        boolean onError(PlayerSession session, int errorCode, long arg1, long arg2, Object extra);
    }

    public interface OnMetadataListener {
        void onMetadataAvailable(PlayerSession session, Metadata metadata);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PlayerSession session);
    }

    public interface OnPreparedListener {
        void onPrepared(PlayerSession session);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayerSession session, int width, int height);
    }

    private final Context context;
    private final int sceneId;
    private final c_2 player;
    private int state = STATE_IDLE;
    private VideoInfo2 videoInfo;
    private VideoOptions options;
    private boolean looping;
    private RenderViewHost renderViewHost;

    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnMetadataListener onMetadataListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    PlayerSession(Context context, int sceneId) {
        this.context = context;
        this.sceneId = sceneId;
        player = g.ʻ(context, sceneId, null);
        player.ʻ((c_2.g) p -> {
            state = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            if (options != null && options.autoPlay) {
                start();
            }
        });
        player.ʻ((c_2.c_3) p -> {
            state = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.ʻ((c_2.f) (p, code, arg1, arg2, extra) -> {
            state = STATE_ERROR;
            return onErrorListener != null && onErrorListener.onError(this, code, arg1, arg2, extra);
        });
        player.ʻ((c_2.k) p -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setBufferConfig(int minBufferSec, int maxBufferSec, int minPreloadSec, int maxPreloadSec) {
        player.ʻ(minBufferSec, maxBufferSec, minPreloadSec, maxPreloadSec);
    }

    /**
     * Opens a source at startPos (ms); it is prepared once read, and with autoPlay it starts then.
     */
    public void open(Context context, VideoInfo2 videoInfo, int startPos, VideoOptions options) {
        this.videoInfo = videoInfo;
        this.options = options;
        state = STATE_OPENED;
        player.ʻ(context, videoInfo.url != null ? g.ʻ(videoInfo.url, videoInfo.format, videoInfo.definition)
                : g.ʻ(videoInfo.vid, videoInfo.pid), Math.max(0, startPos));
    }

    /** Opens the held source again from its start once stopped or completed. */
    public void prepare() {
        if (state == STATE_STOPPED || state == STATE_COMPLETED) {
            open(context, videoInfo, 0, options);
        }
    }

    public void start() {
        player.ʼ_3();
        if (player.ʼ_4()) {
            state = STATE_STARTED;
        }
    }

    public void pause() {
        player.ʾ();
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        player.ʽ_2();
        if (state != STATE_IDLE && state != STATE_RELEASED) {
            state = STATE_STOPPED;
        }
    }

    /** Drops the source and goes back to idle, keeping the listeners: the adapter's players reset through it. */
    public void release() {
        player.ʿ();
        state = STATE_IDLE;
        videoInfo = null;
        renderViewHost = null;
    }

    public void seekTo(int positionMs) {
        if (state != STATE_IDLE) {
            player.ʼ(positionMs);
        }
    }

    public void setMute(boolean mute) {
        player.ʻ_8(mute);
    }

    /**
     * In this stub the looping flag is only stored and nothing reads it, so a session that reaches
     * the end stays in the completed state, where the SDK's player set to loop would start again
     * from the beginning.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setRenderViewHost(RenderViewHost renderViewHost) {
        this.renderViewHost = renderViewHost;
    }

    public long getCurrentPositionValue() {
        return player.ʼ_2();
    }

    public boolean isPlaying() {
        return player.ʼ_4();
    }

    public long getDuration() {
        return player.ʻ_2();
    }

    public String getVid() {
        return videoInfo != null && videoInfo.vid != null ? videoInfo.vid : "";
    }

    public String getPid() {
        return videoInfo != null ? videoInfo.pid : null;
    }

    /**
     * The source's format as it was opened (101 for a plain URL), 0 with nothing open.
     */
    public int getType() {
        return videoInfo != null ? videoInfo.format : 0;
    }

    /**
     * What is known of the opened source; null with nothing open.
     */
    public SuperMediaInfo getPlayInfo() {
        if (videoInfo == null) {
            return null;
        }
        SuperMediaInfo info = new SuperMediaInfo();
        info.url = videoInfo.url;
        info.format = videoInfo.definition;
        info.startMs = player.ʼ_2();
        return info;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnMetadataListener(OnMetadataListener listener) {
        this.onMetadataListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /**
     * No code in this stub calls the video-size, info or metadata listeners, so none of them ever
     * fires, whereas the SDK's session reports the video's size through this listener once frames
     * decode.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }
}
