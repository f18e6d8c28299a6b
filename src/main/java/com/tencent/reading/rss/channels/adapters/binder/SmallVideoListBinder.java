/*
 * Binds a special-list row of small videos. At most the first two special items are shown through
 * a nested ChannelAdapter2 that shares the outer adapter's handler, channel, binder factory and
 * context, and that gets the video map and feed config held here. Binding also looks up a bottom
 * divider, sets margins and preloads the item's videos, either through the preload manager or,
 * when a remote flag allows, by playing them in a playlist pool. A footer tap reports, opens the
 * video channel and then asks for a jump after a short delay. needRebind is set on layout changes
 * and forces the next render even when the data is unchanged.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReportHelper;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.BaseChannelAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelAdapter2;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.rss.channels.view.ChannelViewCallback;
import com.tencent.reading.rss.feedlist.FeedItemHolder;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.videotab.util.VideoFontHelper;
import com.tencent.thinker.framework.core.video.pool.VideoPlaylistPool;
import com.tencent.thinker.imagelib.view.ImageSizeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class SmallVideoListBinder extends ChannelSpecialListBinder {
    /**
     * Feed layout config handed to the nested adapter when obtainAdapter creates it.
     */
    public FeedItemHolder listConfig;
    /**
     * Set by onLayoutChanged and cleared after the next render in setupEndClick.
     */
    protected boolean needRebind;
    /**
     * Shared with the nested adapter at creation and with the placeholder list view through
     * setVideoMap2.
     */
    private Map<String, VideosEntity> videoMap;

    public SmallVideoListBinder(Context context) {
        super(context);
    }

    /**
     * Copies every special item into a list, not just the two shown, and skips empty lists. If the
     * remote config disables pre-play in the timeline, the list is preloaded from index 0.
     * Otherwise it is played in playlist 1, which requires this.context to be an Activity, or the
     * cast throws.
     */
    private void preloadSmallVideos(Item item) {
        if (item == null) {
            return;
        }
        ArrayList<Item> arrayList = new ArrayList<>();
        for (Item item2 : item.getSpecialListItems()) {
            arrayList.add(item2);
        }
        if (ListUtils.isEmpty(arrayList)) {
            return;
        }
        if (!VideoConfigHolder.getVideoConfig().isEnableSmallVideoPrePlayInTL()) {
            VideoPreloadManager.getInstance().preload(arrayList, 0);
            return;
        }
        VideoPlaylistPool.INSTANCE.getPlaylist(1).playItems((Activity) this.context, arrayList);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected BaseChannelAdapter obtainAdapter(ChannelSpecialListItemView channelSpecialListItemView) {
        BaseChannelAdapter adapter = channelSpecialListItemView.getAdapter();
        if (adapter != null) {
            return adapter;
        }
        BaseChannelAdapter channelAdapter = new ChannelAdapter2(this.context, getAdapter().refreshable, getAdapter().getHandler(), channelSpecialListItemView, getAdapter().getListView(), getAdapter().channelId, getAdapter().getChannel(), this.screenOrientation, getAdapter().titleSizeCache);
        ((ChannelAdapter2) channelAdapter).headerBinder = this;
        ((ChannelAdapter2) channelAdapter).feedItemHolder = this.listConfig;
        channelAdapter.setShowDivider(false);
        channelAdapter.setBinderFactory(getAdapter().binderFactory);
        ((ChannelAdapter2) channelAdapter).videosMap = this.videoMap;
        ((ChannelAdapter2) channelAdapter).setViewCallback(new ChannelViewCallback() {
            @Override
            public void onSizeReady(ImageSizeInfo imageSizeInfo) {
                if (SmallVideoListBinder.this.getAdapter() != null) {
                    SmallVideoListBinder.this.getAdapter().cacheSizeInfo(imageSizeInfo, SmallVideoListBinder.this.getPosition());
                }
            }
        });
        channelAdapter.setChannelContext(getAdapter().channelContext);
        return channelAdapter;
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void initViews() {
        this.viewType = 72;
    }

    @Override
    protected void onItemClick(View view, Item item, int i) {
        // A null item is reported and opened with an empty id and an empty channel id.
        VideoReportHelper.reportEventPair("boss_video_ugcvideohighlights_click", "ugcvideohighlights_id", item != null ? item.getId() : "");
        VideoHelper.openVideoChannel(this.context, item != null ? item.getChlid() : "");
        View view2 = this.convertView;
        if (view2 != null) {
            // After 300 ms, and only if the row view existed at click time, asks to jump to the
            // channel with the refresh_small_video_footer tag.
            view2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoHelper.jumpToChannel("refresh_small_video_footer");
                }
            }, 300L);
        }
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        if (this.bottomDivider == null) {
            // The divider is looked up once and kept for later binds; convertView must already
            // exist.
            this.bottomDivider = this.convertView.findViewById(2131364257);
        }
        // item must be non-null here; the margins depend on its isRssHead and isRssSecond flags.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        preloadSmallVideos(item);
    }

    @Override
    protected boolean isNewStyleEnabled() {
        return true;
    }

    @Override
    protected boolean isPreviousSpecial(Item item, boolean z) {
        // In the channel whose server id is kb_video_news, the previous item is never treated as
        // special; in other channels the parent decides.
        if (getAdapter() != null) {
            Channel channel = getAdapter().getChannel();
            if (channel != null && TextUtils.equals("kb_video_news", channel.getServerId())) {
                return false;
            }
        }
        return super.isPreviousSpecial(item, z);
    }

    @Override
    protected Item[] getSpecialItems(Item item) {
        if (item == null) {
            return null;
        }
        if (item.getSpecialListItems() == null) {
            return null;
        }
        int length = item.getSpecialListItems().length;
        Item[] specialListItems = item.getSpecialListItems();
        // Limits the display to two items: an array of 5 yields a new copy of the first 2, while 2
        // or fewer come back as the same array.
        return length > 2 ? Arrays.copyOfRange(specialListItems, 0, 2) : specialListItems;
    }

    @Override
    protected void setupClickListeners(ChannelSpecialListItemView channelSpecialListItemView, final int i, final Item item) {
        // Title clicks are always cleared; a footer listener is set only when the view shows its
        // footer.
        boolean z = channelSpecialListItemView.showFooter;
        channelSpecialListItemView.setOnTitleClickListener(null);
        if (z) {
            channelSpecialListItemView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears needJumpToUnRead on the captured item before handling the click like
                    // a normal item click.
                    item.needJumpToUnRead = false;
                    SmallVideoListBinder.this.onItemClick(view, item, i);
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        } else {
            channelSpecialListItemView.setOnFooterClickListener(null);
        }
    }

    @Override
    protected void setupEndClick(Item item, ChannelSpecialListItemView channelSpecialListItemView, BaseChannelAdapter baseChannelAdapter, int i) {
        String articletype = item != null ? item.getArticletype() : "";
        // Both controller fields take the outer adapter's channelController.
        channelSpecialListItemView.channelController = getAdapter().channelController;
        channelSpecialListItemView.channelItemFormatterAdapter = getAdapter().channelController;
        // Renders only when the view reports changed data or a layout change requested a rebind,
        // then clears the flag so later binds skip unchanged data again.
        if (channelSpecialListItemView.isDataChanged(baseChannelAdapter, getAdapter().getChannel(), item, articletype, i) || this.needRebind) {
            channelSpecialListItemView.render(baseChannelAdapter, getAdapter().getChannel(), item, articletype, i, false, this.screenOrientation);
            this.needRebind = false;
        }
    }

    @Override
    protected void updateFooter(ChannelSpecialListItemView channelSpecialListItemView, Item item) {
        // Footer visibility is left to the video font helper; the item is not used.
        VideoFontHelper.updateFooterVisibility(channelSpecialListItemView);
    }

    /**
     * Stores the map for adapters created later and, when the row view is a
     * ChannelVideoHorizonListView, passes it on right away.
     */
    public void setVideoMap2(Map<String, VideosEntity> map) {
        this.videoMap = map;
        View view = this.convertView;
        if (view instanceof ChannelVideoHorizonListView) {
            ((ChannelVideoHorizonListView) view).setVideoMap(map);
        }
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelVideoHorizonListView(this.context);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        this.needRebind = true;
    }
}
