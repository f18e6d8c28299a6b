/*
 * Hosts one video player that floats over a feed ListView and follows the playing row by scrolling
 * an inner container rather than by relaying it out. Its display state lives in mVisibleWhere:
 * idle, in the list, small window, full screen, or a short switching step. The constructors only
 * store the context, so reinitView must run before anything else; it builds the views and
 * registers the player callbacks. A caller hands over a row with setCurPlayData, and
 * startPlayVideo or autoStartPlayNextVideo then opens it. List scroll, pager, configuration,
 * activity pause and resume, broadcast and event-bus callbacks all read and update that shared
 * state, while the player's state listener drives the float ad and asks PlayActionListener for the
 * next item when a video ends.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.bixin.video.VideoLikeGuideView;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.darkmode.config.ImmerseVideoConfig;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.darkmode.utils.PlayerLayoutUtils;
import com.tencent.reading.darkmode.view.DarkListItemHolder;
import com.tencent.reading.darkmode.view.multiplayer.HolderPlayerController;
import com.tencent.reading.dislike.DismissEvent;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.IOnKeyListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IScrollVideoHolerViewLayouter;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kbcontext.feeds.facade.video.UpdateVideoStateListener;
import com.tencent.reading.kkvideo.autoplay.AutoPlayFactory;
import com.tencent.reading.kkvideo.autoplay.impl.AutoPlayInMobileNetImpl;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkCVideoViewController;
import com.tencent.reading.kkvideo.player.KkPlayerMarker;
import com.tencent.reading.kkvideo.player.KkVideoPlayerListener;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.channel.DefaultVideoChannelData;
import com.tencent.reading.kkvideo.videotab.channel.KeyedVideoChannelData;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendAdapter.PlayEvent;
import com.tencent.reading.kkvideo.view.VideoPlayerHost;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.kkvideo.view.VideoPullRefreshListView;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;
import com.tencent.reading.rapidview.model.IntPair;
import com.tencent.reading.rapidview.state.ShownState;
import com.tencent.reading.rss.channels.adapters.ListVideoHolderController;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.weibostyle.VideoParamsProvider;
import com.tencent.reading.rss.event.ClassEvent;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.shareprefrence.VideoPlayCountPrefs;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CoverView;
import com.tencent.reading.ui.view.player.CoverVisibilityListener;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.RoseVideoCover;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.ui.view.player.VideoUtil;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeManager;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.video.ad.sdk.ContainerEvent;
import com.tencent.reading.video.ad.sdk.VideoAdHost;
import com.tencent.reading.video.ad.sdk.VideoAdUtils;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class ScrollVideoHolderView extends SlideRemoveView implements ViewPager.OnPageChangeListener, KBVideoPlayer,
        PullRefreshListView.ScrollPositionListener, SlideRemoveView.RemoveListener, TouchInterceptor, NetStatusReceiver.StatusListener {

    /**
     * Static, so every instance shares one value. It starts at the screen width and is rewritten
     * by updatePlayerSize and setListVideoHorizontalMargin, so a resize made by one instance
     * changes the size every other instance uses.
     */
    public static int playerWidth = MobileUtil.getScreenWidth();

    /**
     * Keeps a 16:9 frame. On a 1080 px wide screen 1080 * 0.5625 = 607.5, and the int cast
     * truncates that to 607.
     */
    public static int playerHeight = (int) (playerWidth * 0.5625f);

    /**
     * Static initialisation reads these dimensions through AppGlobals.getApplication(), so the
     * class must not load before that application object is available.
     */
    public static int floatWindowWidth = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_float_window_width);

    public static int floatWindowHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.video_float_window_height);

    /**
     * Used as the fallback top offset in scrollToItemPosition when the row's view is not found.
     * getDarkPlayHeight also subtracts it from the window height.
     */
    public static int minTopOffset = MobileUtil.dp2px(50);

    @Override
    public void setFullScreenCommunicator(VideoTabListener fullScreenCommunicator) {
        // Casts the listener, so any VideoTabListener that is not also a VideoLayoutHost throws
        // ClassCastException here.
        setFullScreenCommunicator((VideoLayoutHost) fullScreenCommunicator);
    }

    public void setFullScreenCommunicator(VideoLayoutHost fullScreenCommunicator) {
        this.fullScreenCommunicator = fullScreenCommunicator;
        // Re-adjusts the list player area on every call, including the call with null made by
        // ensureHolderOrStop.
        PlayerLayoutUtils.adjustListPlayerArea2(context, this, videoMode);
    }

    @Override
    public void setVideoPlayingListView(ListView videoPlayingListView) {
        this.playingListView = videoPlayingListView;
    }

    /**
     * Only acts when channelId matches the channel now playing, ignoring case. It keeps the old
     * reference when the list is the same object or videoMode is 1, and logs only when one
     * non-null list replaces another.
     */
    public void updateChannelListView(String channelId, ListView channelListView) {
        if (!StringFormatUtils.isEmpty(playingChannelId) && playingChannelId.equalsIgnoreCase(channelId)) {
            if (playingListView == channelListView || videoMode == 1) {
                return;
            }
            if (playingListView != null && channelListView != null) {
                UploadLogManager.info("ScrollVideoHolderView", "视频所在频道的ListView引用异常改变，更新引用。mPlayingChannelId = " + playingChannelId + " chlid = " + channelId);
            }
            playingListView = channelListView;
        }
    }

    @Override
    public void setViewType(int type) {
        // playMode picks how list and pager scrolling are handled. Mode 0 always follows the row;
        // mode 1 also checks that the pager shows the playing channel and toggles the auto-play
        // pause on full-screen changes.
        playMode = type;
    }

    public void setPlayActionListener(PlayActionListener playNext) {
        playActionListener = playNext;
    }

    /**
     * Like the other two constructors, this only keeps the context. No child views or player exist
     * until reinitView calls init.
     */
    public ScrollVideoHolderView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollVideoHolderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public ScrollVideoHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void reinitView() {
        // Must be called before any method that touches playerController, rootLayout or
        // innerScrollLayout, because those are created only inside init.
        init(this.context);
    }

    /**
     * Order matters here. createViews needs no state, resetToInitial already needs
     * playerController from createViews, and setupPlayerCallbacks reads
     * playerController.getVideoView(). pauseState is set to 3 again after resetToInitial, which
     * already leaves it at 3.
     */
    private void init(Context context) {
        initialized = true;
        this.context = context;
        darkModeController = new HolderPlayerController(this);
        playTimeTracker = new UseTimeReporter(this.context);
        createViews();
        resetToInitial();
        pauseState = 3;
        setupPlayerCallbacks();
    }

    @Override
    public UseTimeReporter getPlayTimeTracker() {
        return playTimeTracker;
    }

    @Override
    public void endListPlayDuration() {
        // Ends the current timing session of the play-time reporter, if one exists.
        UseTimeReporter timeReporter = getPlayTimeTracker();
        if (timeReporter != null) {
            timeReporter.onStopSession();
        }
    }

    /**
     * The list height, used by setAlwaysFollowUpToDownStatus as the bottom edge when deciding
     * whether the playing row has scrolled out. Returns 0 when no list is attached.
     */
    public int getFromBottomVisibleDist() {
        return playingListView != null ? playingListView.getHeight() : 0;
    }

    public boolean removeRight() {
        // Returns whether init has run.
        return initialized;
    }

    protected void createPlayerController() {
        // Builds the default player with controller mode 7 around the current cover. createViews
        // calls it only after cover exists, and subclasses may override it to supply another
        // player.
        playerController = VideoPlayManager.createDefaultPlayer(context, 7, cover);
    }

    /**
     * Builds the view tree: this view holds innerScrollLayout, which holds rootLayout, which holds
     * the player's video view and a close button. Listeners are created before they are registered
     * with the controller.
     */
    protected void createViews() {

        setId(R.id.scroll_video_holder_view);

        rootLayout = new FrameLayout(context);
        rootLayout.setId(R.id.scroll_video_holder_view_root);
        // The cover must exist before createPlayerController, which passes it to the new player.
        cover = createCover(currentVideoInfo);
        cover.setId(R.id.scroll_video_holder_view_cover);
        // Creates progressListener and doubleTapListener ahead of the add calls below; without
        // this, null listeners would be registered.
        getProgressListener();
        removeLeft();
        createPlayerController();
        playerController.addControllerEventListener(progressListener);
        playerController.addControllerStateListener(doubleTapListener);
        // Runs after createPlayerController because it registers its listener on the controller;
        // any earlier and playerController would still be null.
        removeRight2();
        final FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(playerController.getVideoView(), videoViewParams);
        playerController.getVideoView().setBackgroundResource(R.color.thumb_video_edge);

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.gallery_remove_thumb_selector);
        // The close button appears only in the small window. A click hides it, restores the video
        // view's full-size layout, stops playback and reports the close.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerController != null) {
                    closeButton.setVisibility(View.INVISIBLE);
                    resetPlayerLayout();
                    stopPlayVideo();
                    VideoReporter.reportVideoDisplayBasic("videoSmallWindow", "closeBtn");
                }
            }
        });
        FrameLayout.LayoutParams closeParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.LEFT | Gravity.TOP;
        closeButton.setVisibility(View.INVISIBLE);
        rootLayout.addView(closeButton, closeParams);
        rootLayout.requestLayout();


        // Keeps the close button and the controller overlay from showing together in the small
        // window (state 1). The visibility is also passed to the row's title through
        // setListItemTitleEnable.
        playerController.getVideoView().setOnControllerVisibleListener(new AbsPlayerController.ControllerChangedListener() {
            @Override
            public void onChanged(final boolean isVisible) {

                if (mVisibleWhere == 1 && closeButton != null) {
                    closeButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
                }
                setListItemTitleEnable(isVisible);
            }

            @Override
            public void onFloatVideoClick() {
            }

            @Override
            public void onLikeClick() {

            }
        });

        // innerScrollLayout has no size of its own; rootLayout inside it gets the static player
        // size. The overridden scrollTo scrolls this container, which moves the player over the
        // list row without a relayout.
        innerScrollLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootParams.width = playerWidth;
        rootParams.height = playerHeight;
        innerScrollLayout.addView(rootLayout, rootParams);
        addView(innerScrollLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    /**
     * 创建小屏播放广告浮层
     */
    private void updateFloatAd() {
        // The float ad layer is created once, only when the video tab is current (or a particular
        // page and tab pair is), videoMode is 0 and the SDK ad switch is on. The && inside the
        // parentheses binds before the ||.
        if (floatAdLayout == null && (TextUtils.equals("video", INavigateManager.PROXY.get().getCurrentTab()) ||
                TextUtils.equals(PageState.getCurrentPage(), "kb_video_news")
                        && TextUtils.equals("kuaibao", INavigateManager.PROXY.get().getCurrentTab()))
                && videoMode == 0
                && VideoAdUtils.isNormalVideoSdkAdOpen()) {
            floatAdLayout = new VideoFloatAdLayout(getContext());
            floatAdLayout.attachTo(rootLayout);
            if (floatAdLayout != null) {
                floatAdLayout.setActivityResumed(!activityPaused);
            }
        }
        if (null != floatAdLayout) {
            // The feed scene starts on every video start. Videos of at least 30 000 ms also start
            // scene 101, which is given the adapter count when the list is a
            // VideoPullRefreshListView.
            floatAdLayout.start(GameDownloadScenes.TYPE_VIDEO_FEEDS.getValue(), currentItem);
            if (playerController != null && playerController.getDuration() >= 30 * 1000) {
                if (playingListView instanceof VideoPullRefreshListView) {
                    floatAdLayout.start(101, currentItem, true, ((VideoPullRefreshListView) playingListView).getVideoAdapter().getCount());
                } else {
                    floatAdLayout.start(101, currentItem);
                }
            }
            floatAdLayout.setPlayState(5);
        }
    }

    @Override
    public VideoAdHost getVideoFloatAdLayout() {
        return floatAdLayout;
    }

    private boolean isFloatAdShowing() {
        // True only while the float ad exists and reports itself visible. Touch interception and
        // onTouchEvent use it to route touches to the list.
        return floatAdLayout != null && floatAdLayout.isAdVisible();
    }

    private void removeLeft() {
        // Lazily creates the double-tap listener that createViews registers with the controller.
        // It forwards the player's callback to kkPlayListener.onVideoComplete, so a row's listener
        // sees that event as a completion.
        if (this.doubleTapListener == null) {
            this.doubleTapListener = new AbsPlayerController.DoubleTapListener() {
                @Override
                public void onDoubleTap2() {
                    if (kkPlayListener != null) {
                        kkPlayListener.onVideoComplete();
                    }
                }
            };
        }
    }

    private void removeRight2() {
        // Created once and registered only if the player already exists, which is why createViews
        // calls this after createPlayerController.
        if (this.controlsVisibilityListener == null) {
            this.controlsVisibilityListener = new AbsPlayerController.ControllerListener() {
                @Override
                public void onControllerTap() {
                }

                @Override
                public void onShowingChanged(final boolean visible) {
                    if (floatAdLayout != null) {
                        // Mutes the float ad while the controls are shown and unmutes it when they
                        // hide.
                        floatAdLayout.setMuted(visible);
                    }
                }
            };
            if (playerController != null) {
                playerController.addControllerListener(controlsVisibilityListener);
            }
        }
    }

    /**
     * Scrolls the playing list so the row holding item lands under the player, over 400 ms. The
     * top offset depends on the channel and on dark-mode config, and scroll-following is
     * suppressed for the same 400 ms.
     */
    public void scrollToItemPosition(int adapterPosition, String followChannelId, Item item) {
        if (playingListView != null) {
            View convertView = null;
            VideoHolderProvider videoHolder = findViewByVid(VideoItemUtils.getVid3(item));
            if (videoHolder != null) convertView = videoHolder.getConvertView();
            if (TextUtils.isEmpty(followChannelId) || !followChannelId.contains("vip_plus_") || ismIsDarkMode()) {
                RemoteConfigV2 item2 = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
                int scrooDistance;
                if (!item2.getIsDarkModeUseFuntionBar() && !item2.getIsDarkModeTitleCover() || !ismIsDarkMode()) {
                    // In the usual case the offset is three quarters of the row height, computed
                    // in integer steps: a 401 px row gives 401 / 4 = 100, then 100 * 3 = 300 px.
                    // With no row view it falls back to minTopOffset plus the status bar height.
                    scrooDistance = (convertView != null) ? convertView.getHeight() / 4 * 3 : (minTopOffset + MobileUtil.getStatusBarHeight(context));
                } else if (adapterPosition != 0) {
                    // In dark mode with the title cover or function bar, the offset is half of
                    // what the previous row's holder reports. It is 0 for the first row or when
                    // that holder is not visible.
                    DarkListItemHolder darkModeItemHost = getDarkItemViewAt(adapterPosition - 1);
                    if (darkModeItemHost != null) {
                        scrooDistance = darkModeItemHost.getViewStatus() / 2;
                    } else {
                        scrooDistance = 0;
                    }
                } else {
                    scrooDistance = 0;
                }
                // The list position adds the header count to the adapter position. Outside the
                // in-list state the offset becomes 0 unless dark mode is on.
                playingListView.smoothScrollToPositionFromTop(adapterPosition + playingListView.getHeaderViewsCount(),
                        mVisibleWhere != 0 && !ismIsDarkMode() ? 0 : scrooDistance, 400);
            } else {
                // Channels whose id contains vip_plus_ line the row up under the title bar height
                // instead.
                playingListView.smoothScrollToPositionFromTop(adapterPosition + playingListView.getHeaderViewsCount(),
                        getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height), 400);
            }

            // 滚动期间屏蔽列表滚动对播放器位置的影响
            suppressScroll = true;

            // Clears the flag after the same 400 ms the smooth scroll takes. Until then
            // isScrollSuppressed keeps setAlwaysFollowUpToDownStatus from hiding or stopping the
            // player.
            TaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    suppressScroll = false;
                }
            }, 400);
        }
    }

    /**
     * Hands one row to the player: it stores the item and position, registers the row's holder
     * with the global manager, scrolls the list, checks the channel position and calls playVideo
     * and play. The video is not opened here; startPlayVideo or autoStartPlayNextVideo does that.
     */
    public void setCurPlayData(VideoFakeViewHost holder, Item item, int adapterPosition, String followChannelId, boolean isRelatedVideo) {
        setItem(item);
        mDataPosition = adapterPosition;

        if (getGlobalVideoPlayMgr() != null) {
            // findHolderForPosition also replaces fakeViewCommunicator and cleans up the ad layer
            // when the holder changes.
            getGlobalVideoPlayMgr().setCurrentPlayer(findHolderForPosition(mDataPosition));
        }

        if (mVisibleWhere == 2 || mVisibleWhere == 0 || ismIsDarkMode()) {
            // In dark mode, one pending refresh flag consumes the scroll: the list was already
            // positioned by darkModeRunnable, so only the flag is cleared.
            if (ismIsDarkMode() && mDarkModeNeedsRefresh) {
                mDarkModeNeedsRefresh = false;
            } else {
                scrollToItemPosition(adapterPosition, followChannelId, item);
            }
        }
        // Runs before setPlayingChannelId, so the channel check uses the indices as they stand.
        validateVideoPlayerPosition();
        setPlayingChannelId(followChannelId);
        refreshVideoInfo();

        if (currentVideoInfo != null && playerController != null) {
            if (isRoseVideo(currentVideoInfo)) {
                // A rose video plays by its broadcast program id with the live flag true and
                // position -1, and takes its title from the item.
                playerController.playVideo(currentVideoInfo.getBroadCast().getProgid(), true, item.title, item, playingChannelId, currentVideoInfo.piantou, -1);
                playerController.getVideoView().setTitle(item.getTitle());
            } else {
                // 视频实体与当前条目一致时使用实体标题，否则使用条目标题
                String title = "";
                if (videoEntity != null) {
                    title = videoEntity.getTitle();
                }
                if (!TextUtils.isEmpty(title)) {

                    String vid = "";
                    if (videoEntity != null) {
                        vid = videoEntity.getId();
                    }
                    // The entity's title is kept only when the entity's id equals the current
                    // item's vid. For example, an entity with id A and title T, on an item whose
                    // vid is B, falls back to the item's title.
                    if (!TextUtils.equals(vid, VideoItemUtils.getVid3(currentItem))) {
                        title = item.getTitle();
                    }
                } else {
                    title = item.getTitle();
                }
                playerController.playVideo(currentVideoInfo.getVid(), false, title, item, playingChannelId, currentVideoInfo.piantou, mDataPosition);
                playerController.getVideoView().setTitle(title);
            }
            // In dark mode, mDarkModeSwitchGuard makes the call count as related for 1000 ms after
            // a completion.
            playerController.play(item, followChannelId, ismIsDarkMode() ? isRelatedVideo || mDarkModeSwitchGuard : isRelatedVideo);
            updateCover();
            // The cover image always comes from the item's thumbnail, whichever cover object is in
            // use.
            playerController.getVideoView().setCoverContent(VideoItemUtils.getThumbnail(item), null, false);
        }
    }


    /**
     * Picks the VideoInfo for currentItem. Type 101 items with a non-empty video list use the
     * first entry; other items use the video-channel video and fall back to the photo-gallery
     * video when its vid is empty.
     */
    protected void refreshVideoInfo() {
        if (currentItem == null) return;
        boolean isMultiVideo = "101".equals(currentItem.getArticletype()) && currentItem.getVideolist().length > 0;
        if (isMultiVideo) {
            this.currentVideoInfo = currentItem.getVideolist()[0].getVideo();
        } else {
            this.currentVideoInfo = currentItem.getVideo_channel().getVideo();
            if (TextUtils.isEmpty(currentVideoInfo.getVid())) {
                currentVideoInfo = currentItem.getPhotoGalleryInfo().getVideo();
            }
        }
    }

    public String getPlayingChannelId() {
        return playingChannelId;
    }

    private boolean isRoseVideo(VideoInfo videoInfo) {
        // Also stores the answer in the isRoseVideo field, which updateCover, startPlayVideo and
        // autoStartPlayNextVideo read later. Null info counts as not rose.
        if (videoInfo == null) {
            isRoseVideo = false;
        } else {
            if ("2".equals(videoInfo.getVideoSourceType())) {
                isRoseVideo = true;
            } else {
                isRoseVideo = false;
            }
        }
        return isRoseVideo;
    }

    /**
     * Returns one cached cover per kind, a RoseVideoCover or a ListCoverView, so repeated calls
     * reuse the same view objects.
     */
    private CoverView createCover(VideoInfo videoInfo) {
        if (isRoseVideo(videoInfo)) {
            if (roseCover == null) {
                roseCover = new RoseVideoCover(context);
            }
            return roseCover;
        }
        if (listCover == null) {
            listCover = new ListCoverView(context);
        }
        // zhuanti_ channels set the list cover's progress to the layout aspect ratio.
        if (isZhuantiChannel()) {
            float ratio = getPlayLayoutParamsGenerator().getAspectRatio();
            listCover.setCoverProgress(ratio);
        }
        return listCover;
    }

    private void updateCover() {
        CoverView newCover = createCover(currentVideoInfo);
        // The cover is swapped only when a different object comes back, and the controller mode
        // changes with it: 8 for rose videos, 7 otherwise.
        if (cover == null || cover != newCover) {
            cover = newCover;
            playerController.getVideoView().setCover(cover);
            if (isRoseVideo) {
                playerController.getVideoView().setControllerMode(8);
            } else {
                playerController.getVideoView().setControllerMode(7);
            }
        }
    }

    protected void requestPlayerFocus() {
        // Focus lets the view receive key events such as Back in onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void enterFullScreen() {
        // Does nothing while idle (state -1). Otherwise it clears the list margins, sets state 2,
        // pauses feed auto-play in playMode 1, and applies full-screen UI and size.
        if (mVisibleWhere == -1) return;

        DarkModeUtils.resetViewMargins(ScrollVideoHolderView.this);
        mVisibleWhere = 2;
        if (playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(true);
        }
        setIfFullScreen(true);
        setFullScreenPlaySize();
        requestPlayerFocus();
    }

    public void enterFullScreenWithController() {
        if (mVisibleWhere == -1) return;

        DarkModeUtils.resetViewMargins(ScrollVideoHolderView.this);
        if (playerController != null) {
            if (playerController.getVideoView() != null) {
                // Vertical videos get axis mode 2 and others 0, which sets the orientation the
                // controller uses for full screen.
                if (playerController.getVideoView().isVerticalVideo) {
                    playerController.getVideoView().setXYaxis(2);
                } else {
                    playerController.getVideoView().setXYaxis(0);
                }
            } else {
                playerController.getVideoView().setXYaxis(0);
            }
        }
        mVisibleWhere = 2;
        if (playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(true);
        }
        setIfFullScreen(true);
        setFullScreenPlaySize();
        requestPlayerFocus();
    }

    public void exitFullScreen() {
        // Ignored while idle. Margins are cleared only when leaving full screen (state 2), and the
        // static player size is then recomputed from the full screen width.
        if (mVisibleWhere == -1) return;
        if (playerController != null) {
            playerController.getVideoView().setXYaxis(0);
        }
        if (mVisibleWhere == 2) {
            setListVideoHorizontalMargin(0, 0);
        }
        mVisibleWhere = 0;
        PlayerLayoutUtils.adjustListPlayerArea2(context, this, videoMode);
        if (playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(false);
        }
        setIfFullScreen(false);
        darkModeController.onExitFullScreen();
        try {
            // Brightness -1 hands control back to the system setting, undoing any change made in
            // full screen. A context that is not an Activity throws here, and the exception is
            // only logged.
            WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
            attrs.screenBrightness = -1f;
            ((Activity) context).getWindow().setAttributes(attrs);
        } catch (Exception e) {
            UploadLogManager.info("ScrollVideoHolderView", "change screenBrightness failed " + e.toString());
        }
    }

    /**
     * Moves the player into the small window (state 1) from any state except idle or already
     * small, resetting the axis, size and inner scroll to 0,0.
     */
    private void resetPlayerStateForList() {
        if (mVisibleWhere != -1 && mVisibleWhere != 1) {
            if (playerController != null) {
                playerController.getVideoView().setXYaxis(0);
            }
            setListPlaySize();
            scrollX = 0;
            scrollY = 0;
            scrollTo(scrollX, scrollY);
            mVisibleWhere = 1;
        }
    }

    private void setIfKeepScreenOn(boolean keepScreenOn) {
        // Casts context to Activity without a guard, so this view must live in an Activity.
        if (keepScreenOn) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Tells the hosting activity and the layout host about the change. Full screen drops the
     * rounded outline; the list view puts it back using the layout's aspect ratio.
     */
    protected void setIfFullScreen(boolean ifFullScreen) {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            ((IGlobalVideoPlayMgrHost) context).setUIVisibility(ifFullScreen);
        }
        if (fullScreenCommunicator != null) {
            fullScreenCommunicator.setIfFullScreen(ifFullScreen);
        }
        if (ifFullScreen) {
            OutlineUtils.clearOutline(rootLayout);
        } else {
            float ratio = getPlayLayoutParamsGenerator().getAspectRatio();
            OutlineUtils.setRoundedOutline(rootLayout, ratio);
        }
        setControllerTitleBg(ifFullScreen);
    }

    private void setControllerTitleBg(boolean isFullScreen) {
        System.currentTimeMillis();
        if (playerController == null) {
            return;
        }
        // Only a KkCVideoViewController has its title gradient changed: ratio 0 in full screen,
        // the layout's aspect ratio in the list.
        AbsPlayerController controller = playerController.getPlayerController();
        if (controller == null) {
            return;
        }
        if (controller instanceof KkCVideoViewController) {
            KkCVideoViewController viewController = (KkCVideoViewController) controller;
            if (isFullScreen) {
                viewController.setTitleGradientBg(ListDimens.getTitleGradient(0f));
            } else {
                viewController.setTitleGradientBg(ListDimens.getTitleGradient(getPlayLayoutParamsGenerator().getAspectRatio()));
            }
        }
    }

    /**
     * Jumps the list to the playing row. Positions outside the adapter range are ignored,
     * including the Integer.MIN_VALUE set by resetToInitial.
     */
    public void scrollToCurrentItem() {
        if (playingListView == null) return;
        if (playingListView.getAdapter() == null) return;
        if (mDataPosition < 0 || mDataPosition >= playingListView.getAdapter().getCount())
            return;
        final int lvPos = mDataPosition + playingListView.getHeaderViewsCount();
        resetPlayerLayout();
        // A zero-distance smooth scroll stops any fling still running, so setSelection is not
        // overridden by it.
        playingListView.smoothScrollBy(0, 0);
        playingListView.setSelection(lvPos);
    }

    /**
     * Maps a data position to the visible row and returns its holder. A row with a VideoPlayerHost
     * gives the provider's holder; other rows fall back to a VideoParamsProvider.
     */
    public VideoFakeViewHost findVideoHolderAt(int dataPosition, int firstVisiblePosition) {
        if (playingListView == null) return null;

        // The child index is dataPosition - firstVisiblePosition. With one header and the first
        // visible list position at 4, findHolderForPosition passes 4 - 1 = 3, so data position 5
        // maps to child 2.
        View vlView = playingListView.getChildAt(dataPosition - firstVisiblePosition);
        if (vlView == null) {
            return null;
        }
        VideoFakeViewHost fakeViewHost = null;

        KkVideoPlayerListener kkListener = null;
        VideoPlayerHost host = ChannelListItemHelper.getVideoHolderFromView(vlView);
        if (host != null) {
            kkListener = host.getOnKkPlayListener();
            VideoHolderProvider holder = host.getVideoHolderViewProvider();
            if (holder != null) {
                fakeViewHost = (VideoFakeViewHost) holder.getVideoHolder();
            }
        } else {
            VideoParamsProvider holder = ChannelListItemHelper.getHolderFromView(vlView);
            if (holder != null) {
                fakeViewHost = holder.getVideoParams();
            }
        }
        // Replaces kkPlayListener on every lookup, with null when the row has no VideoPlayerHost.
        setOnKkPlayListener(kkListener);
        if (fakeViewHost == null) {
            // If the row gives no holder, the global manager's current player is used instead.
            fakeViewHost = getGlobalVideoPlayMgr() != null ? getGlobalVideoPlayMgr().getCurrentPlayer() : null;
        }
        // With no holder at all, ensureHolderOrStop decides: null is returned unless the existing
        // holder reports full screen, and even then the result is the null holder.
        if (fakeViewHost == null && !ensureHolderOrStop()) {
            return null;
        }
        return fakeViewHost;
    }

    /**
     * Keeps playback alive only while the existing holder reports full screen. Otherwise it stops
     * playback, drops the layout host, and returns false.
     */
    private boolean ensureHolderOrStop() {
        if (fakeViewCommunicator == null) return false;

        if (!fakeViewCommunicator.isFullScreen()) {
            stopPlayVideo();
            setFullScreenCommunicator(null);
            return false;
        }
        return true;
    }

    /**
     * From the small window (state 1) it starts the switching step 4 and lets hideRunnable finish
     * 10 ms later. In the list (state 0) it re-aligns the player over the row at once.
     */
    public void resumeOrPlayInList() {
        if (mVisibleWhere == 1) {
            setFakeViewPlayBtnEnable(false);
            mVisibleWhere = 4;
            TaskExecutor.getInstance().schedule(hideRunnable, 10);
        } else if (mVisibleWhere == 0) {
            // Only completed daily_timeline ads of image style two keep the row's own play button
            // enabled.
            if (TextUtils.equals(PageTracker.getChannelId(), "daily_timeline") && null != playerController
                    && playerController.isCompleted() && RadUtils.isImageStyleTwo(currentItem)) {
                setFakeViewPlayBtnEnable(true);
            } else {
                setFakeViewPlayBtnEnable(false);
            }

            resetPlayerLayout();
            if (fakeViewCommunicator != null) {
                // The negative of the row's top margin moves the content down onto the row: a
                // margin of 300 gives scrollY -300. When pinnedToTop is set, the player stays at y
                // 0 instead.
                scrollY = -fakeViewCommunicator.getRelativeTopMargin();
                if (pinnedToTop) {
                    scrollTo(scrollX, 0);
                } else {
                    scrollTo(scrollX, scrollY);
                }
            } else {
                // With no row holder, the player is scrolled up by its own height, which moves it
                // out of the visible frame.
                scrollTo(0, playerHeight);
            }
        }
    }

    private void resetPlayerLayout() {
        // Gives the video view full-size, top-left params and no padding. This step is skipped
        // entirely when IApplicationProxy.FIX_TEXTURE_VIEW_BUG is set.
        if (null != playerController && !IApplicationProxy.FIX_TEXTURE_VIEW_BUG) {
            FrameLayout.LayoutParams videoParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoParam.gravity = Gravity.LEFT | Gravity.TOP;
            if (playerController.getVideoView() != null) {
                playerController.getVideoView().setLayoutParams(videoParam);
                playerController.getVideoView().setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setFakeViewPlayBtnEnable(boolean enable) {
        if (fakeViewCommunicator != null) {
            fakeViewCommunicator.setEnablePlayBtn(enable);
        }
    }

    public void setListItemTitleEnable(boolean arg) {
        if (fakeViewCommunicator != null) {
            fakeViewCommunicator.setTitleViewEnable(arg);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mVisibleWhere == 2;
    }

    @Override
    public boolean isLandscapeVideoMode() {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected boolean canSlide(int trackerX, int trackerY) {
        // Slide-to-remove works only in the small window (state 1), and only when the touch starts
        // inside rootLayout's bounds.
        return rootLayout != null && mVisibleWhere == 1
                && trackerX >= rootLayout.getLeft() && trackerX <= rootLayout.getRight()
                && trackerY >= rootLayout.getTop() && trackerY <= rootLayout.getBottom();
    }

    @Override
    public void onRemove(SlideRemoveView.RemoveDirection direction) {
        // Called by SlideRemoveView once a slide removal finishes. It hides the float container,
        // stops playback and reports the slide close.
        playerController.getVideoView().setFloatContainerGone();
        stopPlayVideo();
        VideoReporter.reportVideoDisplayBasic("videoSmallWindow", "slideCloseBtn");
    }

    /**
     * Re-aligns the player with the row's current top margin, after re-adjusting the list area.
     * Without a row holder only the area adjustment runs.
     */
    public void resetScrollPosition() {
        PlayerLayoutUtils.adjustListPlayerArea2(context, this, videoMode);
        if (fakeViewCommunicator == null)
            return;
        scrollY = -fakeViewCommunicator.getRelativeTopMargin();
        if (pinnedToTop) {
            scrollTo(scrollX, 0);
        } else {
            scrollTo(scrollX, scrollY);
        }
    }

    /**
     * Sizes rootLayout from the current layout params generator: width, item-dependent height, and
     * equal side margins. It re-applies the rounded outline and hides the close button.
     */
    public void setListPlaySize() {
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootParams.width = getPlayerWidth();
        // Vertical videos in the list can be taller than the default; see getItemPlayHeight.
        rootParams.height = getItemPlayHeight(currentItem);
        leftMargin = getLeftRightMargin();
        rightMargin = getLeftRightMargin();
        rootParams.setMargins(leftMargin, 0, rightMargin, 0);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setPadding(0, 0, 0, 0);

        float ratio = getPlayLayoutParamsGenerator().getAspectRatio();
        OutlineUtils.setRoundedOutline(rootLayout, ratio);

        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        resetPlayerLayout();
    }

    /**
     * Lets rootLayout fill this view, clears the inner scroll, and hides the close button.
     */
    public void setFullScreenPlaySize() {
        FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(fullScreenParams);
        rootLayout.setPadding(0, 0, 0, 0);
        scrollY = 0;
        scrollX = 0;
        scrollTo(scrollX, scrollY);
        closeButton.setVisibility(View.GONE);
    }

    /**
     * Returns to in-list state 0 with list size, aligned scroll, the row's play button disabled
     * and the player visible.
     */
    public void restoreListLayout() {
        resetScrollPosition();
        mVisibleWhere = 0;
        setListPlaySize();
        setFakeViewPlayBtnEnable(false);
        setRootLayoutVisible(true);
    }

    /**
     * Puts the view back to idle: flags cleared, the screen-on flag removed, the player hidden,
     * the row's button and title re-enabled, feed auto-play re-enabled, and the item and holder
     * dropped. The reset listener is notified.
     */
    public void resetToInitial() {
        videoCompleted = false;
        resumeAfterAd = false;

        if (playerController != null) {
            playerController.getVideoView().setViewState(0, false);
        }
        setIfKeepScreenOn(false);

        pauseState = 3;

        mVisibleWhere = -1;
        setRootLayoutVisible(false);
        setFakeViewPlayBtnEnable(true);
        setListItemTitleEnable(true);
        // Integer.MIN_VALUE matches no data position, so the broadcast receiver and range checks
        // treat nothing as playing.
        mDataPosition = Integer.MIN_VALUE;
        resetPlayerLayout();
        if (playActionListener != null) {
            playActionListener.onPlayReset();
        }
        FeedVideoPlayManager.setAutoPlayEnabled(true);
        if (playMode == 1) {
            FeedVideoPlayManager.setAutoPlayPaused(false);
        }
        // setItem(null) also clears reportedIds and the play-time reporter's item.
        setItem(null);
        fakeViewCommunicator = null;
        scrollX = 0;
        lastPlayProgress = 0L;
    }

    private void setVideoPlayerScrollUpToDownStatus(boolean byScroller) {
        // playMode 1 follows the row only while the pager shows the channel that is playing, or
        // when videoMode is 1. On a mismatch it logs and stops playback.
        switch (playMode) {
            case 0:
                setAlwaysFollowUpToDownStatus(byScroller);
                break;
            case 1:
                if (currentShowChannel != videoPlayingChannel && videoMode != 1) {
                    UploadLogManager.error("ScrollVideoHolderView", "setVideoPlayerScrollUpToDownStatus channel index error" +
                            " mCurrentShowChannelIndex = " + currentShowChannel +
                            " mVideoPlayingChannelIndex = " + videoPlayingChannel);
                    stopPlayVideo();
                } else {
                    setAlwaysFollowUpToDownStatus(byScroller);
                }
                break;
        }

    }

    /**
     * Looks up the holder for position and makes it the current one. When it differs from the
     * previous holder, the ad layer is cleaned up first, so an ad never stays tied to an old row.
     */
    public VideoFakeViewHost findHolderForPosition(int position) {
        if (playingListView == null) {
            return null;
        }
        VideoFakeViewHost fakeViewHost = findVideoHolderAt(position,
                playingListView.getFirstVisiblePosition()
                        - playingListView.getHeaderViewsCount());
        if (fakeViewCommunicator != fakeViewHost) {
            cleanupAdLayout(false);
            fakeViewCommunicator = fakeViewHost;
        }
        return fakeViewCommunicator;
    }

    /**
     * Called on every list scroll and scroll stop. It decides whether the player keeps following
     * its row, switches display state, or stops.
     */
    protected void setAlwaysFollowUpToDownStatus(boolean byScroller) {
        // videoMode 1 re-picks the playing row only when the list has settled, not on every scroll
        // step.
        if (videoMode == 1 && !byScroller) {
            restartPlayback();
        }
        // Inside the visible range the row's holder is looked up again; if it cannot be found,
        // playback stops, the ad is cleaned up and the player is hidden.
        if (mDataPosition >= firstVisiblePos && mDataPosition <= lastVisiblePos) {
            fakeViewCommunicator = findVideoHolderAt(mDataPosition, firstVisiblePos);

            if (fakeViewCommunicator == null) {
                stopPlayVideo();
                cleanupAdLayout(true);
                setRootLayoutVisible(false);
                UploadLogManager.error("ScrollVideoHolderView", "setAlwaysFollowUpToDownStatus mDataPosition >= first && mDataPosition <= last mFakeViewCommunicator == null");
                return;
            }

            int topMargin = fakeViewCommunicator.getRelativeTopMargin();
            int mBottomBuffer = 0;
            if (TextUtils.equals(playingChannelId, "daily_timeline")) {
                // daily_timeline stops once less than half of the player would remain visible; for
                // example, a 607 px player gives a 303 px buffer.
                mBottomBuffer = playerHeight / 2;
            }
            // The player is out at the top when its height plus its top margin is at most the
            // buffer: a 607 px player at margin -607 gives 0, which is at most 0. At the bottom
            // the test is list height minus the top margin.
            boolean isExceedMoreTop = getItemPlayHeight(currentItem) + topMargin <= mBottomBuffer;
            boolean isExceedMoreBottom = getFromBottomVisibleDist() - topMargin <= mBottomBuffer;
            boolean isFirst = mDataPosition == firstVisiblePos;
            boolean isLast = mDataPosition == lastVisiblePos;
            // Only the first or last visible row can be partly out, so only those two are tested.
            // Dark mode keeps playing in the list instead of stopping.
            if ((isFirst && isExceedMoreTop) || (isLast && isExceedMoreBottom)) {
                if (!ismIsDarkMode()) {
                    stopPlayVideo();
                } else {
                    resumeOrPlayInList();
                }
            } else {
                resumeOrPlayInList();
            }
        } else {
            // Once the row has left the visible range, a completed video still showing the scene
            // 101 ad is ended and the ad is dropped.
            checkCallOnVideoComplete(false);
            cleanupAdLayout(false);

            if (!isScrollSuppressed()) {
                setRootLayoutVisible(false);
            }

            // Playback stops only when the video is not completed, is not full screen by either
            // state, and the 400 ms scroll suppression is over.
            if (!playerController.isCompleted() && mVisibleWhere != 2 && !isScrollSuppressed()
                    && playerController.getVideoView() != null && playerController.getVideoView().getViewState() != 1) {
                if (!ismIsDarkMode()) {
                    stopPlayVideo();
                } else {
                    resumeOrPlayInList();
                }
            }
        }
    }

    // 竖屏视频在列表中按视频比例计算播放区域高度，其余返回默认高度
    private int getItemPlayHeight(Item item) {
        if (playerController != null && !playerController.isCompleted() && isVideoItem(item) && mVisibleWhere == 0) {
            return getDarkPlayHeight(item);
        }
        return playerHeight;
    }

    @Override
    public void scrollTo(int x, int y) {
        innerScrollLayout.scrollTo(x, y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscriptions are bound to this view, so they end when it detaches.
        registerRxEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The broadcast receiver is unregistered here; release does the same and also removes the
        // network listener.
        unregisterPlayReceiver();
        if (playerController != null) {
            playerController.hideControls();
        }
    }

    private void registerRxEvents() {
        // Listens for IntPair events from the app-wide bus on the main thread, until this view
        // detaches.
        EventBus.getInstance().toObservable(IntPair.class)
                .compose(RxLifecycleAndroid.bindView(ScrollVideoHolderView.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IntPair>() {
                    @Override
                    public void accept(final IntPair event) throws Exception {
                        handleRapidEvent(event);
                    }
                });
    }

    private void handleRapidEvent(final IntPair event) {
        if (event == null) {
            return;
        }
        // Pair (2, 1) pauses the player. Any other pair whose second value is 2 stops it; every
        // other pair is ignored.
        if (event.getFirst() == 2 && event.getSecond() == 1) {
            PlayerViewControl controller = getPlayerController();
            if (controller != null) {
                controller.pauseVideo();
            }
        } else if (event.getSecond() == 2) {
            stopPlayVideo();
        }
    }

    private void onChannelPageScroll(int position, float positionOffset, int positionOffsetPixels) {
        // Only playMode 1 moves the player with the pager.
        switch (playMode) {
            case 0:
                break;
            case 1:
                updatePageScroll(position, positionOffset, positionOffsetPixels);
                break;
        }

    }

    /**
     * Slides the player sideways with the pager so it stays over its own channel page. Nothing
     * moves when there is no row holder or dark mode is on.
     */
    private void updatePageScroll(int position, float offset, int offsetPixels) {
        if (fakeViewCommunicator == null || ismIsDarkMode()) {
            return;
        }
        // Feed auto-play stays on only while the pager shows the playing channel.
        FeedVideoPlayManager.setAutoPlayEnabled(videoPlayingChannel == currentShowChannel);
        if (mVisibleWhere == 0 && playingListView != null) {
            // With the playing channel at 2, a page width of 1080 and the pager at position 1 with
            // an offset of 800 px, scrollX = (1 - 2) * 1080 + 800 = -280.
            scrollX = (position - videoPlayingChannel) * playingListView.getWidth() + offsetPixels;
            scrollY = -fakeViewCommunicator.getRelativeTopMargin();
            scrollTo(scrollX, scrollY);
        }
    }

    public int getCurrentShowChannel() {
        return currentShowChannel;
    }

    @Override
    public void setCurrentShowChannel(int currentShowChannel) {
        this.currentShowChannel = currentShowChannel;
        // A page change away from the video also ends a completed video that is still showing the
        // scene 101 ad.
        checkCallOnVideoComplete(true);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public void setRefreshListener(UpdateVideoStateListener refreshListener) {
        this.videoStateListener = refreshListener;
    }

    public int getVideoPlayingChannel() {
        return videoPlayingChannel;
    }

    public void setVideoPlayingChannel(int videoPlayingChannel) {
        this.videoPlayingChannel = videoPlayingChannel;
    }

    /**
     * Reconciles the player with the channel page shown, run when the pager settles and from
     * setCurPlayData. The player stays in the list only on its own channel.
     */
    @Override
    public void validateVideoPlayerPosition() {
        UploadLogManager.info("ScrollVideoHolderView", "lscroll, validateVideoPlayerPosition: " +
                "mCurrentShowChannelIndex:" + currentShowChannel +
                " mVideoPlayingChannelIndex:" + videoPlayingChannel + " mVisibleWhere:" + mVisibleWhere + " isDarkMode:" + ismIsDarkMode());

        switch (mVisibleWhere) {
            case 0: {
                // stopOnChannelChange saves and stops only when the channels differ and dark mode
                // is off.
                stopOnChannelChange();
                if (currentShowChannel == videoPlayingChannel)
                    resetScrollPosition();
                else {
                    // In the list on another channel, state 3 is set now, and
                    // showSmallWindowRunnable moves the player into the small window 10 ms later.
                    mVisibleWhere = 3;
                    setFakeViewPlayBtnEnable(true);
                    // 将显示操作推后执行, 解决异步问题
                    TaskExecutor.getInstance().schedule(showSmallWindowRunnable, 10);
                }
                break;
            }
            case 1: {
                if (currentShowChannel != videoPlayingChannel) {
                    stopOnChannelChange();
                    // A small window whose channel is no longer shown is stopped and fully reset.
                    playerController.getVideoView().setViewSubState(21);
                    playerController.getVideoView().setViewState(2, false);
                    resetToInitial();
                }
                break;
            }
        }

        FeedVideoPlayManager.setAutoPlayEnabled(videoPlayingChannel == currentShowChannel);
    }

    public void stopOnChannelChange() {
        if (currentShowChannel != videoPlayingChannel && !ismIsDarkMode()) {
            setPauseStatus(false);
            pausePlayerAndSave();
        }
    }

    /**
     * Runs 10 ms after validateVideoPlayerPosition and only if state is still 3, so a change made
     * in between wins. It puts the player in the small window at scroll 0,0 and reports the
     * window.
     */
    private Runnable showSmallWindowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVisibleWhere != 3)
                return;
            setListPlaySize();
            playerController.getVideoView().setViewSubState(21);
            playerController.getVideoView().setViewState(2, false);
            scrollX = 0;
            scrollY = 0;
            scrollTo(scrollX, scrollY);
            setFakeViewPlayBtnEnable(true);
            mVisibleWhere = 1;
            VideoReporter.reportVideoDisplayAlt("videoSmallWindow", "playBtn", getVid(), getAlginfo(), PageTracker.getPageTab());
        }
    };

    /**
     * Finishes resumeOrPlayInList's move from the small window back to the list, but only if state
     * is still 4 when it runs.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (mVisibleWhere != 4)
                return;

            playerController.getVideoView().setViewState(0, false);
            setListPlaySize();
            setFakeViewPlayBtnEnable(false);
            scrollX = 0;
            // Re-aligns the player with the row's top margin, or uses 0 when no holder exists.
            scrollY = fakeViewCommunicator != null ? -fakeViewCommunicator.getRelativeTopMargin() : 0;
            scrollTo(scrollX, scrollY);
            mVisibleWhere = 0;
        }
    };

    /**
     * Scans only the list's visible children and returns the first provider whose vid equals vid.
     * An empty vid or a missing list gives null.
     */
    public VideoHolderProvider findViewByVid(String vid) {
        if (playingListView != null && !TextUtils.isEmpty(vid)) {
            final int count = playingListView.getChildCount();
            for (int i = 0; i < count; i++) {
                VideoHolderProvider providerView = ChannelListItemHelper.getVideoProviderFromView(playingListView.getChildAt(i));
                if (providerView == null) {
                    continue;
                }
                if (TextUtils.equals(vid, providerView.getVid())) {
                    return providerView;
                }
            }
        }

        return null;
    }

    public DarkListItemHolder getPlayVideoDarkModeItemView() {
        return getDarkItemViewAt(darkPlayPos);
    }

    /**
     * Skips the work in full-screen view state 1, for other lists, and when pinned. When scrolling
     * stops (state 0, idle), it recomputes the visible data range without headers.
     */
    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        if (playerController != null && playerController.getVideoView() != null
                && playerController.getVideoView().getViewState() == 1) {
            return;
        }
        if (playingListView == null) {
            return;
        }
        if (arg0 != playingListView) {
            return;
        }
        if (pinnedToTop) {
            return;
        }
        if (arg1 == 0) {
            firstVisiblePos = arg0.getFirstVisiblePosition() - playingListView.getHeaderViewsCount();
            lastVisiblePos = firstVisiblePos + arg0.getChildCount() - 1;
            // Posted so the check runs after the list finishes its layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    setVideoPlayerScrollUpToDownStatus(false);
                    // A vertical item whose player still has the default height is resized to its
                    // own height.
                    if (isVideoItem(currentItem) && rootLayout != null && rootLayout.getHeight() == playerHeight) {
                        setListPlaySize();
                    }
                }
            });
        }

    }

    /**
     * Updates the visible data range on every scroll step and lets
     * setVideoPlayerScrollUpToDownStatus react at once. The same guards as onScrollStateChanged
     * apply.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisiblePosition,
                         int visibleItemCount, int totalItemCount) {

        if (playerController != null && playerController.getVideoView() != null
                && playerController.getVideoView().getViewState() == 1) {
            return;
        }
        if (playingListView == null) {
            return;
        }
        if (view != playingListView) {
            return;
        }
        if (pinnedToTop) {
            return;
        }
        this.firstVisiblePos = firstVisiblePosition - playingListView.getHeaderViewsCount();
        this.lastVisiblePos = this.firstVisiblePos + visibleItemCount - 1;
        setVideoPlayerScrollUpToDownStatus(true);

        // videoMode 1 refreshes the dark-mode players, passing whether auto-play strategy 1 allows
        // playing.
        if (videoMode == 1) {
            boolean isPlaying = AutoPlayFactory.getStrategy(1).shouldAutoPlay(false);
            darkModeController.refreshVisible(isPlaying);
        }
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        // The pager-following step is skipped while the follow tab is current.
        if (!"follow".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            onChannelPageScroll(position, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentShowChannel(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Reconciles the player once the pager is idle.
        if (arg0 == 0) {
            validateVideoPlayerPosition();
        }
    }

    public void setPauseState(int state) {
        // Sets how onVideoPause handles the player: 0 saves and stops, 1 and 3 pause, and other
        // values leave it playing. onVideoResume resumes only for 2 or 3.
        pauseState = state;
    }

    /**
     * 恢复播放视频
     */
    @Override
    public void onVideoResume() {
        // Resumes after the host comes back. The dark-mode controller may handle it completely;
        // otherwise quality index 1 is set and the player resumes according to what onVideoPause
        // recorded.
        activityPaused = false;
        if (floatAdLayout != null) {
            floatAdLayout.setActivityResumed(true);
        }
        if (!ismIsDarkMode() && isListPlayMode()) {
            playTimeTracker.onResume();
        }

        if (darkModeController != null && darkModeController.tryResumeVideo()) {
            return;
        }

        if (playerController != null) {
            playerController.setQualityIndex(1);

            if (playerController.getVideoView().getViewState() == 1) {
                requestPlayerFocus();
            } else if (MobileUtil.isSamsung() && MobileUtil.isSamsung()) {
                ((Activity) context).setRequestedOrientation(1);
            }
            // pauseState 2 or 3 resumes. The global manager is pointed back at the playing channel
            // first.
            if ((pauseState == 2 || pauseState == 3) && playerController != null) {
                KBGlobalVideoPlayMgr globalVideoPlayMgr = null;
                if (context instanceof IGlobalVideoPlayMgrHost) {
                    globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
                }
                if (globalVideoPlayMgr != null) {
                    globalVideoPlayMgr.setPlayingChannel(playingChannelId);
                }

                // With no playing channel index (below 0) it returns at once, skipping the
                // pauseState reset and full-screen restore below.
                if (videoPlayingChannel < 0) {
                    return;
                }

                playerController.resumeVideo();

                // A video that was not playing before the pause is paused and destroyed again if
                // it was paused then or is paused now. One that was playing is restarted.
                if (!wasPlayingOnPause && !ismIsDarkMode()) {
                    if (playerController.isPaused() || wasPausedOnPause) {
                        wasPausedOnPause = false;
                        playerController.pauseVideo();
                        playerController.destroy();
                    }
                } else {
                    playerController.startPlaying();
                    if (wasPlayingOnPause) {
                        setPauseStatus(false);
                    }
                }
            }
            // After a resume pauseState is back at 3, whatever it was before.
            pauseState = 3;

            playerController.getVideoView().setMainActivityPauseFlag(activityPaused);
            // Drops playback if the row holder has gone and is not full screen.
            ensureHolderOrStop();

            restoreFullScreenState();

            // An ad that finished while the activity was paused asks the dark-mode controller to
            // leave full screen now.
            if (resumeAfterAd) {
                resumeAfterAd = false;
                if (darkModeController != null) {
                    darkModeController.hideFullScreen(false);
                }
            }
        }
    }

    @Override
    public void setActivityStatus(int index) {
        // Passes the activity status index to the player as its quality index, the same setter
        // onVideoResume and onVideoPause use with 1 and 2.
        if (playerController != null) {
            playerController.setQualityIndex(index);
        }
    }

    /**
     * Reapplies full screen after a resume in state 2: vertical videos re-enter it, and otherwise
     * the current orientation picks full screen or a return to the list. Translucent activities
     * skip this.
     */
    private void restoreFullScreenState() {
        if (ActivityFlagHelper.isTranslucentRequired(context)) {
            return;
        }
        if (mVisibleWhere != 2 || playerController.getVideoView() == null) return;
        if (playerController.getVideoView().isVerticalVideo) {
            enterFullScreen();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            darkModeController.exitFullScreen();
            resumeOrPlayInList();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            darkModeController.enterFullScreen();
        }
    }

    @Override
    public void onVideoPause() {
        // Pauses for the host activity. It records whether the player was playing or paused, so
        // onVideoResume can restore it, and then applies pauseState.
        if (!ismIsDarkMode() && isListPlayMode()) {
            playTimeTracker.onPause();
        }

        // When the dark-mode controller handles the pause, none of the steps below run, including
        // activityPaused.
        boolean isHandle = darkModeController.tryPauseVideo();
        if (isHandle) return;

        if (playerController != null) {
            playerController.setQualityIndex(2);
        }

        activityPaused = true;
        if (floatAdLayout != null) {
            floatAdLayout.setActivityResumed(false);
        }
        // 记录暂停时播放器的状态，恢复时使用
        if (playerController != null) {
            wasPlayingOnPause = playerController.isPlaying();
            wasPausedOnPause = playerController.isPaused();
        }
        // Case 0 saves and stops, cases 1 and 3 only pause and disable the row's play button, and
        // other values leave playback as it is.
        switch (pauseState) {
            case 0:
                if (playerController != null) {
                    pausePlayerAndSave();
                }
                break;
            case 1:
            case 3:
                if (playerController != null) {
                    playerController.pauseVideo();
                }
                setFakeViewPlayBtnEnable(false);
                break;
        }
        if (playerController != null) {
            // Controls are shown so a paused video comes back with its controller visible.
            playerController.showControls();
        }
    }

    /**
     * Runs once; later calls do nothing. It saves and stops the player, clears screen-on, and
     * detaches from broadcasts and network status.
     */
    public void release() {
        if (!released) {
            if (playerController != null) {
                pausePlayerAndSave();
                playerController.hideControls();
            }
            setIfKeepScreenOn(false);
            unregisterPlayReceiver();
            NetStatusReceiver.getInstance().removeListener(this);
            released = true;
        }
    }

    protected void registerPlayReceiver() {
        // Registers for four actions; onReceive handles the reset, pause and resume ones.
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_video_reset");
        filter.addAction("play_video_pause");
        filter.addAction("play_video_resume");
        filter.addAction("play_video_fullscreen");
        context.registerReceiver(playReceiver, filter);
    }

    protected void unregisterPlayReceiver() {
        if (playReceiver != null) {
            // playReceiver is nulled after unregistering, so a second unregister call is skipped
            // instead of throwing.
            context.unregisterReceiver(playReceiver);
            playReceiver = null;
        }
    }

    /**
     * Lets other screens reset, pause or resume this player by broadcast. A broadcast acts only
     * when its extra mode equals this view's playMode.
     */
    private BroadcastReceiver playReceiver = new BroadcastReceiver() {
        // Set only when this receiver paused a playing video, so a resume broadcast never starts a
        // video that was paused some other way.
        boolean wasPausedByReceiver = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // -1000 means no position; when a position is given it must equal mDataPosition, or
            // the broadcast is ignored.
            int pos = intent.getIntExtra("com.tencent.reading.play.video.position", -1000);
            if (pos != -1000 && pos != mDataPosition)
                return;
            if ("play_video_reset".equalsIgnoreCase(intent.getAction())) {
                int playMode = intent.getIntExtra("key_play_video_reset", -1);
                if (playerController != null && ScrollVideoHolderView.this.playMode == playMode) {
                    pausePlayerAndSave();
                }
            } else if ("play_video_pause".equalsIgnoreCase(intent.getAction())) {
                int playMode = intent.getIntExtra("key_play_video_pause", -1);
                if (playerController != null && ScrollVideoHolderView.this.playMode == playMode && playerController.isPlaying()) {
                    wasPausedByReceiver = playerController.isPlaying();
                    playerController.pauseVideo();
                }
            } else if ("play_video_resume".equalsIgnoreCase(intent.getAction())) {
                int playMode = intent.getIntExtra("key_play_video_resume", -1);
                if (playerController != null && ScrollVideoHolderView.this.playMode == playMode
                        && wasPausedByReceiver) {
                    playerController.startPlaying();
                    wasPausedByReceiver = false;
                }
            }
        }
    };

    /**
     * Re-finds the playing item after the channel list changes, so mDataPosition stays correct.
     * Nothing happens when idle, in videoMode 1, or for other channels.
     */
    public void onListUpdated(String channelId, List<Item> items) {
        if (mVisibleWhere == -1 || currentItem == null)
            return;
        if (StringFormatUtils.isEmpty(channelId) || videoMode == 1)
            return;
        if (!channelId.equalsIgnoreCase(playingChannelId))
            return;
        if (items != null && items.size() > 0) {
            Item item = null;
            int i;
            // A match is either a top-level item with the same id or, when inBlockPosition is set,
            // the special sub-item at that index inside a block item.
            for (i = 0; i < items.size(); i++) {
                item = items.get(i);
                if ((item != null && currentItem != null && item.getId().equals(currentItem.getId()))) {
                    break;
                } else if (item != null && inBlockPosition >= 0 && item.getSpecialListItems().length > inBlockPosition &&
                        item.getSpecialListItems()[inBlockPosition] != null
                        && item.getSpecialListItems()[inBlockPosition].getId().equals(currentItem.getId())) {
                    item = item.getSpecialListItems()[inBlockPosition];
                    break;
                }
            }
            // If found at a new index, the item, position, global list and video info are updated.
            // If it is gone from a non-empty list, playback is saved and stopped.
            if (i < items.size()) {
                if (mDataPosition != i) {
                    setItem(item);
                    mDataPosition = i;
                    notifyGlobalPlayList(items, currentItem, mDataPosition);
                    refreshVideoInfo();
                }
            } else if (playerController != null) {
                pausePlayerAndSave();
            }
        }
    }

    /**
     * Pushes the list and playing item to the global manager, but only when the context hosts one.
     */
    protected void notifyGlobalPlayList(List<Item> items, Item item, int position) {
        KBGlobalVideoPlayMgr globalVideoPlayMgr = null;
        if (context instanceof IGlobalVideoPlayMgrHost) {
            globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        }
        if (globalVideoPlayMgr != null) {
            globalVideoPlayMgr.updateDataListAndPlayingItem(items, item, position);
        }
    }

    /**
     * Leaves full-screen view state, then asks the dark-mode controller to exit full screen.
     */
    private void applyAndPause() {
        applyInner();
        darkModeController.exitFullScreen();
    }

    @Override
    public void applyInner() {
        // Only view state 1 is changed, to 0; other states stay as they are.
        if (playerController != null) {
            NewPlayerVideoView videoView = playerController.getVideoView();
            if (videoView != null) {
                if (videoView.getViewState() == 1) {
                    videoView.setViewState(0, false);
                }
            }
        }
    }

    /**
     * Ends a play: timing stops and full screen is left. With hasCallOnPlayEnd the view is reset,
     * and if auto-play strategy 1 allows it the dark-mode players are refreshed.
     */
    public void onPlayStopped(boolean hasCallOnPlayEnd) {
        if (!ismIsDarkMode()) {
            playTimeTracker.onStop();
        }
        applyAndPause();
        if (hasCallOnPlayEnd) {
            resetToInitial();
            if (AutoPlayFactory.getStrategy(1).shouldAutoPlay(false)) {
                restartPlaybackLoaded();
            }
        }

        // Counts the finished play against the mobile-network auto-play limit.
        trackPlayTime(true);
    }

    /**
     * Adds one mobile-network play for the playing vid unless the limit is reached or the vid was
     * already counted. A play that has not ended counts only past 5000 ms and before the end.
     */
    private void trackPlayTime(boolean isEnded) {
        if (!isEnded) {
            if (playerController.getCurrentPosition() == playerController.getDuration() || playerController.getCurrentPosition() <= 5000) {
                return;
            }
        }
        Item item = playerController.getPlayingItem();
        String vid = VideoItemUtils.getVid3(item);
        if (AutoPlayInMobileNetImpl.getInstance().isLimitReachedOrRepeated(vid)) {
            return;
        }
        AutoPlayInMobileNetImpl.getInstance().countMobilePlay();
    }

    /**
     * Registers everything that follows playback: slide removal, broadcasts, the list touch
     * handler, the player state listener, network status and the double-tap-like detector. init
     * calls it after createViews.
     */
    private void setupPlayerCallbacks() {
        setRemoveListener(this);
        registerPlayReceiver();
        if (playingListView != null) {
            ((PullRefreshListView) playingListView).setListViewTouchEventHandler(this);
        }

        // 触摸事件由本控件统一分发
        playerController.getVideoView().setCanHandleTouchEvent(false);
        // The main state machine. Each player event updates mVisibleWhere, notifies the row
        // listener, and posts PlayEvent on the app bus.
        playerController.addControllerStateListener(new VideoPlayManager.PlayStateListener() {
            // Tracks whether this listener saw a start with no stop since, used to tell real exits
            // from full screen in onStatusChanged.
            public boolean isStarted = false;

            @Override
            public void onVideoStart() {
                videoCompleted = false;
                setVideoAutoRotateEnable();
                ShownState.getInstance().setShown(true);
                // Records the first start after a stop or completion, which the tap guard and ad
                // reports use.
                if (firstPlayStart) {
                    firstPlayStart = false;
                    lastPlayStartTime = System.currentTimeMillis();
                }
                // The inner controller is pointed at the row view playing now, a list row by vid
                // or the dark-mode row.
                if (playerController != null && playerController.getVideoView() != null &&
                        playerController.getVideoView().getInnerController() != null) {
                    if (!ismIsDarkMode()) {
                        playerController.getVideoView().getInnerController()
                                .setCurrentVideoItemView(findViewByVid(VideoItemUtils.getVid3(currentItem)));
                    } else {
                        playerController.getVideoView().getInnerController().
                                setCurrentVideoDarkModeItemView(getPlayVideoDarkModeItemView());
                    }
                }
                if (kkPlayListener != null) {
                    kkPlayListener.onVideoStart();
                }
                if (videoStateListener != null) {
                    videoStateListener.videoStart();
                }
                updateFloatAd();
                recordPlayedItem();
                isStarted = true;
                pauseState = 3;
                setIfKeepScreenOn(true);

                // Maps the video view's state to the display state: view 0 means in the list (0),
                // view 1 full screen (2), and view 2 the small window (1).
                switch (playerController.getVideoView().getViewState()) {
                    case 0:
                        mVisibleWhere = 0;
                        break;
                    case 1:
                        mVisibleWhere = 2;
                        break;
                    case 2:
                        mVisibleWhere = 1;
                        break;
                }
                lastDataPosition = mDataPosition;
                String articleId = currentItem != null ? currentItem.getId() : "";
                EventBus.getInstance().post(new PlayEvent(articleId, reportPosition));
            }

            @Override
            public void onVideoPause() {
                ShownState.getInstance().setShown(false);
                if (kkPlayListener != null) {
                    kkPlayListener.onVideoPause();
                }
                String articleId = currentItem != null ? currentItem.getId() : "";
                EventBus.getInstance().post(new PlayEvent(articleId, reportPosition, true));
            }

            @Override
            public void onVideoStop(int what) {
                ShownState.getInstance().setShown(false);
                firstPlayStart = true;
                if (kkPlayListener != null) {
                    kkPlayListener.onVideoStop(what);
                }
                // Non-zero codes show the warning text VideoUtil gives for them.
                if (what != 0) {
                    ToastHelper.getInstance().showWarning(VideoUtil.getErrorMessage(what));
                }
                // Outside the small window the view is returned to list view state before
                // resetting.
                if (mVisibleWhere != 1) {
                    playerController.getVideoView().setViewState(0, false);
                }
                if (floatAdLayout != null) {
                    floatAdLayout.setPlayState(7);
                }
                darkModeController.exitFullScreen();
                String articleId = currentItem != null ? currentItem.getId() : "";
                resetToInitial();

                mVisibleWhere = -1;
                isStarted = false;
                EventBus.getInstance().post(new PlayEvent(articleId, reportPosition, true));
            }

            // Without the controller showing, a non-ad video is reported as auto-play and started
            // again from 0. Otherwise the next step depends on pinning, the auto-play strategy and
            // the float ad.
            @Override
            public void onVideoComplete() {
                videoCompleted = true;
                ShownState.getInstance().setShown(false);
                if (!getPlayerController().getVideoView().getInnerController().isShowing() && !RadUtils.isAdItem(currentItem)) {
                    VideoReporter.reportAutoPlay(getContext(), currentItem);
                    startPlayVideo();
                    return;
                }
                if (floatAdLayout != null) {
                    floatAdLayout.setPlayState(8);
                }
                firstPlayStart = true;
                if (kkPlayListener != null) {
                    if (RadUtils.isAdItem(currentItem)
                            && !getPlayerController().getVideoView().isFullScreen()) {
                        // A completed ad that is not full screen hides the player before the row
                        // listener hears about the completion.
                        setRootLayoutVisible(false);
                    }
                    kkPlayListener.onVideoComplete();
                }
                boolean isAdShowing = floatAdLayout != null && floatAdLayout.isShowing(101);
                if (currentItem != null) {
                    VideoInfo videoInfo = currentItem.getVideo_channel().getVideo();
                    if (!TextUtils.isEmpty(videoInfo.vid)) {
                        // Adds 1 to the stored play count for this vid.
                        VideoPlayCountPrefs.setVideoPlayCount(videoInfo.vid, VideoPlayCountPrefs.getVideoPlayCount(videoInfo.vid) + 1);
                    }
                }
                // Pinned players stop without a reset and announce it with a ClassEvent. If
                // strategy 2 refuses auto-play, the player stops and resets. If the scene 101 ad
                // shows, the decision waits for that ad's container event; otherwise the player is
                // restored at once.
                if (playActionListener != null) {
                    if (pinnedToTop) {
                        onPlayStopped(false);
                        EventBus.getInstance().post(new ClassEvent(getClass()));
                    } else if (!AutoPlayFactory.getStrategy(2).shouldAutoPlay(ScrollVideoHolderView.this.isFullScreen())) {
                        onPlayStopped(true);
                        if (ismIsDarkMode() && lastDataPosition >= 0 && getDarkItemViewAt(lastDataPosition) != null) {
                            getDarkItemViewAt(lastDataPosition).hideCover();
                        }
                    } else if (isAdShowing) {
                        observeAdEvents().subscribe(new Consumer<ContainerEvent>() {
                            @Override
                            public void accept(ContainerEvent event) throws Exception {
                                if (event.getContainer() == floatAdLayout) {
                                    // An ad finishing while the activity is paused only marks
                                    // resumeAfterAd, and onVideoResume handles that later.
                                    if (activityPaused && floatAdLayout != null) {
                                        resumeAfterAd = floatAdLayout.isShowing(101) && videoCompleted;
                                        if (floatAdLayout != null) floatAdLayout.release();
                                    } else {
                                        resumeAfterAd = false;
                                        darkModeController.restorePlayer();
                                    }
                                }
                            }
                        });
                    } else {
                        darkModeController.restorePlayer();
                        if (ismIsDarkMode() && mVisibleWhere == 0) {
                            // Guards for 1000 ms so the next setCurPlayData in dark mode plays as
                            // related.
                            mDarkModeSwitchGuard = true;
                            TaskExecutor.getInstance().schedule(new Runnable() {
                                @Override
                                public void run() {
                                    mDarkModeSwitchGuard = false;
                                }
                            }, 1000);
                        }
                    }
                } else {
                    onPlayStopped(true);
                }
            }

            @Override
            public void onStatusChanged(int status) {
                // Status 2 moves to the small window. Status 0 from a started small or full state
                // scrolls the list back to the row, in playMode 1 only on the playing channel.
                // Status 1 enters full screen.
                if (status == 2) {
                    if (playMode == 0) {
                        mVisibleWhere = 1;
                    } else if (playMode == 1) {
                        resetPlayerStateForList();
                    }
                } else if (status == 0) {
                    if (isStarted && (mVisibleWhere == 1 || mVisibleWhere == 2)) {
                        if (playMode == 0) {
                            scrollToCurrentItem();
                            darkModeController.exitFullScreen();
                        } else if (playMode == 1 && currentShowChannel == videoPlayingChannel) {
                            scrollToCurrentItem();
                            darkModeController.exitFullScreen();
                        }
                    }
                } else if (status == 1) {
                    darkModeController.enterFullScreen();
                }
                if (kkPlayListener != null) {
                    kkPlayListener.onStatusChanged(status);
                }
            }
        });

        // Listens for network status so onStatusChanged(int, int, int, int) can stop playback when
        // the network type changes.
        NetStatusReceiver.getInstance().addListener(this);

        if (doubleLikeDetector == null) {
            // Made once. onTouchDispatch feeds it so a double tap on the player can trigger the
            // like in trackVelocity.
            doubleLikeDetector = new GestureDetector(context, new DoubleTapListener());
        }

    }

    /**
     * The same status handling as the state listener above, for outside callers that pass whether
     * playback had started.
     */
    public void onPlayStatusChanged(int status, boolean started) {
        if (status == 2) {
            if (playMode == 0) {
                mVisibleWhere = 1;
            } else if (playMode == 1) {
                resetPlayerStateForList();
            }
        } else if (status == 0) {
            if (started && (mVisibleWhere == 1 || mVisibleWhere == 2)) {
                if (playMode == 0) {
                    scrollToCurrentItem();
                    darkModeController.exitFullScreen();
                } else if (playMode == 1 && currentShowChannel == videoPlayingChannel) {
                    scrollToCurrentItem();
                    darkModeController.exitFullScreen();
                }
            }
        } else if (status == 1) {
            darkModeController.enterFullScreen();
        }
        if (kkPlayListener != null) {
            kkPlayListener.onStatusChanged(status);
        }
    }

    /**
     * Emits at most one ContainerEvent from this view's float ad, on the main thread. An
     * AdStopSignal on the private bus ends the wait, as does detaching; errors end it empty.
     */
    private Observable<ContainerEvent> observeAdEvents() {
        return EventBus.getInstance().toObservable(ContainerEvent.class)
                .filter(new Predicate<ContainerEvent>() {
                    @Override
                    public boolean test(ContainerEvent event) throws Exception {
                        return event.getContainer() == floatAdLayout;
                    }
                })
                .onErrorResumeNext(Observable.<ContainerEvent>empty())
                .takeUntil(eventBus.toObservable(AdStopSignal.class))
                .take(1)
                .compose(RxLifecycleAndroid.<ContainerEvent>bindView(ScrollVideoHolderView.this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Ends any pending observeAdEvents wait, releases the float ad, cancels a pending
     * auto-play-next, and hides the like guide.
     */
    private void cleanupAdLayout(final boolean isAdShowing) {
        eventBus.post(new AdStopSignal());
        if (floatAdLayout != null) {
            floatAdLayout.release();
        }
        if (autoPlayNextRunnable != null) {
            removeCallbacks(autoPlayNextRunnable);
        }
        if (likeGuideView != null) {
            likeGuideView.hide();
        }
    }

    @Override
    public void checkCallOnVideoComplete(boolean isVideoCenter) {
        // Ends a play that completed while the scene 101 ad was showing, but only once, because
        // videoCompleted is cleared first.
        if (floatAdLayout != null && floatAdLayout.isShowing(101) && videoCompleted) {
            videoCompleted = false;
            onPlayStopped(true);
            if (isVideoCenter) {
                cleanupAdLayout(false);
            }
        }
    }

    /**
     * Posted only on this view's private bus, so ad waits of other instances are not affected.
     */
    private static class AdStopSignal {
    }

    /**
     * Created once by scheduleAutoPlayNext and reused; cleanupAdLayout cancels it by reference.
     */
    private Runnable autoPlayNextRunnable;

    /**
     * Ads that replay instead of moving on: daily_timeline ads in light mode, and dark-mode ads
     * that do not auto-play next.
     */
    private boolean isDailyTimelineAd() {
        if (!RadUtils.isAdItem(currentItem)) return false;
        boolean isDailyTimeline = TextUtils.equals(playingChannelId, "daily_timeline");
        boolean isDarkMode = ismIsDarkMode();
        boolean isAutoPlay = RadUtils.isAutoPlayNext(currentItem);
        return (isDailyTimeline && !isDarkMode) || (!isAutoPlay && isDarkMode);
    }


    /**
     * 延时后自动播放下一个
     */
    public void scheduleAutoPlayNext(boolean dailyTimelineVideoEnd) {
        // Replay ads reset the row after the item's replay delay, marking the holder
        // full-screen-changed only while the same channel is shown, and never call onAutoPlayNext.
        boolean isDailyTimelineAd = isDailyTimelineAd();
        if (isDailyTimelineAd) {
            RadLogger.info("ScrollVideoHolderView", "immersive ad replay: " + "id = " + currentItem.getId() + ", autoPlayNext = " + (currentItem.extraInfo != null ? currentItem.extraInfo.autoPlayNext : -1));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(PageTracker.getChannelId(), playingChannelId)) {
                        VideoFakeViewHost currentPlayer = getFakeViewCommunicator();
                        ListVideoHolderView holderView = currentPlayer != null ? currentPlayer.getVideoHolderView() : null;
                        if (holderView != null) {
                            holderView.onFullscreenChanged(true);
                        }
                    }

                    if (kkPlayListener != null) {
                        kkPlayListener.onVideoReset();
                    }
                }
            }, RadUtils.getReplayTimeMillis(currentItem));
            return;
        }
        // The default wait is 200 ms. An ad not in full screen waits its switch time, and a non-ad
        // outside the list or with videoMode other than 0 waits 0.
        long delay = 200;
        if (RadUtils.isAdItem(currentItem)) {
            RadLogger.info("ScrollVideoHolderView", "immersive ad play next: " + "id = " + currentItem.getId() + ", autoPlayNext = " + (currentItem.extraInfo != null ? currentItem.extraInfo.autoPlayNext : -1));
            long switchTime = RadUtils.getSwitchTimeMillis(currentItem);
            if (!getPlayerController().getVideoView().isFullScreen()) {
                delay = switchTime;
            }
        } else if (mVisibleWhere != 0 || videoMode != 0) {
            delay = 0;
        }
        // Without dailyTimelineVideoEnd every delay becomes 0; for example, an ad with a 3000 ms
        // switch time then moves on at once.
        delay = dailyTimelineVideoEnd ? delay : 0;
        if (autoPlayNextRunnable == null) {
            autoPlayNextRunnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable reads currentItem when it runs, not when it was posted. Ads
                    // report their time spent and make the player visible again before the next
                    // item starts.
                    if (RadUtils.isAdItem(currentItem)) {
                        VideoEventReporter.reportVideoTimeSpent(currentItem, mDataPosition, playingChannelId, lastPlayStartTime, lastPlayProgress);
                        setRootLayoutVisible(true);
                    }
                    if (kkPlayListener != null) {
                        kkPlayListener.onVideoReset();
                    }
                    playActionListener.onAutoPlayNext();
                    trackPlayTime(true);
                }
            };
        }
        postDelayed(autoPlayNextRunnable, delay);
    }

    /**
     * Marks the item read, posts its key for the playing channel, and adds it to read history.
     */
    private void recordPlayedItem() {
        if (currentItem == null) {
            return;
        }

        NewsReadPrefs.markRead(currentItem.getId());
        EventBus.getInstance().post(new StringPairEvent(getPlayingChannelId(), ItemTypeUtils.getItemKey(currentItem, getPlayingChannelId())));
        ReadHistoryHelper.addReadHistory(currentItem);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records where a touch went down and refreshes the player's hit rectangle on release; the
        // tap listener checks both.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            playerController.getVideoView().getHitRect(hitRect);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            lastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the float ad shows, the list decides interception and the answer is kept for
        // onTouchEvent. Otherwise the answer is reset to false.
        if (isFloatAdShowing() && playingListView != null) {
            interceptResult = playingListView.onInterceptTouchEvent(event);
            return interceptResult;
        }
        interceptResult = false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchDispatch(MotionEvent event, boolean fromList) {
        lastTouchEvent = event;
        if (doubleLikeDetector != null) {
            doubleLikeDetector.onTouchEvent(event);
        }
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            lastX = event.getX();
            lastY = event.getY();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In full screen this view takes every touch, except in translucent activities.
        if (isFullScreen() && !ActivityFlagHelper.isTranslucentRequired(context)) {
            return true;
        }
        // A touch intercepted for the float ad is handed back to the list.
        if (isFloatAdShowing() && interceptResult && playingListView != null) {
            return playingListView.dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A first Back release goes to the video view first, so it can leave full screen or close
        // a panel.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (playerController != null && playerController.getVideoView().onBackKeyUp()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dispatchConfigurationChanged(Configuration configuration) {
        // Exceptions from child views are caught and reported instead of crashing the
        // configuration change.
        try {
            super.dispatchConfigurationChanged(configuration);
        } catch (Exception e) {
            ImmerseVideoConfig.reportConfigException(getContext(), "scrollvideoholderview");
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recorded for isLandscapeVideoMode and restoreFullScreenState; the player is resized
        // before the orientation branches.
        orientation = configuration.orientation;
        UploadLogManager.info("ScrollVideoHolderView", "onConfigurationChanged orientation = " + configuration.orientation);
        updatePlayerSize();
        if (ActivityFlagHelper.isTranslucentRequired(context)) {
            return;
        }
        // Turning to landscape outside full screen enters full screen and disables the view;
        // turning to portrait from full screen leaves it and re-enables the view. Translucent
        // activities skip both.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mVisibleWhere != 2) {
                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        darkModeController.enterFullScreen();
                        setEnabled(false);
                    }
                });
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mVisibleWhere == 2) {
                TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keyed layout data reloads its config so the list size matches the new
                        // orientation.
                        if (getPlayLayoutParamsGenerator() instanceof KeyedVideoChannelData) {
                            ((KeyedVideoChannelData) getPlayLayoutParamsGenerator()).refreshConfig();
                        }
                        darkModeController.exitFullScreen();
                        resumeOrPlayInList();
                        setEnabled(true);
                    }
                });
            } else {
                UploadLogManager.error("ScrollVideoHolderView", "full Screen change to inner screen fail,mVisibleWhere:" + mVisibleWhere);
            }
        } else {
            setEnabled(true);
        }
    }

    /**
     * Rewrites the shared static size from the current layout generator. The list size is
     * reapplied except in the small window or full screen.
     */
    private void updatePlayerSize() {
        playerWidth = getPlayerWidth();
        playerHeight = getPlayerHeight();
        if (mVisibleWhere != 1 && mVisibleWhere != 2) {
            setListPlaySize();
        }
    }

    public void recordLastVerticalState() {
        if (playerController != null && playerController.getVideoView() != null) {
            // Saved so resetViewStateForNext can compare the next video's orientation with this
            // one.
            playerController.getVideoView().setLastIsVerticalVideo(playerController.getVideoView().isVerticalVideo);
        }
    }

    /**
     * In full screen, view state goes back to 0 only when the next video's orientation differs
     * from the last; for example, a vertical video after a vertical one stays full screen.
     */
    private void resetViewStateForNext() {
        if (mVisibleWhere == 2) {
            if (playerController.getVideoView().lastIsVerticalVideo) {
                if (!playerController.getVideoView().isVerticalVideo) {
                    playerController.getVideoView().setViewState(0, false);
                }
            } else if (playerController.getVideoView().isVerticalVideo) {
                playerController.getVideoView().setViewState(0, false);
            }
        } else {
            playerController.getVideoView().setViewState(0, false);
        }
    }

    /**
     * Opens the item already handed over by setCurPlayData and continues timing as a next item. It
     * also reports the continued play, and posts DismissEvent even when nothing was played.
     */
    public void autoStartPlayNextVideo() {
        if (playerController != null && playerController.getVideoView() != null) {
            resetViewStateForNext();
            if (!isRoseVideo) {
                UploadLogManager.info("ScrollVideoHolderView", "autoStartPlayNextVideo() : " + (currentItem != null ? currentItem.getTitle() : "null"));
                playerController.getVideoView().setLoading();
                // The next item was only handed to the player (setCurPlayData): it opens and starts here.
                playerController.openAt(0L);
                playerController.startPlaying();
                if (!ismIsDarkMode()) {
                    playTimeTracker.onNextItem();
                }
                reportContinuePlay();
            } else {
                roseCover.loadLiveData(currentVideoInfo.getBroadCast().getProgid(), currentItem.getId(), playingChannelId, true, roseCallback);
            }
        }
        EventBus.getInstance().post(new DismissEvent());
    }

    /**
     * Starts the current item from 0 in list view state; rose videos load live data into their
     * cover instead. The tap and scale detectors are created here, and stopPlayVideo removes them.
     */
    public void startPlayVideo() {
        if (playerController != null) {
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
            playerController.getVideoView().setViewState(0, false);
            playerController.getVideoView().setLastIsVerticalVideo(false);
            if (!isRoseVideo) {
                playerController.openAt(0L);
                playerController.startPlaying();
                if (!ismIsDarkMode()) {
                    playTimeTracker.onStart();
                }
            } else {
                roseCover.loadLiveData(currentVideoInfo.getBroadCast().getProgid(), currentItem.getId(), playingChannelId, true, roseCallback);
            }
            if (tapDetector == null) {
                tapDetector = new GestureDetector(getContext(), new TapListener());
            }
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
            }
            UploadLogManager.info("ScrollVideoHolderView", "startPlayVideo() " + (currentItem != null ? currentItem.getTitle() : "null"));
        }
    }

    /**
     * Null gives an empty algo info to the video view; otherwise the entity's algo info is used.
     * setCurPlayData reads the entity's title and id.
     */
    @Override
    public void setVideoEntity(VideosEntity entity) {
        videoEntity = entity;
        if (entity == null) {
            playerController.getVideoView().setCurrentPlayAlgoinfo("");
        } else {
            playerController.getVideoView().setCurrentPlayAlgoinfo(entity.getAlginfo());
        }
    }

    /**
     * The item's algo string, or an empty string when the item or its info is missing.
     */
    public String getAlginfo() {
        if (currentItem != null && currentItem.getKkItemInfo() != null) {
            return currentItem.getKkItemInfo().getAlgo();
        }
        return "";
    }

    /**
     * Returns an empty string unless item, video channel and video all exist.
     */
    private String getVid() {
        return currentItem != null && currentItem.getVideo_channel() != null && currentItem.getVideo_channel().getVideo() != null
                ? currentItem.getVideo_channel().getVideo().vid : "";
    }

    /**
     * The position is small window for view state 2 and big card for 0. Two algorithm ids give a
     * reason, and a parse failure leaves the reason empty; the report in finally is sent in every
     * case.
     */
    private void reportContinuePlay() {
        int viewState = playerController.getVideoView().getViewState();
        String position = viewState == 2 ? "videoSmallWindow" : viewState == 0 ? "videoBigCard" : "";
        String reason = "";
        try {
            Alginfo alginfo = JSON.parseObject(getAlginfo(), Alginfo.class);
            if (alginfo == null) {
                alginfo = new Alginfo();
            }
            if (TextUtils.equals("1020", alginfo.algid)) {
                reason = "like";
            } else if (TextUtils.equals("1016", alginfo.algid)) {
                reason = "watch_half";
            }
        } catch (Exception e) {
            // 算法信息解析失败时不带原因上报
        } finally {
            VideoReporter.reportVideoDisplayAltArgs(position, "continuePlay", reason, getVid(), getAlginfo(), PageTracker.getPageTab(), "");
        }
    }

    public void setLockInnerScreen(boolean lock) {
        if (playerController != null) {
            playerController.getVideoView().setLockScreen(lock);
        }
    }

    @Override
    public void stopPlayVideo() {
        if (playerController != null) {
            // Saves, stops and closes share panels. The tap detector gets a cancel copy of the
            // last touch so a pending tap does not fire, then both detectors are dropped.
            pausePlayerAndSave();
            ShareExposeManager.getInstance().dismissAll();
            if (tapDetector != null) {
                if (lastTouchEvent != null) {
                    MotionEvent cancelEvent = MotionEvent.obtain(lastTouchEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    tapDetector.onTouchEvent(cancelEvent);
                }
                tapDetector = null;
            }
            if (scaleDetector != null) {
                scaleDetector = null;
            }
        }
    }

    protected void clearReportedIds() {
        // Cleared whenever setItem switches to another item.
        reportedIds.clear();
    }

    /**
     * Counts the play if long enough, stops the player, and stops timing outside dark mode.
     */
    private void pausePlayerAndSave() {
        trackPlayTime(false);
        playerController.stopVideo();
        if (!ismIsDarkMode()) {
            playTimeTracker.onStop();
        }
    }

    private boolean isFullPlayState() {
        // True for the small window (1) and the step back to the list (4), which the progress
        // listener skips.
        return mVisibleWhere == 1 || mVisibleWhere == 4;
    }

    /**
     * A network type change to 2 while playing or paused saves and stops. Without the permission,
     * the row holder is re-enabled after 500 ms.
     */
    @Override
    public void onStatusChanged(int oldType, int curType, int screenMode,
                                int oldScreenMode) {
        if ((oldType != curType) && (curType == 2)
                && (playerController != null && (playerController.isPlaying() || playerController.isPaused()))) {
            VideoFakeViewHost holder = findVideoHolderAt(mDataPosition, firstVisiblePos);
            if (holder instanceof ListVideoHolderController) {
                final ListVideoHolderView holderView = ((ListVideoHolderController) holder).getVideoHolderView();
                if (!PermissionUtils.isPermissionGranted()) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != holderView) {
                                holderView.setHolderEnabled(true);
                            }
                        }
                    }, 500);
                }
            }
            pausePlayerAndSave();
        }
    }

    /**
     * Height for a vertical video in the list. Outside dark mode, which this class never reports,
     * it is the default player height.
     */
    private int getDarkPlayHeight(Item item) {
        if (!ismIsDarkMode() || item == null || item.getVideo_channel() == null
                || item.getVideo_channel().getVideo() == null) {
            return getPlayerHeight();
        }
        float ratio = item.getVideo_channel().getVideo().aspect;
        if (ratio >= 1e-5) { // 忽略无效的宽高比
            if (isVideoItem(item) && mVisibleWhere == 0) {
                final int winHeight = MobileUtil.getWindowHeight((Activity) context)
                        - minTopOffset - MobileUtil.dp2px(200)
                        - MobileUtil.getStatusBarHeight(context)
                        - (int) context.getResources().getDimension(R.dimen.navigation_bar_height);
                // playerWidth / aspect, capped by the window height minus the reserved offsets;
                // for example, 1080 / 0.5625 = 1920 before the cap.
                final int videoHeight = (int) (playerWidth / ratio);
                if (videoHeight <= winHeight) {
                    return videoHeight;
                } else {
                    return winHeight;
                }
            }
        }
        return getPlayerHeight();
    }

    /**
     * Despite the name, it is true only for vertical videos.
     */
    public boolean isVideoItem(Item item) {
        return VideoHelper.isVerticalVideo(item);
    }

    public VideoLayoutHost getFullScreenCommunicator() {
        return fullScreenCommunicator;
    }

    /**
     * Casts the host's manager to FeedVideoPlayManager, so a host with another manager type throws
     * ClassCastException.
     */
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            return (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
        }
        return null;
    }


    public DarkListItemHolder getPlayListItemViewDark() {
        if (playingListView == null) {
            return null;
        }
        // Converts a data position to a child index by removing the first visible position and
        // adding the headers back.
        int targetPosition = mDataPosition - playingListView.getFirstVisiblePosition() + playingListView.getHeaderViewsCount();
        View item = playingListView.getChildAt(targetPosition);
        if (item == null) {
            return null;
        }
        return getDarkItemView(item);
    }

    /**
     * Accepts a view that is a holder itself, or one whose tag is a holder; anything else,
     * including null, gives null.
     */
    public static DarkListItemHolder getDarkItemView(View view) {
        DarkListItemHolder darkModeItemHost = view instanceof DarkListItemHolder ? (DarkListItemHolder) view
                : view != null && view.getTag() instanceof DarkListItemHolder
                ? (DarkListItemHolder) view.getTag() : null;
        return darkModeItemHost;
    }


    public DarkListItemHolder getDarkItemViewAt(int dataPosition) {
        if (playingListView == null) {
            return null;
        }
        int targetPosition = dataPosition - playingListView.getFirstVisiblePosition() + playingListView.getHeaderViewsCount();
        View item = playingListView.getChildAt(targetPosition);
        if (item == null) {
            return null;
        }
        return getDarkItemView(item);
    }

    public Runnable darkModeRunnable;

    /**
     * Recomputes the shared static size: a 1080 px screen with margins of 24 and 24 gives width
     * 1032 and height 580.
     */
    @Override
    public void setListVideoHorizontalMargin(int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        playerWidth = MobileUtil.getScreenWidth() - this.leftMargin - this.rightMargin;
        playerHeight = (int) (playerWidth * 0.5625f);
    }

    @Override
    public boolean isPlayingVideo() {
        return playerController != null ? playerController.isPlaying() : false;
    }

    NewPlayerVideoView getNewVideoView() {
        PlayerViewControl controller = getPlayerController();
        return controller != null ? controller.getVideoView() : null;
    }

    /**
     * Returns a new listener on each call, which looks up the current video view when a key
     * arrives.
     */
    @Override
    public IOnKeyListener getOnKeyListener() {
        return new IOnKeyListener() {

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                NewPlayerVideoView playerVideoView = getNewVideoView();
                return playerVideoView != null ? playerVideoView.onKeyDown(keyCode, event) : false;
            }

            @Override
            public boolean onBackKeyUp() {
                NewPlayerVideoView playerVideoView = getNewVideoView();
                return playerVideoView != null ? playerVideoView.onBackKeyUp() : false;
            }
        };
    }

    @Override
    public void stop() {
        getPlayerController().stopVideo();
    }

    @Override
    public boolean isInListViewSize() {
        return mVisibleWhere == 0;
    }

    @Override
    public void setInBlockPosition(int inBlockPosition) {
        this.inBlockPosition = inBlockPosition;
    }

    /**
     * Cancels any pending toggle and schedules message 0 for 50 ms; PlayerHandler then toggles the
     * controller. A double tap removes message 0 first.
     */
    public void hideControllerDelayed() {
        handler.removeMessages(0);
        playerController.getVideoView().cancelScheduledToggle();
        handler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Reports and opens the ad for the playing row, but only when that row is visible. Touch info
     * comes from the list when it is a LastEventProvider.
     */
    private void reportRadExpose() {
        if (playingListView == null) {
            return;
        }
        View itemView = null;
        VideoHolderProvider viewProvider = findViewByVid(getVid());
        if (null != viewProvider) {
            itemView = viewProvider.getConvertView();
        }
        if (itemView != null) {
            ListVideoHolderView holderView = null;
            VideoFakeViewHost fakeViewHost = getFakeViewCommunicator();
            if (fakeViewHost != null) {
                holderView = fakeViewHost.getVideoHolderView();
            }
            RadUtils.reportAndOpenAd(context, currentItem, playerController.getVideoWidth(), lastPlayStartTime,
                    lastPlayProgress, mDataPosition, playingChannelId, createExposeEvent(itemView),
                    holderView != null && holderView.isHolderActive(), true);
        }
    }

    private ClickArea createExposeEvent(View itemView) {
        // Stays null unless the list implements LastEventProvider.
        ClickArea instance = null;
        if (playingListView instanceof LastEventProvider) {
            instance = ReportManager.buildTouchInfoWithRect((LastEventProvider) playingListView, itemView, getPlayerController().getVideoView());
            instance.attachView(getPlayerController().getVideoView());
            instance.setConvertView(itemView);
        }
        return instance;
    }

    /**
     * Stores the latest position for ad reports. In full screen it only forwards progress; in the
     * small window it skips reporting; and the float ad gets every update.
     */
    private AbsPlayerController.ProgressListener getProgressListener() {
        if (progressListener == null) {
            progressListener = new AbsPlayerController.ProgressListener() {
                @Override
                public void onProgressChanged2(final long position, final long total) {
                    lastPlayProgress = position;
                    if (ScrollVideoHolderView.this.isFullScreen()) {
                        if (kkPlayListener != null) {
                            kkPlayListener.onVideoProgress(position, total, playerController.getVideoView().getViewState());
                        }
                    } else if (!isFullPlayState()) {
                        reportPlayProgress(position, total);
                        if (kkPlayListener != null) {
                            kkPlayListener.onVideoProgress(position, total, playerController.getVideoView().getViewState());
                        }
                    }
                    if (floatAdLayout != null) {
                        floatAdLayout.updateProgress(position, total);
                    }
                }
            };
        }
        return progressListener;
    }

    @Override
    public void setTitleViewFromListShouldVisible(boolean visible) {
        if (playerController != null && playerController.getVideoView() != null) {
            playerController.getVideoView().setTitleViewFromListShouldVisible(visible);
        }
    }

    public void setOnKkPlayListener(KkVideoPlayerListener listener) {
        kkPlayListener = listener;
    }

    public void setPauseStatus(boolean paused) {
        // Sets the remembered playing-at-pause flag that onVideoResume reads.
        wasPlayingOnPause = paused;
    }

    @Override
    public boolean isPause() {
        return playerController != null ? playerController.isPaused() : false;
    }

    @Override
    public boolean isPreparing() {
        return playerController != null ? playerController.isPreparing() : false;
    }

    @Override
    public boolean isPrepared() {
        return playerController != null ? playerController.isPrepared() : false;
    }

    public void setPlayingChannelId(String channelId) {
        // Passed to the play-time reporter too, so timing is filed under the same channel.
        playTimeTracker.setPlayingChannelId(channelId);
        playingChannelId = channelId;
    }

    public void setItem(Item item) {
        // The reporter always gets the item, while reportedIds is cleared only when a different
        // item object arrives.
        playTimeTracker.setItem(item);
        if (currentItem != item) {
            currentItem = item;
            clearReportedIds();
        }
    }

    protected PlayerViewControl playerController;
    private RoseVideoCover roseCover;
    private ListCoverView listCover;
    protected CoverView cover;
    protected VideoLayoutHost fullScreenCommunicator;
    /**
     * The row holder the player now sits over. findHolderForPosition and
     * setAlwaysFollowUpToDownStatus replace it, and resetToInitial clears it.
     */
    protected VideoFakeViewHost fakeViewCommunicator;
    /**
     * Data position of the dark-mode row chosen for play; -1 when none, as refreshLightItem sets.
     */
    protected int darkPlayPos = -1;
    protected int lightPos = 0;
    /**
     * Set when an ad ended while the activity was paused, and consumed by onVideoResume.
     */
    private boolean resumeAfterAd;
    private boolean activityPaused = false;
    private FrameLayout innerScrollLayout;
    private ImageView closeButton;
    protected FrameLayout rootLayout;
    protected ListView playingListView;
    private VideoLikeGuideView likeGuideView;
    public HolderPlayerController darkModeController;
    public boolean mDarkModeNeedsRefresh = false;
    /**
     * True for 1000 ms after a dark-mode completion; setCurPlayData uses it.
     */
    private boolean mDarkModeSwitchGuard = false;
    protected UseTimeReporter playTimeTracker;
    private IScrollVideoHolerViewLayouter layouter;
    protected KkVideoPlayerListener kkPlayListener;
    protected KkPlayerMarker videoClickListener;
    private PlayLayoutParamsGenerator layoutParamsGenerator;
    private PlayActionListener playActionListener;
    private AbsPlayerController.ControllerListener controlsVisibilityListener;
    private AbsPlayerController.DoubleTapListener doubleTapListener;
    private AbsPlayerController.ProgressListener progressListener;
    protected String extraString;
    // 为 true 时播放器固定在顶部，不跟随列表滚动
    public boolean pinnedToTop;

    private boolean released = false;

    protected int inBlockPosition = -1;
    private boolean initialized;
    /**
     * 1 by default; see setViewType.
     */
    protected int playMode = 1;
    protected String playingChannelId;
    /**
     * firstVisiblePos and lastVisiblePos are data positions with list headers removed, and are
     * updated by the scroll callbacks.
     */
    protected int firstVisiblePos;
    protected int lastVisiblePos;
    private boolean interceptResult = false;
    /**
     * Set on completion and cleared on start, reset or checkCallOnVideoComplete.
     */
    private boolean videoCompleted;
    private ScaleGestureDetector scaleDetector;
    protected GestureDetector doubleLikeDetector;
    protected GestureDetector tapDetector;
    private MotionEvent lastTouchEvent;
    protected int orientation = 1;
    private VideoFloatAdLayout floatAdLayout;
    private long lastPlayStartTime;
    private long lastPlayProgress = 0L;
    private VideosEntity videoEntity;
    private VideoInfo currentVideoInfo;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    public int leftMargin = 0;
    public int rightMargin = 0;
    final Rect hitRect = new Rect();
    // -1 未播放，0 列表内播放，1 小窗播放，2 全屏播放，3/4 切换中
    protected int mVisibleWhere = -1;
    private boolean wasPlayingOnPause = false;
    private boolean wasPausedOnPause = false;
    /**
     * Adapter position of the playing item, or Integer.MIN_VALUE after a reset.
     */
    protected int mDataPosition;
    private int lastDataPosition = -1;
    public int reportPosition = -1;
    /**
     * Read by onVideoPause and onVideoResume; see setPauseState.
     */
    private int pauseState = 3;
    private HashSet<Long> reportedIds = new HashSet<>();
    /**
     * A private bus used only for AdStopSignal.
     */
    private EventBus eventBus = new EventBus();

    private UpdateVideoStateListener videoStateListener;

    private RoseVideoCover.CoverStatusListener roseCallback = new RoseVideoCover.CoverStatusListener() {
        @Override
        public void onStatusError(int status, String message) {
            // Errors from loading rose live data reset the view on the UI thread.
            TaskExecutor.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetToInitial();
                }
            });
        }
    };

    /**
     * Single and double taps on the player while it sits in the list (state 0).
     */
    protected class TapListener extends GestureDetector.SimpleOnGestureListener {
        private long lastTapTime;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            lastX = e.getX();
            lastY = e.getY();
            final float rawX = e.getX();
            final float rawY = e.getY();
            // The inner container's scroll is added so the tap is tested in the same frame as the
            // player's hit rectangle.
            float innerRX = rawX + getInnerScrollX();
            float innerRY = rawY + getInnerScrollY();
            int currentX = (int) innerRX;
            int currentY = (int) innerRY;
            if (mVisibleWhere == 0) {
                playerController.getVideoView().getHitRect(hitRect);
                // 屏蔽滑动中的点击
                if (hitRect.contains(currentX, currentY)
                        && Math.abs(lastY - downY) <= MobileUtil.getTouchSlop()
                        && Math.abs(lastX - downX) <= MobileUtil.getTouchSlop()) {
                    long clickTime = SystemClock.elapsedRealtime();

                    // 屏蔽短时间内连续点击
                    boolean isFastClick = clickTime - lastTapTime <= 300;
                    // Ignores taps within 1000 ms of the first start, so a tap that started
                    // playing does not also open the ad.
                    boolean isFast = System.currentTimeMillis() - lastPlayStartTime <= 1000;
                    lastTapTime = clickTime;
                    // A slow tap on a playing ad opens and reports the ad; any other valid tap
                    // schedules the controller toggle.
                    if (RadUtils.isAdItem(currentItem) && isPlayingVideo() && !isFastClick && !isFast) {
                        reportRadExpose();
                        return true;
                    }
                    hideControllerDelayed();
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Ads and hidden controllers let the double tap fall through; otherwise the pending
            // toggle is cancelled.
            if (RadUtils.isAdItem(currentItem)) {
                return false;
            }
            if (!playerController.getVideoView().getInnerController().isShowing()) {
                return false;
            }
            lastX = e.getX();
            lastY = e.getY();
            final float rawX = e.getX();
            final float rawY = e.getY();
            float innerRX = rawX + getInnerScrollX();
            float innerRY = rawY + getInnerScrollY();
            int currentX = (int) innerRX;
            int currentY = (int) innerRY;
            if (mVisibleWhere == 0) {
                playerController.getVideoView().getHitRect(hitRect);
                if (hitRect.contains(currentX, currentY)
                        && Math.abs(lastY - downY) <= MobileUtil.getTouchSlop()
                        && Math.abs(lastX - downX) <= MobileUtil.getTouchSlop()) {
                    handler.removeMessages(0);
                }
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Pinch out (factor above 1) enters full screen; pinch in leaves it. onScaleBegin
            // refuses ads.
            if (detector.getScaleFactor() > 1) {
                playerController.getVideoView().setFullScreen(true);
            } else {
                playerController.getVideoView().setFullScreen(false);
            }
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (RadUtils.isAdItem(currentItem)) {
                return false;
            }
            return super.onScaleBegin(detector);
        }
    }

    /**
     * Builds the runnable once. It picks the first visible dark-mode row whose top 30% line is
     * below the window's top edge, and switches play to it.
     */
    public void initDarkModeRunnable() {
        if (darkModeRunnable == null) {
            darkModeRunnable = new Runnable() {
                @Override
                public void run() {
                    if (null == playingListView) {
                        return;
                    }
                    for (int i = 0; i < playingListView.getChildCount(); i++) {
                        DarkListItemHolder darkModeItemHost = getDarkItemView(playingListView.getChildAt(i));
                        View itemVivew = null;

                        if (darkModeItemHost != null) {
                            itemVivew = darkModeItemHost.getContainer();
                        }
                        if (null == itemVivew || darkModeItemHost == null) {
                            continue;
                        }
                        int loc[] = new int[2];
                        itemVivew.getLocationInWindow(loc);
                        int itemBottom = loc[1] + itemVivew.getHeight();
                        // minBottom = top + height / 10 * 3; a row at -200 with height 600 gives
                        // -200 + 180 = -20, so it is skipped.
                        int minBottom = loc[1] + (itemBottom - loc[1]) / 10 * 3;
                        int itemPos = darkModeItemHost.getPosition();
                        if (minBottom > 0) {
                            if (darkPlayPos != itemPos) {
                                darkPlayPos = itemPos;
                                mDarkModeNeedsRefresh = true;
                                ListVideoHolderView holderView2 = darkModeItemHost.getVideoHolderView();
                                if (holderView2 != null) {
                                    holderView2.onFullscreenChanged(true);
                                    // The old player is released unless immerse video is enabled.
                                    if (!ImmerseVideoConfig.isImmerseVideoEnabled()) {
                                        darkModeItemHost.releasePlayer();
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
            };
        }
    }

    /**
     * Returns to the list, then stops the dark-mode player and re-runs darkModeRunnable at once,
     * cancelling any earlier pending run.
     */
    public void restartPlayback() {
        if (mVisibleWhere != 0) {
            mVisibleWhere = 0;
            setListPlaySize();
        }
        if (null == playActionListener || null == playingListView) {
            return;
        }
        darkModeController.stopPlayer();
        TaskExecutor.getInstance().cancel(darkModeRunnable);
        TaskExecutor.getInstance().schedule(darkModeRunnable, 0);
    }

    public int getInnerScrollX() {
        return innerScrollLayout.getScrollX();
    }

    public int getInnerScrollY() {
        return innerScrollLayout.getScrollY();
    }

    // 当前播放的条目
    protected Item currentItem;

    public void setDataPosition(int dataPosition) {
        this.mDataPosition = dataPosition;
    }

    private void reportPlayProgress(long position, long total) {
        // The int cast applies to the difference before dividing, so 5000 to 5999 ms left all give
        // 5; for example, total 60000 and position 54500 show the toast while auto-play is on.
        if (videoMode == 1 && !pinnedToTop && (int) (total - position) / 1000 == 5 && total != 0L) {
            if (playActionListener != null && playActionListener.isAutoPlayEnabled()) {
                ToastHelper.getInstance().show("下一条视频");
            }
        }
    }

    @Override
    public int getTopHeaderHeight() {
        if (fullScreenCommunicator != null) {
            return fullScreenCommunicator.getTopHeaderHeight();
        }
        return 0;
    }

    @Override
    public int getChannelBarHeight() {
        if (fullScreenCommunicator != null) {
            return fullScreenCommunicator.getChannelBarHeight();
        }
        return 0;
    }

    public VideoFakeViewHost getFakeViewCommunicator() {
        return fakeViewCommunicator;
    }

    @Override
    public void setVideoMode(int mode) {
        videoMode = mode;
    }

    /**
     * Refreshes dark-mode players without starting one.
     */
    public void restartPlaybackLoaded() {
        darkModeController.refreshVisible(false);
    }

    /**
     * Lights the first visible dark-mode row past the 30% line and dims the rest, unless
     * keepState. When the lit position changes, any active playback stops on the next loop.
     */
    public void refreshLightItem(boolean keepState) {
        if (playingListView == null) {
            return;
        }
        boolean found = false;
        for (int i = 0; i < playingListView.getChildCount(); i++) {
            DarkListItemHolder darkModeItemHost = getDarkItemView(playingListView.getChildAt(i));
            if (darkModeItemHost != null && darkModeItemHost.getContainer() != null) {
                int[] loc = new int[2];
                darkModeItemHost.getContainer().getLocationInWindow(loc);
                int top = loc[1];
                // The height term reduces to the container height; see darkModeRunnable for the
                // arithmetic.
                if (top + (darkModeItemHost.getContainer().getHeight() + top - top) / 10 * 3 > 0 && !found) {
                    if (!keepState) {
                        darkModeItemHost.onLightOn();
                    }
                    if (lightPos != darkModeItemHost.getPosition()) {
                        setCurrentLightPos(darkModeItemHost.getPosition());
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (playerController == null) {
                                    return;
                                }
                                if (playerController.isPlaying() || playerController.isPaused()
                                        || playerController.isPrepared()) {
                                    stopPlayVideo();
                                    darkPlayPos = -1;
                                }
                            }
                        }, 0L);
                    }
                    found = true;
                } else if (!keepState) {
                    darkModeItemHost.onLightOff(true);
                }
            }
        }
    }

    @Override
    public Item getCurItem() {
        return currentItem;
    }

    /**
     * Marks whether the current playback is handed on seamlessly (to a detail page); null counts as false.
     */
    @Override
    public void setIsSeamless(Boolean isSeamless) {
        this.isSeamless = isSeamless != null && isSeamless;
    }

    private boolean isSeamless;

    /**
     * The playback named by token is handed on to the page that opens next: it is marked seamless.
     * A null token (nothing played) hands nothing on.
     */
    public void startSeamlessPlay(String token) {
        setIsSeamless(token != null);
    }

    public int getmCurrentPlayPosDark() {
        return darkPlayPos;
    }

    public void setmCurrentPlayPosDark(int mCurrentPlayPosDark) {
        this.darkPlayPos = mCurrentPlayPosDark;
    }

    @Override
    public ListView getVideoPlayingListView() {
        return playingListView;
    }

    public void setmIsDarkMode(boolean isDarkMode) {
        if (getGlobalVideoPlayMgr() != null) {
            getGlobalVideoPlayMgr().setmIsDarkMode(isDarkMode);
        }
        try {
            // Null steps in the chain are caught and printed.
            getPlayerController().getVideoView().getInnerController().setNormalMode(!isDarkMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isListPlayMode() {
        // True only while playing or paused outside dark mode.
        if (playerController != null && (playerController.isPlaying() || playerController.isPaused())) {
            return !ismIsDarkMode();
        }
        return false;
    }

    public void setLastX(int x) {
        scrollX = x;
    }

    public PlayerViewControl getPlayerController() {
        return playerController;
    }

    public void setCurrentLightPos(int pos) {
        // A change of lit row posts DismissEvent before the position is stored.
        if (lightPos != pos) {
            postDismissEvent();
        }
        lightPos = pos;
    }

    private void postDismissEvent() {
        EventBus.getInstance().post(new DismissEvent());
    }

    public int getCurrentLightPos() {
        return lightPos;
    }

    private int scrollX;
    private int scrollY;

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap is taken as a like only when trackVelocity handles it.
            return trackVelocity(e) || super.onDoubleTap(e);
        }
    }


    protected void setRootLayoutVisible(boolean visible) {
        if (rootLayout != null) {
            rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isScrollSuppressed() {
        return suppressScroll;
    }

    @Override
    public void setOnVideoCilckListener(KkPlayerMarker onVideoCilckListener) {
        this.videoClickListener = onVideoCilckListener;

    }

    public GestureDetector getDoubleLikeGuresture() {
        return doubleLikeDetector;
    }

    /**
     * If remote config enables it and the raw touch falls inside the player's window bounds, the
     * touch is forwarded to the controller after a login check. It returns true as soon as the
     * bounds match, before the login result is known.
     */
    public boolean trackVelocity(final MotionEvent e) {
        RemoteConfigV2 remote = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (remote != null && remote.getIsOpenDoubleLike()) {
            final NewPlayerVideoView playerVideoView = playerController.getVideoView();
            if (null != playerVideoView) {
                final int[] locaton = new int[2];
                playerVideoView.getLocationInWindow(locaton);
                if (e.getRawX() > locaton[0] && e.getRawX() < locaton[0] + playerVideoView.getWidth() && e.getRawY() > locaton[1] && e.getRawY() < locaton[1] + playerVideoView.getHeight()) {
                    LikeLoginChecker.getInstance().runAfterLoginCheck(getCurItem(), new Action() {
                        @Override
                        public void run() throws Exception {
                            VideoHolderProvider holderViewProvider = findViewByVid(getVid());
                            if (holderViewProvider instanceof VideoChannelListItemView) {
                                playerController.getVideoView().forwardTouchToController(e, locaton[1]);
                                ((VideoChannelListItemView) holderViewProvider).hideShareBar();
                            }
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    private int getPlayerWidth() {
        return getPlayLayoutParamsGenerator().getPlayWidth();
    }

    private int getPlayerHeight() {
        return getPlayLayoutParamsGenerator().getPlayHeight();
    }

    private int getLeftRightMargin() {
        return getPlayLayoutParamsGenerator().getHorizontalMargin();
    }

    /**
     * True for daily_timeline, zhuanti_ and one humor channel, and for the main tab when in the
     * main activity, except the video news channel. Empty channel ids and dark mode give false.
     */
    private boolean isListPlayChannel() {
        if (TextUtils.isEmpty(playingChannelId) || ismIsDarkMode()) {
            return false;
        }
        boolean kbVideo = TextUtils.equals(playingChannelId, "kb_video_news");
        boolean isMainProcess = AppManifest.getInstance().queryService(IMainService.class).checkStayInMainActivity();
        return TextUtils.equals(playingChannelId, "daily_timeline") || playingChannelId.startsWith("zhuanti_")
                || TextUtils.equals(playingChannelId, "kb_news_laugh")
                || isMainProcess && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab()) && !kbVideo;
    }

    private boolean isZhuantiChannel() {
        if (TextUtils.isEmpty(playingChannelId) || ismIsDarkMode()) {
            return false;
        }
        return playingChannelId.startsWith("zhuanti_");
    }

    private boolean isVideoTab() {
        return videoMode == 0;
    }

    /**
     * Re-chosen on every call, and the fallback builds a new object each time, so results follow
     * the current channel and mode.
     */
    private PlayLayoutParamsGenerator getPlayLayoutParamsGenerator() {
        if (isListPlayChannel()) {
            layoutParamsGenerator = DefaultVideoChannelData.getInstance();
        } else if (isVideoTab() && !ismIsDarkMode()) {
            layoutParamsGenerator = KeyedVideoChannelData.getInstance();
        } else {
            layoutParamsGenerator = new DefaultPlayLayoutParams();
        }
        return layoutParamsGenerator;
    }

    /**
     * Uses list image sizes in list-play channels, and the full screen width at 16:9 otherwise.
     * Its aspect ratio of 0 means no ratio.
     */
    private class DefaultPlayLayoutParams implements PlayLayoutParamsGenerator {

        @Override
        public int getPlayWidth() {
            return isListPlayChannel() ? ListDimens.listImageWidth : MobileUtil.getScreenWidth();
        }

        @Override
        public int getPlayHeight() {
            return isListPlayChannel() ? ListDimens.bigSingleImageHeight : (int) (getPlayWidth() * 0.5625f);
        }

        @Override
        public int getHorizontalMargin() {
            return isListPlayChannel() ? ListDimens.listImageEdgeMargin : 0;
        }

        @Override
        public float getAspectRatio() {
            return 0;
        }
    }

    public interface PlayLayoutParamsGenerator {
        float getAspectRatio();

        int getPlayWidth();

        int getPlayHeight();

        int getHorizontalMargin();
    }

    /**
     * Supplied by the list owner. It is told about resets and asked to play the next item after
     * completions.
     */
    public interface PlayActionListener {

        public void onAutoPlayNext();

        public boolean isAutoPlayEnabled();

        public void onPlayReset();

    }

    /**
     * Set by scrollToItemPosition and cleared 400 ms later.
     */
    private boolean suppressScroll = false;
    private boolean firstPlayStart = true;
    public int videoMode = 0;
    protected boolean autoRotateSet = false;
    private boolean isRoseVideo;

    private int currentShowChannel = 0;

    protected int videoPlayingChannel = -1;

    /**
     * The handler holds the view weakly, so a delayed message does not keep a detached view alive.
     */
    private Handler handler = new PlayerHandler(this);

    public void setIScrollVideoHolerViewLayouter(
            IScrollVideoHolerViewLayouter layouter) {
        this.layouter = layouter;
    }

    @Override
    public IScrollVideoHolerViewLayouter getScrollVideoHolerViewLayouter() {
        return this.layouter;
    }

    @Override
    public IGlobalVideoPlayMgrHost getGlobalVideoPlayMgrHost() {
        IGlobalVideoPlayMgrHost kbArticleActivity = null;
        if (context instanceof IGlobalVideoPlayMgrHost) {
            kbArticleActivity = (IGlobalVideoPlayMgrHost) context;
        }
        return kbArticleActivity;
    }

    @Override
    public CoverVisibilityListener getInnerPlayerController() {
        return getPlayerController().getVideoView().getInnerController();
    }

    @Override
    public View getHolderView() {
        return this;
    }

    /**
     * Always false in this class; dark-mode branches run only in subclasses that override it.
     */
    @Override
    public boolean ismIsDarkMode() {
        return false;
    }

    @Override
    public void onScrolled(AbsListView view, int dx, int dy) {
    }

    @Override
    public boolean onInterceptTouch(MotionEvent event, boolean fromList) {
        return false;
    }

    protected Context context;

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * True only when remote config exists and enables list video orientation.
     */
    public boolean isVideoOrientationEnabled() {
        RemoteConfigV2 remote = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        return remote != null && remote.enableVideoOrientationList();
    }

    private static class PlayerHandler extends Handler {

        WeakReference<ScrollVideoHolderView> viewRef;

        PlayerHandler(ScrollVideoHolderView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the view has been collected.
            ScrollVideoHolderView videoHolderView = viewRef.get();
            if (videoHolderView == null) {
                return;
            }
            if (videoHolderView.playerController.getVideoView().getInnerController().isShowing()) {
                videoHolderView.playerController.getVideoView().showControllerOnTap();
            }
            if (videoHolderView.ismIsDarkMode() && videoHolderView.getPlayListItemViewDark() != null) {
                videoHolderView.getPlayListItemViewDark().setVideoState(true, true);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Applied once per instance, on the first video start; nothing in this class resets
     * autoRotateSet. The screen is locked when orientation is disabled.
     */
    public void setVideoAutoRotateEnable() {
        if (!autoRotateSet) {
            if (playerController != null && playerController.getVideoView() != null) {
                autoRotateSet = true;
                playerController.getVideoView().setLockScreen(!isVideoOrientationEnabled());
            }
        }
    }

    @Override
    public void addVideoLikeGuideView() {
        // Made and shown once, over rootLayout; cleanupAdLayout hides it.
        if (likeGuideView == null) {
            likeGuideView = new VideoLikeGuideView(getContext());
            likeGuideView.setBackgroundColor(Color.parseColor("#b3000000"));
            likeGuideView.showIn(getRootLayout());
        }
    }
}
