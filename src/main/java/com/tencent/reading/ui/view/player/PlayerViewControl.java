/*
 * Declares the operations a video player exposes to its callers. These cover state queries
 * (position, duration, buffering, formats, play and loading flags), playback commands (play,
 * pause, resume, seek, stop, release), listener registration, and view control over full screen,
 * the controls overlay, mute, volume and brightness. Members after getDetach's group are those
 * VideoPlayManager implements beyond the first group.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.reading.live.barrage.BarrageCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;
import com.tencent.thinker.framework.core.video.legacy.VideoPlayer;

import java.util.Map;

/**
 * 播放器对外暴露的接口
 */
public interface PlayerViewControl {

    /**
     * Declared beside the long getPosition; the two differ in return type.
     */
    int getCurrentPosition();

    long getDuration();

    /**
     * The annotation makes the compiler warn every caller of this index-based variant.
     */
    @Deprecated long getDurationAt(int index);

    Item getPlayingItem();

    AbsPlayerController getPlayerController();

    NewPlayerVideoView getVideoView();

    VideoPlayer getVideoInfo();

    String getVid2();

    @Deprecated String getVidAt(int index);

    Map<String, VideoFormatSize> getVideoFormats();

    /**
     * 释放播放器数据和ui，慎用
     */
    void release();

    @Deprecated void setQualityIndex(int index);

    /**
     * 跳到指定位置播放
     */
    void seekTo(long time);

    void setLiveListener(BarrageCallback l);

    /**
     * @param item 播放数据源
     */
    void play(Item item, String channel, boolean isLoadingShow);

    void addControllerListener(AbsPlayerController.ControllerListener listener);

    /**
     * Overloaded on the listener type, with the VideoPlayManager.PlayStateListener form below; the
     * argument's static type picks the method.
     */
    void addControllerStateListener(AbsPlayerController.DoubleTapListener listener);

    void addControllerEventListener(AbsPlayerController.ProgressListener progressListener);

    void addVideoListener(VideoPlayManager.PlaybackTimeListener listener);

    void addControllerStateListener(VideoPlayManager.PlayStateListener listener);

    void setVideoId(String videoId);

    /**
     * Sets the video id together with a start position in one call.
     */
    void setVideoIdAndPosition(String videoId, long position);

    /**
     * offsetTime is the playback offset; channelId and item describe where the video sits in the
     * feed.
     */
    void playVideo(String msgId, boolean isKb, String vidPlay, Item item, String channelId, long offsetTime, int notify);

    void playVideoWithCover(String videoCoverUrl, boolean isKb, String msgId, String vidPlay, Item item, String channelId, long offsetTime, int notify);

    boolean isPlaying();

    int getState();

    long getPosition();

    String getTitle();

    void pauseVideo();

    void setVolume(int volume);

    void setTitle(String title);

    void setMute(boolean mute);

    boolean isMute();

    int getBufferPercent();

    long getBufferedPosition();

    String getCoverUrl();

    void resumeVideo();

    void setBrightness(int progress);

    void setCoverUrl(String coverUrl);

    void setLooping(boolean shouldLoop);

    boolean isLooping();

    void stopVideo();

    void setPlayMode(int playMode);

    void setFullScreen(boolean b);

    boolean isFullScreen();

    /** Full screen with a vertical video, which goes full without rotating. */
    boolean isVerticalFullScreen();

    /**
     * 隐藏控制浮层
     */
    void hideControls();

    void setControlsVisible(boolean toVisible);

    boolean isControlsVisible();

    void retryPlay();

    boolean isRetrying();

    void showLoading();

    boolean isLoading();

    void refreshView();

    boolean isViewReady();

    void onPlayCompleted();

    boolean isCompleted();

    void prepare();

    void reset();

    void recycle();

    /**
     * 恢复播放
     */
    void onResume();

    void onPause();

    void onDetach();

    // Members VideoPlayManager implements beside the ones above.
    int getVideoWidth();

    String getDefinition();

    void openAt(long pos);

    void addDoubleTapListener(AbsPlayerController.DoubleTapListener l);

    void playUrl(String url, long pos);

    void toggleMute(boolean notify);

    boolean isStopped();

    int getVideoHeight();

    String getPlayUrl();

    void saveWatchRecord();

    void registerListeners();

    long getPlayedDuration();

    String getDataSourceUrl();

    void setReportExtra(String extra);

    void setOutputMute(boolean mute);

    /**
     * Overload of seekTo(long). An int argument selects this method, while a long argument selects
     * the other one.
     */
    void seekTo(int pos);

    void setExtraInfo(String info);

    void setDanmuEnabled(boolean danmuOn);

    void setPlayState(int state);

    void setPreload(boolean preload);

    boolean isStarted();

    boolean isPaused();

    void destroy();

    boolean isPrepared();

    void showControls();

    boolean isLoadingState();

    boolean isSuperPlayer();

    void stopDanmu();

    boolean canPreload();

    void onReleaseHook();

    void markPageEnd();

    void abandonAudioFocus();

    boolean isPreload();

    void startPlayingDanmu();

    void setPlaySpeed(int speed);

    boolean isPreparing();

    /**
     * Paired with isStarted, isPaused and isPrepared, which report the states this call moves
     * through.
     */
    void startPlaying();

    /**
     * Names the playback that runs now, for a page that takes it over (seamless_video_token);
     * null while nothing plays.
     */
    String getSeamlessToken();
}
