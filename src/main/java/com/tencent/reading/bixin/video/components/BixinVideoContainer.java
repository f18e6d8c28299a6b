/*
 * Hosts one inline feed video: the constructor builds a player view and its PlayerViewControl, and
 * setItem sizes that view to the video, attaches a cover and starts playback. The container
 * registers itself on the manager as a listener, so the player's start, pause, stop, complete and
 * progress callbacks arrive here. Those callbacks become play-state codes on the bound
 * BixinVideoItemView, time events for the item's right layout, and notices to the
 * VideoContainerLister. The lifecycle hooks work in pairs: onActivityResumed or rememberPlaying
 * save the result of stopIfPlaying, and onActivityStopped or restorePlaying later pass that saved
 * flag to updatePlayback. Outside callers set item, itemView, viewStatus and playerStatus, and the
 * callbacks read them, so the item view and item should be bound before playback events arrive.
 */
package com.tencent.reading.bixin.video.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.VideoLikeGuideView;
import com.tencent.reading.bixin.video.ad.BixinVideoAdItemView;
import com.tencent.reading.bixin.video.support.AutoPlayHelper;
import com.tencent.reading.bixin.video.support.CurrentVideoHolder;
import com.tencent.reading.bixin.video.support.TimingCache;
import com.tencent.reading.bixin.video.support.VideoReporter;
import com.tencent.reading.cmsdk.hippy.HippyAdSwitch;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.view.multiplayer.BaseVideoContainer;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.VideoDebugView;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.lottie.LottieGuides;
import com.tencent.reading.lottie.LottieManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.shareprefrence.PicSlidePrefs;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.DeviceInfoStub;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ScreenWidthTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements three player listener interfaces, and initPlayer registers this instance on
 * videoPlayMgr through three separate add calls, so every callback below comes from that one
 * manager.
 */
public class BixinVideoContainer extends BaseVideoContainer implements
        AbsPlayerController.ProgressListener,
        VideoPlayManager.PlaybackTimeListener,
        VideoPlayManager.PlayStateListener {

    private final String logTag = "BixinVideoContainer";
    public Context context;
    /**
     * Whether this container last made the item view's cover visible: onVideoStart clears it, and
     * onVideoComplete and onVideoStop set it, so onVideoStop re-shows the cover only after a start
     * had hidden it.
     */
    protected boolean coverVisible = true;
    protected BixinVideoCover cover;
    protected BixinVideoItemRightView rightView;
    /**
     * Read once from the listener in initPlayer and compared with listener.getCurrentPosition() in
     * isCurrentPosition; it stays 0 without a listener and is not recomputed by
     * setVideoContainerLister.
     */
    protected int primaryPosition;
    protected BixinVideoItemView itemView;
    public Item item;
    protected NewPlayerVideoView playerView;
    /**
     * Given to the player view as isPlayingReady through the PlayStateSource; only enableAutoPlay
     * and disableAutoPlay change it.
     */
    protected boolean autoPlayEnabled = true;
    /**
     * Created in initPlayer, so it is non-null after construction; pausePlayer, stopTotal,
     * onRefresh, setPreLoadMute and ensureCover call it without a null check and rely on that.
     */
    public PlayerViewControl videoPlayMgr;
    /**
     * Numeric state exposed through getPlayerStatus; this class writes 2 from stopVideoRunnable
     * and onRefresh, 3 from onVideoStart with a nonzero viewStatus and from pausePlayer, and any
     * value through setPlayerStatus.
     */
    protected int playerStatus;
    protected long startPosition;
    /**
     * Wall-clock millis of the latest onVideoStart; onVideoComplete, onVideoPause and onVideoStop
     * reset it to 0.
     */
    protected long startTime;
    /**
     * Set only by callers; 0 selects the delayed stopVideoRunnable in onVideoStart and
     * setPreLoadMute(true) in startPlayback, any other value the immediate playerStatus 3 and
     * setPreLoadMute(false). The player view also reads it as its play state.
     */
    protected int viewStatus;
    protected VideoContainerLister listener;
    /**
     * onVideoStart posts this with a 100 ms delay when viewStatus is 0, and getStopVideoRunnable
     * hands out the same instance. When it runs it calls resumeVideo, hides the item cover and
     * sets playerStatus to 2.
     */
    protected Runnable stopVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoPlayMgr != null) {
                videoPlayMgr.resumeVideo();
            }
            if (itemView != null) {
                itemView.setCoverImageState(false);
            }
            playerStatus = 2;
        }
    };
    private String channel;
    private boolean likeGuideShown;
    private boolean preLoadSuccess;
    /**
     * One-shot latch for the near-end block in onProgressChanged2: it is set when the remaining
     * time first drops under 500 ms and cleared once the remaining time is 500 ms or more again.
     */
    private AtomicBoolean seekHandled = new AtomicBoolean(false);
    /**
     * Holds the stopIfPlaying result from onActivityResumed, or a value from
     * setVideoPlayingWhenActivityPaused, until onActivityStopped passes it to updatePlayback.
     */
    private boolean wasPlayingOnPause;
    /**
     * Written by rememberPlaying and consumed by restorePlaying, separately from the activity-hook
     * flag.
     */
    private boolean wasPlayingOnStop;
    /**
     * Set by setPauseByClick or onClickPause and consumed atomically by the next onVideoPause,
     * which then takes onPausedUi instead of onResumedUi.
     */
    private AtomicBoolean pauseByClick = new AtomicBoolean(false);

    /**
     * context and listener must be assigned before initPlayer, because initPlayer builds the
     * player view from the context field and reads primaryPosition from the listener.
     */
    public BixinVideoContainer(Context context, String channel, VideoContainerLister listener) {
        super(context);
        this.listener = listener;
        this.channel = channel;
        this.context = context;
        initPlayer();
    }

    /**
     * Same as the three-argument form, but it also stores the right view, so onVideoStart can
     * cancel its like animation even before setBixinVideoItemView runs.
     */
    public BixinVideoContainer(Context context, String channel, VideoContainerLister listener, BixinVideoItemRightView itemRightView) {
        super(context);
        this.listener = listener;
        this.rightView = itemRightView;
        this.channel = channel;
        this.context = context;
        initPlayer();
    }

    /**
     * Aspect threshold for adjustPlayerLayout: the bound item view's ratio, or 0.833 when no item
     * view is set.
     */
    private float getRatio() {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        return bixinVideoItemView != null ? bixinVideoItemView.getRatio() : 0.833f;
    }

    /**
     * When wasPlaying is true, retries and then pauses. Otherwise it releases the player only when every
     * listed check fails; if it does not release, it shows the cover while full screen or
     * starting.
     */
    private void updatePlayback(boolean wasPlaying) {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            // The flag comes from stopIfPlaying; when it is true, retryPlay and then pauseVideo
            // are issued in that order, and no release happens.
            if (wasPlaying) {
                playerViewControl.retryPlay();
                this.videoPlayMgr.pauseVideo();
                return;
            }
            // The player is released only when it exists and is not muted, not full screen, has no
            // controls visible and is not retrying; onActivityPaused uses the same condition.
            if (this.playerView != null
                    && !playerViewControl.isMute()
                    && !this.videoPlayMgr.isFullScreen()
                    && !this.videoPlayMgr.isControlsVisible()
                    && !this.videoPlayMgr.isRetrying()) {
                this.playerView.resetCoverView();
                this.videoPlayMgr.release();
            } else {
                NewPlayerVideoView newPlayerVideoView = this.playerView;
                if (newPlayerVideoView != null) {
                    PlayerViewControl playerViewControl2 = this.videoPlayMgr;
                    if (playerViewControl2 != null && (playerViewControl2.isFullScreen() || isPlayerStarting())) {
                        this.playerView.showCover();
                    }
                }
            }
        }
    }

    /**
     * Order matters: the player view must exist and have its PlayStateSource before
     * createPlayerWithOptions wraps it. The cover field is still null at this point; ensureCover
     * creates a cover later and installs it with setCover.
     */
    private void initPlayer() {
        setId(R.id.video_view);
        this.playerView = new BixinNewPlayerVideoView(context);
        ((BixinNewPlayerVideoView) playerView).setPlayStateSource(new BixinNewPlayerVideoView.PlayStateSource() {
            @Override
            public int getPlayState() {
                return BixinVideoContainer.this.getViewStatus();
            }

            @Override
            public boolean isPlayingReady() {
                return BixinVideoContainer.this.autoPlayEnabled;
            }
        });
        videoPlayMgr = VideoPlayManager.createPlayerWithOptions(context, playerView, -1, cover, true, 1);
        // Turns off touch handling, locks the video view and hides the inner controller, so the
        // player shows none of its built-in controls.
        videoPlayMgr.getVideoView().setCanHandleTouchEvent(false);
        videoPlayMgr.getVideoView().setLockScreen(true);
        videoPlayMgr.getVideoView().resetKkController();
        videoPlayMgr.getVideoView().getInnerController().setNeedShowContorller(false);
        // These three registrations deliver the overridden player callbacks further down to this
        // container.
        videoPlayMgr.addControllerStateListener(this);
        videoPlayMgr.addControllerEventListener(this);
        videoPlayMgr.addVideoListener((VideoPlayManager.PlaybackTimeListener) this);
        // The player view fills the container until adjustPlayerLayout replaces its layout params
        // during setItem.
        addView(playerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        VideoContainerLister videoContainerLister = this.listener;
        primaryPosition = videoContainerLister != null ? videoContainerLister.getPrimaryPosition() : 0;
    }

    /**
     * Returns true only when the manager reports muted and not full screen; in that case it calls
     * resumeVideo and hideControls. hideDebugPanel runs whenever a manager exists. The result is
     * stored by onActivityResumed and rememberPlaying and later replayed through updatePlayback.
     */
    private boolean stopIfPlaying() {
        boolean wasPlaying;
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            wasPlaying = playerViewControl.isMute() && !this.videoPlayMgr.isFullScreen();
            if (wasPlaying) {
                this.videoPlayMgr.resumeVideo();
                this.videoPlayMgr.hideControls();
            }
            hideDebugPanel();
        } else {
            wasPlaying = false;
        }
        return wasPlaying;
    }

    /**
     * True when a context and a nonempty channel exist and either isPreloadedHere holds or the
     * channel is one of four names whose field in the remote small-video auto-play control equals
     * 1. Example: channel "kb_video_news" with kb_video_news == 1 gives true at any position; any
     * other channel depends only on isPreloadedHere.
     */
    private boolean shouldAutoPlay() {
        return context != null
                && !StringUtils2.isEmpty(channel)
                && (isPreloadedHere() ||
                ("kb_video_xiaoshipin".equals(channel) && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getSmallVideoAutoPlayCtl().kb_video_xiaoshipin == 1)
                        || ("daily_timeline".equals(channel) && NewsRemoteConfigHelper
                        .getInstance().getRemoteConfig().getSmallVideoAutoPlayCtl().daily_timeline == 1)
                        || ("kb_video_news".equals(channel) && NewsRemoteConfigHelper
                        .getInstance().getRemoteConfig().getSmallVideoAutoPlayCtl().kb_video_news == 1)
                        || ("kb_video_ugcvideos".equals(channel) && NewsRemoteConfigHelper
                        .getInstance().getRemoteConfig().getSmallVideoAutoPlayCtl().kb_video_ugcvideos == 1));
    }

    private boolean isPreloadedHere() {
        return isCurrentPosition() && AutoPlayHelper.isAutoPlayEnabled(context, channel);
    }

    /**
     * False when no listener is set; otherwise true only if primaryPosition equals the listener's
     * current position.
     */
    private boolean isCurrentPosition() {
        VideoContainerLister videoContainerLister = this.listener;
        return videoContainerLister != null && this.primaryPosition == videoContainerLister.getCurrentPosition();
    }

    public BixinVideoCover getCover() {
        return this.cover;
    }

    /**
     * Both this and getDuration return 0 when there is no manager.
     */
    public long getCurrentPosition() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            return playerViewControl.getPosition();
        }
        return 0;
    }

    public long getDuration() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            return playerViewControl.getDuration();
        }
        return 0;
    }

    /**
     * Returns the manager's buffered position, not the playback position, or 0 without a manager.
     */
    public long getPlayedTime() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            return playerViewControl.getBufferedPosition();
        }
        return 0;
    }

    public int getPlayerStatus() {
        return this.playerStatus;
    }

    public NewPlayerVideoView getPlayerView() {
        return this.playerView;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public Runnable getStopVideoRunnable() {
        return this.stopVideoRunnable;
    }

    public PlayerViewControl getVideoPlayMgr() {
        return this.videoPlayMgr;
    }

    public int getViewStatus() {
        return this.viewStatus;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * Marks the item view stopped with its cover shown, then branches on the negated check. When
     * auto-play does not apply or there is no listener, it restarts the same item with
     * startPlayback(true, true) and reports an auto-play event. Otherwise it passes completion to
     * listener.onVideoComplete and sets item-view state 8.
     */
    @Override
    public void onVideoComplete() {
        this.startTime = 0;
        if (this.itemView != null) {
            this.itemView.setCoverImageState(true);
            this.itemView.stopped = true;
        }
        this.coverVisible = true;
        if (!shouldAutoPlay() || this.listener == null) {
            startPlayback(true, true);
            VideoReporter.reportAutoPlay(context, VideoItemUtils.getVid3(item), VideoItemUtils.getAlgVersion(item), channel);
            return;
        }
        this.listener.onVideoComplete();
        if (this.itemView != null) {
            this.itemView.onPlayStateChanged(8);
        }
    }

    /**
     * compareAndSet(true, false) means only the first pause after setPauseByClick takes the
     * onPausedUi path. Every other pause goes to onResumedUi.
     */
    @Override
    public void onVideoPause() {
        this.startTime = 0;
        if (this.pauseByClick.compareAndSet(true, false)) {
            onPausedUi();
        } else {
            onResumedUi();
        }
    }

    /**
     * Records the start time, cancels the right view's like animation, stops the listener's
     * loading indicator, notifies the listener, and adds the listener's current item to read
     * history before updating the view state.
     */
    @Override
    public void onVideoStart() {
        this.startTime = System.currentTimeMillis();
        BixinVideoItemRightView bixinVideoItemRightView = this.rightView;
        if (bixinVideoItemRightView != null) {
            bixinVideoItemRightView.cancelLikeAnimation();
        }
        VideoContainerLister videoContainerLister = this.listener;
        if (videoContainerLister != null) {
            videoContainerLister.stopVideoLoading();
        }

        VideoContainerLister videoContainerLister2 = this.listener;
        if (videoContainerLister2 != null) {
            videoContainerLister2.onVideoStart();
        }

        VideoContainerLister videoContainerLister3 = this.listener;
        if (videoContainerLister3 != null) {
            ReadHistoryHelper.addReadHistory(videoContainerLister3.getCurrentItem());
        }

        reportPlayEvent();
        // Sets item-view state 5, hides the cover and clears coverVisible; onVideoStop reads that
        // flag to decide whether to show the cover again.
        if (this.itemView != null) {
            this.itemView.onPlayStateChanged(5);
            this.coverVisible = false;
            this.itemView.setCoverImageState(false);
            resetPlayerView();
        }
        // With viewStatus 0, playerStatus becomes 2 only when stopVideoRunnable fires 100 ms
        // later; with any other viewStatus it becomes 3 at once.
        if (this.viewStatus == 0) {
            MainThreadHandler.getInstance().postDelayed(this.stopVideoRunnable, 100);
        } else {
            this.playerStatus = 3;
        }
        updateDebugView();
    }

    /**
     * Clears the start time, stops the listener's loading indicator, notifies the listener, marks
     * the item view stopped, reports its stop state and restores the cover.
     */
    @Override
    public void onVideoStop(int stopType) {
        this.startTime = 0;
        VideoContainerLister videoContainerLister = this.listener;
        if (videoContainerLister != null) {
            videoContainerLister.stopVideoLoading();
        }
        VideoContainerLister videoContainerLister2 = this.listener;
        if (videoContainerLister2 != null) {
            videoContainerLister2.onVideoStop();
        }
        if (this.itemView != null) {
            this.itemView.stopped = true;
            // State 9 applies only when Hippy is enabled, stopType is nonzero and the bound view is an ad
            // item view. Every other stop reports 7.
            this.itemView.onPlayStateChanged((!HippyAdSwitch.INSTANCE.getHippyEnabled() || stopType == 0 || !(this.itemView instanceof BixinVideoAdItemView)) ? 7 : 9);
            // The cover is re-shown only if onVideoStart had hidden it, which keeps coverVisible
            // in step with the image.
            if (!this.coverVisible) {
                this.itemView.setCoverImageState(true);
                this.coverVisible = true;
            }
        }
        // Removes the overlay that updateDebugView added, but only while the video-debug
        // preference is on.
        if (ConfigPrefs.isVideoDebugEnabled()) {
            VideoDebugView videoDebugView = (VideoDebugView) findViewById(R.id.video_debug_view);
            if (videoDebugView != null) {
                removeView(videoDebugView);
            }
        }
    }

    /**
     * Passes the value to the manager's setQualityIndex; the activity hooks below make the same
     * call with 1 and 2.
     */
    public void setActivityStatus(int qualityIndex) {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.setQualityIndex(qualityIndex);
        }
    }

    public void setBixinVideoItemRightView(BixinVideoItemRightView itemRightView) {
        this.rightView = itemRightView;
    }

    public void setBixinVideoItemView(BixinVideoItemView itemView) {
        this.itemView = itemView;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Ignored when the bitmap is null or no item view is bound.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (this.itemView != null && bitmap != null) {
            this.itemView.getCoverImage().setImageBitmap(bitmap);
        }
    }

    /**
     * compareAndSet(false, true) leaves an already set flag unchanged; only onVideoPause clears
     * it.
     */
    public void setPauseByClick() {
        this.pauseByClick.compareAndSet(false, true);
    }

    public void setPlayerStatus(int status) {
        this.playerStatus = status;
    }

    /**
     * One flag drives both setFullScreen and setLooping, which isPlayingNow and isPlayerActive
     * read back. startPlayback passes true when viewStatus is 0.
     */
    public void setPreLoadMute(boolean mute) {
        this.videoPlayMgr.setFullScreen(mute);
        this.videoPlayMgr.setLooping(mute);
    }

    /**
     * While this is true, setCoverImageState and ensureCover do nothing.
     */
    public void setPreLoadSuccess(boolean success) {
        this.preLoadSuccess = success;
    }

    /**
     * A null or empty URL is ignored, and so is the call when there is no manager.
     */
    public void setSpecialLinkList(String coverUrl) {
        if (this.videoPlayMgr != null && !TextUtils.isEmpty(coverUrl)) {
            this.videoPlayMgr.setCoverUrl(coverUrl);
        }
    }

    public void setStartPosition(long position) {
        this.startPosition = position;
    }

    public void setVideoContainerLister(VideoContainerLister videoContainerLister) {
        this.listener = videoContainerLister;
    }

    /**
     * Replaces the flag that onActivityStopped later passes to updatePlayback.
     */
    public void setVideoPlayingWhenActivityPaused(boolean playing) {
        this.wasPlayingOnPause = playing;
    }

    public void setViewStatus(int status) {
        this.viewStatus = status;
    }

    /**
     * Runs only in debuggable builds. With the video-debug preference on, it posts a task 200 ms
     * later that creates the overlay once, found later by its id, or refreshes the existing one.
     * With the preference off, the posted task removes any overlay from its parent.
     */
    protected void updateDebugView() {
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
            if (ConfigPrefs.isVideoDebugEnabled()) {
                // Computed before posting, so the 200 ms delay is not part of the value given to
                // setDeltaTime.
                final long currentTimeMillis = System.currentTimeMillis() - VideoPlayManager.sSequence;
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoDebugView videoDebugView = (VideoDebugView) findViewById(R.id.video_debug_view);
                        if (videoDebugView == null) {
                            BixinVideoContainer bixinVideoContainer = BixinVideoContainer.this;
                            videoDebugView = new VideoDebugView(bixinVideoContainer.context);
                            videoDebugView.setItem(bixinVideoContainer.item);
                            videoDebugView.setDeltaTime(currentTimeMillis);
                            videoDebugView.setId(R.id.video_debug_view);
                            videoDebugView.setVideoPlayMgr(bixinVideoContainer.videoPlayMgr);
                            videoDebugView.refreshInfo();
                            bixinVideoContainer.addView(videoDebugView);
                            return;
                        }
                        BixinVideoContainer bixinVideoContainer2 = BixinVideoContainer.this;
                        videoDebugView.setItem(bixinVideoContainer2.item);
                        videoDebugView.setVideoPlayMgr(bixinVideoContainer2.videoPlayMgr);
                        videoDebugView.refreshInfo();
                    }
                }, 200);
            } else {
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoDebugView videoDebugView = (VideoDebugView) findViewById(R.id.video_debug_view);
                        if (videoDebugView != null
                                && (videoDebugView.getParent() instanceof ViewGroup)) {
                            ((ViewGroup) videoDebugView
                                    .getParent()).removeView(videoDebugView);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Each progress tick runs four independent parts: near-end handling for looping playback, a
     * share-layout trigger, compilation updates on the right layout, and forwarding to the right
     * layout and the item view.
     */
    @Override
    public void onProgressChanged2(long currentPosition, long duration) {

        // The near-end block needs auto-play not to apply, remote config to enable small-video
        // seek, a looping manager, and a nonzero duration and position.
        if (!shouldAutoPlay()
                && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableSmallVideoSeek()
                && this.videoPlayMgr != null
                && this.videoPlayMgr.isLooping()
                && duration != 0
                && currentPosition != 0) {
            // Example: duration 15000 and position 14600 leave 400 ms, under 500, so the block
            // runs and sets the latch. A tick at 14800 is skipped because the latch is set, and
            // the latch resets once the remaining time is 500 or more, for instance after playback
            // loops back to 200.
            long j3request = duration - currentPosition;
            if (j3request < 500
                    && !this.seekHandled.get()) {
                this.seekHandled.set(true);
                if (DeviceUtils2.isDebuggable()
                        && !DebugHelperService.PROXY.get().isEnableWelfareQbReport()) {
                    ToastHelper.getInstance().showPlain("Seek");
                }
                if (this.itemView != null) {
                    this.itemView.onPlayStateChanged(8);
                }
                // These run in order: onResume, setControlsVisible(true), setBrightness(0) and
                // recycle, then onSeekStarted, which calls the item view's onPlay.
                this.videoPlayMgr.onResume();
                this.videoPlayMgr.setControlsVisible(true);
                this.videoPlayMgr.setBrightness(0);
                this.videoPlayMgr.recycle();
                onSeekStarted();
                // The like guide appears at most once per container through likeGuideShown, at
                // most once overall through the key_small_video_like_guide preference, and only
                // when the double-click lottie composition is already cached.
                if (!this.likeGuideShown) {
                    boolean isShown = ConfigPrefs.getConfigBoolean("key_small_video_like_guide");
                    boolean isCached = LottieManager.INSTANCE.isCached(LottieGuides.INSTANCE.getDoubleClickGuide());
                    if (!isShown
                            && isCached
                            && this.itemView != null
                            && getContext() != null) {
                        VideoLikeGuideView videoLikeGuideView = new VideoLikeGuideView(getContext());

                        // The lottie view is repositioned only when its params are FrameLayout
                        // params: centered at the top, 236 dp down, at half scale.
                        if (videoLikeGuideView.getVideoLikeGuideLv() != null
                                && videoLikeGuideView.getVideoLikeGuideLv().getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) videoLikeGuideView.getVideoLikeGuideLv().getLayoutParams();
                            layoutParams4.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            layoutParams4.topMargin = DeviceUtils2.dipToPx(236);
                            videoLikeGuideView.getVideoLikeGuideLv().setLayoutParams(layoutParams4);
                            videoLikeGuideView.getVideoLikeGuideLv().setScale(0.5f);
                        }

                        videoLikeGuideView.setComposition(LottieManager.INSTANCE.getComposition(LottieGuides.INSTANCE.getDoubleClickGuide()));
                        videoLikeGuideView.showIn(this.itemView);
                        ConfigPrefs.setConfigBoolean("key_small_video_like_guide", true);
                        this.likeGuideShown = true;
                    }
                }
            } else if (j3request >= 500) {
                this.seekHandled.set(false);
            }
        }
        // This reads this.item, so setItem must have run before an item view reports progress.
        // Example: position 6000 of 10000 gives 0.6; with a share percentage of 0.5 and remote
        // show-share set to 1, the right layout's onPause is called unless it has already tried
        // the extra share layout.
        if (this.itemView != null
                && currentPosition != 0
                && duration != 0
                && ((float) currentPosition / ((float) duration)) >= this.item.getShareExposedTimePercentage()
                && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowShareInVideoChannel() == 1) {
            this.rightView = this.itemView.getRightLayout();
            if (this.rightView != null && !this.rightView.getIsShowExShareLayoutTried()) {
                this.rightView.onPause();
            }
        }

        // Example: position 5000 of 9000 is about 0.56, which is at least 0.5, so
        // setCompilationTint runs; the position has also reached 5000 ms, so refreshCompilation
        // runs too. Both calls repeat on every tick that qualifies.
        if (this.itemView != null && currentPosition != 0 && duration != 0) {
            this.rightView = this.itemView.getRightLayout();
            BixinVideoItemRightView bixinVideoItemRightView = this.rightView;
            if (bixinVideoItemRightView != null) {
                if (((float) currentPosition / ((float) duration)) >= 0.5d) {
                    bixinVideoItemRightView.setCompilationTint();
                }
                if (currentPosition >= 5000) {
                    this.rightView.refreshCompilation();
                }
            }
        }

        BixinVideoItemView bixinVideoItemView4 = this.itemView;
        if (bixinVideoItemView4 != null && bixinVideoItemView4.getRightLayout() != null) {
            this.itemView.getRightLayout().onProgress(currentPosition, duration);
        }

        BixinVideoItemView bixinVideoItemView5 = this.itemView;
        if (bixinVideoItemView5 != null) {
            bixinVideoItemView5.onProgressChanged2(currentPosition, duration);
        }
    }

    /**
     * The steps run in order: layout from the video's size, the cover, the end of the "init"
     * timing pair, then startPlayback(false, false). The interest report is sent at most once per
     * item id, tracked in PicSlidePrefs.
     */
    public void setItem(Item item) {
        this.item = item;
        adjustPlayerLayout(item);
        ensureCover(this.item);
        TimingCache.getInstance().markPairEnd("init", VideoItemUtils.getVid3(item));
        startPlayback(false, false);
        if (!PicSlidePrefs.isReported(item.getId())) {
            PicSlidePrefs.markReported(item.getId());
            // The report type is content_video_play only when the hosting Activity's intent has
            // scheme_from equal to channel_small_video_horizon_list; otherwise it is video_play.
            String reportType = context instanceof Activity && ((Activity) context).getIntent() != null
                    && "channel_small_video_horizon_list"
                    .equals(((Activity) context).getIntent().getStringExtra("scheme_from")) ? "content_video_play"
                    : "video_play";
            // Submitted with a null callback, so this container never sees the response.
            ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance()
                    .buildReportInterestRequest(item, reportType, channel, item.getAlg_version(), item.getSeq_no(), VideoItemUtils.getVid3(item), "normal", ""), null);
        }
    }

    /**
     * Does nothing while preLoadSuccess is true or when no item view is bound.
     */
    public void setCoverImageState(boolean visible) {
        if (!this.preLoadSuccess) {
            BixinVideoItemView bixinVideoItemView = this.itemView;
            if (bixinVideoItemView != null) {
                bixinVideoItemView.setCoverImageState(visible);
            }
        }
    }

    /**
     * Returns early when there is no manager, item or video view. After marking the "wait" timing
     * start, it stops if stopPreviousIfSame takes over. Otherwise it releases the previous
     * playback, aligns the vid, sets the cover, calls playVideo and then play, configures
     * controls, id, title and algo info, and marks the vid read.
     */
    protected void startPlayback(boolean hideControls, boolean setShowWhenNetFree) {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl == null || this.item == null ||
                playerViewControl.getVideoView() == null) {
            return;
        }
        TimingCache.getInstance().markPairStart("wait", VideoItemUtils.getVid3(item));
        if (this.videoPlayMgr != null) {
            if (stopPreviousIfSame()) {
                return;
            }
            this.videoPlayMgr.release();
            // Writes getVid3 into the nested video object, so that object carries the same vid
            // that playVideo receives.
            if (this.item.getVideo_channel() != null) {
                if (this.item.getVideo_channel().getVideo() != null) {
                    this.item.getVideo_channel().getVideo().vid = VideoItemUtils.getVid3(this.item);
                }
            }
            this.videoPlayMgr.getVideoView().setCoverContent(VideoItemUtils.getCoverImage(this.item), null, true);
            this.videoPlayMgr.playVideo(VideoItemUtils.getVid3(item), false, item.title, item, channel, VideoItemUtils.getWatchedPosition(item), -1);
            this.videoPlayMgr.play(item, channel, hideControls);
            this.videoPlayMgr.setControlsVisible(setShowWhenNetFree);
            VideoContainerLister videoContainerLister = this.listener;
            // Uses the listener's session id, or an empty string without a listener.
            this.videoPlayMgr.setVideoId(videoContainerLister != null ? videoContainerLister.getSessionId(false) : "");
            VideoContainerLister videoContainerLister2 = this.listener;
            // The title is the one-based adapter position as text. Example: adapter position 4
            // gives "5". copyPlayUrl later copies this title.
            this.videoPlayMgr.setTitle(videoContainerLister2 != null ? String.valueOf(videoContainerLister2.getAdapterPosition(item) + 1) : "");
            if (this.playerView != null) {
                this.playerView.setCurrentPlayAlgoinfo(
                        item.getKkItemInfo() != null ? item.getKkItemInfo().getAlgo() : "");
            }

            // The video view's playVideo("") is called both before and after setPreLoadMute;
            // viewStatus 0 sets full screen and looping to true, and any other value sets them to
            // false.
            this.videoPlayMgr.getVideoView().playVideo("");
            if (this.viewStatus == 0) {
                setPreLoadMute(true);
            } else {
                setPreLoadMute(false);
            }
            this.videoPlayMgr.getVideoView().playVideo("");
        }
        // Reached only when playback started here; the stopPreviousIfSame return skips marking the
        // vid read.
        NewsReadPrefs.markRead(VideoItemUtils.getVid3(item));
    }

    /**
     * True when this item's rowkey matches the CurrentVideoHolder item's rowkey, ignoring case,
     * that holder is flagged auto-play, and the manager reports full screen. It then shows the
     * render group, calls playVideo("") and clears the holder's auto-play flag, so this reuse
     * happens once.
     */
    protected boolean stopPreviousIfSame() {
        if (this.item != null
                && CurrentVideoHolder.getItem() != null
                && this.item.rowkey != null
                && this.item.rowkey.equalsIgnoreCase(CurrentVideoHolder.getItem().rowkey)
                && CurrentVideoHolder.isAutoPlay()
                && this.videoPlayMgr.isFullScreen()) {
            this.videoPlayMgr.getVideoView().setRenderViewGroupVisible(0);
            this.videoPlayMgr.getVideoView().playVideo("");
            CurrentVideoHolder.setAutoPlay(false);
            return true;
        }
        return false;
    }

    /**
     * Uses Item.equals; returns false when no item is bound.
     */
    public boolean isSameItem(Item item) {
        Item item2 = this.item;
        return item2 != null ? item2.equals(item) : false;
    }

    /**
     * Posts a StringPairEvent with the channel and the item's read-history id only while the
     * manager reports the view as not ready.
     */
    protected void reportPlayEvent() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null && !playerViewControl.isViewReady()) {
            EventBus.getInstance().post(new StringPairEvent(this.channel, ArticleUtils.getReadHistoryId(this.item, this.channel)));
        }
    }

    /**
     * Needs a non-null manager; pauses and sets playerStatus to 3.
     */
    public void pausePlayer() {
        this.videoPlayMgr.pauseVideo();
        this.playerStatus = 3;
    }

    /**
     * Forwards only when the item view's right layout itself implements PlaybackTimeListener;
     * onPlayedTimeChanged and onDurationChanged use the same guard.
     */
    @Override
    public void onBufferProgress(long buffered) {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null
                && bixinVideoItemView.getRightLayout() != null
                && (this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener)) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onBufferProgress(buffered);
        }
    }

    /**
     * Creates the cover at most once, installs it on the video view and starts it hidden; nothing
     * happens while preLoadSuccess is true.
     */
    public void ensureCover(Item item) {
        if (!this.preLoadSuccess) {
            if (this.cover == null) {
                this.cover = new BixinVideoCover(this.context);
                this.videoPlayMgr.getVideoView().setCover(this.cover);
                this.cover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A true value starts the listener's delayed loading indicator and a false value stops it;
     * startLoading then receives the same flag.
     */
    public void setVideoLoading(boolean loading) {
        VideoContainerLister videoContainerLister = this.listener;
        if (videoContainerLister != null) {
            if (loading) {
                videoContainerLister.startDelayVideoLoading();
            } else {
                videoContainerLister.stopVideoLoading();
            }
        }
        VideoContainerLister videoContainerLister2 = this.listener;
        if (videoContainerLister2 != null) {
            videoContainerLister2.startLoading(loading);
        }
    }

    /**
     * Returns the manager's isFullScreen, the same flag that setPreLoadMute sets.
     */
    public boolean isPlayingNow() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        return playerViewControl != null ? playerViewControl.isFullScreen() : false;
    }

    /**
     * Compares rowkeys ignoring case; returns false if either item or this item's rowkey is null.
     */
    public boolean isSameRowkey(Item item) {
        return (item == null || this.item == null || this.item.rowkey == null
                || !this.item.rowkey.equalsIgnoreCase(item.rowkey)) ? false : true;
    }

    public void onPausedUi() {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null) {
            bixinVideoItemView.onPauseKeepState();
        }
    }

    /**
     * Has three outcomes. With no network and no locally playable definition, it shows a string
     * resource as a toast and releases through stopTotal. When NetStatusChecker reports offline
     * and nothing is playable locally, it shows the cover with an empty title. Otherwise it pauses
     * if the manager reports full screen.
     */
    public void onRetryClick() {
        boolean playableLocally;
        String definition = null;
        Item item = this.item;
        if (item != null) {
            definition = VideoFormatUtils.getPlayableDefinition(item);
        }
        VideoPreloadManager instance = VideoPreloadManager.getInstance();
        // playableLocally is true only when a playable definition exists and the preload manager can play it,
        // which lets the checks below go ahead offline.
        if (definition == null || !instance.canPlay(instance.createPlayerVideoInfo(this.item), definition)) {
            playableLocally = false;
        } else {
            playableLocally = true;
        }
        if (!NetStatusReceiver.isNetworkConnected() && !playableLocally) {
            ToastHelper.getInstance().showSuccess(this.context.getResources().getString(2131756235));
            stopTotal();
        } else if (!NetStatusChecker.isOnlineOrEnabled() && !playableLocally) {
            if (this.videoPlayMgr.getVideoView() != null) {
                this.videoPlayMgr.getVideoView().showCoverWithTitle("");
            }
        } else if (this.videoPlayMgr != null && this.videoPlayMgr.isFullScreen()) {
            this.videoPlayMgr.pauseVideo();
        }
    }

    @Override
    public void onPlayedTimeChanged(long playedTime) {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null
                && bixinVideoItemView.getRightLayout() != null
                && (this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener)) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onPlayedTimeChanged(playedTime);
        }
    }

    /**
     * When the video's aspect is below getRatio, the player gets the screen width and a height
     * scaled from the video's width and height, centered by rule 13 (CENTER_IN_PARENT). Example:
     * screen 1080 and a video 1280 wide and 720 high give 1080/1280*720 = 607 px. A width that
     * parses to 0 or less leaves the layout unchanged.
     */
    protected void adjustPlayerLayout(Item item) {
        RelativeLayout.LayoutParams layoutParams;
        if (!VideoItemUtils.isAspectAtLeast(item, getRatio())) {
            // Needs the item to carry a video channel with a video; StringUtils2.toIntSafe turns
            // the width string into an int.
            int toIntSafe = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            if (toIntSafe <= 0) {
                return;
            }
            int toIntSafe2 = (int) (((float) SmallVideoDimens.SCREEN_WIDTH / ((float) toIntSafe)) * ((float) StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight())));
            layoutParams = new RelativeLayout.LayoutParams(SmallVideoDimens.SCREEN_WIDTH, toIntSafe2);
            layoutParams.addRule(13);
            this.playerView.setLayoutParams(layoutParams);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(13);
            this.playerView.setLayoutParams(layoutParams);
            // The full-size path uses XY axis 2 unless ScreenWidthTracker's notch check returns
            // true; the scaled path and the notch case both fall through to 0.
            if (!ScreenWidthTracker.isHuaweiNotch()) {
                this.playerView.setXYaxis(2);
                return;
            }
        }
        this.playerView.setXYaxis(0);
    }

    /**
     * Returns the manager's isLooping, which setPreLoadMute sets.
     */
    public boolean isPlayerActive() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        return playerViewControl != null && playerViewControl.isLooping();
    }

    public void onSeekStarted() {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null) {
            bixinVideoItemView.onPlay();
        }
    }

    /**
     * Wraps release in "stop_total" timing marks; needs a non-null manager.
     */
    public void stopTotal() {
        TimingCache.getInstance().markStart("stop_total");
        this.videoPlayMgr.release();
        TimingCache.getInstance().markEnd("stop_total");
    }

    /** The right layout hears the player's pause, end and stop through this container, as it hears progress. */
    @Override
    public void onPlaybackPause(long duration) {
        if (this.itemView != null && this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onPlaybackPause(duration);
        }
    }

    @Override
    public void onPlaybackEnd(long duration) {
        if (this.itemView != null && this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onPlaybackEnd(duration);
        }
    }

    @Override
    public void onPlaybackResume(long duration) {
        if (this.itemView != null && this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onPlaybackResume(duration);
        }
    }

    @Override
    public void onDurationChanged(long totalDuration) {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null
                && bixinVideoItemView.getRightLayout() != null
                && (this.itemView.getRightLayout() instanceof VideoPlayManager.PlaybackTimeListener)) {
            ((VideoPlayManager.PlaybackTimeListener) this.itemView.getRightLayout()).onDurationChanged(totalDuration);
        }
    }

    /**
     * True when the manager has controls visible or is retrying; updatePlayback uses it to decide
     * whether to show the cover.
     */
    public boolean isPlayerStarting() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        return playerViewControl != null && (playerViewControl.isControlsVisible() || this.videoPlayMgr.isRetrying());
    }

    /**
     * Does nothing when this container is the one held by CurrentVideoHolder, so that player keeps
     * going; otherwise it stops the manager.
     */
    @Override
    public void clearVideo() {
        if (CurrentVideoHolder.getContainer() != null && CurrentVideoHolder.getContainer() == this) {
            return;
        }
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.stopVideo();
        }
    }

    /**
     * Calls the item view's onPause; onVideoPause picks this path for every pause not flagged by a
     * click.
     */
    public void onResumedUi() {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView != null) {
            bixinVideoItemView.onPause();
        }
    }

    /**
     * The flag is set first so that a following onVideoPause sees it. When the manager reports
     * muted, it calls resumeVideo and hideControls.
     */
    public void onClickPause() {
        setPauseByClick();
        if (this.videoPlayMgr != null && this.videoPlayMgr.isMute()) {
            this.videoPlayMgr.resumeVideo();
            this.videoPlayMgr.hideControls();
        }
    }

    /**
     * Calls onDeactive for ad item views, sets quality index 2, saves stopIfPlaying's result in
     * wasPlayingOnPause, then pushes the current buffered position to the right layout.
     */
    public void onActivityResumed() {
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView instanceof BixinVideoAdItemView) {
            ((BixinVideoAdItemView) bixinVideoItemView).onDeactive();
        }
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.setQualityIndex(2);
            this.wasPlayingOnPause = stopIfPlaying();
            onBufferProgress(this.videoPlayMgr.getBufferedPosition());
        }
    }

    /**
     * Sets quality index 1, then releases the player and resets the cover only under the same
     * all-false condition that updatePlayback uses.
     */
    public void onActivityPaused() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.setQualityIndex(1);
            if (this.playerView == null
                    || this.videoPlayMgr.isMute()
                    || this.videoPlayMgr.isFullScreen()
                    || this.videoPlayMgr.isControlsVisible()
                    || this.videoPlayMgr.isRetrying()) {
                return;
            }
            this.playerView.resetCoverView();
            this.videoPlayMgr.release();
        }
    }

    /**
     * Sets quality index 1 and calls onActive for ad item views, then passes the flag saved by
     * onActivityResumed to updatePlayback.
     */
    public void onActivityStopped() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.setQualityIndex(1);
        }
        BixinVideoItemView bixinVideoItemView = this.itemView;
        if (bixinVideoItemView instanceof BixinVideoAdItemView) {
            ((BixinVideoAdItemView) bixinVideoItemView).onActive();
        }
        updatePlayback(this.wasPlayingOnPause);
    }

    /**
     * Saves the stopIfPlaying result for restorePlaying; nothing is saved without a manager.
     */
    public void rememberPlaying() {
        if (this.videoPlayMgr != null) {
            this.wasPlayingOnStop = stopIfPlaying();
        }
    }

    public void restorePlaying() {
        updatePlayback(this.wasPlayingOnStop);
    }

    /**
     * Calls the video view's hideCoverImage when both the manager and the view exist;
     * stopIfPlaying calls this on every pass.
     */
    public void hideDebugPanel() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null && playerViewControl.getVideoView() != null) {
            this.videoPlayMgr.getVideoView().hideCoverImage();
        }
    }

    protected void resetPlayerView() {
        this.playerView.isFloatDisabled();
    }

    /**
     * For special article types, as judged from the manager's playing item, it sets brightness to
     * 0 first, then calls resumeVideo and sets playerStatus to 2, as stopVideoRunnable does.
     */
    public void onRefresh() {
        if (ArticleUtils.isSpecialArticleType(this.videoPlayMgr.getPlayingItem())) {
            this.videoPlayMgr.setBrightness(0);
        }
        this.videoPlayMgr.resumeVideo();
        this.playerStatus = 2;
    }

    /**
     * Copies the manager's title, which startPlayback sets to the one-based adapter position,
     * through DeviceInfoStub.setInfo and shows a plain toast; does nothing when the title is
     * empty.
     */
    public void copyPlayUrl() {
        if (videoPlayMgr != null && !TextUtils.isEmpty(videoPlayMgr.getTitle())) {
            DeviceInfoStub.setInfo(getContext(), videoPlayMgr.getTitle());
            ToastHelper.getInstance().showPlain("播放Url已复制到剪贴板");
        }
    }

    /**
     * Forwards to the manager's onPause when a manager exists.
     */
    public void onDetach() {
        if (this.videoPlayMgr != null) {
            this.videoPlayMgr.onPause();
        }
    }

    /**
     * Stops the manager without the CurrentVideoHolder check that clearVideo makes.
     */
    public void onDestroy() {
        PlayerViewControl playerViewControl = this.videoPlayMgr;
        if (playerViewControl != null) {
            playerViewControl.stopVideo();
        }
    }

    public void enableAutoPlay() {
        this.autoPlayEnabled = true;
    }

    public void disableAutoPlay() {
        this.autoPlayEnabled = false;
    }
}
