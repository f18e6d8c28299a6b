/*
 * Shows one video ad row in a video channel list and reports its ad events. setData binds an Item
 * and its VideosEntity into a VideoPlayHolder wired to the embedded player view, lays out the
 * title, binds the ad function bar and hooks an exposure tracker into the host list. Player
 * callbacks (start, pause, progress, complete) update a small play-state field and timing fields,
 * and these feed the ad play reports. On completion an ad info cover is shown for a delay. Title
 * clicks are forwarded to the host list as item clicks, and the more and function buttons open
 * share and item menus. setListView, setChannel and setChannelId should be called before setData,
 * because binding, exposure hookup and reports read those fields when they run.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkListVideoHolderView;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.kkvideo.player.KkPlayListener;
import com.tencent.reading.kkvideo.player.VideoPlayHolder;
import com.tencent.reading.kkvideo.videotab.VideoAdapter;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.AdUtils;
import com.tencent.reading.module.rad.report.events.AdExposureReporter;
import com.tencent.reading.module.rad.report.events.AdClickAreaUtils;
import com.tencent.reading.module.rad.report.events.AdEventCallback;
import com.tencent.reading.module.rad.report.events.AdVideoReporter;
import com.tencent.reading.module.rad.ui.VideoAdInfoCoverView;
import com.tencent.reading.module.rad.SdkAdHelper;
import com.tencent.reading.rapidview.exposure.DefaultVisibleThreshold;
import com.tencent.reading.rapidview.exposure.ExposureBinder;
import com.tencent.reading.rapidview.exposure.ExposureTarget;
import com.tencent.reading.rapidview.exposure.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.channels.util.ExpressionChecker;
import com.tencent.reading.rss.channels.view.FunctionBar;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.ui.view.AbsNetWorkTipsView;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.ui.view.player.PlayerHost;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ViewPaddingUtils;
import com.tencent.reading.log.AppLogger;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * 视频频道视频&全屏视频
 */
public class VideoChannelVideoAdItemView extends RelativeLayout implements KkPlayListener, VideoPlayCallback, VideoHolderProvider, VideoCardHost {

    /**
     * Adapter position of the bound row. It is passed to every report and menu, and it is offset
     * by the list's header count when clicks are forwarded.
     */
    private int position;
    /**
     * Created on the first setData and reused by later binds of this recycled row.
     */
    public VideoPlayHolder videoHolder;
    private KkListVideoHolderView holderView;
    protected ListVideoHolderView.VideoHolderViewListener videoHolderViewListener = null;
    /**
     * Wall-clock start of playback in ms. It is reset to 0 when a different item is bound and set
     * in onVideoStart, except when resuming from pause, so pause and resume reports share one
     * start time.
     */
    private long playStartTime;
    private ImageView moreButton;
    private FunctionBar functionBar;
    private Context context;
    public TextLayoutView titleView;
    private Item item;
    private VideosEntity videoEntity;
    private ImageView functionButton;
    private ChannelAdapter.ChannelAdapterCallback callback;
    private GlobalVideoPlayMgr globalVideoPlayMgr = null;
    private PullRefreshListView listView;
    private VideoChannelListItemView.DeleteCellListener deleteCellCallback;
    private Channel channel;
    public String itemId;
    private boolean deleteFlag = false;

    private String channelId;    // 所在频道的ID
    public View rssHeadDivider;

    /**
     * Value returned by AdVideoReporter.reportProgress and handed back to the next call; it is -1
     * after a different item is bound.
     */
    private long reportTime = -1;
    /**
     * Last playTime seen in onVideoProgress; onVideoPause truncates it to whole thousands.
     */
    private long playProgress = -1;
    /**
     * Play state written by the callbacks: 0 after binding a new item, 4 started, 5 paused, 6
     * stopped, 7 completed. onVideoStart branches on the previous value.
     */
    private int playState = 0;
    /**
     * Expression flag types joined for the item; cleared in bindFunctionBar, then built by
     * setRemoteFlag followed by setRemoteFlag2.
     */
    String flagType = "";
    /**
     * Captured from holderView.isPlaying in onVideoStart and passed to the play and progress
     * reports.
     */
    private boolean playing = false;
    private ViewVisibilityTracker exposureHelper;
    private VideoAdInfoCoverView adInfoCover;
    private String rssContentTag;

    public static long DELAY_MS = 1200;
    private View topDivider;

    public VideoChannelVideoAdItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VideoChannelVideoAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoChannelVideoAdItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Called from init before any lookup by id, so an override must inflate a layout that has the
     * same ids that init looks up.
     */
    protected void inflateLayout(Context context) {
        inflate(context, R.layout.news_list_item_rss_channel_kkvideo_video_ad, this);
    }

    /**
     * Opaque white background; subclasses may override it.
     */
    protected void initBackground() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * The function bar is cast to VideoListAdFunctionBar, so the inflated layout must put that
     * type under function_bar. The play manager is taken only from a PlayerHost context;
     * ensureVideoPlayMgr retries the lookup later.
     */
    private void init(Context context) {
        this.context = context;
        inflateLayout(context);
        initBackground();
        holderView = findViewById(R.id.holderView);
        functionBar = (VideoListAdFunctionBar) findViewById(R.id.function_bar);
        moreButton = findViewById(R.id.more);
        titleView = findViewById(R.id.tv_title);
        functionButton = findViewById(R.id.btn_function_opt);
        rssHeadDivider = findViewById(R.id.rss_head_divider);
        adInfoCover = findViewById(R.id.ad_info_cover);

        // Adds 25dp of padding on every side of the more button, which enlarges its touch area
        // without changing the icon.
        if (moreButton != null) {
            int padding = DisplayUtils.dip2px(25);
            ViewPaddingUtils.setPadding(moreButton, padding, padding, padding,
                    padding);
        }

        if (this.context instanceof PlayerHost) {
            globalVideoPlayMgr = ((PlayerHost) this.context).getGlobalVideoPlayMgr();
        }
        topDivider = findViewById(R.id.top_divider);
    }

    public void setVideoHolderViewListener(ListVideoHolderView.VideoHolderViewListener videoHolderViewListener) {
        this.videoHolderViewListener = videoHolderViewListener;
    }

    /**
     * True only when the global manager's current item has this item's id and its current holder
     * is in full-screen or mini mode. Any null along the chain gives false.
     */
    private boolean isCurrentItem(Item item) {
        return globalVideoPlayMgr != null
                && globalVideoPlayMgr.getCurrentVideoHolderView() != null
                && globalVideoPlayMgr.getCurrentItem() != null
                && TextUtils.equals(globalVideoPlayMgr.getCurrentItem().getId(), item.getId())
                && (globalVideoPlayMgr.getCurrentVideoHolderView().isFullScreen() || globalVideoPlayMgr.getCurrentVideoHolderView().isMiniMode());
    }

    /**
     * Rebuilt on every setData. The menu and share listeners capture clickItem, while the title
     * listener reads the item field when the click happens.
     */
    protected void bindClickListeners(final Item clickItem) {
        View.OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a host list the title click does nothing.
                if (listView != null) {
                    DebugPrefs.putLong("jump_detail_play", System.currentTimeMillis());
                    // 当前条目正在全屏或小窗播放时，只有在播放中才响应点击
                    if (item != null && isCurrentItem(item)) {
                        if (globalVideoPlayMgr != null) {
                            ScrollVideoHolderView videoView = globalVideoPlayMgr
                                    .getCurrentVideoHolderView();
                            if (videoView != null && videoView.getPlayerController() != null) {
                                final AbsPlayerController pc = videoView.getPlayerController().getController();
                                if (pc != null && pc.isPlaying()) {
                                    // performItemClick expects a position that counts header
                                    // views: row 3 under 2 headers becomes 5.
                                    listView.performItemClick(VideoChannelVideoAdItemView.this,
                                            position + listView.getHeaderViewsCount(), position);
                                }
                            }
                        }
                    } else {
                        listView.performItemClick(VideoChannelVideoAdItemView.this,
                                position + listView.getHeaderViewsCount(), position);
                    }
                }
            }
        };

        if (titleView != null) {
            titleView.setOnClickListener(onClickListener);
        }

        if (functionButton != null) {
            functionButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChannelUtils.showItemMenu(context, view, VideoChannelVideoAdItemView.this, clickItem, position, channel);
                }
            });
        }

        if (moreButton != null) {
            moreButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    KkReporter.report("videoBigCard", "moreBtn");
                    ShareManager shareManager = new ShareManager(context);
                    shareManager.setNewsItem(clickItem);
                    shareManager.setParams(VideoItemUtils.getVid(clickItem),
                            null, clickItem, channelId);

                    // Prefers the video entity's cover image for every share target and falls back
                    // to the item's own image URLs when the entity or its URL is missing.
                    if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getImageurl())) {
                        String[] url = new String[]{videoEntity.getImageurl()};
                        shareManager.setImageWeiXinQQUrls(url);
                        shareManager.setImageWeiBoQZoneUrls(url);
                    } else {
                        shareManager.setImageWeiBoQZoneUrls(ChannelUtils
                                .getImageUrls(clickItem));
                        shareManager.setImageWeiXinQQUrls(ChannelUtils
                                .getImageUrls(clickItem));
                    }
                    shareManager.setChannelId(channelId);
                    shareManager.setChannelItemInfo(VideoChannelVideoAdItemView.this, position);
                    shareManager.setVideoEntity(videoEntity);
                    // Choosing dislike in the share panel removes this row through deleteItem;
                    // cancel does nothing.
                    shareManager.setVideoDislikeCallback(new VideoChannelListItemView.VideoDislikeCallback() {
                        @Override
                        public void onDislike(View v) {
                            deleteItem(clickItem);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // The holder provider is handed to the share list only when the current global
                    // player is in full screen; otherwise null is passed.
                    ensureVideoPlayMgr();
                    boolean isFs = (globalVideoPlayMgr != null && globalVideoPlayMgr.getCurrentVideoHolderView() != null) ? globalVideoPlayMgr
                            .getCurrentVideoHolderView().isFullScreen() : false;
                    shareManager.showShareList(context, 130, videoEntity != null ? videoEntity.getAlginfo() : "",
                            isFs ? getVideoHolderViewProvider() : null);
                    KkReporter.report("moreToolsLayer");
                }
            });
        }
    }

    /**
     * Delegates removal to the delete-cell listener with an empty click listener; with no listener
     * set it does nothing.
     */
    private void deleteItem(final Item item) {
        if (deleteCellCallback != null) {
            deleteCellCallback.onDelete(VideoChannelVideoAdItemView.this, item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, position);
        }
    }

    /**
     * 是否是同一个条目（根据 ItemId 和 VideoId 来判断）
     *
     * @param item1 item1
     * @param item2 item2
     * @return 是否是同一个条目
     */
    private boolean isSameItem(Item item1, Item item2) {
        // Two items match only when both are non-null and both the item ids and the video ids are
        // equal.
        return item1 != null && item2 != null && item2.getId().equals(item1.getId()) && (VideoItemUtils.getVid(item1)).equals(VideoItemUtils.getVid(item2));
    }

    /**
     * An item that is null or has an empty id is ignored, and the previous binding stays in place.
     */
    public void setData(int position, Item item, VideosEntity videoEntity, String rssContentTag, AdEventCallback adCallback) {
        if (item == null || TextUtils.isEmpty(item.getId()))
            return;
        if (DisplayUtils.isDebug()) AppLogger.d("daali", "setData " + item.getTitle());

        // Play timing and state restart only when a different item is bound, so rebinding the same
        // item keeps its running report timing.
        if (!isSameItem(this.item, item)) {
            playStartTime = 0;
            reportTime = -1;
            playState = 0;
        }
        this.item = item;
        itemId = this.item.getId();
        this.position = position;
        this.rssContentTag = rssContentTag;
        this.videoEntity = videoEntity;

        setTopDivider();
        // Ensures the item carries a KkItemInfo, seeded with the entity's alginfo, or with an
        // empty string when there is no entity.
        if (this.item.getKkItemInfo() == null) {
            this.item.setKkItemInfo(new KkItemInfo(videoEntity != null ? videoEntity.getAlginfo() : ""));
        }

        if (videoHolder == null) {
            videoHolder = new VideoPlayHolder(context);
        }

        // Turns off starting playback by tapping the cover for this row.
        holderView.setEnableCoverClickPlay(false);

        videoHolder.bindHolderView(holderView, false);
        // The row's tag holds the embedded player view.
        this.setTag(holderView);

        // 注入 VideoHolderViewListener
        videoHolder.setVideoHolderViewListener(videoHolderViewListener);
        if (DisplayUtils.isDebug()) AppLogger.d("daali", "setData videoHolder attach");
        // Marks the holder as attached before the data bind that follows.
        videoHolder.attached = true;

        bindClickListeners(this.item);
        // Writes the entity's cover URL into slot 0 of both thumbnail arrays. A missing or empty
        // array becomes a one-element array; a longer array keeps its other entries.
        if (this.videoEntity != null && !TextUtils.isEmpty(this.videoEntity.getImageurl())) {
            if (this.item.thumbnails_qqnews_photo == null
                    || this.item.thumbnails_qqnews_photo.length == 0) {
                this.item.thumbnails_qqnews_photo = new String[1];
            }
            this.item.thumbnails_qqnews_photo[0] = this.videoEntity.getImageurl();

            if (this.item.thumbnails_qqnews == null
                    || this.item.thumbnails_qqnews.length == 0) {
                this.item.thumbnails_qqnews = new String[1];
            }
            this.item.thumbnails_qqnews[0] = this.videoEntity.getImageurl();
        }

        // Article type "101" binds with the channel id as the last argument; every other type
        // passes 0.
        if ("101".equals(item.getArticletype())) {
            videoHolder.bindData(item, this.position, this, channelId);
        } else {
            videoHolder.bindData(item, this.position, this, 0);
        }
        if (DisplayUtils.isDebug()) AppLogger.d("daali", "setData videoHolder setVideoContent");

        updateTitleLayout();
        bindFunctionBar(item, position, adCallback);

        // Pushes this row's content tag to the global current holder when it is a
        // KkScrollVideoHolderView, whichever item it is playing.
        if (globalVideoPlayMgr != null) {
            ScrollVideoHolderView currentHolder = globalVideoPlayMgr.getCurrentVideoHolderView();
            if (currentHolder != null && currentHolder instanceof KkScrollVideoHolderView) {
                ((KkScrollVideoHolderView) currentHolder).setRssContentTag(this.rssContentTag);
            }
        }

        if (DisplayUtils.isDebug()) AppLogger.d("daali", "setData ok");
    }

    /**
     * The divider shows only for position 0 inside a VideoPullRefreshListView whose adapter asks
     * for it; every other case hides it.
     */
    public void setTopDivider() {
        if (topDivider != null) {
            if (position == 0 && listView != null && listView instanceof VideoPullRefreshListView
                    && ((VideoPullRefreshListView) listView).getVideoAdapter() != null) {
                VideoAdapter videoAdapter = ((VideoPullRefreshListView) listView).getVideoAdapter();
                if (videoAdapter != null && videoAdapter.isShowTopDivider()) {
                    topDivider.setVisibility(VISIBLE);
                    return;
                }
            }
            topDivider.setVisibility(GONE);
        }
    }

    /**
     * Uses the layout precomputed on the item and hides the title when there is none. It does
     * nothing when no item is bound.
     */
    private void updateTitleLayout() {
        if (item != null) {
            if (item.getTextLayout() != null) {
                titleView.setLayout(item.getTextLayout());
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }
        }
    }

    @Override
    public VideoPlayHolder getVideoHolder() {
        return videoHolder;
    }

    /**
     * Returns null before the first setData has created the holder.
     */
    @Override
    public View getHolderView() {
        if (videoHolder != null && videoHolder.getVideoHolderView() != null) {
            return videoHolder.getVideoHolderView();
        }
        return null;
    }

    @Override
    public String getVid() {
        return VideoItemUtils.getVid(item);
    }

    /**
     * Runs at the end of setData. It rebuilds the flag types, binds the ad function bar with the
     * ad type, notifies the ad callback, then hooks up exposure tracking.
     */
    protected void bindFunctionBar(Item item, int position,
                                   AdEventCallback adCallback) {
        PullRefreshListView lv = null;
        if (listView != null) {
            lv = listView;
        }
        flagType = "";
        setRemoteFlag(item);
        setRemoteFlag2(item);
        int adType = AdUtils.getAdType(item);
        functionBar.setChannelName(item.getSrcName());
        ((VideoListAdFunctionBar) functionBar).bind(item, position, channelId, lv, adType);
        if (adCallback != null) {
            adCallback.onBind(this, item, position);
        }

        initExposureHelper();
    }

    private void initExposureHelper() {
        // The tracker is built once and rebound on every bind. Exposure tracking runs only when
        // getListView returns a list that is an ExposureBinder.
        if (exposureHelper == null) {
            // The target always counts as shown and exposable, so only DefaultVisibleThreshold
            // gates the report. position and getItem are read when the threshold fires, so a
            // recycled row reports its latest binding.
            exposureHelper = new ViewVisibilityTracker(new ExposureTarget() {
                @Override
                public View getTargetView() {
                    return VideoChannelVideoAdItemView.this;
                }

                @Override
                public boolean isTargetShown() {
                    return true;
                }

                @Override
                public boolean canExpose() {
                    return true;
                }

                @Override
                public void onThresholdReached() {
                    AdExposureReporter.reportExposure(getItem(), position, channelId, 1);
                }

                @Override
                public void onVisibilityChanged(int scrollState, int state, float percent) {
                }
            }, new DefaultVisibleThreshold());
        }
        ExposureBinder binder = SdkAdHelper.toRapidListView(getListView());
        if (binder != null) {
            exposureHelper.bind(binder);
        }
    }

    /**
     * Always returns an empty string, not the entity's alginfo.
     */
    @Override
    public String getAlgInfo() {
        return "";
    }

    /**
     * Set Remote Flag
     */
    private void setRemoteFlag(Item item) {
        if (item == null) {
            return;
        }
        RssExpressionInfo info = item.getRssExpressionInfo();
        // The remote check runs even when info is null, and its result decides whether the first
        // flag type is kept.
        boolean bool = ExpressionChecker.checkRemote(functionBar, info, item);
        // The item's flag type is written only when the expression has a non-empty title. If the
        // check failed, an empty string is written.
        if (info != null) {
            if (!StringUtils.isEmpty((CharSequence) info.getTitle())) {
                flagType = info.getType();

                if (!bool) {
                    flagType = "";
                }
                item.setFlagType(flagType);
            }
        }
    }

    /**
     * Set Remote Flag2
     */
    private void setRemoteFlag2(Item item) {
        if (item != null) {
            RssExpressionInfo info2 = item.getRssExpressionInfo2();
            // The second expression only appends: with first type "a" and second "b" the flag
            // becomes "a_b", or just "b" when the first was cleared.
            boolean bool2 = ExpressionChecker.checkRemote2(functionBar, info2, item);
            if (info2 != null) {
                if (!StringUtils.isEmpty((CharSequence) info2.getTitle())) {
                    final String type2 = info2.getType();

                    if (bool2) {
                        if (!StringUtils.isEmpty((CharSequence) flagType)) {
                            flagType += "_";
                            flagType += type2;
                        } else {
                            flagType = type2;
                        }

                        item.setFlagType(flagType);
                    }
                }
            }
        }
    }

    /**
     * The argument is cast to PullRefreshListView, so any other ListView type throws
     * ClassCastException.
     */
    public void setListView(ListView listView) {
        this.listView = (PullRefreshListView) listView;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCallback(ChannelAdapter.ChannelAdapterCallback callback) {
        this.callback = callback;
    }

    public void setDeleteCellCallback(
            VideoChannelListItemView.DeleteCellListener deleteCellCallback) {
        this.deleteCellCallback = deleteCellCallback;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    /**
     * Resuming from pause (5) sends a play-state report that keeps the original start time. After
     * completion (7), or from any other state, a new start time is taken and a play report is
     * sent.
     */
    @Override
    public void onVideoStart() {
        playing = holderView.isPlaying();
        if (isPlayingCurrentItem()) {
            globalVideoPlayMgr.getCurrentVideoHolderView().setVideoEntity(videoEntity);
        }
        if (playState == 5) {
            //pause 2 play
            AdVideoReporter.VideoTime videoTime = new AdVideoReporter.VideoTime(playStartTime, 0, 0);
            AdVideoReporter.reportPlayState(item, getClickArea(), position, channelId, false, videoTime, false);
        } else if (playState == 7) {
            // complete 2 play
            playStartTime = System.currentTimeMillis();
            AdVideoReporter.reportPlay(item, getClickArea(), position, channelId, playing, true);
        } else {
            // unknown 2 play ；首次播放
            playStartTime = System.currentTimeMillis();
            AdVideoReporter.reportPlay(item, getClickArea(), position, channelId, playing, true);
        }
        playState = 4;
    }

    @Override
    public void onVideoPause() {
        // The end time is now, and progress is truncated to whole seconds in ms: 12345 becomes
        // 12000.
        AdVideoReporter.VideoTime videoTime = new AdVideoReporter.VideoTime(playStartTime, System.currentTimeMillis(), playProgress / 1000 * 1000);
        AdVideoReporter.reportPlayState(item, getClickArea(), position, channelId, true, videoTime, false);
        playState = 5;
    }

    @Override
    public void onVideoStop(int exitType) {
        // Only the state changes here; a later start goes through the fresh-play branch.
        playState = 6;
    }

    @Override
    public void onVideoProgress(long playTime, long totalTime, int percent) {
        playProgress = playTime;
        // The returned reportTime is kept and passed to the next progress call.
        reportTime = AdVideoReporter.reportProgress(item, getClickArea(), position, channelId, playStartTime, playTime, reportTime, playing, 0);
    }

    @Override
    public void onVideoComplete() {
        // The cover stays up for the larger of the two ad delays, for example 3000 and 5000 give
        // 5000 ms. onCoverHide can hide it earlier.
        playState = 7;
        showAdCover();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAdCover();
            }
        }, Math.max(AdUtils.getPlayDelay(item), AdUtils.getReportDelay(item)));
        AdVideoReporter.reportComplete(item, getClickArea(), position, channelId, playStartTime);
    }

    /**
     * Click area worked out from the host list and this row, shared by every play report.
     */
    private AdClickAreaUtils.AdClickArea getClickArea() {
        return AdClickAreaUtils.getClickArea(listView, this);
    }

    private void showAdCover() {
        // Shown only when the ad asks for a cover. bringToFront puts it above the player before
        // its data is set.
        if (adInfoCover != null && AdUtils.shouldShowCover(item)) {
            adInfoCover.bringToFront();
            adInfoCover.setVisibility(VISIBLE);
            adInfoCover.setData(item, position, channelId, listView);
        }
    }

    @Override
    public void onCoverHide() {
        hideAdCover();
    }

    private void hideAdCover() {
        if (adInfoCover != null) {
            adInfoCover.setVisibility(GONE);
        }
    }

    /**
     * 当前播放的视频是否为这个View的视频
     *
     * @return 当前播放的视频是否为这个View的视频
     */
    private boolean isPlayingCurrentItem() {
        // Matches by item id alone, whatever the player mode, unlike isCurrentItem, which also
        // needs full-screen or mini mode.
        ensureVideoPlayMgr();
        return !(item == null || globalVideoPlayMgr == null || globalVideoPlayMgr.getCurrentItem() == null) && TextUtils.equals(globalVideoPlayMgr.getCurrentItem().getId(), item.getId());

    }

    // 获得全局的globalVideoPlayMgr
    private void ensureVideoPlayMgr() {
        // Fetches the manager lazily when init found none and the context is a PlayerHost.
        if (globalVideoPlayMgr == null
                && context instanceof PlayerHost) {
            globalVideoPlayMgr = ((PlayerHost) context).getGlobalVideoPlayMgr();
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public View getConvertView() {
        return this;
    }

    /**
     * Item id of the bound item, or null before any setData.
     */
    public String getRssid() {
        if (item != null) {
            return item.getId();
        }

        return null;
    }

    @Override
    public KkPlayListener getOnKkPlayListener() {
        return this;
    }

    @Override
    public VideoHolderProvider getVideoHolderViewProvider() {
        return this;
    }

    @Override
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean getDeleteFlag() {

        return deleteFlag;
    }

    @Override
    public void onPlayBtnClick(boolean isManual) {
        // When a network tip is needed, playback resumes instead of starting, and no play-button
        // report is sent.
        if (AbsNetWorkTipsView.isNetTipsNeeded()) {
            holderView.resumePlay();
        } else {
            holderView.startPlay("", isManual);
            KkReporter.report("videoBigCard", "playBtn");
        }
    }

    /**
     * Returns the list only when it is a VideoPullRefreshListView; for any other list, null is
     * returned and exposure binding is skipped.
     */
    public ListView getListView() {
        if (listView instanceof VideoPullRefreshListView) {
            return listView;
        }
        return null;
    }

    /**
     * Needs a non-null video entity from the last setData.
     */
    public String getTitle() {
        return videoEntity.getTitle();
    }

    public Item getItem() {
        return item;
    }

    @Override
    public void onCoverShow() {
    }

}
