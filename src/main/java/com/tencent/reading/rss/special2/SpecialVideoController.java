/*
 * Drives inline video playback for a special report's expandable list. It lazily creates a
 * FeedVideoPlayManager bound to a one-element pseudo channel list, binds the player's scroll
 * holder view to the list when a row asks to play, and picks a visible row to auto-play.
 * initPlayer has to run first, because startVideo skips every player step while videoPlayer is
 * null. Plays started through playVideoAt show controls with sound, while auto plays hide the
 * controls and start muted. As the player's layout host, it hides the title bar in full screen and
 * reports the header heights used for positioning.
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
import com.tencent.reading.kkvideo.view.VideoHolderViewProvider;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibostyle.VideoParamsProvider;
import com.tencent.reading.rss.feedlist.viewbinder.BaseViewBinder;
import com.tencent.reading.rss.special.SpecialReportAdapter2;
import com.tencent.reading.rss.special3.audio.ScrollVideoListener;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.CVideoViewController;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.ActivityFlagHelper;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.reading.widget.TitleBar;

import java.util.Collections;

public class SpecialVideoController implements IKBVideoPlayerListener, ListVideoHolderView.PlayRequestListener,
        VideoLayoutHost {

    private final Context context;
    private final ViewGroup container;
    private final PullRefreshIphoneTreeView listView;
    private final Item specialItem;
    /**
     * Built as "zhuanti_" plus the special item's id, or "zhuanti_" alone when the item is null.
     * It serves as the pseudo channel's server id, the playing channel and the channel in play
     * reports.
     */
    private final String channelId;

    private FeedVideoPlayManager videoPlayer;
    private ScrollVideoHolderView videoView;
    private IScrollVideoHolerViewLayouter layouter;
    // Hidden while the video is in full screen
    protected TitleBar titleBar;
    /**
     * Set through setPlayMode; when it is 1, startVideo turns off full screen on a
     * CVideoViewController and leaves full screen.
     */
    private int playMode = 0;
    private SpecialReportAdapter2 adapter;
    /**
     * Optional; when set, it is told about each player view that is attached.
     */
    private ScrollVideoListener audioController;

    public SpecialVideoController(Context context,
                                  ViewGroup container,
                                  PullRefreshIphoneTreeView listView,
                                  Item specialItem) {
        this.context = context;
        this.container = container;
        this.listView = listView;
        this.specialItem = specialItem;
        channelId = "zhuanti_" + (specialItem == null ? "" : specialItem.getId());
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public void initPlayer() {
        // A second call keeps the existing manager and layouter.
        if (videoPlayer != null) return;

        // Holder views use the top offset that DarkModeUtils computes for each player.
        layouter = new IScrollVideoHolerViewLayouter() {
            @Override
            public int getTopMargin(KBVideoPlayer player) {
                return DarkModeUtils.getPlayerOffset(player);
            }
        };

        videoPlayer = new FeedVideoPlayManager(context);
        videoPlayer.setPlayerViewListener(this);
        // The manager gets a single-element channel list, so channel index 0 used in onAddPlayer
        // is the only one it holds.
        Channel macroPseudoChannel = new Channel();
        macroPseudoChannel.setServerId(channelId);
        videoPlayer.setChannelListData(Collections.singletonList(macroPseudoChannel));
    }

    @Override
    public void onAddPlayer(KBVideoPlayer vv) {
        // The cast assumes the manager only adds ScrollVideoHolderView players.
        ScrollVideoHolderView scrollVideoHolderView = (ScrollVideoHolderView) vv;
        scrollVideoHolderView.setIScrollVideoHolerViewLayouter(layouter);
        vv.setViewType(1);
        vv.setCurrentShowChannel(0);
        vv.validateVideoPlayerPosition();
        DarkModeUtils.attachPlayerToGroup(container, vv,null);
        if (audioController != null) {
            audioController.onVisibilityChanged(scrollVideoHolderView);
        }
    }

    public FeedVideoPlayManager getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void playVideoAt(VideoFakeViewHost fakeViewHost, Item candidate, int position, int blockPosition) {
        // A requested play shows the controller and keeps the sound on.
        startVideo(fakeViewHost, candidate, position, blockPosition, true, false);
    }

    private void startVideo(VideoFakeViewHost fakeViewHost,
                            Item candidate,
                            int position,
                            int blockPosition,
                            boolean isNeedShowController,
                            boolean isMuted) {
        if (videoPlayer != null) {
            videoPlayer.initGlobalVideoPlayer();
            videoView = videoPlayer.getScrollVideoHolderView();
            if (videoView != null) {
                Item lastItem = videoPlayer.getCurrentItem();
                int lastPosition = videoPlayer.getCurrentPos();
                // The same item at the same position with the same controller visibility needs no
                // rebinding, so the method returns without playing or reporting. An auto-played
                // item that is later requested differs in controller visibility, so it is rebound
                // with controls shown.
                if (candidate.equals(lastItem)
                        && lastPosition == position
                        && videoView.getPlayerController().getPlayerView().getInnerController()
                            .isNeedShowController() == isNeedShowController) {
                    return;
                }

                // The list's scroll position and touch events are routed to the holder view.
                listView.setOnScrollPositionListener(videoView);
                listView.setListViewTouchEventHandler(videoView);

                videoView.setVideoMode(0);
                videoView.setTitleViewFromListShouldVisible(false);
                videoView.setVideoPlayingListView(listView);
                videoView.setInBlockPosition(blockPosition);
                videoView.setFullScreenCommunicator(this);
                videoView.getPlayerController().getPlayerView().getInnerController()
                        .setNeedShowContorller(isNeedShowController);
                videoView.getPlayerController().getPlayerView()
                    .getInnerController().setHidenCoverAfterSrart(false);
                if (playMode == 1) {
                    AbsPlayerController controller = videoView.getPlayerController().getPlayerView().getInnerController();
                    if (controller instanceof CVideoViewController) {
                        ((CVideoViewController)controller).setFullScreenEnable(false);
                        videoView.getPlayerController().getPlayerView().exitFullScreen();
                    }
                }
                videoView.setOnVideoCilckListener(new KkPlayerMarker() {});
            }

            videoPlayer.setCurrentPlayer(fakeViewHost);
            videoPlayer.setPlayingChannel(channelId);
            // An unfinished scroller is forced to end before the item is handed to the player.
            if (videoView != null && !videoView.isScrollerFinished()) {
                videoView.forceFinishScroller();
            }

            videoPlayer.OnItemClick(candidate, position);
            // The mute state is applied only after OnItemClick has started the item.
            if (videoView != null) videoView.getPlayerController().getPlayerView().getInnerController().setMuteState(isMuted,
                    0);
            UploadLogManager.debug("videoMuteLog", "specialVideoSupport:" + isMuted);
        }

        // Reported even when videoPlayer is null, but not after the early return above.
        BaseRssContentFormater.reportVideoPlay(candidate, context, channelId);
    }

    @Override
    public void setIfFullScreen(boolean fullScreen) {
        if (titleBar != null) {
            titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getTopHeaderHeight() {
        // The status bar height counts only for a context that is a StatusBarHost with both
        // immersive and full-screen mode on; otherwise the header height is 0.
        int statusBarHeight = 0;
        if (context instanceof StatusBarHelper.StatusBarHost) {
            StatusBarHelper.StatusBarHost host = (StatusBarHelper.StatusBarHost) context;
            if (host.isImmersiveEnabled() && host.isFullScreenMode()) {
                statusBarHeight = StatusBarHelper.statusBarHeight;
            }
        }
        return statusBarHeight;
    }

    @Override
    public int getChannelBarHeight() {
        return 0;
    }

    public void pauseVideoIfInactive() {
        if (videoView != null) {
            // Does not pause when ActivityFlagHelper reports that this context requires
            // translucency.
            if (!ActivityFlagHelper.isTranslucentRequired(context)) {
                videoView.onVideoPause();
            }
        }
    }

    public void refreshVideoState() {
        if (videoView != null) {
            if (!ActivityFlagHelper.isTranslucentRequired(context)) {
            }
        }
    }

    public void resumeVideoIfPaused() {
        // Resumes only when the holder is not already playing.
        if (videoView != null && !videoView.isPlayingVideo()) {
            videoView.onVideoResume();
        }
    }

    public boolean isFullScreen() {
        return videoView != null && videoView.isFullScreen();
    }

    public NewPlayerVideoView getPlayerView() {
        if (videoView != null && videoView.getPlayerController() != null) {
            return videoView.getPlayerController().getPlayerView();
        }
        return null;
    }

    public void setListAdapter(SpecialReportAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void autoPlayVisibleVideo() {
        if (adapter == null || listView == null) return;

        int visibleItemCount = listView.getChildCount();
        // Scroll direction 0 scans the visible children from bottom to top, and any other
        // direction scans from top to bottom. The first child that starts playing ends the scan,
        // so each call starts at most one video.
        if (listView.getScrollDirection() == 0) {
            for (int i = visibleItemCount - 1; i >= 0; i--) {
                if (tryAutoPlayView(listView.getChildAt(i))) return;
            }
        } else {
            for (int i = 0; i < visibleItemCount; i++) {
                if (tryAutoPlayView(listView.getChildAt(i))) return;
            }
        }
    }

    private boolean tryAutoPlayView(View view) {
        int pos = listView.getPositionForView(view);
        long expPos = listView.getExpandableListPosition(pos);
        int groupPosition;
        int childPosition;

        // Group headers and any other non-child rows never auto-play.
        if (PullRefreshIphoneTreeView.getPackedPositionType(expPos) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }

        groupPosition = ExpandableListView.getPackedPositionGroup(expPos);
        childPosition = ExpandableListView.getPackedPositionChild(expPos);

        Object item = adapter.getChild(groupPosition, childPosition);

        if (!(item instanceof Item)) {
            return false;
        }

        Item candidate = (Item) item;
        if (!ItemTypeUtils.hasVideoChannel(candidate)) {
            return false;
        }

        VideoFakeViewHost fakeViewHost = findVideoHolder(view, candidate);
        // Skips an item that the holder already shows, and any holder that is not near the
        // vertical center.
        if (fakeViewHost != null && !isCurrentVideoItem(candidate)) {
            if (isHolderInCenter(fakeViewHost)) {
                // The position passed on excludes list header views; for example, flat position 5
                // with one header becomes 4.
                autoPlayVideo(fakeViewHost, candidate, pos - listView.getHeaderViewsCount(), 0);
                return true;
            }
        }

        return false;
    }

    private VideoFakeViewHost findVideoHolder(View view, Item candidate) {
        if (adapter == null) {
            return null;
        }

        VideoFakeViewHost newsHolder = null;
        // A view with a binder uses the binder's video params only if the binder is a
        // VideoParamsProvider, and otherwise yields null. Without a binder, a video item uses its
        // BaseViewBinder tag, or else the view itself if it provides a video holder.
        ChannelItemBinder binder = ChannelItemUtils.getBinderFromView(view);
        if (binder != null) {
            if (binder instanceof VideoParamsProvider) {
                newsHolder = ((VideoParamsProvider)binder).getVideoParams();
            }
        } else if (ChannelListItemHelper.isVideoItem(candidate) && view.getTag() instanceof BaseViewBinder) {
            newsHolder = ((BaseViewBinder) view.getTag()).getVideoHost();
        } else if (ChannelListItemHelper.isVideoItem(candidate)) {
            if (view instanceof VideoHolderViewProvider) {
                newsHolder = ((VideoHolderViewProvider) view).getVideoHolder();
            }
        }

        return newsHolder;
    }

    private boolean isHolderInCenter(VideoFakeViewHost fakeViewHost) {
        if (fakeViewHost == null) return false;
        // A holder in dark mode is never auto-played.
        if (videoView != null && videoView.ismIsDarkMode()) {
            return false;
        }
        final int fakeViewHeight = fakeViewHost.getFakeViewHeight();
        // A zero height on the holder or the list makes the center test impossible, so it fails.
        if (fakeViewHeight == 0) {
            return false;
        }
        final int viewHeight = listView.getHeight();
        if (viewHeight == 0) {
            return false;
        }

        final int itemTopMargin = fakeViewHost.getRelativeTopMargin();
        // For example, a list height of 1800 and a fake view height of 600 give a center of 600,
        // so top margins from 300 to 1200 pass.
        final int center = (viewHeight - fakeViewHeight) / 2;
        // Only auto play when the holder lies near the vertical center of the list
        if (itemTopMargin < center - 300 || itemTopMargin > center + 600) {
            return false;
        }

        return true;
    }

    private boolean isCurrentVideoItem(Item item) {
        if (videoView == null) return false;
        final Item curItem = videoView.getCurItem();
        // A null item counts as current, so it is never auto-played. Otherwise the ids are
        // compared, and a null current item never matches.
        return item == null || curItem != null && TextUtils.equals(item.getId(), curItem.getId());
    }

    private void autoPlayVideo(VideoFakeViewHost fakeViewHost,
                              Item candidate,
                              int position,
                              int blockPosition) {
        // Auto play hides the controller and starts muted.
        startVideo(fakeViewHost, candidate, position, blockPosition, false, true);
    }

    public void setAudioController(ScrollVideoListener audioController) {
        this.audioController = audioController;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
