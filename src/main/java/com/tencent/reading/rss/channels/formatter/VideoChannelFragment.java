package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import android.view.View;

import java.util.Map;

/**
 * Video channel with the fixed id "video". isVideoChannel always returns true for it.
 */
public class VideoChannelFragment extends RssChannelContent<RssContentView> implements ListVideoHolderView.OnVideoPlayListener {
    private String channelType;
    /**
     * Index of the item last handed to onPlayVideo.
     */
    private int currentIndex;

    public VideoChannelFragment(Context context, IPtsChannelContext owner) {
        super(context, owner);
        this.channelType = "video";
    }

    @Override
    protected String getChannelId() {
        return this.channelType;
    }

    @Override
    public void initListView() {
        super.initListView();
        this.listView.setFootViewAddMore(true, true, true);
        this.footAddMore = true;
    }

    public void onLikeOrCollect(boolean fromListView, Item item) {
        reportLikeOrCollect(this.context, fromListView, item, null);
    }

    /**
     * Static so other pages can report with their own pageInfo. Nothing is sent for a null item.
     * vid is "" when the item has no video channel or video.
     */
    public static void reportLikeOrCollect(Context context, boolean fromListView, Item item, String pageInfo) {
        if (item != null) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("vid", (item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? "" : item.getVideo_channel().getVideo().getVid());
            properties.put("seq_num", item.seq_no);
            properties.put("channelId", ReportState.referrerPage);
            properties.put("pageId", ReportState.referrerChannel);
            // pageInfo is the referrer area on PAGE_AGGREGATE and PAGE_VPLUS, the argument on
            // PAGE_DETAIL, and left out elsewhere.
            if (TextUtils.equals(ReportState.referrerChannel, "PAGE_AGGREGATE") || TextUtils.equals(ReportState.referrerChannel, "PAGE_VPLUS")) {
                properties.put("pageInfo", ReportState.referrerArea);
            } else if (TextUtils.equals(ReportState.referrerChannel, "PAGE_DETAIL")) {
                properties.put("pageInfo", pageInfo);
            }
            properties.put("event", "collect");
            // event is always "collect". Only state follows fromListView.
            properties.put("state", fromListView ? "selected" : "unselected");
            BossReporter.trackEventWithProperties(context, "BOSS_LIKE_OR_COLLECT_CLICK", properties);
        }
    }

    // ---------------------------------------------------------------- video list hooks

    /**
     * Runs before the base views are taken from the content view, so a subclass can inflate its
     * own content view here.
     */
    @Override
    public void initViews() {
        initHeaderView();
        super.initViews();
    }

    protected void initHeaderView() {
    }

    /**
     * Channel id used in the video reports; the channel id by default.
     */
    protected String getChannelId2() {
        return getChannelId();
    }

    public String getPageId() {
        return getChannelId2();
    }

    /**
     * Each fetched list is announced, given its video entities and, when it holds nothing,
     * handed to onDataLoadEmpty before the base merges it.
     */
    @Override
    protected void handleFetchResult(ChannelListWrapper fetchResult) {
        if (fetchResult != null) {
            onListFetchStart(fetchResult);
            applyVideoEntities(fetchResult);
            if (fetchResult.items == null || fetchResult.items.isEmpty()) {
                onDataLoadEmpty(fetchResult);
            }
        }
        super.handleFetchResult(fetchResult);
    }

    public void onListFetchStart(ChannelListWrapper data) {
    }

    protected void applyVideoEntities(ChannelListWrapper data) {
    }

    /**
     * An empty load shows the empty state only while the list holds nothing either.
     */
    protected void onDataLoadEmpty(ChannelListWrapper response) {
        if (isDataEmpty()) {
            showNoData();
        }
    }

    /**
     * The common (error) view is reported whenever it shows.
     */
    @Override
    public void showError() {
        super.showError();
        reportCommonViewShow();
    }

    protected void reportCommonViewShow() {
    }

    /**
     * List clicks go through onItemClick(Item, position, count, params), which subclasses narrow.
     */
    @Override
    public void onItemClick(View view, String[] clickReportKey, Item item, String forwardDotSeq) {
        if (item != null) {
            onItemClick(item, findPositionById(item.getId()), getItemList().size(), null);
        }
    }

    protected void onItemClick(Item item, int position, int count, Map<String, String> params) {
        reportItemClicked(item);
    }

    /**
     * Video ids that a feed item plays; one per item here.
     */
    protected String[] getVideoIds(FeedItem<Item> item) {
        if (item != null && item.getData() != null) {
            return new String[]{VideoItemUtils.getVid3(item.getData())};
        }
        return null;
    }

    /**
     * The rows' play clicks come here: the list's adapter is handed this channel as its play listener.
     */
    @Override
    public void bindAdapterListeners() {
        super.bindAdapterListeners();
        if (feedAdapter != null) {
            feedAdapter.setVideoHolderListener(this);
        }
    }

    @Override
    public void onVideoClick(VideoPlayHost communicator, Item item, int pos, int specialPos) {
        onPlayVideo(communicator, item, pos, specialPos, false);
    }

    /**
     * Plays the item in the host's global player, laid over the row's holder: the player follows this list, takes
     * its top from the page's bars (the page's VideoTabListener), plays this channel and moves on through its items.
     */
    public void onPlayVideo(VideoPlayHost holder, Item data, int index, int originPosition, boolean isPullAutoClicked) {
        this.currentIndex = index;
        KBGlobalVideoPlayMgr mgr = context instanceof IGlobalVideoPlayMgrHost ? ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr() : null;
        if (mgr == null || data == null) {
            return;
        }
        mgr.initGlobalVideoPlayer();
        if (mgr.getGlobalVideoPlayer() instanceof ScrollVideoHolderView && listView != null) {
            ScrollVideoHolderView videoView = (ScrollVideoHolderView) mgr.getGlobalVideoPlayer();
            listView.setOnScrollPositionListener(videoView);
            listView.setListViewTouchEventHandler(videoView);
            videoView.setVideoPlayingListView(listView);
            if (videoTabListener != null) {
                videoView.setFullScreenCommunicator(videoTabListener);
            }
        }
        if (mgr instanceof FeedVideoPlayManager && holder instanceof VideoFakeViewHost) {
            ((FeedVideoPlayManager) mgr).setCurrentPlayer((VideoFakeViewHost) holder);
        }
        mgr.setDataList(getItemList());
        mgr.setPlayingChannel(getChannel().getServerId());
        mgr.OnItemClick(data, index);
    }

    protected int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The host's global player is stopped when the channel's list is no longer on screen.
     */
    public void stopPlayerIfHidden() {
        if (listView != null && listView.isShown()) {
            return;
        }
        KBVideoPlayer player = getGlobalPlayer();
        if (player != null) {
            player.stopPlayVideo();
        }
    }

    protected KBVideoPlayer getGlobalPlayer() {
        if (context instanceof IGlobalVideoPlayMgrHost) {
            KBGlobalVideoPlayMgr mgr = ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            return mgr != null ? mgr.getGlobalVideoPlayer() : null;
        }
        return null;
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        stopPlayerIfHidden();
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        onDestroyView();
    }

    public void onDestroyView() {
    }

    /**
     * Drops the adapter's data when the view goes away.
     */
    protected void releaseResources() {
        if (feedAdapter != null && feedAdapter.getDataList() != null) {
            feedAdapter.getDataList().clear();
            feedAdapter.notifyDataSetChanged();
        }
    }

    protected boolean isVideoChannel() {
        return true;
    }
}
