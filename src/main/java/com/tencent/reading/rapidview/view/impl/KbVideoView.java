/*
 * Hosts a player view with a cover image for one item's video, starts, resumes and pauses it as
 * the view scrolls in and out of sight, and reports start, progress, pause and completion through
 * VideoEventReporter. setItem must run before play or a click: it builds the cover that
 * ensurePlayController hands to the controller. play builds the controller lazily; release
 * destroys it and sets released, so the next play rebuilds both the player view and the
 * controller. Player callbacks move playState (0 before any start, 4 playing, 5 paused, 7 stopped
 * or complete), and onScroll and onVideoStart read it to choose between starting, resuming,
 * pausing and which report to send. Scroll ratios come from a ScrollDispatcher, and RxBus
 * visibility and play-state events bound to the view's attachment pause playback.
 */
package com.tencent.reading.rapidview.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.AdTemplateUtils;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;
import com.tencent.reading.rapidview.container.RapidViewChild;
import com.tencent.reading.rapidview.container.ContainerScrollEvent;
import com.tencent.reading.shareprefrence.ReadStateStore;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.VideoAlbumCover;
import com.tencent.reading.ui.view.player.VideoPlayerFactory;
import com.tencent.reading.utils.ClickThrottleListener;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.imagelib.view.AspectRatioLayout;
import com.tencent.reading.rapidview.container.ScrollDispatcher;
import com.tencent.reading.ui.view.player.PlayController;
import com.tencent.reading.rapidview.config.RapidViewConfig;
import com.tencent.reading.rapidview.util.RapidViewUtils;
import com.tencent.reading.rapidview.event.RapidVisibilityEvent;
import com.tencent.reading.rapidview.event.PlayStateEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements both player listener interfaces so the controller built in ensurePlayController can
 * call back into this view with state changes, progress and controller events.
 */
public class KbVideoView extends FrameLayout implements RapidViewChild, AbsPlayerController.PlayerControllerListener, VideoPlayerFactory.PlayerEventListener {
    private PlayController playController;
    private Item item;
    private NewPlayerVideoView playerView;
    private VideoAlbumCover albumCover;
    private VideoValue videoValue;
    /**
     * Wall-clock milliseconds of the last fresh start; kept across pause and resume, reset to 0 by
     * setItem, and passed to every report.
     */
    private long startTime;
    /**
     * Reused by every onMeasure call; its width and height specs are read back after computeSpec.
     */
    private final AspectRatioLayout.LayoutSpec measureSpec = new AspectRatioLayout.LayoutSpec();
    private Context context;
    private boolean autoPlayWifi = false;
    private boolean forceAutoPlay = false;
    private float aspectRatio = 0F;
    private ClickThrottleListener clickListener;
    private ClickArea clickArea;
    private int position;
    private String channelId;
    /**
     * Last position from onProgress; onVideoPause reports it rounded down to a whole thousand.
     */
    private long playProgress = 0L;
    /**
     * Returned by each reportVideoPlaying call and passed back into the next one; -1 before the
     * first report and after setItem.
     */
    private long reportToken = -1L;
    /**
     * 0 before any start, 4 playing, 5 paused, 7 stopped or complete; set only by the player
     * callbacks and by setItem.
     */
    private int playState = 0;
    private Action0 onVideoCompleteAction;
    private Action0 onVideoStartAction;
    private Action0 onVideoPauseAction;
    private Action0 onVideoStopAction;
    private boolean isOuterCard = false;
    private boolean isNewsDetail = false;
    private PlayController contextPlayController;
    /**
     * True from release until ensurePlayController rebuilds; also makes a second release call a
     * no-op.
     */
    private boolean released = false;
    private boolean followContextMute = false;
    /**
     * Mute state used by play unless it follows a context controller; playback starts muted by
     * default.
     */
    private boolean initialMuteState = true;
    private ScrollDispatcher scrollEventDispatcher;
    private Subscription subscription;
    /**
     * Set by play before onVideoStart arrives, so onScroll does not call play(true) again while
     * playState is still 0; cleared by release and setItem.
     */
    private boolean playRequested = false;

    public KbVideoView(final Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        createPlayerView();
        setupListeners();
    }

    private void createPlayerView() {
        // The cover is detached from the old player view and the old view is removed before
        // replacing it; a failed removal is only logged, so a new view is still added.
        if (playerView != null) {
            playerView.removeView(albumCover);
            try {
                removeView(playerView);
            } catch (final Exception e) {
                RadLogger.logError("KbVideoView", "error when removing old player view.", e);
            }
        }
        this.playerView = new NewPlayerVideoView(context);
        // Both -1 values are MATCH_PARENT, so the player fills this frame.
        addView(this.playerView, new LayoutParams(-1, -1));
    }

    /**
     * After release the old controller is gone, so a fresh player view is created first and the
     * new controller is built on it. The cover passed in comes from setupCover, so setItem must
     * already have run.
     */
    private void ensurePlayController() {
        if (released) {
            createPlayerView();
        }
        if (playController == null || released) {
            released = false;
            playController = VideoPlayerFactory.create(context, playerView, 10, albumCover, true, 1);
            playerView.setCanHandleTouchEvent(false);
            playerView.setLockScreen(true);
            playerView.initController();
            // Applies forceAutoPlay when the controller is built; later changes reach the view
            // only through setIsForceAutoPlay.
            playerView.setSkipNetworkCheck(forceAutoPlay);
            playerView.getInnerController().setNeedShowContorller(false);
            createClickListener();
            // Taps on the video controller go to the same throttled listener as taps on the frame,
            // so both take the same click path.
            playerView.getInnerController().setOnClickListener(clickListener);
            playController.setEventListener(this);
            playController.setControllerListener(this);
        }
    }

    private void setupListeners() {
        createClickListener();
        setOnClickListener(clickListener);
    }

    /**
     * Built once and shared by the frame and every rebuilt inner controller.
     */
    private void createClickListener() {
        if (clickListener != null) {
            return;
        }
        clickListener = new ClickThrottleListener() {
            @Override
            public void onThrottledClick(final View v) {
                // Reads the fields at click time, so the click report carries the current
                // playState, start time and progress.
                AdTemplateUtils.handleItemClick(context, item, playState, startTime, playProgress, position, channelId, clickArea, canAutoPlay(), isOuterCard);
            }
        };
        // Repeated clicks inside 500 ms are throttled.
        clickListener.setThrottleInterval(500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scroll subscription resumes only if a dispatcher is still set; release clears it, so
        // after a detach setScrollEventDispatcher must be called again. The two RxBus
        // subscriptions end on detach through bindView.
        subscribeScrollDispatcher();
        subscribeVisibilityEvents();
        subscribeStateEvents();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        // A temporary detach also releases the player; the next play rebuilds it.
        release();
        super.onStartTemporaryDetach();
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onStatusChanged(int i) {
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    public void onShown() {
    }

    /**
     * Destroys the controller and drops the scroll dispatcher. Clearing playRequested lets a later
     * scroll start playback again.
     */
    public void release() {
        if (released) {
            return;
        }
        if (playController != null) {
            playController.destroy();
            playController = null;
        }
        unsubscribeScrollEvents();
        playRequested = false;

        released = true;
    }

    private void unsubscribeScrollEvents() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the dispatcher means a later setScrollEventDispatcher with the same dispatcher
        // subscribes again instead of returning early.
        scrollEventDispatcher = null;
    }

    public void resume() {
        autoPlayIfVisible();
    }

    public void onPause() {
        // 将播放器定位到当前进度
        if (playController != null && (playController.isPlaying() || playController.isPaused() || playController.isLoading())) {
            playController.seekTo((int) playController.getCurrentPosition());
        }
        // 暂停播放
        pausePlayer();
    }

    /**
     * Only continues an existing session in the playing, paused or loading state, and only when
     * auto-play is enabled globally; it never starts a fresh play.
     */
    private void autoPlayIfVisible() {
        if (!RapidViewUtils.isViewVisible(this)) {
            return;
        }
        // 如果视频在“播放中”、“暂停”、“loading”阶段，那么就继续播放
        if (playController != null && (playController.isPlaying() || playController.isPaused() || playController.isLoading())) {
            // 如果全局设置为自动播放，那么允许自动播放
            if (RapidViewConfig.getInstance().isAutoPlayEnabled()) {
                playController.resumePlayback();
            }
        }
    }

    private void pausePlayer() {
        if (playController != null) {
            playController.pausePlayback();
        }
    }

    /**
     * Builds a new cover on every call. A null video channel or video on the item throws here.
     */
    private void setupCover() {
        this.albumCover = new VideoAlbumCover(context);
        String coverImgUrl = item.getVideo_channel().getVideo().getImg();
        albumCover.setCoverImage(coverImgUrl);

        playerView.setCover(albumCover);
        albumCover.setOnPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false skips the global auto-play check in play, so a tap on the cover
                // always plays.
                play(false);
            }
        });
    }

    /**
     * Resetting the reporting state makes the next onVideoStart a fresh start for the new item.
     * playState 0 with playRequested false also lets onScroll auto-play it.
     */
    public void setItem(Item item) {
        startTime = 0L;
        reportToken = -1L;
        playState = 0;
        playRequested = false;

        this.item = item;
        this.videoValue = this.item.getVideo_channel().getVideo();
        setupCover();
    }

    public void setIsOuterCard(boolean isOuterCard) {
        this.isOuterCard = isOuterCard;
    }

    public void setIsNewsDetail(boolean isNewsDetail) {
        this.isNewsDetail = isNewsDetail;
    }

    private boolean canAutoPlay() {
        // WIFI 网络环境下允许自动播放时可以自动播放
        // 或者设置为强制自动播放，直接可以播放
        return (autoPlayWifi && NetStatusReceiver.isWifi()) || forceAutoPlay;
    }

    private ClickArea getClickArea() {
        return clickArea;
    }

    public void setClickArea(ClickArea clickArea) {
        this.clickArea = clickArea;
    }

    private int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Values other than 0, 1 and 2 leave both flags unchanged. Unlike setIsForceAutoPlay, this
     * does not update the player view's network check until the controller is next built.
     */
    public void setIsAutoPlay(int ad_action_auto_play) {
        switch (ad_action_auto_play) {
            case 0:
                this.autoPlayWifi = false;
                this.forceAutoPlay = false;
                break;
            case 1:
                this.autoPlayWifi = true;
                this.forceAutoPlay = false;
                break;
            case 2:
                this.autoPlayWifi = true;
                this.forceAutoPlay = true;
                break;
        }
    }

    public void setIsAutoPlayWifi(boolean autoPlayWifi) {
        this.autoPlayWifi = autoPlayWifi;
    }

    public void setIsForceAutoPlay(boolean forceAutoPlay) {
        this.forceAutoPlay = forceAutoPlay;
        if(playerView != null) {
            playerView.setSkipNetworkCheck(forceAutoPlay);
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // An exact float comparison; only a changed ratio triggers a new layout pass.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureSpec.widthSpec = widthMeasureSpec;
        measureSpec.heightSpec = heightMeasureSpec;

        AspectRatioLayout.computeSpec(measureSpec, aspectRatio, getLayoutParams(), getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + getPaddingBottom());
        super.onMeasure(measureSpec.widthSpec, measureSpec.heightSpec);
    }

    /**
     * A true argument marks an automatic start and is dropped when auto-play is globally disabled.
     * Once playRequested is set, the rest runs only if item, video value, controller and player
     * view all exist.
     */
    public void play(boolean skipNetCheck) {
        if (skipNetCheck && !RapidViewConfig.getInstance().isAutoPlayEnabled()) {
            return;
        }
        playRequested = true;
        ensurePlayController();
        if (videoValue != null && playController != null && item != null && playerView != null) {
            // The controller is reset before startPlay so it starts a new session rather than
            // continuing the previous one.
            playController.reset();
            if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                item.getVideo_channel().getVideo().vid = videoValue.getVid();
            }
            playerView.setCoverContent(videoValue.getImg(), null, false);
            playController.startPlay(videoValue.getVid(), false, item.title, item, "", videoValue.piantou, -1);
            playController.bindItem(item, "", false);
            if (playerView != null) {
                String mAlgoinfo = "";
                if (item.getKkItemInfo() != null) {
                    mAlgoinfo = item.getKkItemInfo().getAlgo();
                }
                playerView.setCurrentPlayAlgoinfo(mAlgoinfo);
            }
            playerView.setExtraInfo("");
            ReadStateStore.markRead(videoValue.getVid());

            // The mute state follows the context controller only when one is set and following is
            // enabled; otherwise initialMuteState applies.
            if (contextPlayController != null && followContextMute) {
                boolean muteState = contextPlayController.isMuted();
                playerView.setMuteState(muteState, 0);
            } else {
                playerView.setMuteState(initialMuteState, 0);
            }
        }

    }

    public void setOnVideoCompleteAction(Action0 onVideoCompleteAction) {
        this.onVideoCompleteAction = onVideoCompleteAction;
    }

    public void setOnVideoStartAction(Action0 onVideoStartAction) {
        this.onVideoStartAction = onVideoStartAction;
    }

    public void setOnVideoPauseAction(Action0 onVideoPauseAction) {
        this.onVideoPauseAction = onVideoPauseAction;
    }

    public void setOnVideoStopAction(Action0 onVideoStopAction) {
        this.onVideoStopAction = onVideoStopAction;
    }

    public void setContextPlayController(PlayController contextPlayController) {
        this.contextPlayController = contextPlayController;
    }

    public void setFollowContextVideoMute(boolean followContextMute) {
        this.followContextMute = followContextMute;
    }

    public void setInitialMuteState(boolean muteState) {
        this.initialMuteState = muteState;
    }

    @Override
    public void onVideoStart() {
        RapidViewConfig.getInstance().setVideoPlaying(true);
        // A resume from pause keeps the original startTime and sends a progress report instead of
        // a new start report.
        if (playState == 5) {//播放暂停后恢复播放
            VideoEventReporter.VideoProgressInfo videoProgressInfo = new VideoEventReporter.VideoProgressInfo(startTime, 0, 0);

            VideoEventReporter.reportVideoProgress(item, getClickArea(), position, channelId, false, videoProgressInfo,
                    isNewsDetail);
        } else if (playState == 7) {//播放停止或完成后重新开始播放
            // After a stop or a completion a new start is reported, with startTime reset to now.
            startTime = System.currentTimeMillis();
            VideoEventReporter.reportVideoStart(item, getClickArea(), getPosition(), getChannelId(), canAutoPlay(), isOuterCard);
        } else {
            startTime = System.currentTimeMillis();
            VideoEventReporter.reportVideoStart(item, getClickArea(), getPosition(), getChannelId(), canAutoPlay(), isOuterCard);
        }
        // onScroll pauses only in state 4, so this must be set on every start.
        playState = 4;
        if (onVideoStartAction != null) {
            onVideoStartAction.call();
        }
    }

    @Override
    public void onVideoPause() {
        RapidViewConfig.getInstance().setVideoPlaying(false);
        // Pauses the player view too, not only the controller, before recording the paused state.
        playerView.pause();
        playState = 5;

        // Example: a playProgress of 12345 is reported as 12000, since integer division drops the
        // remainder.
        VideoEventReporter.VideoProgressInfo videoProgressInfo =
                new VideoEventReporter.VideoProgressInfo(startTime, System.currentTimeMillis(), playProgress / 1000 * 1000);

        VideoEventReporter.reportVideoProgress(item, getClickArea(), position, channelId, true, videoProgressInfo, isNewsDetail);
        if (onVideoPauseAction != null) {
            onVideoPauseAction.call();
        }
    }

    @Override
    public void onVideoStop(int i) {
        RapidViewConfig.getInstance().setVideoPlaying(false);
        // A stop sends no report; state 7 makes the next onVideoStart count as a fresh start.
        playState = 7;
        if (onVideoStopAction != null) {
            onVideoStopAction.call();
        }
    }

    @Override
    public void onVideoComplete() {
        RapidViewConfig.getInstance().setVideoPlaying(false);
        playState = 7;
        VideoEventReporter.reportVideoComplete(item, getClickArea(), getPosition(), getChannelId(), startTime);
        if (onVideoCompleteAction != null) {
            onVideoCompleteAction.call();
        }
    }

    @Override
    public void onProgress(long curProgress, long totalDuration) {
        playProgress = curProgress;
        // The token returned by the reporter replaces the stored one, so successive progress
        // reports are chained.
        reportToken = VideoEventReporter.reportVideoPlaying(item, getClickArea(), position,
                getChannelId(), startTime, curProgress, reportToken, canAutoPlay(), 0);
    }

    @Override
    public void onScroll(int type, int index, float ratio) {
        // Example: ratio 0.6 on a visible event with playState 0 and no pending request calls
        // play(true); the same event in state 5 resumes through autoPlayIfVisible. At ratio 0.4 in
        // state 4 playback pauses, with no auto-play check.
        if (ratio >= 0.5f && canAutoPlay()) {
            if (type == ContainerScrollEvent.TYPE_VISIBLE) {
                if (playState == 0 && !playRequested) {
                    play(true);
                } else if (playState == 5) {
                    autoPlayIfVisible();
                }
            }
        }

        if (ratio < 0.5f) {
            if (playState == 4) {
                pausePlayer();
            }
        }
    }

    public void setScrollEventDispatcher(ScrollDispatcher scrollEventDispatcher) {
        // Setting the same dispatcher again keeps the current subscription.
        if (this.scrollEventDispatcher == scrollEventDispatcher) {
            return;
        }

        unsubscribeScrollEvents();

        this.scrollEventDispatcher = scrollEventDispatcher;

        subscribeScrollDispatcher();
    }

    private void subscribeScrollDispatcher() {
        if (scrollEventDispatcher == null) {
            return;
        }

        // The previous subscription is dropped first, so only one scroll subscription stays
        // active.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = scrollEventDispatcher.subscribe(this);
    }

    private void subscribeVisibilityEvents() {
        RxBus.getDefault().toObservable(RapidVisibilityEvent.class)
                .compose(RxLifecycleAndroid.<RapidVisibilityEvent>bindView(this))
                .filter(new Func1<RapidVisibilityEvent, Boolean>() {
                    @Override
                    public Boolean call(RapidVisibilityEvent rapidVisibilityEvent) {
                        // Keeps only non-null events for which RapidViewUtils.isViewInside holds
                        // between this view and the event's view; each such event pauses playback.
                        return rapidVisibilityEvent != null && RapidViewUtils.isViewInside(KbVideoView.this, rapidVisibilityEvent.getView());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RapidVisibilityEvent>() {
                    @Override
                    public void call(RapidVisibilityEvent rapidVisibilityEvent) {
                        pausePlayer();
                    }
                });
    }

    /**
     * Every play-state event is passed to handleStateEvent on the main thread until the view
     * detaches.
     */
    private void subscribeStateEvents() {
        RxBus.getDefault().toObservable(PlayStateEvent.class)
                .compose(RxLifecycleAndroid.<PlayStateEvent>bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayStateEvent>() {
                    @Override
                    public void call(PlayStateEvent playStateEvent) {
                        handleStateEvent(playStateEvent);
                    }
                });
    }

    private void handleStateEvent(PlayStateEvent event) {
        if (event == null) {
            return;
        }
        // Only state 1 together with type 1 pauses the player; any other combination is ignored.
        if (event.getState() == 1 && event.getType() == 1) {
            pausePlayer();
        }
    }
}
