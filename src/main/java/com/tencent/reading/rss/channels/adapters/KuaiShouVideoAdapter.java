/*
 * Feeds short-video cards into a pull-refresh recycler list, two cards per row, using a plain
 * ChannelViewHolder for normal items and an AdVideoViewHolder for ad items. On bind, each card
 * gets its cover, aspect-kept size, title, play count and click handlers, with per-video metadata
 * looked up by item id in videoEntities. When scrolling settles, three things happen: newly
 * visible cards are reported as exposures, VideoRecyclerVisibilityTracker is asked to recheck, and
 * the no-interest layer is resized. The tracker later calls onVisibleItems, which hands the
 * visible items to VideoPreloadManager. The firstVisiblePosition and lastVisiblePosition fields
 * hold the window already reported, so reportVisibleVideos reports only positions that newly came
 * into view.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.commerce.feed.video.AdVideoViewHolder;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.VideoHolderVisibilityTracker;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.kkvideo.videotab.VideoRecyclerVisibilityTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.model.ChannelViewHolder;
import com.tencent.reading.rss.channels.view.KuaiShouNoInterestLayer;
import com.tencent.reading.rss.channels.view.XSPChannelNoInterestLayer;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KuaiShouVideoAdapter extends HeaderFooterAdapter<ChannelViewHolder, Item> implements VideoHolderVisibilityTracker.VisibleItemsListener {
    /**
     * Gap between the two cards of a row; onBindContentViewHolder subtracts it from the screen's
     * short side before halving.
     */
    private static final int ITEM_SPACING = DeviceUtils2.dipToPx(2);
    public String channelId;
    private Channel channel;
    public Context context;
    public ExposureReportCallback exposureCallback;
    public ItemClickListener itemClickListener;
    private Refreshable2 offsetListener;
    public PullRefreshRecyclerView recyclerView;
    /**
     * Base title size in px, read from a freshly inflated holder before any scaling; bindTitle
     * multiplies it by the user's font scale, and it stays 0 until the first holder is created.
     */
    protected float titleTextSize;
    public XSPChannelNoInterestLayer noInterestLayer;
    private boolean autoPlayEnabled = true;
    public VideoRecyclerVisibilityTracker videoTabHelper;
    /**
     * Keyed by item id; stays null until setVideoEntities runs, so every reader checks for null
     * first.
     */
    public Map<String, VideosEntity> videoEntities;
    /**
     * The last reported window, in recycler positions where a leading header counts as position 0;
     * -1 means nothing has been reported, so every positive position counts as new.
     */
    private int firstVisiblePosition = -1;
    private int lastVisiblePosition = -1;
    /**
     * Last position handed to the preloader; onVisibleItems uses it to drop a repeated idle
     * notification.
     */
    private int lastNotifiedPosition = -1;

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface ItemTagProvider {
        String getItemTag();
    }

    /**
     * The handler goes only to the visibility tracker, which reports back to this adapter through
     * onVisibleItems.
     */
    public KuaiShouVideoAdapter(Context context, PullRefreshRecyclerView pullRefreshRecyclerView, String channelId, Handler handler) {
        this.context = context;
        this.channelId = channelId;
        this.recyclerView = pullRefreshRecyclerView;
        this.videoTabHelper = new VideoRecyclerVisibilityTracker(this.recyclerView, handler, this);
        this.recyclerView.addPullScrollListener(new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                // Work runs only once scrolling settles (state 0), so exposures and layout updates
                // are not repeated on every frame.
                if (scrollState == 0) {
                    KuaiShouVideoAdapter.this.reportVisibleVideos();
                    if (KuaiShouVideoAdapter.this.videoTabHelper != null) {
                        KuaiShouVideoAdapter.this.videoTabHelper.scheduleCheck();
                    }
                    if (KuaiShouVideoAdapter.this.noInterestLayer != null) {
                        int firstVisiblePosition = KuaiShouVideoAdapter.this.recyclerView.getFirstVisiblePosition();
                        int lastVisiblePosition = KuaiShouVideoAdapter.this.recyclerView.getLastVisiblePosition();
                        // A leading pull head or header wrapper means position 0 is not a card, so
                        // both bounds move up by one before the final minus one turns them into
                        // data positions. With a header, first 0 and last 3 become 0..3; with no
                        // header, first 2 and last 5 become 1..4.
                        if (firstVisiblePosition == 0 && ((viewGroup.getChildAt(0) instanceof PullHeadView) || (viewGroup.getChildAt(0) instanceof RecyclerHeaderFooterWrapper))) {
                            firstVisiblePosition++;
                            lastVisiblePosition++;
                        }
                        KuaiShouVideoAdapter.this.noInterestLayer.setLayoutSize(firstVisiblePosition - 1, lastVisiblePosition - 1);
                    }
                }
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i2) {
            }
        });
        this.noInterestLayer = new XSPChannelNoInterestLayer(context);
        this.noInterestLayer.setNoInterestListener(new KuaiShouNoInterestLayer.NoInterestListener() {
            @Override
            public void onNoInterest(Item item) {
                // Offline, the user gets a toast and the item stays in the list; no request or
                // report is sent.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastHelper.getInstance().showSuccess("无法连接到网络\n请稍后再试");
                    return;
                }
                // The item is removed locally at once; the dislike request goes out with a null
                // callback, so nothing waits for or reacts to the server's answer.
                KuaiShouVideoAdapter.this.removeItem(item);
                NewsRequestBuilder.getInstance();
                ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.buildReportInterestBasic(KuaiShouVideoAdapter.this.channelId, item.getId(), "dislike", false, false, null, item.getSeq_no(), item.getAlg_version()), null);
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams101001()).setElementInfo(ElementInfoFactory.buttonElement("press_dislike", item.getId())).addParam("article_type", item.getArticletype()).addParam("rec_info", item.getSeq_no()).addParam("video_rec_info", item.getVideoCommon()).send();
            }
        });
    }

    @Override
    public int getContentItemViewType(int position) {
        // Type 1 is used for ads and 0 for everything else. These are the only two types
        // onCreateContentViewHolder builds; any other type yields null.
        return RadAdHelper.isRadAd(getItemAt(position)) ? 1 : 0;
    }

    /**
     * Fluent setter returning this so it can be chained with setOffsetListener.
     */
    public KuaiShouVideoAdapter setChannel(Channel channel) {
        this.channel = channel;
        return this;
    }

    public KuaiShouVideoAdapter setOffsetListener(Refreshable2 refreshable2) {
        this.offsetListener = refreshable2;
        return this;
    }

    /**
     * View type 0 inflates the normal card layout and type 1 the ad layout; any other type returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        ChannelViewHolder channelViewHolder = null;
        if (viewType == 0) {
            channelViewHolder = new ChannelViewHolder(LayoutInflater.from(this.context).inflate(2131558769, viewGroup, false));
        } else if (viewType == 1) {
            channelViewHolder = new AdVideoViewHolder(LayoutInflater.from(this.context).inflate(2131558768, viewGroup, false));
        }
        // Scale type, endPosition and the base title size are set only when the holder has both an
        // image and a title view; endPosition stores the view type.
        if (channelViewHolder != null && channelViewHolder.image != null && channelViewHolder.titleText != null) {
            channelViewHolder.image.setDefaultImageScaleType(ScaleType.FIT_XY);
            ((CascadeViewHolder) channelViewHolder).endPosition = viewType;
            this.titleTextSize = channelViewHolder.titleText.getTextSize();
        }
        return channelViewHolder;
    }

    @Override
    public void onOffsetChanged(int offset, int delta) {
    }

    /**
     * State 0 preloads the on-screen cards when the tab is active; state 1 reports the item's
     * exposure under the same condition; any other state does nothing.
     */
    public void onPlayStateChanged(int state, Item item) {
        if (state == 0) {
            preloadIfActive();
        } else if (state == 1 && isVideoTabActive()) {
            reportVideoExposure(item);
        }
    }

    /**
     * Null items are ignored, and alg info falls back to an empty string when no entity is known
     * for the item. The display timestamp is stored only while the current page is
     * videoChannelPage.
     */
    public void reportVideoExposure(Item item) {
        if (item == null) {
            return;
        }
        String vid = VideoItemUtils.getVid3(item);
        String algInfo = "";
        if (this.videoEntities != null) {
            VideosEntity videosEntity = this.videoEntities.get(item.getId());
            if (videosEntity != null) {
                algInfo = videosEntity.getAlginfo();
            }
        }
        VideoReportHelper.reportBossEvent("videoBigCard", vid, algInfo, VideoPageState.getChannelId());
        if (TextUtils.equals(VideoPageState.getCurrentPageId(), "videoChannelPage")) {
            ConfigPrefs.setConfigLong("request_timestamp_videoTL_last_display", System.currentTimeMillis());
        }
        VideoHelper.reportExposure(item, algInfo, VideoPageState.getSourceTag());
    }

    /**
     * Returns before any sizing or listeners if the item, its video channel or its video is
     * missing. It also returns, after the holder has been bound, if either video dimension parses
     * to 0.
     */
    @Override
    public void onBindContentViewHolder(final ChannelViewHolder channelViewHolder, final int position) {
        final Item item = getItemAt(position);
        if (item == null || item.getVideo_channel() == null) {
            return;
        }
        final VideoInfo video = item.getVideo_channel().getVideo();
        if (video == null) {
            return;
        }
        channelViewHolder.bind(item, position);
        // For a video ad in an AdVideoViewHolder, bindAdItem calls bind a second time and may
        // report the ad action.
        bindAdItem(channelViewHolder, item, position);
        String coverUrl = null;
        // The cover is the first QQ-news thumbnail when one exists and is non-empty; otherwise it
        // is the video's own image.
        if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            coverUrl = item.getThumbnails_qqnews()[0];
        }
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = video.getImg();
        }
        int videoWidth = 0;
        int videoHeight = 0;
        try {
            videoWidth = StringUtils2.toIntSafe(video.getWidth());
            videoHeight = StringUtils2.toIntSafe(video.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero dimension would make the height ratio divide by zero or collapse the card, so
        // such items are left without title, image or listeners.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // Cards take half the short side after the gap, and the height keeps the video's aspect.
        // For example, a 1080 px side with a 6 px gap gives (1080-6)/2 = 537, and a 720x1280 video
        // gives 537/720*1280 = 954.67, cast to 954. The float division keeps the ratio from
        // truncating to 0.
        int screenShortSide = (DeviceUtils2.getScreenShortSide() - ITEM_SPACING) / 2;
        final int imageHeight = (int) ((float) screenShortSide / videoWidth * videoHeight);
        bindTitle(item, channelViewHolder);
        applyImageSize(screenShortSide, imageHeight, channelViewHolder, position);
        channelViewHolder.image.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The placeholder bitmap is built at the computed card size.
        channelViewHolder.image.setUrl(ImageRequest.of(coverUrl, null, BitmapUtils2.getBitmap(2131231036, 2131100377, screenShortSide, imageHeight), -1).build());
        final VideosEntity videosEntity = this.videoEntities != null ? this.videoEntities.get(item.getId()) : null;
        // Ad cards (type 1) skip the play count.
        if (getContentItemViewType(position) == 0) {
            bindPlayCount(videosEntity, channelViewHolder);
        }
        // preloadVisibleItems counts recycler children carrying this tag to know how many cards
        // are on screen.
        channelViewHolder.container.setTag(new ItemTagProvider() {
            @Override
            public String getItemTag() {
                return "KuaiShou_Item";
            }
        });
        // The click goes to the listener only when one is set; that path also hides the
        // no-interest layer and, for ads, reports an ad show. EventCollector is told about every
        // click, and the position used is the one captured at bind time.
        channelViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (KuaiShouVideoAdapter.this.itemClickListener != null) {
                    KuaiShouVideoAdapter.this.noInterestLayer.hide();
                    KuaiShouVideoAdapter.this.itemClickListener.onItemClick(view, position);
                    if (item != null && RadAdHelper.isRadAd(item)) {
                        ImmersiveAdReporter.reportAdShow(item, KuaiShouVideoAdapter.this.channelId, 6);
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.noInterestLayer.hideIfChanged(channelViewHolder.container, position, item);
        // Share handler; it is built here but not attached to any view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareController shareController = ShareMode.createShareManager(KuaiShouVideoAdapter.this.context);
                shareController.setNewsItem(item);
                shareController.setParams(VideoItemUtils.getVid3(item), null, item, KuaiShouVideoAdapter.this.channelId);
                // With an entity image URL, that single image is preloaded and used for every
                // share target; otherwise the item's photo URLs are used.
                if (videosEntity == null || TextUtils.isEmpty(videosEntity.getImageurl())) {
                    shareController.setImageWeiBoQZoneUrls(ChannelItemUtils.getPhotoUrls(item));
                    shareController.setImageWeiXinQQUrls(ChannelItemUtils.getPhotoUrls(item));
                } else {
                    ThreadPoolManager.getInstance().createImageLoader(KuaiShouVideoAdapter.this.context).load(videosEntity.getImageurl()).preload();
                    String[] strArr = {videosEntity.getImageurl()};
                    shareController.setImageWeiXinQQUrls(strArr);
                    shareController.setImageWeiBoQZoneUrls(strArr);
                }
                shareController.setChannelId(KuaiShouVideoAdapter.this.channelId);
                shareController.setVideoEntity(videosEntity);
                shareController.setBossParams("list_article", ElementInfoFactory.buttonElement("3dot", item.getId()));
                String alginfo = videosEntity != null ? videosEntity.getAlginfo() : "";
                shareController.showShareList(KuaiShouVideoAdapter.this.context, 135, alginfo, -1);
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("3dot", item.getId())).send();
                EventCollector.getInstance().onViewClicked(view);
            }
        };
        // The icon opens the dislike dialog for this card and reports the press.
        channelViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChannelItemUtils.showDislikeDialog(KuaiShouVideoAdapter.this.context, view, channelViewHolder.itemView, item, position, KuaiShouVideoAdapter.this.channelId);
                UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("dislike", item.getId())).addParam("article_type", item.getArticletype()).send();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Exposure is registered on every bind while a callback is set.
        if (this.exposureCallback != null && getItemAt(position) != null) {
            this.exposureCallback.addExposure(getItemAt(position), position);
            this.exposureCallback.addDTExposure(channelViewHolder.container, getItemAt(position));
        }
        // Debuggable builds only: the "algname" field of the alg info JSON replaces the subtitle;
        // an empty alg info or name leaves the subtitle untouched.
        if (DeviceUtils2.isDebuggable()) {
            String alginfo = videosEntity != null ? videosEntity.getAlginfo() : "";
            if (TextUtils.isEmpty(alginfo)) {
                return;
            }
            String algName = (String) JSON.parseObject(alginfo).get("algname");
            if (TextUtils.isEmpty(algName)) {
                return;
            }
            channelViewHolder.subtitle.setText(algName);
        }
    }

    /**
     * Zero sizes are ignored. The cast assumes the image sits in a RelativeLayout, and
     * wrap-content params are created when the view has none, before the exact size is set.
     */
    private void applyImageSize(int width, int height, ChannelViewHolder channelViewHolder, int position) {
        if (width == 0 || height == 0) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelViewHolder.image.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        channelViewHolder.image.setLayoutParams(layoutParams);
    }

    /**
     * With no entity or a play count of 0, the divider and source text keep whatever they already
     * show.
     */
    private void bindPlayCount(VideosEntity videosEntity, ChannelViewHolder channelViewHolder) {
        int playcount = videosEntity != null ? videosEntity.getPlaycount() : 0;
        if (playcount == 0) {
            return;
        }
        channelViewHolder.divider.setVisibility(View.VISIBLE);
        channelViewHolder.sourceText.setText(StringUtils2.formatCountWithFloor(playcount + ""));
    }

    /**
     * Applies the size in px as base size times the user's title scale; for example, 45 px at
     * scale 1.2 gives 54 px.
     */
    private void bindTitle(Item item, ChannelViewHolder channelViewHolder) {
        String title = item.getTitle();
        channelViewHolder.tagLayout.setVisibility(View.VISIBLE);
        channelViewHolder.titleText.setText(title);
        channelViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.titleTextSize * FontSizeSetting.getInstance().getTitleTextScale());
    }

    /**
     * Only holders that are AdVideoViewHolder and carry a video ad are rebound. The ad action is
     * reported only when the video tab is active and a channel id exists.
     */
    private void bindAdItem(ChannelViewHolder channelViewHolder, Item item, int position) {
        if ((channelViewHolder instanceof AdVideoViewHolder) && RadAdHelper.isVideoAd(item)) {
            channelViewHolder.bind(item, position);
            if (isVideoTabActive() && this.channelId != null) {
                ImmersiveAdReporter.reportAdAction(item, this.channelId, 6, 0, position);
            }
        }
    }

    /**
     * Takes the on-screen cards to be the first data items. It reports each one's exposure, hands
     * them to onVisibleItems with force as the fling flag, and then marks them as the reported
     * window.
     */
    private void preloadVisibleItems(boolean force) {
        int childCount = this.recyclerView.getChildCount();
        int cardCount = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = this.recyclerView.getChildAt(i);
            if (childAt.getTag() != null && (childAt.getTag() instanceof ItemTagProvider) && TextUtils.equals("KuaiShou_Item", ((ItemTagProvider) childAt.getTag()).getItemTag())) {
                cardCount++;
            }
        }
        if (getDataList() == null) {
            return;
        }
        // The count is the smaller of the data size and the number of cards found: 4 cards with 10
        // items gives positions 0..3.
        int count = getDataList().size() > cardCount ? cardCount : getDataList().size();
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            arrayList.add(Integer.valueOf(i));
            reportVideoExposure(getDataList().get(i));
        }
        onVisibleItems(arrayList, false, force);
        this.firstVisiblePosition = 0;
        // Stores the window as 0..cardCount, so a later reportVisibleVideos skips these cards.
        this.lastVisiblePosition = 0 + cardCount;
    }

    /**
     * Preloads the items at the given positions, skipping nulls. While idle (neither scrolling nor
     * flinging), it drops the whole batch when a position equals lastNotifiedPosition, which
     * changes on each item. With a previous batch ending at 4, an idle [4,5] preloads nothing,
     * while [3,4] proceeds and leaves 4 recorded.
     */
    @Override
    public void onVisibleItems(ArrayList<Integer> visibleItems, boolean isScrolling, boolean isFling) {
        if (visibleItems == null || visibleItems.size() == 0) {
            return;
        }
        List<Item> items = new ArrayList<>();
        int size = visibleItems.size();
        for (int i = 0; i < size; i++) {
            int position = visibleItems.get(i).intValue();
            Item item = getItemAt(position);
            if (item != null) {
                items.add(item);
                if (!isFling && !isScrolling && this.lastNotifiedPosition == position) {
                    return;
                }
                this.lastNotifiedPosition = position;
            }
        }
        if (items.size() > 0) {
            VideoPreloadManager.getInstance().preload(items, 0);
        }
    }

    /**
     * Merges into a ConcurrentHashMap created on first use; existing ids are overwritten and
     * nothing is ever removed. A null map only ensures the map exists, and ConcurrentHashMap
     * accepts no null keys or values.
     */
    public void setVideoEntities(Map<String, VideosEntity> map) {
        if (this.videoEntities == null) {
            this.videoEntities = new ConcurrentHashMap<>();
        }
        if (map != null) {
            this.videoEntities.putAll(map);
        }
    }

    /**
     * Returns true in three cases: on the video tab with data while the current channel is
     * kb_video_kuaishou; whenever the current channel is kb_video_xiaoshipin, regardless of tab or
     * data; or off the video tab with data while the source tag is kb_video_kuaishou or
     * kb_video_ugcvideos.
     */
    public boolean isVideoTabActive() {
        boolean onVideoTab = TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video");
        return (onVideoTab && getDataList() != null && getDataList().size() > 0 && TextUtils.equals(VideoTabFragment.sCurrentChannelId, "kb_video_kuaishou")) || TextUtils.equals(VideoTabFragment.sCurrentChannelId, "kb_video_xiaoshipin") || (!onVideoTab && getDataList() != null && getDataList().size() > 0 && (TextUtils.equals(VideoPageState.getSourceTag(), "kb_video_kuaishou") || TextUtils.equals(VideoPageState.getSourceTag(), "kb_video_ugcvideos")));
    }

    public void preloadIfActive() {
        if (isVideoTabActive()) {
            // Passing force as the fling flag makes onVisibleItems skip its repeated-position
            // check.
            preloadVisibleItems(true);
        }
    }

    /**
     * Reports exposure only for child positions outside the last reported window, then saves the
     * new window. Position 0 (the header) and positions beyond the data size are skipped, and the
     * data index is position minus one. For a previous window of 2..5 and a new first position of
     * 4 with 4 children, positions 6 and 7 report items 5 and 6. With no recycler, the loop runs
     * zero times and the window is kept.
     */
    public void reportVisibleVideos() {
        PullRefreshRecyclerView pullRefreshRecyclerView = this.recyclerView;
        int childCount;
        int firstVisible;
        int lastVisible;
        if (pullRefreshRecyclerView != null) {
            childCount = pullRefreshRecyclerView.getChildCount();
            firstVisible = this.recyclerView.getFirstVisiblePosition();
            lastVisible = this.recyclerView.getLastVisiblePosition();
        } else {
            childCount = 0;
            firstVisible = 0;
            lastVisible = 0;
        }
        for (int i = 0; i < childCount; i++) {
            int position = i + firstVisible;
            // Positions are shifted by one for the list header.
            if ((position < this.firstVisiblePosition || position > this.lastVisiblePosition) && position > 0 && getDataList() != null && getDataList().size() >= position) {
                reportVideoExposure(getDataList().get(position - 1));
            }
        }
        if (this.recyclerView != null) {
            this.firstVisiblePosition = firstVisible;
            this.lastVisiblePosition = lastVisible;
        }
    }
}
