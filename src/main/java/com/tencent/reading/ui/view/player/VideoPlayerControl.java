/*
 * Declares the operations a video player view offers its callers: starting playback from a vid, an
 * item or a URL with channel, start position and play type; pausing, resuming, seeking, stopping,
 * retrying and releasing; and querying whether it is playing, paused, preparing, buffering,
 * prepared or completed. Display settings cover full screen, small window, floating, controller
 * visibility, mute, loop, cover image and display mode. Listeners for double taps, play state,
 * controller visibility, progress, barrage and reporting each have their own setter. Index-based
 * format and position accessors are deprecated.
 */
package com.tencent.reading.ui.view.player;

import com.tencent.reading.live.barrage.BarrageCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;

import java.util.Map;

public interface VideoPlayerControl {
    void destroyPlayer();

    void enterSmallWindow();

    void exitSmallWindow();

    @Deprecated
    void selectFormatAt(int index);

    /**
     * The two setControllerCallback overloads differ only in their listener type, one for double
     * taps and one for play state.
     */
    void setControllerCallback(AbsPlayerController.DoubleTapListener doubleTapListener);

    void setControllerCallback(VideoPlayManager.PlayStateListener playerStateListener);

    void setControllerListener(AbsPlayerController.ControlsVisibilityListener controlsVisibilityListener);

    void setControllerStateListener(AbsPlayerController.ProgressListener playerProgressListener);

    void setSubtitle(String subtitle);

    void setVid(String vid);

    int getCurrentPosition();

    long getDuration();

    AbsPlayerController getPlayerController();

    NewPlayerVideoView getVideoView();

    String getVid();

    Map<String, VideoFormatSize> getVideoFormats();

    void release();

    void setLiveListener(BarrageCallback listener);

    void playItem(Item item, String channel, boolean autoPlay);

    void setOnPlayListener(VideoPlayManager.ReportListener reportListener);

    void playVideoAt(String vid, long position);

    /**
     * Differs from startPlaybackWithUrl only in taking no URL, so playback is set up from the vid
     * and item.
     */
    void startPlaybackWithItem(String vid, boolean isLive, String title, Item item, String channel, long startPosition, int playType);

    void startPlaybackWithUrl(String vid, boolean isLive, String url, String title, Item item, String channel, long startPosition, int playType);

    boolean isPlayingVideo();

    boolean isPaused();

    boolean isPreparing();

    void setActivityStatus(int status);

    void seekTo(long position);

    int getVideoState();

    long getBufferedLength();

    String getTitle();

    void pausePlayer();

    boolean isFullScreen();

    void setDisplayMode(int mode);

    void setMuted(boolean muted);

    boolean isMute();

    int getVideoWidth();

    long getLoadedTime();

    void stopPlayer();

    void setPlayMode(int mode);

    void setCoverUrl(String url);

    void setLoop(boolean loop);

    boolean isLoop();

    void hideController();

    void setControllerVisible(boolean visible);

    boolean isControllerVisible();

    void showController();

    void setFullScreen(boolean fullScreen);

    boolean isPrepared();

    void resumePlayer();

    Item getCurrentItem();

    boolean isFloating();

    void resetPlayer();

    boolean isCompleted();

    void startPlayer();

    boolean isBuffering();

    void retryPlay();

    void refreshPlayer();

    /**
     * Deprecated like selectFormatAt, these take a position in a list of formats or videos instead
     * of a vid.
     */
    @Deprecated
    long getPlayPositionAt(int index);

    @Deprecated
    String getVidAt(int index);

    void prepare();
}
