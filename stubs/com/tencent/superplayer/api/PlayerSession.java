package com.tencent.superplayer.api;

import android.content.Context;

import com.tencent.superplayer.model.SuperMediaInfo;
import com.tencent.superplayer.view.RenderViewHost;

/**
 * Stand-in for the video SDK's player session. It keeps the opened source, the position and the
 * playback state, and calls the listeners on each step; it decodes nothing, so no frame is drawn
 * and the duration stays unknown (0).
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
    private int state = STATE_IDLE;
    private VideoInfo2 videoInfo;
    private VideoOptions options;
    private long position;
    private boolean mute;
    private boolean looping;
    private int[] bufferConfig;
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
    }

    public int getState() {
        return state;
    }

    public void setBufferConfig(int minBufferSec, int maxBufferSec, int minPreloadSec, int maxPreloadSec) {
        bufferConfig = new int[]{minBufferSec, maxBufferSec, minPreloadSec, maxPreloadSec};
    }

    /**
     * Opens a source at startPos (ms). With autoPlay the session prepares and starts at once.
     */
    public void open(Context context, VideoInfo2 videoInfo, int startPos, VideoOptions options) {
        if (state == STATE_RELEASED) {
            return;
        }
        this.videoInfo = videoInfo;
        this.options = options;
        this.position = Math.max(0, startPos);
        state = STATE_OPENED;
        if (options != null && options.autoPlay) {
            prepare();
            start();
        }
    }

    public void prepare() {
        if (state != STATE_OPENED && state != STATE_STOPPED) {
            return;
        }
        state = STATE_PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    public void prepareAsync() {
        prepare();
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_COMPLETED) {
            state = STATE_STARTED;
        }
    }

    public void stop() {
        if (state != STATE_IDLE && state != STATE_RELEASED) {
            state = STATE_STOPPED;
        }
    }

    public void release() {
        state = STATE_RELEASED;
        videoInfo = null;
        renderViewHost = null;
        onCompletionListener = null;
        onInfoListener = null;
        onErrorListener = null;
        onMetadataListener = null;
        onSeekCompleteListener = null;
        onPreparedListener = null;
        onVideoSizeChangedListener = null;
    }

    public void seekTo(int positionMs) {
        if (state == STATE_IDLE || state == STATE_RELEASED) {
            return;
        }
        position = Math.max(0, positionMs);
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setRenderViewHost(RenderViewHost renderViewHost) {
        this.renderViewHost = renderViewHost;
    }

    public long getCurrentPositionValue() {
        return position;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public long getDuration() {
        return 0;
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
        info.startMs = position;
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

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }
}
