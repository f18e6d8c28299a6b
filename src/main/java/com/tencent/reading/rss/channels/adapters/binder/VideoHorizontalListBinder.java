/*
 * Binds a horizontal video block inside a channel feed: at most the first two special-list items
 * are rendered through ChannelSpecialListItemView with a lazily created ChannelCardAdapter, while
 * every special-list video is queued for preloading on each bind. needRefresh, set by
 * onLayoutChanged, forces a render even when an item view reports no change and is cleared after
 * one render. Only the footer is clickable; a click reports an event, opens the video tab and
 * posts a channel jump event 300 ms later. The video map set here reaches adapters when they are
 * created and the current view directly.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.ChannelCardAdapter;
import com.tencent.reading.rss.channels.adapters.ChannelSpecialListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.rss.channels.view.ChannelVideoHorizonListView;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.feedlist.FeedItemStyle;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.videotab.util.VideoFontHelper;
import com.tencent.thinker.imagelib.view.ImageSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class VideoHorizontalListBinder extends SpecialBlockListBinder {
    private FeedItemStyle feedListParams;
    /**
     * Cleared by the first bindItemView that renders, so after a layout change only that one
     * render is forced.
     */
    protected boolean needRefresh = false;
    /**
     * Handed to each ChannelCardAdapter at creation and to the current view when it is a
     * ChannelVideoHorizonListView.
     */
    private Map<String, VideosEntity> videoMap;

    public VideoHorizontalListBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void initViews() {
        // Does not call super; its only effect is setting listHeight to 72.
        this.listHeight = 72;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        if (this.dividerView == null) {
            // Looked up once and cached for later binds.
            this.dividerView = this.convertView.findViewById(FeedsResources.FeedsResourceIds.rss_divider);
        }
        // Margins depend on whether the item is marked as the RSS head or the second RSS item.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        // Preloading uses every special-list item, not just the two that getSpecialListItems
        // keeps.
        refreshVideoList(item);
    }

    private void refreshVideoList(Item item) {
        if (item == null) {
            return;
        }
        ArrayList<Item> videoList = new ArrayList<>();
        Item[] itemList = item.getSpecialListItems();
        // A null array skips preloading; an empty one produces an empty list and also skips it.
        if (itemList == null) {
            return;
        }
        for (Item videoItem : itemList) {
            videoList.add(videoItem);
        }
        if (!CollectionUtils.isEmpty(videoList)) {
            // The list is passed with 0 as the second argument.
            KkVideoPreloadManager.getInstance().startPreload(videoList, 0);
        }
    }

    @Override
    protected boolean isVisibleEnabled() {
        return true;
    }

    @Override
    protected void setFooterVisibility(ChannelSpecialListItemView itemView, Item item) {
        VideoFontHelper.applyFontTypeToFooter(itemView);
    }

    @Override
    protected void bindItemView(Item item, ChannelSpecialListItemView itemView, ChannelSpecialListAdapter adapter, int position) {
        // A null item renders with an empty article type.
        String articletype = item != null ? item.getArticletype() : "";
        itemView.controller = getAdapter().channelController;
        itemView.formatter = getAdapter().channelFormatter;
        // Renders when the view reports a change or a layout change is pending; otherwise the
        // existing content stays.
        if (itemView.needsUpdate(adapter, getAdapter().getChannel(), item, articletype, position) || this.needRefresh) {
            itemView.render(adapter, getAdapter().getChannel(), item, articletype, position, false, this.displayMode);
            this.needRefresh = false;
        }
    }

    @Override
    protected void bindClickListeners(ChannelSpecialListItemView itemView, final int position, final Item item) {
        // The title listener is cleared in both branches; without a footer, the footer listener is
        // cleared too, so nothing is clickable.
        if (itemView.isShowFooter()) {
            itemView.setOnTitleClickListener(null);
            itemView.setOnFooterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needJumpToUnRead is cleared on the item before the click is handled.
                    item.needJumpToUnRead = false;
                    VideoHorizontalListBinder.this.onItemClick(v, item, position);
                }
            });
            return;
        }
        itemView.setOnTitleClickListener(null);
        itemView.setOnFooterClickListener(null);
    }

    @Override
    protected void onItemClick(View itemView, Item item, int position) {
        // A null item reports and opens the tab with empty ids.
        VideoReporter.reportBossEvent("boss_video_ugcvideohighlights_click", "ugcvideohighlights_id", item != null ? item.getId() : "");
        VideoHelper.openVideoTab(this.context, item != null ? item.getChlid() : "");
        if (this.convertView != null) {
            // The jump event is posted 300 ms later on the card's view and is skipped when there
            // is no view.
            this.convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoHelper.sendChannelJumpEvent("refresh_small_video_footer");
                }
            }, 300L);
        }
    }

    @Override
    protected ChannelSpecialListAdapter getOrCreateAdapter(ChannelSpecialListItemView itemView) {
        // An adapter already attached to the item view is reused; a new one is built once from the
        // parent adapter's shared helpers, channel and page ranges.
        ChannelSpecialListAdapter adapter = itemView.getAdapter();
        if (adapter == null) {
            adapter = new ChannelCardAdapter(this.context, getAdapter().imageViewHelper, getAdapter().getHandler(), itemView, getAdapter().getListView(), getAdapter().channelName, getAdapter().getChannel(), this.displayMode, getAdapter().pageRanges);
            ChannelCardAdapter channelCardAdapter = (ChannelCardAdapter) adapter;
            // This binder becomes the data-changed callback, and the current feed params and video
            // map are copied in at creation.
            channelCardAdapter.setDataChangedCallback(this);
            channelCardAdapter.setFeedListListener(this.feedListParams);
            adapter.setShowBottomDivider(false);
            adapter.setItemDecorator(getAdapter().itemDecorator);
            channelCardAdapter.setVideoMap(this.videoMap);
            channelCardAdapter.setImageLoadListener(new ImageLoadListenerSetter() {
                @Override
                public void setImageLoadListener(ImageSpec spec) {
                    if (VideoHorizontalListBinder.this.getAdapter() != null) {
                        // Image specs go to the parent adapter's recycled-image cache, keyed by
                        // this binder's type.
                        VideoHorizontalListBinder.this.getAdapter().cacheRecycledImage(spec, VideoHorizontalListBinder.this.getBinderType());
                    }
                }
            });
            adapter.setChannelDataSource(getAdapter().channelDataSource);
        }
        return adapter;
    }

    @Override
    protected View createPlaceholderView() {
        return new ChannelVideoHorizonListView(this.context);
    }

    public void setVideoMap(Map<String, VideosEntity> videoMap) {
        // Only adapters created later receive this map through getOrCreateAdapter; the current
        // view gets it below when it has the matching type.
        this.videoMap = videoMap;
        View view = this.convertView;
        if (view instanceof ChannelVideoHorizonListView) {
            ((ChannelVideoHorizonListView) view).setVideoMap(videoMap);
        }
    }

    @Override
    protected boolean hasPrevItem(Item item, boolean toHead) {
        if (getAdapter() != null) {
            Channel channel = getAdapter().getChannel();
            // In the channel whose server id is kb_video_news, the block never counts as having a
            // previous item.
            if (channel != null && TextUtils.equals("kb_video_news", channel.getServerId())) {
                return false;
            }
        }
        return super.hasPrevItem(item, toHead);
    }

    // Only the first two special list items are shown.
    @Override
    protected Item[] getSpecialListItems(Item item) {
        if (item == null) {
            return null;
        }
        if (item.getSpecialListItems() == null) {
            return null;
        }
        // Longer arrays are cut to a new array of indices 0 and 1; e.g. five items give the first
        // two, while arrays of two or fewer are returned as they are.
        if (item.getSpecialListItems().length > 2) {
            return Arrays.copyOfRange(item.getSpecialListItems(), 0, 2);
        }
        return item.getSpecialListItems();
    }

    public void setFeedListParams(FeedItemStyle feedListParams) {
        this.feedListParams = feedListParams;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Set after the base handling so the next bindItemView re-renders even without a reported
        // change.
        this.needRefresh = true;
    }
}
