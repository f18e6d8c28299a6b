/*
 * Declares the UI side of a video player: buttons, seek and volume bars, definition and video
 * lists, title, timeline, lock, mute, share and danmu widgets. The host hands all user-action
 * listeners in through setListener. Each controller is linked to its playback logic with
 * bindLogicalController, and playback pushes progress, volume, mute and screen-type changes back
 * through the setters.
 */
package com.tencent.reading.dynamicload.pluginInterface.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tencent.reading.model.pojo.BroadCast;
import com.tencent.reading.model.pojo.video.VideoPublisher;

import java.util.List;

/**
 * 类名: IVideoUIController.java
 * 功能: 视频UI控制接口，隐藏、显示按钮，UI状态设置，请查看具体控制器的实现类
 */

public interface IVideoUIController {

    public void setupPublisher(VideoPublisher puverInfo, String newsid);
    /**
     * Takes every click, seek-bar, touch and danmu-submit listener in one call, in this fixed
     * order, so argument position decides which widget gets which listener.
     */
    public void setListener(View.OnClickListener onPlay, View.OnClickListener onPause, View.OnClickListener onStop, View.OnClickListener onFull, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, SeekBar.OnSeekBarChangeListener onVolumeChangeListener, View.OnClickListener onDanmuBtnClick, View.OnTouchListener onTouchListener, View.OnClickListener lockListener, View.OnClickListener shareListener, View.OnClickListener urlsClickListener, OnSubmitDanmuListener submitDanmuClick, View.OnClickListener inputDanmuListener, View.OnClickListener backListener);
    public void bindLogicalController(IVideoLogicalController logicalController);
    public void setVideoList(List<BroadCast> mVideoAlbumInfoList); //videolist数据源处理
    public void setDefList(int defCount, String[] defUrls); // 清晰度列表设置
    public void onStop();
    public void registerReceiver();
    public void unregisterReceiver();
    public void setCurrnetVid(String vid, boolean isLivePlay);
    /**
     * Progress and cache amounts are passed together, so one call updates both parts of the seek
     * bar.
     */
    public void setSeekBarProgress(long progress, long cache);
    public void setHasDanmu(boolean hasDanmu);
    public void setPlayButton(int btnType);
    public void setVolumeProgressAndThumb(int vol);
    /**
     * Takes the current and the maximum volume. setVolumeProgressAndThumb then updates only the
     * current value.
     */
    public void setupVolumeBar(int volume, int maxVolume);
    public void applyScreenType(int type, boolean backPressed); //根据类型变化UI
    public void setOnShareClick(View.OnClickListener shareListener);
    public void setMuteState(boolean isMute, int viewType);
    public void setGlobalMuteIcon(ImageView muteIcon);
    public boolean alwaysAllowGesturesAudio();
    public void setTitle(String title);
    /**
     * Takes both times as ready-made strings, so formatting happens before the call.
     */
    public void TimeLine(String currentStr, String duration);

    public void setLockScreenBtnState(boolean lock);

    public void setRemoteConfig(boolean isOnlyWifiPlay, boolean isAdOn); //设置Remote配置

    /**
     * Separate callbacks for the danmu display switch and the danmu input switch.
     */
    public void onDanmuStatusChanged(boolean isOpenDanmu);

    public void onInputDanmuStatusChanged(boolean isOpenDanmu);
}
