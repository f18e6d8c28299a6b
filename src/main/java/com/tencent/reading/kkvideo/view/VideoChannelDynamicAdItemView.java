/*
 * Renders one advertising video card in a video-channel list and wires its title, option and more
 * buttons. The constructors inflate the layout and look up the child views once. Each later
 * setData call rebinds the card to an item: it fills in defaults on the item, copies the cover
 * image into its thumbnails, binds click handlers, the title layout and the function bar, then
 * tags the current player holder. Title clicks go back to the list through performItemClick, and
 * the more button opens a share panel. setListView and setChannelId should be called before
 * setData, because the divider, the click handlers and the function bar read those fields while
 * binding.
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
import com.tencent.reading.kkvideo.player.KkPlayListener;
import com.tencent.reading.kkvideo.player.KkScrollVideoHolderView;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.videotab.VideoAdapter;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.rad.AdUtils;
import com.tencent.reading.module.rad.report.events.AdEventCallback;
import com.tencent.reading.module.rad.report.events.AdClickAreaUtils;
import com.tencent.reading.module.rad.report.events.AdClickAreaUtils.AdClickArea;
import com.tencent.reading.module.rad.ui.AdVideoHolderView;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelUtils;
import com.tencent.reading.rss.channels.expression.ExpressionChecker;
import com.tencent.reading.rss.channels.view.FunctionBar;
import com.tencent.reading.rss.channels.view.VideoListAdFunctionBar;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.shareprefrence.DebugPrefs;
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
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * Serves as a VideoCardHost by handing out the adVideoHolderView field both as its holder provider
 * and as its play listener.
 */
public class VideoChannelDynamicAdItemView extends RelativeLayout implements VideoCardHost {

    /** 卡片生命周期监听类 */
    protected ListVideoHolderView.VideoHolderViewListener videoHolderViewListener = null;
    private ChannelAdapter.ChannelAdapterCallback callback;
    /**
     * Supplies the cover image, the alginfo and the title; it may be null, and each reader checks
     * for that.
     */
    private VideosEntity videoEntity;

    /**
     * Adapter position without the list's header offset; clicks add the header count when they
     * call performItemClick.
     */
    private int position;
    private Context context;
    private AdVideoHolderView adVideoHolderView;
    private Channel channel;
    private Item item;
    public String itemId;
    private String channelId;
    /**
     * Taken from the context only when it is a PlayerHost, otherwise null, so every use checks for
     * null first.
     */
    private GlobalVideoPlayMgr globalVideoPlayMgr = null;

    private PullRefreshListView listView;
    private FunctionBar functionBar;
    private String rssContentTag;

    public VideoChannelDynamicAdItemView(Context context) {
        super(context);
        initView(context);
    }

    public VideoChannelDynamicAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoChannelDynamicAdItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Overridable and run first by initView, so any layout inflated here must supply the ids that
     * initView looks up.
     */
    protected void inflateLayout(Context context) {
        inflate(context, R.layout.news_list_item_rss_channel_kkvideo_video_ad, this);
    }

    protected void applyBackground() {
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Shared by all three constructors; the child views are looked up once here and reused on
     * every rebind.
     */
    private void initView(Context context) {
        this.context = context;
        inflateLayout(context);
        applyBackground();
        // The cast throws if the layout's function_bar is some other type, and bindFunctionBar
        // casts it again.
        functionBar = (VideoListAdFunctionBar) findViewById(R.id.function_bar);

        moreButton = (ImageView) findViewById(R.id.more);
        titleView = (TextLayoutView) findViewById(R.id.tv_title);
        btnFunctionOpt = (ImageView) findViewById(R.id.btn_function_opt);
        rssHeadDivider = findViewById(R.id.rss_head_divider);

        if (null != moreButton) {
            // Adds 25dp of padding on every side, which enlarges the touch area of the small more
            // icon.
            int padding = DisplayUtils.dip2px(25);
            ViewPaddingUtils.setPadding(moreButton, padding, padding, padding, padding);
        }
        // If the context is not a PlayerHost this stays null, and ensureGlobalVideoPlayMgr tries
        // again when the more button is tapped.
        if (this.context instanceof PlayerHost) {
            globalVideoPlayMgr = ((PlayerHost) this.context).getGlobalVideoPlayMgr();
        }
        topDividerView = findViewById(R.id.top_divider);
    }

    public void setVideoHolderViewListener(ListVideoHolderView.VideoHolderViewListener listener) {
        videoHolderViewListener = listener;
    }

    /** 是否正在播放 */
    private boolean isPlayingItem(Item item) {
        // True only when a holder and an item are both current, the current item's id matches this
        // item, and the holder is playing or full screen. A paused holder that is not full screen
        // gives false, so a tap jumps to the detail page at once.
        return globalVideoPlayMgr != null && globalVideoPlayMgr.getCurrentVideoHolder() != null
                && globalVideoPlayMgr.getCurrentItem() != null
                && TextUtils.equals(globalVideoPlayMgr.getCurrentItem().getId(), item.getId())
                && (globalVideoPlayMgr.getCurrentVideoHolder().isPlaying()
                || globalVideoPlayMgr.getCurrentVideoHolder().isFullScreen());
    }

    /**
     * Runs again on every setData. The title handler reads this.item and this.position when it is
     * clicked, while the option and more handlers keep the item passed in here.
     */
    protected void bindClickListeners(final Item item) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list attached the title click does nothing.
                if (VideoChannelDynamicAdItemView.this.listView != null) {
                    DebugPrefs.putLong("jump_detail_play", System.currentTimeMillis());
                    if (VideoChannelDynamicAdItemView.this.item != null && isPlayingItem(VideoChannelDynamicAdItemView.this.item)) {
                        ScrollVideoHolderView holderView;
                        //** 增加点空指针保护*/
                        if (globalVideoPlayMgr != null
                                && (holderView = globalVideoPlayMgr.getCurrentVideoHolder()) != null
                                && holderView.getPlayerController() != null) {
                            //** 条件更苛刻，需要当前就展示了浮层，才接受点击跳详情的动作，否则就是停留*/
                            AbsPlayerController controller = holderView.getPlayerController().getController();
                            if (controller != null) {
                                if (controller.isControllerShowing()) {
                                    // The list position includes the header views. For example,
                                    // position 3 with 2 headers clicks list row 5 with id 3.
                                    VideoChannelDynamicAdItemView.this.listView.performItemClick(VideoChannelDynamicAdItemView.this,
                                            VideoChannelDynamicAdItemView.this.position + VideoChannelDynamicAdItemView.this.listView.getHeaderViewsCount(),
                                            VideoChannelDynamicAdItemView.this.position);
                                }
                            }
                        }
                    } else {
                        // The card is not playing, so the click goes to the detail page without
                        // checking the overlay.
                        VideoChannelDynamicAdItemView.this.listView.performItemClick(VideoChannelDynamicAdItemView.this,
                                VideoChannelDynamicAdItemView.this.position + VideoChannelDynamicAdItemView.this.listView.getHeaderViewsCount(),
                                VideoChannelDynamicAdItemView.this.position);
                    }
                }
            }
        };
        if (null != titleView) {
            titleView.setOnClickListener(clickListener);
        }

        if (null != btnFunctionOpt) {
            btnFunctionOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the option menu with this card, its item, its position and the current
                    // channel.
                    ChannelUtils.showOptionMenu(context, view, VideoChannelDynamicAdItemView.this, item, position, channel);
                }
            });
        }
        if (null != moreButton) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KkReporter.report("videoBigCard", "moreBtn");
                    ShareManager shareManager = new ShareManager(context);
                    shareManager.setNewsItem(item);
                    shareManager.setParams(VideoItemUtils.getVideoUrl(item), null, item, channelId);
                    // Shares the video entity's cover when it has one, and otherwise the item's
                    // own image list, on every share target.
                    if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getImageurl())) {
                        String[] imgUrl = new String[]{videoEntity.getImageurl()};
                        shareManager.setImageWeiXinQQUrls(imgUrl);
                        shareManager.setImageWeiBoQZoneUrls(imgUrl);
                    } else {
                        shareManager.setImageWeiBoQZoneUrls(ChannelUtils.getImageUrls(item));
                        shareManager.setImageWeiXinQQUrls(ChannelUtils.getImageUrls(item));
                    }
                    shareManager.setChannelId(channelId);
                    shareManager.setChannelItemInfo(VideoChannelDynamicAdItemView.this, VideoChannelDynamicAdItemView.this.position);

                    shareManager.setVideoEntity(videoEntity);
                    // Choosing dislike in the share panel removes this card through deleteItem;
                    // nothing happens when the dislike is done.
                    shareManager.setVideoDislikeCallback(new VideoChannelListItemView.VideoDislikeCallback() {
                        @Override
                        public void onDislike(View id) {
                            deleteItem(item);
                        }

                        @Override
                        public void onDislikeDone() {
                        }

                    });

                    // Tries again to get the play manager from the context, in case it was not
                    // available when the view was built.
                    ensureGlobalVideoPlayMgr();
                    //--------到底是不是playing------
                    boolean isPlaying = false;
                    // Counts as playing only when the current holder reports isPlaying, whichever
                    // item that holder shows.
                    if (globalVideoPlayMgr != null && globalVideoPlayMgr.getCurrentVideoHolder() != null) {
                        isPlaying = globalVideoPlayMgr.getCurrentVideoHolder().isPlaying();
                    }

                    // Passes the holder provider only while something is playing and null
                    // otherwise; without an entity the alginfo is an empty string.
                    shareManager.showShareList(context, 130, videoEntity != null ? videoEntity.getAlginfo() : "", isPlaying ? getVideoHolderViewProvider() : null);
                    KkReporter.report("moreToolsLayer");
                }
            });
        }

    }

    /**
     * Does nothing without a delete callback; otherwise it hands over this view, the item, an
     * empty click listener and the position.
     */
    private void deleteItem(Item item) {
        if (deleteCellCallback == null) {
            return;
        }
        deleteCellCallback.onDelete(this, item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, position);
    }

    /**
     * An item that is null or has an empty id returns at once, leaving the card bound to whatever
     * it showed before. The fields are set before setTopDivider and bindClickListeners because
     * both read them.
     */
    public void setData(int position, Item item, VideosEntity videoEntity, String rssContentTag, AdEventCallback adEventCallback) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return;
        }
        if (DisplayUtils.isDebugBuild()) {
            AppLogger.d("daali", "setData " + item.getTitle());
        }

        this.item = item;
        this.itemId = this.item.getId();
        this.position = position;
        this.rssContentTag = rssContentTag;

        this.videoEntity = videoEntity;

        setTopDivider();

        // Creates KkItemInfo only once per item, seeded with the entity's alginfo or an empty
        // string; an existing one is kept.
        if (this.item.getKkItemInfo() == null) {
            this.item.setKkItemInfo(new KkItemInfo(videoEntity != null ? videoEntity.getAlginfo() : ""));
        }

        bindClickListeners(this.item);

        // Writes into the item itself. A missing or empty array becomes a one-element array, and a
        // longer array keeps its other entries while slot 0 takes the cover URL.
        if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getImageurl())) {
            if (this.item.thumbnails_qqnews_photo == null || this.item.thumbnails_qqnews_photo.length == 0) {
                this.item.thumbnails_qqnews_photo = new String[1];
            }
            this.item.thumbnails_qqnews_photo[0] = videoEntity.getImageurl();

            if (this.item.thumbnails_qqnews == null || this.item.thumbnails_qqnews.length == 0) {
                this.item.thumbnails_qqnews = new String[1];
            }
            this.item.thumbnails_qqnews[0] = videoEntity.getImageurl();
        }

        updateTextLayout();
        bindFunctionBar(item, position, adEventCallback);

        // The tag goes to whatever holder is current, provided it is a KkScrollVideoHolderView,
        // even when that holder plays another item.
        if (globalVideoPlayMgr != null) {
            ScrollVideoHolderView videoHolderView = globalVideoPlayMgr.getCurrentVideoHolder();
            if (videoHolderView != null && videoHolderView instanceof KkScrollVideoHolderView) {
                KkScrollVideoHolderView kkScrollVideoView = (KkScrollVideoHolderView) videoHolderView;
                kkScrollVideoView.setRssContentTag(this.rssContentTag);
            }
        }

    }

    private View topDividerView;

    /**
     * Shows the top divider only for position 0 in a VideoPullRefreshListView whose adapter asks
     * for one, and hides it otherwise. This depends on setListView having run before setData.
     */
    public void setTopDivider() {
        if (topDividerView != null) {
            if (position == 0 && listView != null && listView instanceof VideoPullRefreshListView && ((VideoPullRefreshListView) listView).getVideoAdapter() != null) {
                VideoAdapter videoAdapter = ((VideoPullRefreshListView) listView).getVideoAdapter();
                if (videoAdapter != null && videoAdapter.shouldShowDivider()) {
                    topDividerView.setVisibility(VISIBLE);
                    return;
                }
            }
            topDividerView.setVisibility(GONE);
        }
    }


    public TextLayoutView titleView;

    private ImageView btnFunctionOpt;
    private ImageView moreButton;
    public View rssHeadDivider;

    /**
     * Shows the item's precomputed text layout, and hides the title when the item has none.
     */
    private void updateTextLayout() {
        if (item == null) {
            return;
        }
        if (item.getTextLayout() != null) {
            titleView.setLayout(item.getTextLayout());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * Both flag methods run before bindData so the item already carries its flag type, and
     * setRemoteFlag must run first because it resets flagType.
     */
    protected void bindFunctionBar(Item item, int position, AdEventCallback adCallback) {
        PullRefreshListView listView = null;
        if (this.listView != null) {
            listView = this.listView;
        }

        setRemoteFlag(item);
        setRemoteFlag2(item);

        int adType = AdUtils.getAdType(item);

        functionBar.setChannelName(item.getSrcName());
        ((VideoListAdFunctionBar) functionBar).bindData(item, position, channelId, listView, adType);
        if (adCallback != null) {
            // The ad callback hears about the bind only after the function bar has its data.
            adCallback.onItemBound(this, item, position);
        }
    }

    /** 显示附加信息 */
    String flagType = "";

    /**
     * checkTitle runs even when there is no expression info. The item's flag type is set only when
     * the title is non-empty, and it is empty when checkTitle reports nothing shown.
     */
    private void setRemoteFlag(Item mItem) {
        flagType = "";
        if (mItem != null) {
            RssExpressionInfo expressionInfo = mItem.getRssExpressionInfo();
            boolean shown = ExpressionChecker.checkTitle(functionBar, expressionInfo, mItem);

            // The type is taken only when the title is non-empty, and cleared again below if
            // checkTitle showed nothing.
            if (expressionInfo != null && !StringUtils.isEmpty((CharSequence) expressionInfo.getTitle())) {
                // 检查是否有数据，并且是否需要显示图片
                flagType = expressionInfo.getType();
                if (!shown) {
                    flagType = "";
                }
                mItem.setFlagType(flagType);
            }
        }
    }

    /** 显示附加信息 */
    private void setRemoteFlag2(Item mItem) {
        if (mItem != null) {
            RssExpressionInfo expressionInfo = mItem.getRssExpressionInfo2();
            boolean shown = ExpressionChecker.checkSubType(functionBar, expressionInfo, mItem);
            if (expressionInfo != null && !StringUtils.isEmpty((CharSequence) expressionInfo.getTitle())) {
                // 检查是否有数据，并且是否需要显示图片
                String temp = expressionInfo.getType();
                if (shown) {
                    if (!StringUtils.isEmpty((CharSequence) flagType)) {
                        flagType += "_";
                        flagType += temp;
                    } else {
                        flagType = temp;
                    }
                    mItem.setFlagType(flagType);
                }
            }
        }
    }

    public void setListView(ListView listView) {
        // The cast throws ClassCastException for any ListView that is not a PullRefreshListView.
        this.listView = (PullRefreshListView) listView;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Read by the function bar and by the share panel, so it must be set before setData and before
     * any tap on more.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCallback(ChannelAdapter.ChannelAdapterCallback callback) {
        this.callback = callback;
    }

    private VideoChannelListItemView.DeleteCellListener deleteCellCallback;

    public void setDeleteCellCallback(VideoChannelListItemView.DeleteCellListener deleteCellCallback) {
        this.deleteCellCallback = deleteCellCallback;
    }


    /**
     * Takes the click area from AdClickAreaUtils, based on the list and this card.
     */
    private AdClickArea getClickArea() {
        return AdClickAreaUtils.getClickArea(listView, this);
    }

    private void ensureGlobalVideoPlayMgr() {
        if (globalVideoPlayMgr == null && context instanceof PlayerHost) {
            globalVideoPlayMgr = ((PlayerHost) context).getGlobalVideoPlayMgr();
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns null until setData has accepted an item.
     */
    public String getRssid() {
        if (item != null) {
            return item.getId();
        }
        return null;
    }

    public void setDeleteFlag(boolean isDeleting) {
        deleteFlag = isDeleting;
    }

    /**
     * Returns the list only when it is a VideoPullRefreshListView and null otherwise, even if
     * another list is attached.
     */
    public ListView getListView() {
        if (listView instanceof VideoPullRefreshListView) {
            return listView;
        }
        return null;
    }

    /**
     * Comes from the video entity, not the item, so it is null when the card was bound without an
     * entity.
     */
    public String getTitle() {
        return videoEntity != null ? videoEntity.getTitle() : null;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Returns the same field that the more button passes to the share panel while a video plays.
     */
    @Override
    public VideoHolderProvider getVideoHolderViewProvider() {
        return adVideoHolderView;
    }

    private boolean deleteFlag = false;

    @Override
    public KkPlayListener getOnKkPlayListener() {
        return adVideoHolderView;
    }

}
