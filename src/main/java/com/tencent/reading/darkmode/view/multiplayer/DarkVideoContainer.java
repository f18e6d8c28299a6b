/*
 * Holds one feed item together with its player controller, and tracks play and view state from the
 * player's callbacks. setItem pulls the video data and builds a cover image, handing it to the
 * controller's video view, so videoPlayMgr must be set first. onVideoStart either schedules
 * stopVideoRunnable on the main thread 100 ms later or raises this container, depending on
 * viewStatus. The pause, resume and clear methods forward to the controller when one is present.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.content.Context;

import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.ui.view.ListCoverView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoPlayManager;

public class DarkVideoContainer extends BaseVideoContainer implements VideoPlayManager.PlayStateListener {

    /**
     * 当前数据
     */
    private Item item;

    /**
     * 视频数据
     */
    private VideoValue videoValue;

    /**
     * 当前播放状态
     */
    public int playerStatus;

    /**
     * 页面view的状态
     */
    private int viewStatus;

    /**
     * 推荐理由source
     */
    private String recommendSource;

    /**
     * 推荐理由id
     */
    private String recommendId;

    /**
     * 推荐信息
     */
    private String recommendInfo;

    /**
     * 当前播放位置
     */
    private int position;

    /**
     * 当前播放view
     */
    public NewPlayerVideoView playerView;

    /**
     * 控制播放的mgr
     */
    public PlayerViewControl videoPlayMgr;

    /**
     * 当前是否播放中
     */
    public boolean playing;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
        // item, its video_channel and its video must all be non-null here, or a
        // NullPointerException is thrown.
        videoValue = item.getVideo_channel().getVideo();
        setupCover();
    }

    private ListCoverView coverView;

    /**
     * 设置首帧图
     */
    private void setupCover() {
        // A new cover is built on every setItem call and replaces the one on the controller's
        // video view.
        coverView = new ListCoverView(context);
        String imgUrl = item.getVideo_channel().getVideo().getImg();
        coverView.setCoverImage(imgUrl);
        videoPlayMgr.getVideoView().setCover(coverView);
    }


    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecommendInfo(String id, String source, String info) {
        recommendId = id;
        recommendSource = source;
        recommendInfo = info;
    }

    public void setItemView(DarkListItemHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    private Context context;

    protected DarkVideoContainer() {
        super(null);
    }

    public void setPreLoadMute(boolean isMute) {
        // The one flag drives both full screen and looping on the controller, which must be
        // non-null here.
        videoPlayMgr.setFullScreen(isMute);
        videoPlayMgr.setLooping(isMute);
    }

    @Override
    public void onVideoPause() {
        LogUploader.logDebug("DarkVideoPreload", "onVideoPause pos = " + position);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    private Runnable stopVideoRunnable;

    @Override
    public void onVideoStart() {
        LogUploader.logDebug("DarkVideoPreload", "DarkVideoContainer onVideoStart mViewStatus = " + viewStatus);
        playing = true;
        // A view status of 0 posts stopVideoRunnable 100 ms after the start; any other status sets
        // playerStatus to 3 and brings this container to the front of its parent.
        if (viewStatus == 0) {
            MainThreadHandler.getInstance().postDelayed(stopVideoRunnable, 100);
        } else {
            this.playerStatus = 3;
            this.bringToFront();
        }
    }

    @Override
    public void onVideoComplete() {
        LogUploader.logDebug("DarkVideoPreload", "onVideoComplete pos = " + position);
    }

    @Override
    public void onVideoStop(int progress) {
        // playing is changed only by start and stop callbacks; a pause leaves it true.
        playing = false;
    }

    public void resumeVideo() {
        if (videoPlayMgr != null) {
            LogUploader.logDebug("SmallVideoContainer","onResume getMediaPlayerStatus = " + videoPlayMgr.getBufferPercent());
            // Resumes only from the paused, prepared or loading state that pausePlayer leaves;
            // otherwise playback is left as it is.
            if (videoPlayMgr.isPaused() || videoPlayMgr.isPrepared() || videoPlayMgr.isLoadingState()) {
                videoPlayMgr.resumeVideo();
            }
        } else {
            LogUploader.logDebug("SmallVideoContainer", "onResume mVideoPlayMgr is null");
        }
    }

    public void pausePlayer() {
        if (videoPlayMgr != null) {
            videoPlayMgr.pauseVideo();
        }
    }

    @Override
    public void clearVideo() {
        // Playback is stopped only when a controller exists, but position is reset to 0 in every
        // case.
        if (videoPlayMgr != null) {
            videoPlayMgr.stopVideo();
        }
        resetPosition();
    }

    protected void resetPosition() {
        position = 0;
    }

    public PlayerViewControl getVideoPlayMgr() {
        return videoPlayMgr;
    }

    public NewPlayerVideoView getPlayerView() {
        return playerView;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    /**
     * 容纳的itemview
     */
    public DarkListItemHolder itemHolder;

    /**
     * Returns the same runnable instance onVideoStart posts, which is the instance
     * MainThreadHandler.removeCallbacks needs to cancel the pending post.
     */
    public Runnable getStopVideoRunnable() {
        return stopVideoRunnable;
    }
}
