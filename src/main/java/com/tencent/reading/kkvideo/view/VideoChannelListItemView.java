/*
 * Renders one video card row in a pull-refresh list and connects it to a shared global video
 * player manager, share controllers and event reporting. setData binds an Item and its
 * VideosEntity. It fills the thumbnails, binds the KkListVideoAdapter holder, title, play count,
 * duration, debug text and function bar, then restores the row's tag and share-bar state from the
 * list's video adapter. Player callbacks (start, progress, complete, stop, reset, retry) then
 * drive the share bar, the end-screen share tips, float ads and recommendation requests. The
 * global manager is read from the context at init and again lazily through onRecycle, which the
 * player-dependent paths call before using it. Many paths cast listView to
 * VideoPullRefreshListView, so setListView must receive one before setData runs.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.core.SkinManager;
import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.bixin.video.view.VideoFunctionBar;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.Constants;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkListVideoAdapter;
import com.tencent.reading.kkvideo.player.KkListVideoHolderView;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.kkvideo.player.KkVideoPlayerListener;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.utils.VideoPlaySession;
import com.tencent.reading.kkvideo.videotab.VideoTabAdapter;
import com.tencent.reading.kkvideo.videotab.channel.VideoChannelHolder;
import com.tencent.reading.lottie.LottieGuides;
import com.tencent.reading.lottie.LottieManager;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.GuideUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeManager;
import com.tencent.reading.ui.view.player.shareExpose.ShareReporter;
import com.tencent.reading.ui.view.player.sharetips.VideoShareTipsView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.sdk.AdUtils;
import com.tencent.reading.video.ad.sdk.VideoAdHost;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.framework.core.video.helper.VideoItemUtils;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;

import java.util.HashMap;

/**
 * Acts as its own item view, player listener, holder provider and player host: getConvertView,
 * getItemView, getOnKkPlayListener and getVideoHolderViewProvider all return this row. Per-item
 * state (currentItem, videosEntity, position, rssContentTag) is replaced on each setData, while
 * the adapter, share controller, share mode and float ad layout are created once and reused across
 * rebinds.
 */
public class VideoChannelListItemView extends VideoListItemBaseView implements KkVideoPlayerListener, VideoItemView, VideoItemInfo, VideoHolderProvider, VideoPlayerHost, ListVideoHolderView.OnPlayContentClickListener {
    private View bottomBackgroundView;
    public View bottomDividerView;
    /**
     * Shared singleton that supplies the list config for feed binding, the corner radius for
     * shadows and share tips, and the image options for the tips cover.
     */
    private VideoChannelHolder channelHolder = VideoChannelHolder.getInstance();
    protected ViewGroup container;
    public Context context;
    private TextView debugView;
    private View durationLayout;
    private TextLayoutView durationView;
    /**
     * Last progress ratio current/duration, written on every onVideoProgress call. shouldShowShare
     * compares it with the item's share threshold, and the auto-scroll check compares it with
     * 0.85.
     */
    private float exposedPercent;
    protected ViewActionListener exShareListener;
    private FrameLayout adContainer;
    /**
     * Player holder found in the inflated layout; setVideoHolder hands it to kkListAdapter and
     * also stores it as this row's tag.
     */
    protected KkListVideoHolderView holderView;
    private ImageView iconFont;
    private IconFont iconFontView;
    private ItemViewBinder itemBinder;
    /**
     * Null when the context is not an IGlobalVideoPlayMgrHost; onRecycle retries the lookup, so
     * most player paths call onRecycle before reading this field.
     */
    public KBGlobalVideoPlayMgr globalVideoPlayMgr = null;
    public String itemId;
    /**
     * Created on the first setVideoHolder call and reused for every later item bound to this row.
     */
    public KkListVideoAdapter kkListAdapter;
    protected VideoFunctionBar functionBar;
    private VideoFloatAdLayout floatAdLayout;
    protected ListVideoHolderView.OnVideoPlayListener videoPlayListener = null;
    private View networkTipView;
    private LinearLayout playCountLayout;
    private TextLayoutView playCountView;
    protected int position;
    /**
     * Built by the first click on the share (three-dot) action and reused; onConfigurationChanged
     * dismisses it when it is showing.
     */
    public ShareController shareController;
    protected ViewActionListener shareClickListener;
    private ShareMode shareMode;
    protected VideoShareTipsView shareTipsView;
    private String rssContentTag;
    private View topBackgroundView;
    private View topDividerView;
    public TextLayoutView titleView;
    /**
     * Only stored and returned through isDeleteFlag; nothing else in this class reads it.
     */
    private boolean deleteFlag = false;
    /**
     * Default layout resource; the constructor taking a layout id replaces it before initViews
     * inflates the layout.
     */
    private int layoutResId = 2131559113;

    public VideoChannelListItemView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoChannelListItemView(Context context, int layoutResId) {
        super(context);
        // Must be assigned before initViews, because inflateLayout reads getLayoutResId during
        // that call.
        this.layoutResId = layoutResId;
        initViews(context);
    }

    public VideoChannelListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoChannelListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public String getAlgInfo() {
        // Falls back to an empty string when no entity is bound, matching the alg-info fallback
        // used in the reporting paths below.
        return this.videosEntity != null ? this.videosEntity.getAlginfo() : "";
    }

    @Override
    public View getBottomDividerView() {
        return this.bottomDividerView;
    }

    @Override
    public View getConvertView() {
        return this;
    }

    @Override
    public View getHolderView() {
        // Returns null until setData has created the adapter, or while the adapter has no holder.
        return (this.kkListAdapter == null || this.kkListAdapter.getVideoHolderView() == null) ? null : this.kkListAdapter.getVideoHolderView().getHolderView();
    }

    @Override
    public View getItemView() {
        return this;
    }

    protected int getLayoutResId() {
        return this.layoutResId;
    }

    public ListView getListView() {
        // Callers get null unless the list set through setListView is a VideoPullRefreshListView.
        return this.listView instanceof VideoPullRefreshListView ? this.listView : null;
    }

    @Override
    public KkVideoPlayerListener getOnKkPlayListener() {
        return this;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public String getRssId() {
        // Null before the first successful setData.
        return this.currentItem != null ? this.currentItem.getId() : null;
    }

    @Override
    public View getTitleView() {
        return this.titleView;
    }

    @Override
    public String getVid() {
        return VideoItemUtils.getVid3(this.currentItem);
    }

    @Override
    public VideoFunctionBar getVideoFunctionBar() {
        return this.functionBar;
    }

    @Override
    public VideoPlayHost getVideoHolder() {
        return this.kkListAdapter;
    }

    @Override
    public VideoHolderProvider getVideoHolderViewProvider() {
        return this;
    }

    public VideosEntity getVideosEntity() {
        return this.videosEntity;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so an open share panel is
        // dismissed when the device turns to landscape.
        if (newConfig != null && newConfig.orientation == 2 && this.shareController != null && this.shareController.isShowing()) {
            this.shareController.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The float ad layout is released when the row leaves the window; tryShowFloatAd creates
        // it again only if it is null, so a released instance is reused on the next start.
        if (this.floatAdLayout != null) {
            this.floatAdLayout.release();
        }
    }

    @Override
    public void onStatusChanged(int newStatus) {
    }

    @Override
    public void onVideoComplete() {
        // A float ad takes precedence: the share tips appear only when tryShowFloatAd returns
        // false, the remote flag equals 1 and the share mode is not 18. The tips are sized to the
        // row width at a 0.5625 ratio, e.g. 1080 px wide gives (int)607.5 = 607 px high. The
        // function bar's share bar is hidden, and the completion is recorded in the list's video
        // adapter for this item id.
        if (!tryShowFloatAd() && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsVideoChannelShowShareTips() == 1 && ShareExposeManager.getInstance().getShareMode() != 18) {
            int width = getWidth();
            this.shareTipsView.setSize(width, (int) (((float) width) * 0.5625f));
            this.shareTipsView.setExShareLayoutState();
            this.shareTipsView.setVisibility(View.VISIBLE);
            ElementExposureReporter.create().setArea("list_article").setElementInfo(ElementInfoFactory.shareLayerElement(this.currentItem.getId(), VideoItemUtils.getVid3(this.currentItem), "")).send();
            if (this.functionBar != null) {
                this.functionBar.setShareBarVisible(false);
            }
            ((VideoPullRefreshListView) this.listView).getVideoAdapter().setVideoFlag(this.currentItem.getId(), true);
            ((VideoPullRefreshListView) this.listView).getVideoAdapter().updateVideoState(this.currentItem.getId(), 1, true, false);
        }
        // Set whether or not the tips were shown; onVideoStart clears it.
        this.finished = true;
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoStart() {
        // isCurrentItemPlaying also refreshes the manager, and it only passes when the manager's
        // current item has this row's id, so callbacks meant for other rows do nothing here.
        if (isCurrentItemPlaying()) {
            // The player receives this row's entity so it holds the bound VideosEntity while
            // playing.
            this.globalVideoPlayMgr.getGlobalVideoPlayer().setVideoEntity(this.videosEntity);
            // Outside video channels, the adapter state for this item is updated and the tag view
            // is bound as visible; video channel ids skip both steps.
            if (!ChannelTypeChecks.isVideoChannelId(this.channelId)) {
                if (!(((VideoPullRefreshListView) this.listView).getVideoAdapter() == null || this.currentItem == null)) {
                    ((VideoPullRefreshListView) this.listView).getVideoAdapter().updateVideoState(this.currentItem.getId(), 0, true, false);
                }
                updateTagView(true);
            }
            // Asks the video adapter to remove the entry at the following position (position + 1).
            if ((this.listView instanceof VideoPullRefreshListView) && ((VideoPullRefreshListView) this.listView).getVideoAdapter() != null) {
                ((VideoPullRefreshListView) this.listView).getVideoAdapter().removeVideo(this.position + 1);
            }
            // The tip is marked through setClicked before the toast is shown. The estimated
            // traffic suffix is appended only when getTrafficText returns non-empty text;
            // otherwise the plain message is used.
            if (VideoNetWorkTipsView.canShowTips()) {
                String videoLengthHintString;
                VideoNetWorkTipsView.setClicked();
                String format = DefinitionParser.getTrafficText(this.currentItem);
                if (TextUtils.isEmpty(format)) {
                    videoLengthHintString = "正在使用流量播放";
                } else {
                    videoLengthHintString = "正在使用流量播放，约" + format;
                }
                ToastHelper.getInstance().showPlainTimed(videoLengthHintString, 1);
            }
            // Runs only for the current item, after the start-time state above has been updated.
            showDoubleLikeGuide();
        }
        // Cleared on every start callback, including ones for items that are not current.
        this.finished = false;
    }

    @Override
    public void onVideoStop(int stopFrom) {
        // Stopping playback hides the share bar; setShareVisible(false) always hides it, whatever
        // shouldShowShare returns.
        hideShareBar();
    }

    /**
     * The play button of the row's holder was clicked: the end-screen share bar goes away before
     * the holder plays.
     */
    @Override
    public void onPlayContentClick() {
        hideShareBar();
    }

    /**
     * The holder view resets the row before the next video or an ad replay starts: the end-screen
     * share bar goes away, as on stop.
     */
    @Override
    public void onVideoReset() {
        hideShareBar();
    }

    @Override
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void setCoverOnPreDrawListener(ChannelViewCallback callback) {
        // The callback is dropped when the layout has no holder view.
        if (this.holderView != null) {
            this.holderView.setCoverImageOnPreDrawListener(callback);
        }
    }

    @Override
    public void setData(int position, Item item, VideosEntity videosEntity, String tag, DailyTimelineExposure exposure) {
        // Null items or items with an empty id are ignored, and the previous binding stays. The
        // fields are stored first because every helper below reads currentItem, position,
        // videosEntity or rssContentTag instead of taking parameters. fillThumbnails runs before
        // setVideoHolder, so the item given to the adapter already carries the entity's image url
        // in its thumbnail arrays.
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            RemoteConfigV2 rConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            this.currentItem = item;
            this.itemId = this.currentItem.getId();
            this.position = position;
            this.rssContentTag = tag;
            this.videosEntity = videosEntity;
            // Listeners are rebuilt on each bind because they capture this item; the share
            // listeners must exist before bindShareTips attaches them to the tips view.
            bindListeners(this.currentItem);
            setTopDivider();
            ensureKkItemInfo();
            fillThumbnails();
            setVideoHolder(item);
            updateTitleLayout();
            setPlayCount(item);
            setPlayCountDuration(item);
            updateDebugView();
            updateNetworkTipVisibility();
            // The function bar is rebound to the new item, then its onRecycle is called.
            if (this.functionBar != null) {
                this.functionBar.setData(item, this.channelId);
                this.functionBar.onRecycle();
            }
            // Restores the tag view and share bar from the adapter's stored state for this item
            // id, so a reused row does not keep the previous item's state.
            refreshItemState();
            applyRssContentTag();
            // The tips are bound under the same remote-flag and share-mode condition that
            // onVideoComplete uses to show them.
            if (rConfig.getIsVideoChannelShowShareTips() == 1 && ShareExposeManager.getInstance().getShareMode() != 18) {
                bindShareTips();
            }
            updateBottomDividerHeight();
            // When the row is reused for a different article, the float ad started for the old
            // article is released.
            if (this.floatAdLayout != null && !TextUtils.equals(this.currentItem.getId(), this.floatAdLayout.getArticleId())) {
                this.floatAdLayout.release();
            }
        }
    }

    /**
     * Uses the item's precomputed text layout at index 2. Its paint color is set to -1, which is
     * opaque white as ARGB 0xFFFFFFFF; this changes the Layout object the item holds. The whole
     * count area is hidden when the item has no such layout, and nothing changes if the views are
     * missing from the inflated layout.
     */
    private void setPlayCount(Item item) {
        if (item != null && this.playCountLayout != null && this.playCountView != null) {
            Layout countLayout = item.getTextLayout(2);
            if (countLayout != null) {
                this.playCountLayout.setVisibility(View.VISIBLE);
                countLayout.getPaint().setColor(-1);
                this.playCountView.setLayout(countLayout);
                return;
            }
            this.playCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern with the text layout at index 3 for the duration badge, shown only when that
     * layout exists.
     */
    private void setPlayCountDuration(Item item) {
        if (item != null) {
            Layout layout = item.getTextLayout(3);
            if (layout != null) {
                this.durationLayout.setVisibility(View.VISIBLE);
                this.durationView.setLayout(layout);
                return;
            }
            this.durationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDeleteCellCallback(ItemViewBinder binder) {
        this.itemBinder = binder;
    }

    @Override
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Override
    public void setListView(ListView listView) {
        // Any ListView that is not a PullRefreshListView throws ClassCastException here; the other
        // paths further narrow it to VideoPullRefreshListView.
        this.listView = (PullRefreshListView) listView;
    }

    public void setTopDivider() {
        if (this.topDividerView == null) {
            return;
        }
        // The top divider shows only on the first row (position 0) when the list is a
        // VideoPullRefreshListView whose adapter exists and reports auto-play; in every other case
        // it is gone.
        if (this.position != 0 || this.listView == null || !(this.listView instanceof VideoPullRefreshListView) || ((VideoPullRefreshListView) this.listView).getVideoAdapter() == null || !((VideoPullRefreshListView) this.listView).getVideoAdapter().isAutoPlay()) {
            this.topDividerView.setVisibility(View.GONE);
        } else {
            this.topDividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoHolderViewListener(ListVideoHolderView.OnVideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /**
     * The holder, the click listener and forceVideoMode are reapplied on every bind, so a listener
     * given to setVideoHolderViewListener takes effect at the next setData. An article type of
     * "101" binds through bindAlbum with the channel id; everything else binds through
     * bindFeedItem with the holder's list config.
     */
    private void setVideoHolder(Item item) {
        if (item != null) {
            if (this.kkListAdapter == null) {
                this.kkListAdapter = new KkListVideoAdapter(this.context);
            }
            this.kkListAdapter.setHolderView(this.holderView);
            setTag(this.holderView);
            this.kkListAdapter.clickListener = this.videoPlayListener;
            this.kkListAdapter.forceVideoMode = true;
            if ("101".equals(item.getArticletype())) {
                this.kkListAdapter.bindAlbum(item, this.position, this, this.channelId);
            } else {
                this.kkListAdapter.bindFeedItem(item, this.position, this, this.channelHolder.listConfig);
            }
        }
    }

    private boolean isItemPlaying(Item item) {
        // True only when the manager, its player and its current item exist, that item's id equals
        // the given item's id, and the player reports playing, paused, preparing or prepared.
        // Unlike isCurrentItemPlaying it checks the player state and does not refresh the manager.
        return this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && this.globalVideoPlayMgr.getCurrentItem() != null && item != null && TextUtils.equals(this.globalVideoPlayMgr.getCurrentItem().getId(), item.getId()) && (this.globalVideoPlayMgr.getGlobalVideoPlayer().isPlayingVideo() || this.globalVideoPlayMgr.getGlobalVideoPlayer().isPause() || this.globalVideoPlayMgr.getGlobalVideoPlayer().isPreparing() || this.globalVideoPlayMgr.getGlobalVideoPlayer().isPrepared());
    }

    /**
     * A request to show only goes through when shouldShowShare holds; otherwise the bar is hidden,
     * so setShareVisible(true) can still end in a hidden bar.
     */
    private void setShareVisible(boolean visible) {
        if (this.functionBar != null) {
            if (shouldShowShare()) {
                this.functionBar.setShareBarVisible(visible);
            } else {
                this.functionBar.setShareBarVisible(false);
            }
        }
    }

    /**
     * A click listener is built only when the item has a non-empty chlid and chlname and chlid is
     * not "-1"; otherwise bindTagView receives null.
     */
    private void updateTagView(boolean shouldBindTag) {
        if (this.functionBar != null) {
            OnClickListener tagClickListener = this.currentItem != null && !TextUtils.isEmpty(this.currentItem.getChlid()) && !TextUtils.isEmpty(this.currentItem.chlname) && !TextUtils.equals("-1", this.currentItem.chlid) ? new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated clicks within 1200 ms on the same view hash are ignored, though
                    // EventCollector still records each click. Before opening the channel page the
                    // player is stopped when the manager's view state equals 2.
                    if (!DeviceUtils2.isRapidClick(1200L, v.hashCode())) {
                        VideoChannelListItemView.this.onRecycle();
                        if (VideoChannelListItemView.this.globalVideoPlayMgr != null && VideoChannelListItemView.this.globalVideoPlayMgr.getCurrentViewState() == 2) {
                            VideoChannelListItemView.this.globalVideoPlayMgr.getGlobalVideoPlayer().stopPlayVideo();
                        }
                        // The channel fields of the current item are copied into an empty
                        // RssCatListItem, which is passed to HeartCenterLauncher with "video_tl"
                        // and 101.
                        RssCatListItem rssCatListItem = new RssCatListItem();
                        rssCatListItem.setChlid(VideoChannelListItemView.this.currentItem.getChlid());
                        rssCatListItem.setChlname(VideoChannelListItemView.this.currentItem.getChlname());
                        rssCatListItem.setOm_chlid(VideoChannelListItemView.this.currentItem.getOm_chlid());
                        rssCatListItem.setIcon(VideoChannelListItemView.this.currentItem.getChlicon());
                        rssCatListItem.setDesc(VideoChannelListItemView.this.currentItem.getChlmrk());
                        rssCatListItem.setIntro(VideoChannelListItemView.this.currentItem.getIntro());
                        rssCatListItem.setWechat(VideoChannelListItemView.this.currentItem.getWechat());
                        rssCatListItem.setOpenid(VideoChannelListItemView.this.currentItem.getOpenid());
                        rssCatListItem.setEmpty(true);
                        rssCatListItem.chlidType = ChildTypeUtils.getChildType(VideoChannelListItemView.this.currentItem);
                        VideoReportHelper.reportVideoBigCardClick("vplusBtn", VideoChannelListItemView.this.currentItem.getChlid(), VideoChannelListItemView.this.getVid(), VideoChannelListItemView.this.videosEntity);
                        HeartCenterLauncher.create(VideoChannelListItemView.this.context, rssCatListItem, "video_tl", 101).report("list_article", com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(VideoChannelListItemView.this.currentItem));
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            } : null;
            // The flag decides whether the tag is bound; "7" is passed through to the function bar
            // unchanged.
            this.functionBar.bindTagView(shouldBindTag, this.currentItem, "7", tagClickListener);
        }
    }

    private boolean shouldShowShare() {
        // All four conditions must hold: share mode not 18, the remote share flag equals 1, this
        // item is playing according to isItemPlaying, and the watched ratio exceeds the item's
        // threshold. For example, with a threshold of 0.5, progress 6000 of 10000 gives 0.6 and
        // qualifies.
        return ShareExposeManager.getInstance().getShareMode() != 18 && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getShowShareInVideoChannel() == 1 && isItemPlaying(this.currentItem) && this.exposedPercent > this.currentItem.getShareExposedTimePercentage();
    }

    /**
     * Returns true only when the player's float ad host is showing (isShowing(100)) for this same
     * article id. In that case the row's own layout is created once, attached to adContainer, and
     * started with the video-feeds scene and this row's position; every other case returns false
     * and leaves the layout untouched.
     */
    private boolean tryShowFloatAd() {
        if (AdUtils.isVideoAdEnabled() && AdUtils.isAdArticle(this.currentItem) && this.currentItem != null && this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null) {
            VideoAdHost host = this.globalVideoPlayMgr.getGlobalVideoPlayer().getVideoFloatAdLayout();
            if (host == null || !host.isShowing(100) || !TextUtils.equals(this.currentItem.getId(), host.getArticleId())) {
                return false;
            }
            if (this.floatAdLayout == null) {
                this.floatAdLayout = new VideoFloatAdLayout(getContext());
                this.floatAdLayout.attachTo(this.adContainer);
            }
            this.floatAdLayout.start(GameDownloadScenes.TYPE_VIDEO_FEEDS.getValue(), this.currentItem, false, getPosition());
            return true;
        }
        return false;
    }

    /**
     * Refreshes the manager first, then compares the ids of the manager's current item and this
     * row's item only; the player state is not checked, so a paused or stopped player on the same
     * item still yields true.
     */
    private boolean isCurrentItemPlaying() {
        onRecycle();
        return (this.currentItem == null || this.globalVideoPlayMgr == null || this.globalVideoPlayMgr.getCurrentItem() == null || !TextUtils.equals(this.globalVideoPlayMgr.getCurrentItem().getId(), this.currentItem.getId())) ? false : true;
    }

    /**
     * Compares screen y coordinates using measured heights, reusing one location array for both
     * views. Example: a holder at y 1500 with height 600 ends at 2100, a list at y 200 with height
     * 1800 ends at 2000, so the result is true.
     */
    private boolean isHolderBelowListBottom() {
        if (this.holderView == null || this.listView == null) {
            return false;
        }
        int[] location = new int[2];
        this.holderView.getLocationOnScreen(location);
        int holderBottom = location[1] + this.holderView.getMeasuredHeight();
        this.listView.getLocationOnScreen(location);
        return holderBottom > location[1] + this.listView.getMeasuredHeight();
    }

    /**
     * Height and color come from the current skin. The layout params are replaced only when the
     * height differs, because setLayoutParams triggers a new layout pass.
     */
    private void updateBottomDividerHeight() {
        if (this.bottomDividerView != null) {
            int dividerHeight = (int) SkinManager.getInstance().getDimen(2131167273);
            ViewGroup.LayoutParams dividerLayoutParams = this.bottomDividerView.getLayoutParams();
            this.bottomDividerView.setBackgroundColor(SkinManager.getInstance().getColor(2131100622));
            if (dividerLayoutParams != null && dividerLayoutParams.height != dividerHeight) {
                dividerLayoutParams.height = dividerHeight;
                this.bottomDividerView.setLayoutParams(dividerLayoutParams);
            }
        }
    }

    /**
     * Creates the info only when the item has none, seeding it with the entity's alg info or an
     * empty string; existing info is kept even if the new entity carries different alg info.
     */
    private void ensureKkItemInfo() {
        if (this.currentItem.getKkItemInfo() == null) {
            this.currentItem.setKkItemInfo(new KkItemInfo(this.videosEntity != null ? this.videosEntity.getAlginfo() : ""));
        }
    }

    /**
     * Writes the entity's image url into slot 0 of both thumbnail arrays of the item itself. An
     * array that is null or empty is replaced by a one-element array, and other entries of longer
     * arrays are kept. Nothing changes when the entity has no image url.
     */
    private void fillThumbnails() {
        if (this.currentItem != null && this.videosEntity != null && !TextUtils.isEmpty(this.videosEntity.getImageurl())) {
            if (this.currentItem.thumbnails_qqnews_photo == null || this.currentItem.thumbnails_qqnews_photo.length == 0) {
                this.currentItem.thumbnails_qqnews_photo = new String[1];
            }
            this.currentItem.thumbnails_qqnews_photo[0] = this.videosEntity.getImageurl();
            if (this.currentItem.thumbnails_qqnews == null || this.currentItem.thumbnails_qqnews.length == 0) {
                this.currentItem.thumbnails_qqnews = new String[1];
            }
            this.currentItem.thumbnails_qqnews[0] = this.videosEntity.getImageurl();
        }
    }

    /**
     * The title is shown only when the item carries a precomputed text layout; otherwise it is
     * gone.
     */
    private void updateTitleLayout() {
        if (this.currentItem != null) {
            boolean hasTitle;
            if (this.currentItem.getTextLayout() != null) {
                this.titleView.setLayout(this.currentItem.getTextLayout());
                hasTitle = true;
            } else {
                hasTitle = false;
            }
            this.titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Debug text appears only when an entity is bound, DebugHelperService reports
     * isDebuggableOrRdm, the rss debug preference is on and the entity has non-empty debug text.
     */
    private void updateDebugView() {
        if (this.debugView != null) {
            boolean shouldShowDebugInfo = this.videosEntity != null && DebugHelperService.PROXY.get().isDebuggableOrRdm() && ConfigPrefs.isRssDebugEnabled() && !TextUtils.isEmpty(this.videosEntity.getDebug());
            if (shouldShowDebugInfo) {
                this.debugView.setVisibility(View.VISIBLE);
                this.debugView.setText(this.videosEntity.getDebug());
                return;
            }
            this.debugView.setVisibility(View.GONE);
        }
    }

    /**
     * The view is first set to GONE, then to 0 (VISIBLE) when the network is available or 8 (GONE)
     * when it is not, so the end result depends only on network availability.
     */
    private void updateNetworkTipVisibility() {
        if (this.networkTipView != null) {
            int i = 0;
            this.networkTipView.setVisibility(View.GONE);
            View view = this.networkTipView;
            if (!NetStatusReceiver.isNetworkAvailable()) {
                i = 8;
            }
            view.setVisibility(i);
        }
    }

    /**
     * Both flags default to false when the adapter or its entry for this item id is missing. The
     * entry's visible flag drives the tag view and its reported flag drives the share bar, which
     * setShareVisible can still hide.
     */
    private void refreshItemState() {
        boolean visible = false;
        boolean shown = false;
        VideoTabAdapter.ItemState state;
        if (((VideoPullRefreshListView) this.listView).getVideoAdapter() != null && this.currentItem != null) {
            state = ((VideoPullRefreshListView) this.listView).getVideoAdapter().getVideoEntry(this.currentItem.getId());
            if (state != null) {
                visible = state.visible;
                shown = state.reported;
            }
        }
        updateTagView(visible);
        setShareVisible(shown);
    }

    /**
     * The content tag reaches the player only when it is a KkScrollVideoHolderView; other player
     * types are left unchanged.
     */
    private void applyRssContentTag() {
        if (this.globalVideoPlayMgr != null) {
            KBVideoPlayer videoPlayer = this.globalVideoPlayMgr.getGlobalVideoPlayer();
            if (videoPlayer != null && (videoPlayer instanceof KkScrollVideoHolderView)) {
                ((KkScrollVideoHolderView) videoPlayer).setRssContentTag(this.rssContentTag);
            }
        }
    }

    public void hideShareBar() {
        setShareVisible(false);
    }

    /**
     * An interest state of 1 counts as liked: it forces a recommendation request for this position
     * and reports "selected". Any other state only reports "unselected".
     */
    private void reportLikeAction() {
        if (InterestPrefs.getInterestState(this.currentItem.getId()) == 1) {
            if (this.listView instanceof VideoPullRefreshListView) {
                requestRecommendChannel((VideoPullRefreshListView) this.listView, this.position, true, this.videosEntity);
            }
            VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "selected", getVid(), this.videosEntity != null ? this.videosEntity.getAlginfo() : "", VideoPageState.getChannelId());
            return;
        }
        VideoReportHelper.reportCardActionWithPosition("videoBigCard", "likeBtn", "unselected", getVid(), this.videosEntity != null ? this.videosEntity.getAlginfo() : "", VideoPageState.getChannelId());
    }

    /**
     * Applies only in the "kb_video_news" channel, when GuideUtil allows the guide, the remote
     * double-like flag and the fast-forward switch are on, the guide animation is cached, the item
     * is playable and a player exists. After the guide view is added, the preference flag is set
     * to true.
     */
    private void showDoubleLikeGuide() {
        if (TextUtils.equals("kb_video_news", this.channelId) && GuideUtil.shouldShowVideoDoubleTapGuide()) {
            RemoteConfigV2 rc = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (rc != null && rc.getIsOpenDoubleLike() && VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward()) {
                boolean hasGuide = LottieManager.INSTANCE.isCached(LottieGuides.INSTANCE.getChannelClickSeekGuide());
                if (VideoItemUtils.isPlayableVideo(this.currentItem) && this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && hasGuide) {
                    this.globalVideoPlayMgr.getGlobalVideoPlayer().addVideoLikeGuideView();
                    GuideUtil.setPrefFlag("is_show_video_double_tap_guide", true);
                }
            }
        }
    }

    @Override
    public void onVideoProgress(long current, long duration, int percent) {
        // Ratio of position to duration; e.g. 8500 of 10000 gives 0.85, which is not yet above the
        // 0.85 scroll threshold below.
        this.exposedPercent = ((float) current) / ((float) duration);
        if (this.currentItem != null && this.videosEntity != null) {
            // Refreshes the manager before the checks below read it.
            onRecycle();
            // Continues only when the manager's current item has this row's id and the list is a
            // VideoPullRefreshListView, and the third argument is 0, or is 1 while the remote
            // full-screen flag equals 1.
            if (this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getCurrentItem() != null && this.currentItem != null && this.videosEntity != null && TextUtils.equals(this.globalVideoPlayMgr.getCurrentItem().getId(), this.currentItem.getId()) && (this.listView instanceof VideoPullRefreshListView) && (percent == 0 || (percent == 1 && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsGetMoreInFullScreen() == 1))) {
                // Once the one-more ratio is reached, a non-forced recommendation request goes out
                // for the manager's current position.
                if (shouldShowLikeMore() && VideoHelper.isProgressReached(current, duration, getOneMoreRatio())) {
                    requestRecommendChannel((VideoPullRefreshListView) this.listView, this.globalVideoPlayMgr.getCurrentPos(), false, this.videosEntity);
                    // When more than 85% has been watched and the holder extends past the list's
                    // bottom edge, the row scrolls to the top; adding the header count turns the
                    // adapter position into a list position.
                    if (this.exposedPercent > 0.85f && isHolderBelowListBottom()) {
                        this.listView.smoothScrollToPositionFromTop(this.position + this.listView.getHeaderViewsCount(), 0);
                    }
                    // Outside video channels, the adapter state is updated only while the function
                    // bar exists and its share bar is hidden.
                    if (!(ChannelTypeChecks.isVideoChannelId(this.channelId) || this.functionBar == null || !this.functionBar.isShareBarHidden() || ((VideoPullRefreshListView) this.listView).getVideoAdapter() == null || this.currentItem == null)) {
                        ((VideoPullRefreshListView) this.listView).getVideoAdapter().updateVideoState(this.currentItem.getId(), 1, false, true);
                    }
                }
                // Runs only while the share bar is hidden, the duration is positive and greater
                // than the current position, and the ratio exceeds the item's threshold. The
                // exposure is reported only when shouldShowShare agrees, which is the same
                // condition that lets the bar actually appear.
                if (this.functionBar != null && this.functionBar.isShareBarHidden() && duration > 0 && duration > current && this.exposedPercent > this.currentItem.getShareExposedTimePercentage()) {
                    setShareVisible(true);
                    if (shouldShowShare()) {
                        ShareReporter.reportPanelExpose(this.currentItem, false);
                    }
                }
            }
        }
    }

    protected void inflateLayout(Context context) {
        // Inflates into this view as the root, so the finds in initViews search this row's own
        // children.
        inflate(context, getLayoutResId(), this);
    }

    public void onCommentClick(View v) {
        // Clicks repeated within 1200 ms on the same view hash are dropped before anything is
        // reported.
        if (DeviceUtils2.isRapidClick(1200L, v.hashCode())) {
            return;
        }
        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100202()).setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(this.currentItem)).send();
        PhotoGalleryInfo videoChannel = this.currentItem.getVideo_channel();
        String algInfo = "";
        // The vid comes from the item's video_channel and falls back to an empty string when
        // either level is missing.
        String vid = videoChannel != null && this.currentItem.getVideo_channel().getVideo() != null ? this.currentItem.getVideo_channel().getVideo().vid : "";
        if (this.videosEntity != null) {
            algInfo = this.videosEntity.getAlginfo();
        }
        VideoReportHelper.reportCardAction("videoBigCard", "commentBtn", vid, algInfo, VideoPageState.getChannelId());
        String seamlessToken = null;
        boolean isPlayingVideo = false;
        // Playing state and the seamless token are captured only when this row's item is the
        // manager's current item. A token is created, and seamless play started with it, only when
        // the seamless config is on and the channel's tab name is "视频"; otherwise null is passed
        // to the detail page.
        if (this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && this.globalVideoPlayMgr.getCurrentItem() != null && TextUtils.equals(this.globalVideoPlayMgr.getCurrentItem().getId(), this.currentItem.getId())) {
            isPlayingVideo = this.globalVideoPlayMgr.getGlobalVideoPlayer().isPlayingVideo();
            if (VideoConfigHolder.getVideoConfig().isEnableVideoChannelSeamless() && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && "视频".equals(this.channel.getTabName())) {
                seamlessToken = ((ScrollVideoHolderView) this.globalVideoPlayMgr.getGlobalVideoPlayer()).getPlayerController().getSeamlessToken();
                ((ScrollVideoHolderView) this.globalVideoPlayMgr.getGlobalVideoPlayer()).startSeamlessPlay(seamlessToken);
            }
        }
        // The channel name extra falls back to Constants.sPendingTag when the name is empty, and
        // welfare_h5_type is 0 for items whose is_envelope equals "1", otherwise -1.
        Router.build(this.context, ItemConverter.fromOldItem(this.currentItem))
                .putExtra("com.tencent.reading.detail.id", this.currentItem.getId())
                .putExtra("com.tencent_news_detail_chlid", this.channelId)
                .putExtra("com.tencent.reading.newsdetail", this.currentItem.getChlname().length() > 0 ? this.currentItem.getChlname() : Constants.sPendingTag)
                .putExtra("com.tencent_news_list_item", -1)
                .putExtra("activity_open_from", "channel_list")
                .putExtra("is_comment", 0)
                .putExtra("need_location_comment", true)
                .putExtra("video_tab_playing_item_algoinfo", algInfo)
                .putExtra("is_playing_video", isPlayingVideo)
                .putExtra("welfare_h5_type", TextUtils.equals("1", this.currentItem.is_envelope) ? 0 : -1)
                .putExtra("seamless_video_token", seamlessToken)
                .launch();
    }

    @Override
    protected void onRecommendInserted(ListView lv, int pos, String itemId, String alg, Item targetRecommendItem) {
        // The base class inserts the recommendation first; this row only adds a report with the
        // inserted item id and alg.
        super.onRecommendInserted(lv, pos, itemId, alg, targetRecommendItem);
        VideoReportHelper.reportBossEvent("videoBigCard", itemId, alg, VideoPageState.getChannelId());
    }

    /**
     * Requests are skipped for video-category channels, for video channel ids, and while the
     * player reports dark mode. Otherwise the base request runs with the source "channel_list".
     */
    protected void requestRecommendChannel(VideoPullRefreshListView lv, int pos, boolean force, VideosEntity videosEntity) {
        if (this.channel == null || !ChannelTypeChecks.isVideoCat(this.channel)) {
            if (!ChannelTypeChecks.isVideoChannelId(this.channelId)) {
                onRecycle();
                if (this.globalVideoPlayMgr == null || this.globalVideoPlayMgr.getGlobalVideoPlayer() == null || !this.globalVideoPlayMgr.getGlobalVideoPlayer().ismIsDarkMode()) {
                    super.requestRecommend(lv, pos, force, videosEntity, "channel_list");
                }
            }
        }
    }

    /**
     * Every listener created here captures the item passed in, so each setData replaces the
     * previous set before later steps use it.
     */
    protected void bindListeners(final Item item) {
        if (this.iconFont != null) {
            this.iconFont.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelItemUtils.showDislikeDialog(VideoChannelListItemView.this.context, v, VideoChannelListItemView.this, item, VideoChannelListItemView.this.position, VideoChannelListItemView.this.channelId);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        // Share (three-dot) action: stores the play info, builds the controller once, then reloads
        // it with this item, vid, channel and entity on every click.
        this.shareClickListener = new ViewActionListener() {
            @Override
            public void onViewAction(View view, String extra) {
                VideoReportHelper.reportBossEvent("videoBigCard", "moreBtn");
                VideoChannelListItemView.this.setPlayInfo(item);
                if (VideoChannelListItemView.this.shareController == null) {
                    VideoChannelListItemView.this.shareController = ShareMode.createShareManager(VideoChannelListItemView.this.context);
                }
                VideoChannelListItemView.this.shareController.setNewsItem(item);
                VideoChannelListItemView.this.shareController.setShareArea("video_normal_item");
                String vid = VideoItemUtils.getVid3(item);
                VideoChannelListItemView.this.shareController.setParams(vid, null, item, VideoChannelListItemView.this.channelId);
                // The entity's image url is used for all share targets when present; otherwise the
                // item's own photo urls are used.
                if (VideoChannelListItemView.this.videosEntity == null || TextUtils.isEmpty(VideoChannelListItemView.this.videosEntity.getImageurl())) {
                    VideoChannelListItemView.this.shareController.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(item));
                    VideoChannelListItemView.this.shareController.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(item));
                } else {
                    String[] photoUrls = new String[]{VideoChannelListItemView.this.videosEntity.getImageurl()};
                    VideoChannelListItemView.this.shareController.setImageWeiXinQQUrls(photoUrls);
                    VideoChannelListItemView.this.shareController.setImageWeiBoQZoneUrls(photoUrls);
                }
                VideoChannelListItemView.this.shareController.setChannelId(VideoChannelListItemView.this.channelId);
                VideoChannelListItemView.this.shareController.setChannelItemInfo(VideoChannelListItemView.this, VideoChannelListItemView.this.position);
                VideoChannelListItemView.this.shareController.setVideoEntity(VideoChannelListItemView.this.videosEntity);
                // A refresh from the share panel forces a recommendation request for this
                // position; a dislike goes to bindDislike with the captured item.
                VideoChannelListItemView.this.shareController.setVideoDislikeCallback(new DislikeCallback() {
                    @Override
                    public void onRefresh() {
                        VideoChannelListItemView.this.requestRecommendChannel((VideoPullRefreshListView) VideoChannelListItemView.this.listView, VideoChannelListItemView.this.position, true, VideoChannelListItemView.this.videosEntity);
                    }

                    @Override
                    public void onDislikeClick(View anchor) {
                        VideoChannelListItemView.this.bindDislike(item);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The manager is refreshed so the playing check reflects the current player; this
                // row is passed to the share list as the provider only while a video is playing,
                // otherwise null.
                VideoChannelListItemView.this.onRecycle();
                boolean isPlaying = VideoChannelListItemView.this.globalVideoPlayMgr != null && VideoChannelListItemView.this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && VideoChannelListItemView.this.globalVideoPlayMgr.getGlobalVideoPlayer().isPlayingVideo();
                VideoChannelListItemView.this.shareController.setBossParams("list_article", ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : ""));
                VideoChannelListItemView.this.shareController.showShareList(VideoChannelListItemView.this.context, 130, VideoChannelListItemView.this.videosEntity != null ? VideoChannelListItemView.this.videosEntity.getAlginfo() : "", isPlaying ? VideoChannelListItemView.this.getVideoHolderViewProvider() : null);
                VideoReportHelper.reportDisplayModule("moreToolsLayer");
                // An extra value of "tips_view" marks clicks coming from the end-screen tips,
                // which are reported as share-layer elements instead of button elements.
                if (TextUtils.equals("tips_view", extra)) {
                    UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.shareLayerElement(VideoChannelListItemView.this.currentItem.getId(), VideoItemUtils.getVid3(VideoChannelListItemView.this.currentItem), "")).addParam("button_id", "3dot").send();
                } else {
                    UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("3dot", item != null ? item.getId() : "")).send();
                }
            }
        };
        this.exShareListener = new ViewActionListener() {
            @Override
            public void onViewAction(View view, String extra) {
                // Rapid repeats within 1200 ms are dropped. The share channel comes from the
                // view's Integer tag, and a missing or negative tag ends here.
                if (DeviceUtils2.isRapidClick(1200L, view.hashCode())) {
                    return;
                }
                int shareChannel = -1;
                if (view.getTag() instanceof Integer) {
                    shareChannel = (Integer) view.getTag();
                }
                if (shareChannel < 0) {
                    return;
                }
                // The values 3, 4, 5 and 1 each report a panel click under their own name and then
                // reach shareItem; any other value returns without sharing.
                if (3 == shareChannel) {
                    ShareReporter.reportPanelClick(VideoChannelListItemView.this.currentItem, "shareToWXfriend", false);
                    VideoHelper.shareItem(VideoChannelListItemView.this.context, 4, VideoChannelListItemView.this.currentItem, "video_normal_item", VideoChannelListItemView.this.channelId, VideoChannelListItemView.this.videosEntity);
                } else if (4 == shareChannel) {
                    ShareReporter.reportPanelClick(VideoChannelListItemView.this.currentItem, "shareToWXcircle", false);
                } else if (5 == shareChannel) {
                    ShareReporter.reportPanelClick(VideoChannelListItemView.this.currentItem, "shareToQQ", false);
                } else if (1 != shareChannel) {
                    return;
                } else {
                    ShareReporter.reportPanelClick(VideoChannelListItemView.this.currentItem, "shareToQQzone", false);
                }
                VideoChannelListItemView.this.shareItem(shareChannel, VideoChannelListItemView.this.channelId, extra);
            }
        };
        // The function bar gets the share, like, comment and direct-share listeners; a like-driven
        // refresh forces a recommendation request just as the share panel does.
        if (this.functionBar != null) {
            this.functionBar.setOnShareClickListener(this.shareClickListener);
            this.functionBar.setOnLikeClickCallback(new DislikeCallback() {
                @Override
                public void onRefresh() {
                    VideoChannelListItemView.this.requestRecommendChannel((VideoPullRefreshListView) VideoChannelListItemView.this.listView, VideoChannelListItemView.this.position, true, VideoChannelListItemView.this.videosEntity);
                }

                @Override
                public void onDislikeClick(View anchor) {
                    ChannelItemUtils.showDislikeDialog(VideoChannelListItemView.this.context, anchor, VideoChannelListItemView.this.getConvertView(), item, VideoChannelListItemView.this.position, VideoChannelListItemView.this.channelId);
                }

                @Override
                public void onCancel() {
                }
            });
            this.functionBar.setOnCommentClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoChannelListItemView.this.onCommentClick(v);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            this.functionBar.setOnExShareClickListener(this.exShareListener);
        }
    }

    @Override
    protected void onRecommendVideosReady(HashMap<String, VideosEntity> videoEntityList) {
        super.onRecommendVideosReady(videoEntityList);
        onRecycle();
        this.globalVideoPlayMgr.setVideoEntityList(videoEntityList);
    }

    /**
     * The order matters: the layout is inflated before any find, container must be found before
     * initFunctionBar adds the bar into it, and the play-content callback is registered last on
     * the found holder.
     */
    protected void initViews(Context context) {
        this.context = context;
        inflateLayout(context);
        setWhiteBackground();
        this.holderView = (KkListVideoHolderView) findViewById(R.id.holder_view);
        this.titleView = (TextLayoutView) findViewById(R.id.title);
        this.iconFont = (ImageView) findViewById(R.id.icon_font);
        this.durationLayout = findViewById(R.id.duration_layout);
        this.iconFontView = (IconFont) findViewById(2131363848);
        this.durationView = (TextLayoutView) findViewById(R.id.duration);
        this.playCountLayout = (LinearLayout) findViewById(R.id.play_count_layout);
        this.playCountView = (TextLayoutView) findViewById(R.id.play_count);
        this.bottomDividerView = findViewById(R.id.bottom_divider);
        this.debugView = (TextView) findViewById(R.id.debug_view);
        this.networkTipView = findViewById(R.id.mobile_in_tips);
        // First lookup of the shared player manager; onRecycle repeats it later when this one
        // yields nothing.
        if (this.context instanceof IGlobalVideoPlayMgrHost) {
            this.globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr();
        }
        this.topDividerView = findViewById(R.id.top_divider_view);
        this.container = (ViewGroup) findViewById(R.id.footer_layout);
        this.shareTipsView = (VideoShareTipsView) findViewById(R.id.share_tips_layout);
        this.topBackgroundView = findViewById(R.id.top_background);
        // Both shadow drawables use the channel holder's corner radius, the same radius later
        // given to the share tips.
        this.topBackgroundView.setBackgroundDrawable(ChannelDimens.createTopShadowDrawable(this.channelHolder.getCornerRadius()));
        this.bottomBackgroundView = findViewById(R.id.bottom_background);
        this.bottomBackgroundView.setBackgroundDrawable(ChannelDimens.createBottomShadowDrawable(this.channelHolder.getCornerRadius()));
        this.adContainer = (FrameLayout) findViewById(R.id.ad_container);
        initFunctionBar();
        this.holderView.setOnPlayContentClick(this);
    }

    public void setPlayInfo(Item item) {
        // Records this item as play info under "video_normal_item" in the VideoPlaySession
        // singleton.
        VideoPlaySession.getInstance().setPlayInfo("video_normal_item", item);
    }

    @Override
    public void onVideoReady() {
        // Reports a "clck" event with this row as the source; onVideoRetry also calls it.
        VideoReporter.reportEvent("clck", null, this);
    }

    /**
     * Does nothing when no binder has been set; the click listener passed to the binder has an
     * empty body.
     */
    public void bindDislike(Item item) {
        if (this.itemBinder != null) {
            this.itemBinder.bindClick(this, item, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, this.position);
        }
    }

    protected void initFunctionBar() {
        // Creates a new bar per row and adds it to the footer container with -1 by -1, i.e.
        // MATCH_PARENT in both directions.
        this.functionBar = new VideoFunctionBar(getContext());
        this.container.addView(this.functionBar, -1, -1);
    }

    protected void setWhiteBackground() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * The share listeners built in bindListeners are attached, so bindListeners must already have
     * run for this item, as setData ensures.
     */
    protected void bindShareTips() {
        this.shareTipsView.setOnShareClickListener(this.shareClickListener);
        this.shareTipsView.setOnExShareClickListener(this.exShareListener);
        this.shareTipsView.setOnReplayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoChannelListItemView.this.shareTipsView.setVisibility(View.GONE);
                ((VideoPullRefreshListView) VideoChannelListItemView.this.listView).getVideoAdapter().removeVideoById(VideoChannelListItemView.this.currentItem.getId());
                if (!(VideoChannelListItemView.this.holderView == null || VideoChannelListItemView.this.holderView.getPlayButton() == null)) {
                    VideoChannelListItemView.this.holderView.getPlayButton().performClick();
                }
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams103018()).setElementInfo(ElementInfoFactory.shareLayerElement(VideoChannelListItemView.this.currentItem.getId(), VideoItemUtils.getVid3(VideoChannelListItemView.this.currentItem), "")).send();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.shareTipsView.setItem(this.currentItem);
        this.shareTipsView.getTitle().setText(this.currentItem.getTitle());
        VideoChannelHolder holder = VideoChannelHolder.getInstance();
        this.shareTipsView.getBgImage().url(VideoItemUtils.getCoverImage(this.currentItem)).roundParams(holder.getImageOptions()).recycle();
        this.shareTipsView.setCornerRadius(this.channelHolder.getCornerRadius());
        // The tips start visible (0) only when the adapter reports the video as shown for this
        // item id; otherwise they are gone (8).
        int visible = (((VideoPullRefreshListView) this.listView).getVideoAdapter() != null && ((VideoPullRefreshListView) this.listView).getVideoAdapter().isVideoShown(this.currentItem.getId())) ? 0 : 8;
        this.shareTipsView.setExShareLayoutState();
        this.shareTipsView.setVisibility(visible);
    }

    @Override
    public void recycle() {
        // The like action is reported with false only when this item is still playing according to
        // isItemPlaying.
        if (isItemPlaying(this.currentItem) && this.functionBar != null) {
            this.functionBar.reportLikeAction(false);
        }
    }

    public void onLikeClick() {
        reportLikeAction();
    }

    // Lazily fetches the global video player manager from the hosting context.
    @Override
    protected void onRecycle() {
        // The manager is fetched only while it is still null; once found it is kept for the life
        // of the row.
        if (this.globalVideoPlayMgr == null && (this.context instanceof IGlobalVideoPlayMgrHost)) {
            this.globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr();
        }
    }

    @Override
    public void onVideoPlay() {
    }

    public void shareItem(int channel, String channelId, String srcModule) {
        // Nothing happens when no context is available. The "tips_view" source reports a
        // share-layer element; any other source reports a button element named by the share
        // service for this channel. The share then runs directly, with the channel number passed
        // as a string.
        if (getContext() != null) {
            // Created once with the first item and channel; bindItem refreshes both on every
            // share.
            if (this.shareMode == null) {
                this.shareMode = ShareMode.create(getContext(), this.currentItem, channelId);
            }
            this.shareMode.bindItem(this.currentItem, channelId);
            IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
            if (TextUtils.equals("tips_view", srcModule)) {
                this.shareMode.getShareManager().setBossParams("list_article",
                        ElementInfoFactory.shareLayerElement(
                                this.currentItem != null ? this.currentItem.getId() : "",
                                VideoItemUtils.getVid3(this.currentItem),
                                ""));
            } else {
                this.shareMode.getShareManager().setBossParams("list_article",
                        ElementInfoFactory.buttonElement(shareService.getExplicitShareElement(channel), this.currentItem != null ? this.currentItem.getId() : "")
                );
            }
            this.shareMode.getShareManager().shareDirectWithoutDialog(String.valueOf(channel));
        }
    }

    @Override
    public void setTimestamp(long likeCount) {
        // The value is stored as the item's like count text; without a bound item it is dropped.
        if (this.currentItem != null) {
            this.currentItem.setLikeCount(String.valueOf(likeCount));
        }
    }

    @Override
    public void setPlaying(boolean fromUser) {
        // Starts the holder with an empty string and the caller's fromUser flag, then reports a
        // play-button event.
        this.holderView.startPlay("", fromUser);
        VideoReportHelper.reportBossEvent("videoBigCard", "playBtn");
    }

    public boolean isDeleteFlag() {
        return this.deleteFlag;
    }

    @Override
    public void onVideoRetry() {
        // The current item is compared by reference with the player's item; when they are
        // different objects, the player is asked to run checkCallOnVideoComplete(false). The float
        // ad is released, and the ready event is then reported again.
        if (this.currentItem != null && this.globalVideoPlayMgr != null && this.globalVideoPlayMgr.getGlobalVideoPlayer() != null && this.currentItem != this.globalVideoPlayMgr.getGlobalVideoPlayer().getCurItem()) {
            this.globalVideoPlayMgr.getGlobalVideoPlayer().checkCallOnVideoComplete(false);
        }
        if (this.floatAdLayout != null) {
            this.floatAdLayout.release();
        }
        onVideoReady();
    }
}
