package com.tencent.thinker.framework.core.video.legacy;

import android.content.Context;

import com.tencent.thinker.framework.core.video.legacy.entity.PlayerVideoInfo;
import com.tencent.thinker.framework.core.video.legacy.entity.VideoUserInfo;
import com.tencent.thinker.libs.video.player.renderview.RenderViewGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * prepareAsync's IllegalAccessException is checked, so its callers must catch or declare it. The
 * IllegalStateException and IllegalArgumentException in the other throws clauses are unchecked and
 * force nothing.
 */
@Deprecated
public interface VideoPlayer {

    /**
     * 销毁视频播放器
     */
    void destroy();

    /**
     * This overload takes user info, video info and a player type. SelfAdaptivePlayer records the
     * video info before forwarding it.
     */
    void open(Context context, VideoUserInfo userInfo, PlayerVideoInfo playerVideoInfo, String playerType, long msec);

    void open(Context context, String videoUrl, long startPos);

    void setUserInfo(VideoUserInfo videoUserInfo);

    @Deprecated
    void setVideoInfo(PlayerVideoInfo videoInfo);

    @Deprecated
    void setRenderView(RenderViewGroup renderViewGroup);

    /**
     * 异步准备播放视频流
     */
    void prepareAsync() throws IllegalStateException, IllegalAccessException;

    /**
     * 开始播放视频
     */
    void start();

    /**
     * 暂停播放视频
     */
    void pause();

    /**
     * 停止播放视频
     */
    void stop();

    /**
     * 设置播放速度
     */
    void setPlaySpeed(int speed);

    /**
     * 定位到播放位置
     *
     * @param position 播放位置
     */
    void seekTo(long position);

    void release();

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnTrackListener(OnTrackListener onTrackListener);

    void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void setOnStartListener(OnStartListener onStartListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener);

    void setOnMarkerListener(MarkerListener markerListener);

    void setDataSource(String dataSource) throws IllegalStateException, IllegalArgumentException;

    void setOptions(Map<String, String> options);

    boolean isPlaying();

    @Deprecated
    long getBufferedTime(int bufferedType) throws IllegalStateException;

    boolean setMuted(boolean isMute);

    void reset();

    String getVideoUrl();

    boolean isPrepared();

    int getWidth();

    int getHeight();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    void prepare();

    void flush();

    void stopPlayback();

    void resume();

    @Deprecated
    String getTrackName(int trackType) throws IllegalStateException;

    /*
     * The names under which the list's play manager drives the player.
     */

    default int getVideoWidth() {
        return getWidth();
    }

    default void openUrl(Context context, String videoUrl, long startPos) {
        open(context, videoUrl, startPos);
    }

    default String getPlayUrl() {
        return getVideoUrl();
    }

    default void setOutputMute(boolean isMute) {
        setMuted(isMute);
    }

    /**
     * Whether the sound is off, as last set through setMuted.
     */
    boolean isOutputMute();

    /*
     * Preloading and danmu: the SDK adapters drive their own. A player that has neither has
     * nothing to stop, attach or start.
     */

    default void stopPreload() {
    }

    default void attachDanmuView() throws IllegalStateException, IllegalAccessException {
    }

    default void startDanmu() {
    }

    default void stopDanmu() {
    }

    /**
     * The time watched so far (ms), pauses and seeks left out. A player that does not track it
     * counts the position reached.
     */
    default long getPlayedTime() {
        return getCurrentPosition();
    }

    /**
     * The legacy player switches definition through its data source: a definition name, or in
     * direct-url mode the url set for it in the options.
     */
    default void switchDefinition(String definition) {
        setDataSource(definition);
    }

    default void onResume() {
        resume();
    }

    default void onPause() {
        pause();
    }


    /**
     * 视频准备播放监听器
     */
    interface OnPreparedListener {
        /**
         * Each listener's single method is named differently from its interface: onInfo here,
         * onRelease in OnStartListener, onStart in OnSeekCompleteListener, onError in
         * OnInfoListener and onIntercept in OnErrorListener. Implementations must use the declared
         * names.
         */
        void onInfo(VideoPlayer iPlayer, PlayerVideoInfo tvkProperties);
    }


    /**
     * 视频播放开始监听器
     */
    interface OnStartListener {
        void onRelease(VideoPlayer videoPlayer);
    }

    interface OnSeekCompleteListener {
        void onStart(VideoPlayer iMediaPlayer, PlayerVideoInfo playerVideoInfo);
    }

    interface OnTrackListener {
        void onTrackList(VideoPlayer iPlayer, String currentName, ArrayList<String> names, boolean auto);
    }

    interface OnSizeChangedListener {

        void onSizeChanged(VideoPlayer iMediaPlayer, int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion(VideoPlayer iMediaPlayer, PlayerVideoInfo playerVideoInfo);

    }

    interface OnErrorListener {
        boolean onIntercept(VideoPlayer iMediaPlayer, int code, Object data, PlayerVideoInfo playerVideoInfo);
    }

    interface OnInfoListener {
        boolean onError(VideoPlayer iMediaPlayer, int type, int code, int extra, String message, Object data, PlayerVideoInfo playerVideoInfo, int debugInfoNum, String debugInfo);
    }

    /**
     * Declares no methods, so any class can implement it without code. DelegatingVideoPlayer binds
     * it into markerHandler, an InfoListenerBase.
     */
    interface MarkerListener {

    }

}
