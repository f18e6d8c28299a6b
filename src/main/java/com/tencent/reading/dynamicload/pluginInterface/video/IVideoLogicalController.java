/*
 * Declares the playback side of a video player that the host drives: loading and switching videos,
 * start, pause, stop and release, definition, mute, ad, remote and danmu settings, touch handling
 * and view state. UI controllers of type IVideoUIController are registered under integer keys and
 * picked with switchController. Each UI controller is linked back through bindLogicalController.
 * Events go back to the caller through OnPlayListener, OnDanmuDataSubscriber,
 * OnControllerVisibleChangedListener and the full-screen back listener.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.dynamicload.exportView.CoverView;
import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.DanmuConfig;
import com.tencent.reading.model.pojo.video.VideoPublisher;

import java.util.List;

/**
 * 类名: IVideoLogicalController.java
 * 功能: 视频业务逻辑接口，如播放控制、状态回调等，业务详情请查看具体实现类
 */

public interface IVideoLogicalController {

    /**
     * Player state codes, numbered 0 to 7 in the order of the playback lifecycle, from idle
     * through preparing and playing to stopped and released.
     */
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_INITED = 1;
    public static final int PLAYER_STATE_PREPAREING = 2;
    public static final int PLAYER_STATE_PREPARED = 3;
    public static final int PLAYER_STATE_PLAYING = 4;
    public static final int PLAYER_STATE_PAUSED = 5;
    public static final int PLAYER_STATE_STOPED = 6;
    public static final int PLAYER_STATE_RELEASED = 7;
    /**
     * Error sits outside that range at -1, so a range check such as state >= PLAYER_STATE_PLAYING
     * does not match it.
     */
    public static final int PLAYER_STATE_ERROR = -1;

    /**
     * Stores a UI controller under an integer type key. switchController(int) takes a key of the
     * same kind, so register a type before switching to it.
     */
    public void registerCusController(int type, IVideoUIController controller); //注册播放器控制类

    public int getPlayerStatus();
    public void setCover(CoverView coverView);
    /**
     * Takes the same two flags, Wi-Fi-only play and ads on, as IVideoUIController.setRemoteConfig.
     */
    public void setRemoteConfig(boolean isOnlyWifi, boolean hasAd);
    public void pauseView();
    public void resumeView();
    public void setPlayListener(OnPlayListener playListener);
    public void setListener(OnFullScreenBackListener backListener, View.OnClickListener onBtnsClick,
                            View.OnClickListener onCtrollerTouch);
    public void hideUIElements();
    public void recoverUIElement();
    public void setOnControllerVisibleListener(OnControllerVisibleChangedListener controllerVisibleListener);
    public void setXYaxis(int axis);
    public void setTitle(String title);
    public void setPvCount(String counter);
    public void setDanmuConfig(DanmuConfig danmuConfig);
    public View getPlayerView();
    public void setDanmuViewHolder(ViewGroup viewGroup);
    public void toggleController();
    public boolean canPause();
    public boolean isPlaying();
    public void getVideoFrame();
    public void setVideoList(List<BroadCast> videolist);
    public void setChangeState(boolean state);
    public String getPluginVid();
    /**
     * Supplies the title, a definition URL, poster URL, news id, publisher and channel id of the
     * video to play in one call.
     */
    public void setVid(String title, String param_swf_def_url, String poster_url, int what, String newsid, VideoPublisher puber, String channelId);
    public void setAdOn(boolean isAdOn);
    public void setBossInfo(String from, String vid, String newsid, String coverid, String pushvideoid, String definition);
    public void switchVideo(BroadCast currentBroadcast);
    /**
     * Both open calls take a seek offset as a long. openByUrl also names the source, while open
     * takes only the offset.
     */
    public void openByUrl(String str, long seek);
    public void open(long seek);
    public void start();
    public void pause();
    public void stop();
    public void release();
    public void switchDefinition(String definition);
    public long getCurrentPosition();
    /**
     * Danmu goes in through addDanmuContent and comes back out as Comment lists to the subscriber
     * registered here.
     */
    public void addDanmuContent(String content, String avatar);
    public void subscribDanmuDataChanged(OnDanmuDataSubscriber dataSubscriber);
    public void setLockScreen(boolean isLock);
    public void setCanHandleTouchEvent(boolean can);
    public boolean shouldHandleTouch();
    /**
     * The screen mode and the raw x and y arrive as separate arguments next to the event.
     */
    public boolean onTouchEvent(MotionEvent event, boolean isFullScreen, int rawX, int rawY);
    /**
     * View state and sub-state are plain ints. setSubViewState is paired with getViewSubState, and
     * setViewState with getViewState.
     */
    public void setSubViewState(int viewState);
    public int getViewState();
    public void setViewState(int state);
    public int getViewSubState();
    public boolean isPlayingAD();
    public boolean onBackKeyUp();
    public void switchController(int type);
    public boolean isOutputMute();
    public void setOutputMute(boolean mute);
    public boolean isAdMidPagePresent();
    public boolean hasLandingView(); //是否包含了落地页
    public void setAdConfig(boolean isOnlyWifiPlay); //设置广告配置
    /**
     * Same signature as IVideoUIController.setMuteState, taking the mute flag together with an int
     * view type.
     */
    public void setMuteState(boolean isMute, int viewType);
}
