/*
 * Video tab channel built on VideoTabBaseChannel. Items flow through a VideoChannelListAdapter
 * wrapped in a VideoFeedAdapter, whose play callback rebinds updated rows or scrolls to a clicked
 * row and starts playback. Playback uses the global player taken from the hosting context:
 * onPlayVideo stores it in videoPlayer, which onPause and stopPlayerIfHidden later stop. Card
 * clicks from the binder count as deletions, which show a toast, broadcast a reset and stop the
 * player if it shows the deleted item. List loads precompute text layouts, and one second after a
 * network refresh an extra video item is inserted.
 */
package com.tencent.reading.kkvideo.videotab;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.R;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkvideo.model.Alginfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoTextLayouts;
import com.tencent.reading.kkvideo.videotab.channel.VideoChannelListAdapter;
import com.tencent.reading.kkvideo.videotab.recommend.VideoRecommendAdapter;
import com.tencent.reading.kkvideo.view.ItemViewBinder;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.kkvideo.view.VideoHolderProvider;
import com.tencent.reading.kkvideo.view.VideoPullRefreshListView;
import com.tencent.reading.kkvideo.view.VideoRssContentView;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.formatter.ChannelContentListener;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.data.VideoChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.registry.EmptyErrorRegistry;
import com.tencent.reading.rss.feedlist.registry.VideoFeedAdapter;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.utils.ActivityInitHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoTabChannel extends VideoTabBaseChannel implements ChannelContentListener<RssContentView, ChannelListResultWrapper> {

    /**
     * Only read by onBackPressed; no code shown here assigns it, so back handling depends on
     * something else setting it.
     */
    private DefaultGuideView guideView;
    /**
     * Kept so initViews can install it on the list if it was set before the list existed.
     */
    private DataChangedListener dataChangedListener;
    protected VideoPullRefreshListView videoListView;
    protected KBGlobalVideoPlayMgr globalVideoPlayMgr;
    protected KBVideoPlayer videoPlayer;

    public VideoTabChannel(Context context, IPtsChannelContext channelContext) {
        super(context, channelContext);
        // Every card click routed through this binder is treated as a deletion; the listener
        // argument is ignored.
        cardClickListener = new ItemViewBinder() {
            @Override
            public void bindClick(View view, Item item, View.OnClickListener listener, int position) {
                onItemDelete(view, item, position);
            }
        };
    }

    /**
     * Picks the report from the algorithm id in the entity's alginfo JSON: "1020" sends a click
     * event with op "like", "1016" with op "watch_half", and any other id sends a plain card
     * action. If the JSON is empty or unparseable, a default Alginfo is used or the catch block
     * sends the same plain card action. So every call with a non-null item sends exactly one
     * report.
     */
    private void reportPlayClick(VideosEntity VideosEntity, Item item) {
        String algJsonArray = "";
        if (item == null) {
            return;
        }
        if (VideosEntity != null && VideosEntity.getAlginfo() != null) {
            algJsonArray = VideosEntity.getAlginfo();
        }
        try {
            Alginfo alginfo;
            alginfo = JSON.parseObject(algJsonArray, Alginfo.class);
            if (alginfo == null) {
                alginfo = new Alginfo();
            }
            String opId, objId;
            if (alginfo.getAlgid().equals("1020")) {
                opId = "like";
                objId = VideoItemUtils.getVid3(item);
            } else if (alginfo != null && alginfo.getAlgid().equals("1016")) {
                opId = "watch_half";
                objId = VideoItemUtils.getVid3(item);
            } else {
                VideoReportHelper.reportCardAction("videoBigCard", "playBtn",
                        VideoItemUtils.getVid3(item), algJsonArray,
                        VideoPageState.getChannelId());
                return;
            }

            VideoReportHelper.reportClickEventWithArticle("videoBigCard", "playBtn", opId, objId, algJsonArray, "", "");
        } catch (Exception e) {
            VideoReportHelper.reportCardAction("videoBigCard", "playBtn",
                    VideoItemUtils.getVid3(item), algJsonArray,
                    VideoPageState.getChannelId());
        }
    }

    /**
     * Despite its name, this only cancels running like animations for this context;
     * onListRefreshed calls it when a refresh starts at index 0.
     */
    private void registerEventSubscriptions() {
        LikeAnimationManager.LikeFrameHelper.cancelAllAnimations(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops on pause only where ActivityInitHelper reports support. Unsupported contexts stop
        // the player in stopPlayerIfHidden instead.
        if (ActivityInitHelper.isSupported(context) && videoPlayer != null) {
            videoPlayer.stopPlayVideo();
        }
    }

    @Override
    protected void initHeaderView() {
        // Inflated once and reused on later calls.
        if (contentView == null) {
            contentView = (VideoRssContentView) LayoutInflater.from(context).inflate(R.layout.video_rss_content_view, null);
        }
    }

    @Override
    protected void reportVideoItems() {
        // Here reporting means resuming adapter videos, so the base flow that reports items
        // resumes playback instead.
        if (feedAdapter instanceof VideoFeedAdapter) {
            ((VideoFeedAdapter) feedAdapter).resumeVideos();
        }
    }

    @Override
    protected void reportCommonViewShow() {
        VideoReportHelper.reportClickTarget("refreshModule", "commonView");
    }

    @Override
    protected VideoFeedAdapter createAdapter2() {
        final VideoChannelListAdapter adapter2 = new VideoChannelListAdapter(context);
        adapter2.recommendCallback = new VideoRecommendAdapter.PlayCallback() {
            // Converts a data position to a child index by removing headers. Example: first
            // visible 3, one header gives start 2, so position 4 maps to child 2. That child is
            // passed as convertView to typedAdapter.getView to rebind it in place. Rows off screen
            // are skipped and pick up the change when they are next bound.
            private void refreshVisibleView(int position) {
                if (videoListView == null || feedAdapter == null || feedAdapter.typedAdapter == null) {
                    return;
                }
                int start = videoListView.getFirstVisiblePosition() - videoListView.getHeaderViewsCount();
                int end = videoListView.getLastVisiblePosition() - videoListView.getHeaderViewsCount();
                if (position < start || position > end) {
                    return;
                }
                View view = videoListView.getChildAt(position - start);
                feedAdapter.typedAdapter.getView(position, view, videoListView);
            }

            private void refreshItemAt(Item item, int position) {
                if (feedAdapter == null) {
                    return;
                }
                // Both the combined adapter (through a dispatcher-built wrapper) and the inner
                // adapter get the new item so their positions stay aligned.
                feedAdapter.replaceItem(createFeedListStyle().createData(item, feedAdapter.channelContext), position);
                adapter2.replaceItem(item, position);
                refreshVisibleView(position);
            }

            @Override
            public void onPlayStarted(Item item, int oldPosition,
                                      int position, int offset) {
                refreshItemAt(item, position);
            }

            @Override
            public void onItemClicked(final Item item, final int index, final int position, final int viewId) {
                if (videoListView == null) {
                    return;
                }
                // An off-screen target is scrolled into view, and the click is retried on a later
                // frame. The retry checks visibility again, so it repeats until the row is on
                // screen.
                if (isOutOfView(position)) {
                    videoListView.smoothScrollToPositionFromTop(videoListView.getHeaderViewsCount() + position, 0);
                    videoListView.post(new Runnable() {
                        @Override
                        public void run() {
                            onItemClicked(item, index, position, viewId);
                        }
                    });
                    return;
                }
                // Finds the child whose id matches viewId; playback then uses the child just
                // before it. If there is no match, playPosition stays 0, getChildAt(-1) returns
                // null, and nothing plays.
                int playPosition = 0;
                for (int i = 0; i < videoListView.getChildCount(); i++) {
                    if (videoListView.getChildAt(i).getId() == viewId) {
                        playPosition = i;
                        break;
                    }
                }
                if (listView.getChildAt(playPosition - 1) instanceof VideoHolderProvider) {
                    onPlayVideo(((VideoHolderProvider) listView.getChildAt(playPosition - 1)).getVideoHolder(), item, position, index, true);
                }
            }

            private boolean isOutOfView(int position) {
                if (videoListView == null) {
                    return false;
                }
                // Uses the same header-adjusted range as refreshVisibleView.
                int start = videoListView.getFirstVisiblePosition() - videoListView.getHeaderViewsCount();
                int end = videoListView.getLastVisiblePosition() - videoListView.getHeaderViewsCount();
                return (position < start || position > end);
            }
        };
        // Replaces the base adapter; createAdapter below returns it.
        return new VideoFeedAdapter<VideoChannelListAdapter>(context, createFeedListStyle(), adapter2);
    }

    @Override
    protected FeedItemDispatcher createFeedListStyle() {
        return EmptyErrorRegistry.getInstance();
    }

    @Override
    protected CombinedFeedAdapter createAdapter() {
        return createAdapter2();
    }

    @Override
    protected String getChannelId2() {
        return "kb_video_all";
    }

    @Override
    public void stopPlayerIfHidden() {
        // Hands off to the base check while the player is inside the list bounds or in full
        // screen. Otherwise it stops the player only where ActivityInitHelper reports no support;
        // supported contexts keep playing until onPause.
        if (videoPlayer != null) {
            //如果不在列表窗口内就停止播放
            if (videoPlayer.isInListViewSize() || videoPlayer.isFullScreen()) {
                super.stopPlayerIfHidden();
            } else if (!ActivityInitHelper.isSupported(context)) {
                videoPlayer.stopPlayVideo();
            }
        }
    }

    @Override
    public void onLoadFailed(final int errCode, final String errMsg) {
        if (listView == null) {
            return;
        }
        // Posted through the list's message queue with zero delay, so the base failure handling
        // runs after the current pass. It never runs if the list does not exist yet.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoTabChannel.super.onLoadFailed(errCode, errMsg);
            }
        }, 0L);
    }

    @Override
    public void onItemDelete(View v, Item data, int pos) {
        super.onItemDelete(v, data, pos);
        // After the base deletion, a toast is shown and a "play_video_reset" broadcast carries the
        // deleted position so receivers can reset playback.
        ToastHelper.getInstance().showLoadingText(context.getResources().getString(R.string.uninterested_feed));
        Intent intent = new Intent("play_video_reset");
        intent.putExtra("key_play_video_reset", 1);
        intent.putExtra("com.tencent.reading.play.video.position", pos);
        BroadcastHelper.sendBroadcastSafely(context, intent);

        // The global manager is fetched from the context lazily and cached in the field. It stops
        // the player only when the currently playing item's id equals the deleted item's id.
        if (globalVideoPlayMgr == null) {
            if (context instanceof IGlobalVideoPlayMgrHost) {
                globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            }
        }
        if (globalVideoPlayMgr != null &&
                data != null && globalVideoPlayMgr.getCurrentItem() != null &&
                TextUtils.equals(globalVideoPlayMgr.getCurrentItem().getId(), data.getId())) {
            globalVideoPlayMgr.getGlobalVideoPlayer().stopPlayVideo();
        }
    }

    /**
     * The listener is wrapped only if videoListView already exists; the wrapper also pushes the
     * adapter's current typed list into the global manager after each change. If this is called
     * before initViews, initViews installs the bare listener, and the manager list is not synced.
     */
    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
        if (videoListView != null) {
            final DataChangedListener listener = dataChangedListener;
            videoListView.setDataChangedListener(new DataChangedListener() {
                @Override
                public void onDataChanged(int changeType, HashMap<String,
                        VideosEntity> videosEntityMap, RssChangeInfo rssChangeInfo,
                                          Item... items) {
                    listener.onDataChanged(changeType, videosEntityMap, rssChangeInfo, items);
                    if (globalVideoPlayMgr != null) {
                        globalVideoPlayMgr.setDataList(feedAdapter.getTypedDataList());
                    }
                }
            });
        }
    }

    @Override
    protected void onItemClick(Item item, int pisition, int count,
                              Map<String, String> params) {
        //只有广告条目才交给父类处理
        if(RadAdHelper.isRadAd(item)) {
            super.onItemClick(item, pisition, count, params);
        }

    }

    @Override
    protected void applyVideoEntities(ChannelListWrapper data) {
        super.applyVideoEntities(data);
        // For video wrappers, each non-null item gets title, play count and duration layouts
        // computed from the VideosEntity keyed by its getTitle2() value, or null if there is no
        // map. It also gets a black channel-name layout.
        if (data instanceof VideoChannelListWrapper) {
            VideoChannelListWrapper wrapper = (VideoChannelListWrapper) data;
            List<FeedItem<Item>> datas = wrapper.items;
            Map<String, VideosEntity> videosEntityMap = wrapper.getVideosMap();
            for (FeedItem<Item> feedItem : datas) {
                if (feedItem == null) {
                    continue;
                }
                VideoTextLayouts.setTitleLayout(feedItem.getData(), videosEntityMap != null ? videosEntityMap.get(feedItem.getTitle2()) : null);
                VideoTextLayouts.setPlayCountLayoutDefault(feedItem.getData(), videosEntityMap != null ? videosEntityMap.get(feedItem.getTitle2()) : null);
                VideoTextLayouts.setDurationLayout(feedItem.getData(), videosEntityMap != null ? videosEntityMap.get(feedItem.getTitle2()) : null);
                VideoTextLayouts.setChannelNameLayout(feedItem.getData(), VideoTextLayouts.blackTextColor);
            }
        }
    }

    @Override
    protected void onListRefreshed(ChannelListWrapper wrapper, final int index) {
        ChannelFetchType type = ChannelFetchType.FETCH_NONE;
        ConcurrentHashMap<String, VideosEntity> videosEntityMap = null;
        if (wrapper instanceof VideoChannelListWrapper) {
            VideoChannelListWrapper videoWrapper = (VideoChannelListWrapper) wrapper;
            videoWrapper.getTags();
            videosEntityMap = videoWrapper.getVideosMap();
            type = wrapper.getFetchType();
        }
        ((VideoFeedAdapter) feedAdapter).postSearchReport(videosEntityMap);
        ((VideoFeedAdapter) feedAdapter).setAutoPlay(false);
        // Only a refresh at index 0 cancels the like animations.
        if (index == 0) registerEventSubscriptions();

        if (uiHandler != null) {
            final List<FeedItem<Item>> items = wrapper.items;
            final ChannelListWrapper response = wrapper;
            final int position = index;
            // A full fetch inserts at the top, while other fetch types insert at the refresh
            // index. Example: index 20 with FETCH_ALL gives 0; index 20 with FETCH_NONE gives 20.
            final int addPosition = type == ChannelFetchType.FETCH_ALL ? 0 : position;
            // Runs after 1000 ms and rechecks the adapter then, since it may have changed. Cached
            // (non-network) data adds nothing; otherwise the first refreshed item, if any, seeds
            // the inserted video item.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (feedAdapter == null || !(feedAdapter instanceof VideoFeedAdapter) || response.getDataFrom() != ChannelListResultWrapper.DataFrom.FROM_NET) {
                        return;
                    }
                    reportVideoChannelShow();
                    ((VideoFeedAdapter) feedAdapter).addVideoItem(addPosition, getChannel(), items.size() > 0 ? items.get(0).getData() : null);
                }
            }, 1000L);
        }
    }

    @Override
    public void onPlayVideo(VideoPlayHost holder, Item data, int index, int originPosition, boolean isPullAutoClicked) {
        //播放前为全局播放器设置当前条目的视频数据
        if (((VideoFeedAdapter) feedAdapter).getVideosMap() != null&&data!=null) {
            // The entity is looked up by item id in the adapter's videos map, then set on the
            // global player before base playback starts. The local manager shadows the field, so
            // only videoPlayer is updated here.
            VideosEntity videoEntity = (VideosEntity) ((VideoFeedAdapter) feedAdapter).getVideosMap().get(data.getId());
            KBGlobalVideoPlayMgr globalVideoPlayMgr = null;
            if (context instanceof IGlobalVideoPlayMgrHost) {
                globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            }
            if (globalVideoPlayMgr != null) {
                videoPlayer = globalVideoPlayMgr.getGlobalVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.setVideoEntity(videoEntity);
                }
            }
            // Runs only when both the map and the item exist. The base playback below runs in
            // every case.
            reportPlayClick(videoEntity, data);
        }
        super.onPlayVideo(holder, data, index, originPosition, isPullAutoClicked);
    }

    @Override
    public void onTabChanged(String tag) {
        if (videoListView != null) {
            VideoReportHelper.reportClickTarget("navigationBar", "tabBtn");
            videoListView.refresh(true, tag);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to dismiss a showing guide; otherwise the caller handles it.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            return true;
        }
        return false;
    }

    @Override
    protected String[] getVideoIds(FeedItem<Item> item) {
        if (item != null) {
            // One id per item, taken from the item's data; a null item yields null rather than an
            // empty array.
            return new String[]{VideoItemUtils.getVid3(item.getData())};
        }
        return null;
    }

    @Override
    protected void onDataLoadEmpty(ChannelListWrapper response) {

    }

    @Override
    public void onShow() {
        super.onShow();
        reportVideoChannelPage();
    }

    @Override
    public void onListFetchStart(ChannelListWrapper data) {
        try {
            List<FeedItem<Item>> datas = data.items;
            // Does the same layout pass as applyVideoEntities, but looks entities up in the
            // adapter's current map. It refreshes the view only when there are items. Any
            // exception is printed and swallowed, so a bad item does not abort the fetch.
            if (datas != null && datas.size() > 0) {
                for (FeedItem<Item> feedItem : datas) {
                    if (feedItem != null) {
                        if (feedAdapter instanceof VideoFeedAdapter) {
                            VideoFeedAdapter videFeedAdapter = (VideoFeedAdapter) feedAdapter;
                            VideoTextLayouts.setTitleLayout(feedItem.getData(), videFeedAdapter.getVideosMap() != null ? (VideosEntity) videFeedAdapter.getVideosMap().get(feedItem.getTitle2()) : null);
                            VideoTextLayouts.setPlayCountLayoutDefault(feedItem.getData(), videFeedAdapter.getVideosMap() != null ? (VideosEntity) videFeedAdapter.getVideosMap().get(feedItem.getTitle2()) : null);
                            VideoTextLayouts.setDurationLayout(feedItem.getData(), videFeedAdapter.getVideosMap() != null ? (VideosEntity) videFeedAdapter.getVideosMap().get(feedItem.getTitle2()) : null);
                            VideoTextLayouts.setChannelNameLayout(feedItem.getData(), VideoTextLayouts.blackTextColor);
                        }
                    }
                }
                feedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The video list reference, and with it the data listener and unclipped children, exists
        // only when the base list is a VideoPullRefreshListView.
        if (listView instanceof VideoPullRefreshListView) {
            videoListView = (VideoPullRefreshListView) listView;
            videoListView.setDataChangedListener(dataChangedListener);
            videoListView.setClipChildren(false);
        }
    }

    @Override
    public void onVisible() {
        // The base call reports page exposure first; the user is then marked active for video.
        super.onVisible();
        ConfigPrefs.setUserActiveIntKkvideo(true);
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            // A zero-distance smooth scroll halts any fling in progress, so the fling does not
            // carry the list away from position 0 after setSelection.
            listView.smoothScrollBy(0, 0);
            listView.setSelection(0);
        }
    }

    public void reportVideoChannelShow() {
        // On the "video" tab it returns only when a real channel id is set and differs from this
        // page id. Example: real id "a", page id "b" returns; an empty real id continues. On the
        // "kuaibao" tab it continues only when the source tag is "kb_video_news", the tag
        // reportVideoChannelPage writes. Any other tab returns. Continuing clears the cached video
        // data.
        if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "video")) {
            String pageId = getPageId();
            if (TextUtils.isEmpty(VideoPageState.getRealChannelId()) || !TextUtils.equals(pageId, VideoPageState.getRealChannelId())) {
                if (!TextUtils.isEmpty(VideoPageState.getRealChannelId())) {
                    return;
                }
            }
            // 表明是资讯tab的视频频道
        } else if (TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "kuaibao")
                && TextUtils.equals("kb_video_news", VideoPageState.getSourceTag())) {
            // 走到这里，只有选到的是资讯tab下的视频频道才行
        } else {
            return;
        }
        VideoInfoHelper.getInstance().clearVideoData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onDestroyView() {
        // Only releases resources; the base onDestroyView is not called.
        releaseResources();
    }

    /**
     * Receives list data changes along with the video entity map and change info.
     * setDataChangedListener may wrap it to keep the global player's list in sync.
     */
    public interface DataChangedListener {
        void onDataChanged(int changeType, HashMap<String, VideosEntity> videosEntityMap, RssChangeInfo rssChangeInfo, Item... changedItems);
    }

}
