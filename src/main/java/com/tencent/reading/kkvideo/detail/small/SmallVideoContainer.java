/*
 * Wraps one display-only video player for a small-video item and sizes it to the video's aspect
 * ratio. It can also preload the video silently. bindItem stores the item, builds its cover, fits
 * the layout and starts playback, and each completion replays the video in concatenated mode.
 * viewStatus picks the mode: at 0, playback is muted, and once the player reports a start,
 * stopVideoRunnable pauses it 100 ms later and hides the linked item view's cover. Any other value
 * plays with sound. playerStatus is set to 2 by these pauses and to 3 by resumes, and callers read
 * and write both fields through the accessors.
 */
package com.tencent.reading.kkvideo.detail.small;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.shareprefrence.VideoSpHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerController;
import com.tencent.reading.ui.view.player.VideoAlbumCover;
import com.tencent.reading.ui.view.player.VideoPlayerManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;

public class SmallVideoContainer extends RelativeLayout implements VideoPlayerManager.VideoPlayerListener {

    /**
     * Item view whose cover image is hidden when playback starts. The caller supplies it and it
     * may be null.
     */
    private SmallItemView smallItemView;

    /**
     * Created once in the constructor and reused for every item bound later.
     */
    private PlayerController videoPlayMgr;

    /**
     * Captured from the manager after creation. adjustLayout resizes it and playVideo tags it with
     * the item's algo info.
     */
    private NewPlayerVideoView playerView;

    private VideoAlbumCover albumCover;

    /**
     * playVideo does nothing while this is null, so nothing plays before bindItem.
     */
    private VideoValue videoValue;

    private Item item;

    private String channelId;

    private Context context;


    /**
     * viewStatus 0:预加载（静音） 其他:正常播放
     */
    private int viewStatus = 0;


    /**
     * playerStatus： 0:初始  2:暂停 3:恢复
     */
    private int playerStatus = 0;

    public SmallVideoContainer(Context context, String channelId) {
        super(context);
        this.channelId = channelId;
        this.context = context;

        initPlayer();
    }

    private void initPlayer() {
        videoPlayMgr = VideoPlayerManager.create(context, playerView, 10, albumCover, true, 1);
        // The view is display only: touches are ignored, the screen is locked and the controller
        // never shows.
        videoPlayMgr.getVideoView().setCanHandleTouchEvent(false);
        videoPlayMgr.getVideoView().setLockScreen(true);
        videoPlayMgr.getVideoView().hideController();
        videoPlayMgr.getVideoView().getInnerController().setNeedShowContorller(false);
        // Registering this container lets the start, stop and complete callbacks below drive
        // preloading and looping.
        videoPlayMgr.setListener(this);
        playerView = videoPlayMgr.getVideoView();
        // Fills the container for now. adjustLayout replaces these params for each item.
        addView(videoPlayMgr.getVideoView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT));

    }


    public void releasePlayer() {
        if (videoPlayMgr != null) {
            videoPlayMgr.release();
        }
    }

    public void pausePlayback() {
        if (videoPlayMgr != null) {
            videoPlayMgr.pause();
        }
    }

    public void onResume() {
        if (videoPlayMgr != null) {
            AppLogger.d("SmallVideoContainer", "onResume getMediaPlayerStatus = " + videoPlayMgr.getMediaPlayerStatus());
        } else {
            AppLogger.d("SmallVideoContainer", "onResume mVideoPlayMgr is null");
        }
        // Resumes only from the paused, prepared or buffering states, so the player is not resumed
        // from any other state.
        if (videoPlayMgr != null && (videoPlayMgr.isPausedState() || videoPlayMgr.isPreparedState() || videoPlayMgr.isBufferingState())) {
            videoPlayMgr.resume();
        }
    }

    private void setupCover() {
        albumCover = new VideoAlbumCover(context);
        albumCover.setmIsKuaishou(true);
        // Assumes the item carries a video channel and a video, because setItem does no null
        // checks.
        String img = item.getVideo_channel().getVideo().getImg();
        albumCover.setCoverImage(img);
        videoPlayMgr.getVideoView().setCover(albumCover);

    }


    private void setItem(final Item item) {
        this.item = item;
        videoValue = this.item.getVideo_channel().getVideo();
        setupCover();
    }


    public void setCover(Item item) {
        // Unlike setItem, this tolerates missing video data and an empty image URL by keeping the
        // current cover.
        if (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) {
            return;
        }
        String imgUrl = item.getVideo_channel().getVideo().getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            videoPlayMgr.getVideoView().updateCoverImage(imgUrl, null);
        }
    }


    public void bindItem(Item item) {
        // Order matters: setItem must run first, because playVideo reads the item and videoValue
        // it sets.
        setItem(item);
        adjustLayout(item);
        playVideo(false);
    }


    public void resumePlayback() {
        // Unlike pausePlayback, these two methods assume the player exists, and they record the
        // new state in playerStatus.
        videoPlayMgr.resume();
        playerStatus = 3;
    }


    public void suspendPlayback() {
        videoPlayMgr.pause();
        playerStatus = 2;
    }

    private void playVideo(boolean isConcat) {
        // Stored in a static field shared by every container. onVideoStart measures the debug
        // delay from this time.
        VideoPlayerManager.startPlayTime = System.currentTimeMillis();
        if (videoValue != null && videoPlayMgr != null && item != null && videoPlayMgr.getVideoView() !=
                null) {
            if (videoPlayMgr != null) {
                // Clears the previous playback before the vid and params are set again.
                videoPlayMgr.reset();
                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    // Writes the vid onto the item's own video, so later readers of the item see
                    // the vid being played.
                    item.getVideo_channel().getVideo().vid = videoValue.getVid();
                }
                videoPlayMgr.getVideoView().setCoverContent(videoValue.getImg(), null, false);
                videoPlayMgr.setVideoParams(videoValue.getVid(), false, item.title,
                        item, channelId, videoValue.piantou, -1);
                videoPlayMgr.play(item, channelId, isConcat);
                if (playerView != null) {
                    String algo = item.getKkItemInfo() == null ? "" : item
                            .getKkItemInfo().getAlgo();
                    playerView.setCurrentPlayAlgoinfo(algo);
                }
                videoPlayMgr.getVideoView().setVideoTitle("");
                // Preload mode (viewStatus 0) starts muted and silent. Any other value plays with
                // sound.
                if (viewStatus == 0) {
                    setPreLoadMute(true);
                } else {
                    setPreLoadMute(false);
                }
            }
            VideoSpHelper.recordVid(videoValue.getVid());
        }
    }

    public void setPreLoadMute(boolean value) {
        // Mute and silent are always set together, so the two flags never disagree.
        videoPlayMgr.setMute(value);
        videoPlayMgr.setSilent(value);
    }

    /**
     * 如果是窄视频，则拉伸；不是窄视频，则按照实际的width height适配
     */
    private void adjustLayout(final Item item) {

        // Example: 720x1280 gives 0.5625, so the view fills the parent and uses axis mode 2.
        if (SmallVideoContainer.isNarrowVideo(item)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
                    .LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerView.setLayoutParams(layoutParams);
            playerView.setXYaxis(2);
        } else {
            int videoWidth = StringUtils.parseInt(item.getVideo_channel().getVideo().getWidth());
            // A non-positive width leaves the player's current layout params unchanged.
            if (videoWidth <= 0) {
                return;
            }
            // Scales the video to screen width. For example, a screen width of 1080 and a 1280x720
            // video give (1080/1280)*720 = 607.5, which truncates to 607.
            int selectedHeight = (int) (((float) ScreenSize.screenWidth / videoWidth) * StringUtils
                    .parseInt(item.getVideo_channel().getVideo().getHeight()));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ScreenSize.screenWidth, selectedHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerView.setLayoutParams(layoutParams);
            playerView.setXYaxis(0);
        }

    }

    public static boolean isNarrowVideo(final Item item) {
        int videoWidth = StringUtils.parseInt(item.getVideo_channel().getVideo().getWidth());
        int videoHeight = StringUtils.parseInt(item.getVideo_channel().getVideo().getHeight());
        boolean isNarrow = false;
        if (videoWidth > 0 && videoHeight > 0) {
            // For example, 540x960 gives 0.5625, which is narrow. 600x1000 gives exactly 0.6,
            // which is not. A non-positive width or height is treated as not narrow.
            float offset = (float) videoWidth / videoHeight;
            isNarrow = offset < 0.6f;
        }
        return isNarrow;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onVideoStart() {
        AppLogger.d("SmallVideoPreload", "SmallVideoContainer onVideoStart mViewStatus = " + viewStatus);
        if (smallItemView != null && smallItemView.getCoverImage() != null) {
            smallItemView.getCoverImage().setVisibility(View.GONE);
        }
        if (viewStatus == 0) {
            // Preload: playback is allowed to begin, and stopVideoRunnable pauses it 100 ms later.
            Application.getInstance().runOnUIThreadDelay(stopVideoRunnable, 100L);
        } else {
            playerStatus = 3;
        }
        if (DebugPrefs.isShowVideoDebugInfo() && DisplayUtils.isDebugMode()) {
            // Elapsed time from playVideo's call to this start callback, shown in the debug
            // overlay.
            final long deltaTime = System.currentTimeMillis() - VideoPlayerManager.startPlayTime;
            Application.getInstance().runOnUIThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // Looked up by id, so repeated starts refresh one overlay instead of stacking
                    // new ones.
                    VideoDebugView debugView = (VideoDebugView) findViewById(R.id.video_debug_view);
                    if (debugView == null) {
                        debugView = new VideoDebugView(context);
                        debugView.setItem(item);
                        debugView.setDeltaTime(deltaTime);
                        debugView.setId(R.id.video_debug_view);
                        debugView.setVideoPlayMgr(videoPlayMgr);
                        debugView.refresh();
                        addView(debugView);
                    } else {
                        debugView.setItem(item);
                        debugView.setVideoPlayMgr(videoPlayMgr);
                        debugView.refresh();
                    }
                }
            }, 200);
        }
    }

    // 预加载开播后暂停，并隐藏封面
    private Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            // smallItemView is optional, so each step is guarded separately while playerStatus is
            // still set.
            if (videoPlayMgr != null) {
                videoPlayMgr.pause();
            }
            if (smallItemView != null) {
                smallItemView.hideCover();
            }
            playerStatus = 2;
        }
    };

    @Override
    public void onVideoStop(int stopType) {
        if (DebugPrefs.isShowVideoDebugInfo() && DisplayUtils.isDebugMode()) {
            // Removes the debug overlay added in onVideoStart, so a later start builds a fresh
            // one.
            VideoDebugView debugView = (VideoDebugView) findViewById(R.id.video_debug_view);
            if (debugView != null) {
                removeView(debugView);
            }
        }
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        // Replays the same item with isConcat true, so a finished video loops until another item
        // is bound.
        playVideo(true);
    }

    public SmallItemView getSmallItemView() {
        return smallItemView;
    }

    public void setSmallItemView(SmallItemView smallItemView) {
        this.smallItemView = smallItemView;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }


    /**
     * Returns the same instance that onVideoStart posts, so a caller can refer to that exact
     * pending task.
     */
    public Runnable getStopVideoRunnable() {
        return stopVideoRunnable;
    }

    public NewPlayerVideoView getPlayerView() {
        return playerView;
    }
}
