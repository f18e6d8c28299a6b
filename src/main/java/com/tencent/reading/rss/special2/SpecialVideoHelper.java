/*
 * Plays inline video inside a special-report expandable list through one FeedVideoPlayManager.
 * initPlayer must run first to create the manager; until then playVideo only records the play. A
 * tap enters through onVideoClick. Scroll-driven playback enters through autoPlayVisible, which
 * goes through tryAutoPlay, getVideoPlayHost, isCurrentItem, isInPlayArea and autoPlay. Both paths
 * end in playVideo, which refreshes the shared ScrollVideoHolderView from the manager, binds it to
 * the list's scroll and touch events, and hands over the item. The pause, resume, full-screen and
 * video-view calls all read that same holder field.
 */
package com.tencent.reading.rss.special2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.kbcontext.feeds.facade.video.IKBVideoPlayerListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IScrollVideoHolerViewLayouter;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkvideo.player.KkPlayerMarker;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.weibostyle.PlayerProvider;
import com.tencent.reading.rss.feedlist.viewbinder.AbsViewBinder;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.rss.special3.audio.ScrollVideoListener;
import com.tencent.thinker.framework.core.video.utils.VideoPlayUtils;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CVideoViewController;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.reading.widget.TitleBar;

import java.util.Collections;

/**
 * Drives inline video for a special-report list: both user-started and automatic playback go
 * through one FeedVideoPlayManager under the channel id "zhuanti_" plus the item id.
 */
public class SpecialVideoHelper implements IKBVideoPlayerListener, ListVideoHolderView.OnVideoPlayListener, VideoTabListener {
    public ScrollVideoListener audioController;
    public final PullRefreshIphoneTreeView listView;
    /**
     * When this is 1, playVideo turns off full screen and locks orientation, but only if the inner
     * controller is a CVideoViewController.
     */
    public int mode;
    private IScrollVideoHolerViewLayouter layouter;
    private final Item mItem;
    /**
     * setIfFullScreen shows or hides this bar; it may stay null.
     */
    public TitleBar titleBar;

    /**
     * Null until playVideo runs with a manager present; it is re-read from the manager on each
     * play, so other methods see the latest holder.
     */
    private ScrollVideoHolderView videoHolderView;

    private final Context context;

    private final ViewGroup container;

    /**
     * Set once by initPlayer; while null, playVideo skips all player work.
     */
    public FeedVideoPlayManager playManager;

    /**
     * Must be set before auto-play can work: autoPlayVisible returns at once and getVideoPlayHost
     * returns null while it is null.
     */
    public SpecialReportAdapter adapter;

    private final String channelId;

    public SpecialVideoHelper(Context context, ViewGroup viewGroup, PullRefreshIphoneTreeView pullRefreshIphoneTreeView, Item item) {
        this.context = context;
        this.container = viewGroup;
        this.listView = pullRefreshIphoneTreeView;
        this.mItem = item;
        // An item with id "123" gives the channel id "zhuanti_123"; a null item gives the bare
        // prefix.
        StringBuilder append = new StringBuilder().append("zhuanti_");
        Item item2 = this.mItem;
        this.channelId = append.append(item2 == null ? "" : item2.getId()).toString();
    }

    /**
     * Finds the host in a fixed order. A ChannelItemBinder on the view decides alone, giving its
     * player only if it is a PlayerProvider. Otherwise, for video items only, it uses the
     * AbsViewBinder tag's video helper, then the view itself if it is a VideoHolderProvider.
     */
    private VideoPlayHost getVideoPlayHost(View view, Item item) {
        if (this.adapter == null) {
            return null;
        }
        ChannelItemBinder binder = ChannelItemUtils.getBinderFromView(view);
        if (binder != null) {
            if (!(binder instanceof PlayerProvider)) {
                return null;
            }
            return ((PlayerProvider) binder).getPlayer();
        }
        if (ChannelItemUtils.isVideoItem(item) && (view.getTag() instanceof AbsViewBinder)) {
            return ((AbsViewBinder) view.getTag()).getVideoHelper();
        }
        if (!ChannelItemUtils.isVideoItem(item) || !(view instanceof VideoHolderProvider)) {
            return null;
        }
        return ((VideoHolderProvider) view).getVideoHolder();
    }

    // Automatic playback: controller hidden, sound muted
    private void autoPlay(VideoPlayHost videoPlayHost, Item item, int position, int blockPosition) {
        playVideo(videoPlayHost, item, position, blockPosition, false, true);
    }

    /**
     * Shared by click and auto-play. It rebinds the holder to this list, sets controller
     * visibility, registers the host, marks the playing channel, starts the item and then applies
     * the mute state.
     */
    private void playVideo(VideoPlayHost videoPlayHost, Item item, int position, int blockPosition, boolean showController, boolean muted) {
        if (this.playManager != null) {
            this.playManager.initGlobalVideoPlayer();
            this.videoHolderView = this.playManager.getScrollVideoHolderView();
            if (this.videoHolderView != null) {
                Item currentItem = this.playManager.getCurrentItem();
                int currentPos = this.playManager.getCurrentPos();
                // Returns early only when the same item at the same position already has this
                // controller setting. Tapping a muted auto-playing video (controller hidden)
                // therefore runs again with the controller shown and sound on.
                if (item.equals(currentItem) && currentPos == position && this.videoHolderView.getPlayerController().getVideoView().getInnerController().isNeedShowController() == showController) {
                    return;
                }
                // The holder receives the list's scroll positions and touch events so it can track
                // the row it plays over.
                this.listView.setOnScrollPositionListener(this.videoHolderView);
                this.listView.setListViewTouchEventHandler(this.videoHolderView);
                this.videoHolderView.setVideoMode(0);
                this.videoHolderView.setTitleViewFromListShouldVisible(false);
                this.videoHolderView.setVideoPlayingListView(this.listView);
                this.videoHolderView.setInBlockPosition(blockPosition);
                this.videoHolderView.setFullScreenCommunicator(this);
                this.videoHolderView.getPlayerController().getVideoView().getInnerController().setNeedShowContorller(showController);
                this.videoHolderView.getPlayerController().getVideoView().getInnerController().setHidenCoverAfterSrart(false);
                if (this.mode == 1) {
                    AbsPlayerController innerController = this.videoHolderView.getPlayerController().getVideoView().getInnerController();
                    if (innerController instanceof CVideoViewController) {
                        ((CVideoViewController) innerController).setFullScreenEnable(false);
                        this.videoHolderView.getPlayerController().getVideoView().lockOrientation();
                    }
                }
                this.videoHolderView.setOnVideoCilckListener(new KkPlayerMarker() {
                });
            }
            // Only fake-view hosts are registered as the manager's current player; other hosts go
            // straight to OnItemClick.
            if (videoPlayHost instanceof VideoFakeViewHost) {
                this.playManager.setCurrentPlayer((VideoFakeViewHost) videoPlayHost);
            }
            // This id matches the server id of the single channel that initPlayer registered.
            this.playManager.setPlayingChannel(this.channelId);
            // Any unfinished holder scroll is ended before the manager switches to the new item.
            if (this.videoHolderView != null && !this.videoHolderView.isScrollerFinished()) {
                this.videoHolderView.forceFinishScroller();
            }
            this.playManager.OnItemClick(item, position);
            // Mute is applied after OnItemClick. autoPlay passes true (muted); onVideoClick
            // passes false.
            if (this.videoHolderView != null) {
                this.videoHolderView.getPlayerController().getVideoView().getInnerController().setMuteState(muted, 0);
            }
            LogUploader.logDebug("videoMuteLog", "specialVideoSupport:" + muted);
        }
        // Runs even when playManager is null, so the play is recorded without any playback.
        BaseChannelContent.recordItemPlay(item, this.context, this.channelId);
    }

    /**
     * Converts the view's flat list position to a packed position. Only child rows (type 1) whose
     * child is an Item marked auto-play can start.
     */
    private boolean tryAutoPlay(View view) {
        int positionForView = this.listView.getPositionForView(view);
        long expandableListPosition = this.listView.getExpandableListPosition(positionForView);
        if (PullRefreshIphoneTreeView.getPackedPositionType(expandableListPosition) != 1) {
            return false;
        }
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
        int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
        Object child = this.adapter.getChild(packedPositionGroup, packedPositionChild);
        if (!(child instanceof Item)) {
            return false;
        }
        Item item = (Item) child;
        if (!VideoPlayUtils.isAutoPlay(item)) {
            return false;
        }
        VideoPlayHost videoPlayHost = getVideoPlayHost(view, item);
        // Skipping the current item keeps a video that is already playing from restarting on every
        // scroll.
        if (videoPlayHost != null && !isCurrentItem(item) && isInPlayArea(videoPlayHost)) {
            // The manager gets the flat position minus headers, for example flat 5 with 1 header
            // gives 4; block position is 0.
            autoPlay(videoPlayHost, item, positionForView - this.listView.getHeaderViewsCount(), 0);
            return true;
        }
        return false;
    }

    /**
     * With no holder nothing counts as current. A null item counts as current, so it is never
     * auto-played.
     */
    private boolean isCurrentItem(Item item) {
        if (this.videoHolderView == null) {
            return false;
        }
        Item curItem = this.videoHolderView.getCurItem();
        return item == null || (curItem != null && TextUtils.equals(item.getId(), curItem.getId()));
    }

    // The host qualifies when its top lies near the vertical centre of the list
    private boolean isInPlayArea(VideoPlayHost videoPlayHost) {
        if (videoPlayHost == null) {
            return false;
        }
        // No auto-play while the holder reports dark mode.
        if (this.videoHolderView != null && this.videoHolderView.ismIsDarkMode()) {
            return false;
        }
        int fakeViewHeight = videoPlayHost.getFakeViewHeight();
        // A zero fake-view height or list height returns false.
        if (fakeViewHeight != 0 && this.listView.getHeight() != 0) {
            int relativeTopMargin = videoPlayHost.getRelativeTopMargin();
            // With a list 1600 high and a fake view 400 high, the centred top is 600. Tops from
            // 300 to 1200 then pass, so the window reaches further below centre than above it.
            int height = (this.listView.getHeight() - fakeViewHeight) / 2;
            if (relativeTopMargin < height - 300 || relativeTopMargin > height + 600) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int getChannelBarHeight() {
        return 0;
    }

    @Override
    public int getTopHeaderHeight() {
        // Reports the status bar height only when the context is an immersive host with both
        // immersive and full-screen mode on; otherwise 0.
        if (this.context instanceof ImmersiveHelper.ImmersiveHost) {
            ImmersiveHelper.ImmersiveHost immersiveHost = (ImmersiveHelper.ImmersiveHost) this.context;
            if (immersiveHost.isImmersiveEnabled() && immersiveHost.isFullScreenMode()) {
                return ImmersiveHelper.statusBarHeight;
            }
        }
        return 0;
    }

    @Override
    public void onAddPlayer(KBVideoPlayer kBVideoPlayer) {
        // The cast assumes every player added here is a ScrollVideoHolderView; any other type
        // throws ClassCastException.
        ScrollVideoHolderView scrollVideoHolderView = (ScrollVideoHolderView) kBVideoPlayer;
        scrollVideoHolderView.setIScrollVideoHolerViewLayouter(this.layouter);
        kBVideoPlayer.setViewType(1);
        kBVideoPlayer.setCurrentShowChannel(0);
        kBVideoPlayer.validateVideoPlayerPosition();
        DarkModeUtils.attachPlayerToGroup(this.container, kBVideoPlayer, null);
        // Lets the audio controller react to the newly added player.
        if (this.audioController != null) {
            this.audioController.onVisibilityChanged(scrollVideoHolderView);
        }
    }

    @Override
    public void setIfFullScreen(boolean fullScreen) {
        if (this.titleBar != null) {
            // The title bar hides while the video is full screen.
            this.titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }

    public NewPlayerVideoView getVideoView() {
        if (this.videoHolderView == null || this.videoHolderView.getPlayerController() == null) {
            return null;
        }
        return this.videoHolderView.getPlayerController().getVideoView();
    }

    /**
     * Calling it again does nothing once the manager exists. It creates the layouter and the
     * manager, registers this as the player-view listener, and gives the manager a one-channel
     * list under channelId.
     */
    public void initPlayer() {
        if (this.playManager != null) {
            return;
        }
        this.layouter = new IScrollVideoHolerViewLayouter() {
            @Override
            public int getTopMargin(KBVideoPlayer kBVideoPlayer) {
                // Takes the player's top margin from the dark-mode offset.
                return DarkModeUtils.getPlayerOffset(kBVideoPlayer);
            }
        };
        this.playManager = new FeedVideoPlayManager(this.context);
        this.playManager.setPlayerViewListener(this);
        Channel channel = new Channel();
        channel.setServerId(this.channelId);
        this.playManager.setChannelListData(Collections.singletonList(channel));
    }

    @Override
    public void onVideoClick(VideoPlayHost videoPlayHost, Item item, int position, int blockPosition) {
        playVideo(videoPlayHost, item, position, blockPosition, true, false);
    }

    public boolean isFullScreen() {
        return this.videoHolderView != null && this.videoHolderView.isFullScreen();
    }

    public void pauseVideo() {
        // Pausing is skipped when ActivityInitHelper.isSupported returns true for this context.
        if (this.videoHolderView == null || ActivityInitHelper.isSupported(this.context)) {
            return;
        }
        this.videoHolderView.onVideoPause();
    }

    public void checkConnection() {
        if (this.videoHolderView == null) {
            return;
        }
        ActivityInitHelper.isSupported(this.context);
    }

    public void resumeVideo() {
        // Resumes only a holder that is not already playing.
        if (this.videoHolderView == null || this.videoHolderView.isPlayingVideo()) {
            return;
        }
        this.videoHolderView.onVideoResume();
    }

    /**
     * With scroll direction 0 it scans visible rows bottom to top, otherwise top to bottom. The
     * first row that starts playing ends the scan, so one call starts at most one video.
     */
    public void autoPlayVisible() {
        if (this.adapter == null || this.listView == null) {
            return;
        }
        int childCount = this.listView.getChildCount();
        if (this.listView.getScrollDirection() == 0) {
            for (int i = childCount - 1; i >= 0; i--) {
                if (tryAutoPlay(this.listView.getChildAt(i))) {
                    return;
                }
            }
            return;
        }
        for (int i2 = 0; i2 < childCount; i2++) {
            if (tryAutoPlay(this.listView.getChildAt(i2))) {
                return;
            }
        }
    }
}
