/*
 * Declares what a video player offers: setting a data source, binding a Surface, SurfaceHolder or
 * RenderView, the prepare, start, pause, seek, stop and release calls, and callbacks for playback
 * events. Implementations report results through the listeners given to the setXxxListener
 * methods. The On-prefixed listeners are the ones those setters accept. A second set has its own
 * signatures: a long buffering percent, errors with two extra messages, info without extra
 * strings, and timed text. The constant isJellyBeanToMarshmallow is true on API levels 16 through
 * 22. prepare and start may throw InternalOperationException, a checked exception that carries
 * only a message.
 */
package com.tencent.thinker.libs.video.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.thinker.libs.video.player.renderview.RenderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IMediaPlayer {
    //--------------------------------------------------------------------------------
    // methods
    //
    boolean isJellyBeanToMarshmallow = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
            && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M;

    void setDataSource(Context context, Uri uri,
                       Map<String, String> headers) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException;

    /**
     * Same parameters as setDataSource, plus an options array whose format this interface does not
     * define.
     */
    void setDataSourceWithOptions(Context context, Uri uri,
                                  Map<String, String> headers, String[] options) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException, UnsupportedOperationException;

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder sh);

    void setLooping(boolean loop);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    /**
     * Besides IllegalStateException, this can throw the checked InternalOperationException
     * declared below, so callers must catch or declare it.
     */
    void prepare() throws IllegalStateException, InternalOperationException;

    /**
     * The asynchronous counterpart of prepare; unlike prepare, it does not declare
     * InternalOperationException.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException, InternalOperationException;

    void stop();

    void pause() throws IllegalStateException;

    void release();

    void seekTo(long p) throws IllegalStateException;

    void setVolume(float p1, float p2);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnMetadataListener(OnMetadataListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    /**
     * Binds the player to a render view, the alternative to passing a raw Surface or
     * SurfaceHolder.
     */
    void setRenderView(RenderView renderView);

    void setTag(Object tag);

    /** 设置音视频信息  */
    void setStreamInfos(List<com.tencent.thinker.libs.video.player.info.StreamInfo> streamInfoList) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException;

    /** 获得音视频信息  */
    MediaInfo getMediaInfo();

    //--------------------------------------------------------------------------------
    // inner interface
    //

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnInfoListener {
        /**
         * Besides what and extra, info carries a video extra string and a change type with its
         * text; the boolean result is the listener's return value.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra, String vidoeExtraInfo, int changeType, String changeInfo);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnMetadataListener {
        void onMetadataAvailable(IMediaPlayer mp,
                                 String key,
                                 ArrayList<String> values,
                                 boolean isFrequent);
    }

    //--------------------------------------------------------------------------------
    // the listeners under the names the TVK, super and thumb player wrappers and StatePlayer use
    //

    interface PreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface CompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface SeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface VideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface BufferingUpdateListener {
        /**
         * Unlike OnBufferingUpdateListener, the percent here is a long.
         */
        void onBufferingUpdate(IMediaPlayer mp, long percent);
    }

    /**
     * what and extra, then the player's message, a second extra code and its message.
     */
    interface ErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra, String msg, int extra2, String msg2);
    }

    interface InfoListener {
        /**
         * The plain form of info: only the what and extra codes, without the extra strings of
         * OnInfoListener.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    /**
     * The title and urls of the video's net info, and whether it has formats to play.
     */
    interface TimedTextListener {
        void onTimedText(IMediaPlayer mp, String title, ArrayList<String> urls, boolean canPlay);
    }

    //--------------------------------------------------------------------------------
    // inner class
    //

    class InternalOperationException extends Exception {
        /**
         * A fixed serialVersionUID keeps the serialized form of this Exception subclass stable
         * across builds.
         */
        private static final long serialVersionUID = 1450082778990195751L;

        public InternalOperationException(String detailMessage) {
            super(detailMessage);
        }
    }
}
