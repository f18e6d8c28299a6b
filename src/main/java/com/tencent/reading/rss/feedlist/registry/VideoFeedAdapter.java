/*
 * Adds video operations to CombinedFeedAdapter when its typed adapter is a VideoTabAdapter. Every
 * method other than the constructor forwards to typedAdapter, so video state lives there and is
 * read and written directly through this class. That state includes item states, shown flags, the
 * videos map and the pendingRefresh flag. Visible-item reports and item-binding callbacks arrive
 * through the two implemented listener interfaces and are passed on to typedAdapter too.
 */
package com.tencent.reading.rss.feedlist.registry;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.videotab.VideoHolderVisibilityTracker;
import com.tencent.reading.kkvideo.videotab.VideoTabAdapter;
import com.tencent.reading.kkvideo.view.ItemViewBinder;
import com.tencent.reading.kkvideo.widget.listener.VideoWidgetListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemSource;
import com.tencent.reading.rss.feedlist.card.FeedItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * 视频模块封装的 Adapter
 */
public class VideoFeedAdapter<Adapter extends VideoTabAdapter> extends CombinedFeedAdapter<Adapter>
        implements VideoHolderVisibilityTracker.VisibleItemsListener, VideoWidgetListener {

    public VideoFeedAdapter(Context context, FeedItemSource<FeedItem<Item>, Item> dataSource, Adapter typedAdapter) {
        super(context, dataSource, typedAdapter);
    }

    public VideoTabAdapter.ItemState getVideoEntry(String s) {
        return typedAdapter.getItemState(s);
    }

    public Map<String, VideosEntity> getVideosMap() {
        // Returns typedAdapter's own map rather than a copy, so changes made by callers show up in
        // typedAdapter.
        return typedAdapter.videosEntities;
    }

    public void removeVideo(int position) {
        typedAdapter.updateDataAt(position);
    }

    public void updateVideoItem(int position, Item item) {
        typedAdapter.replaceItem(position, item);
    }

    public void addVideoItem(int position, Channel channel, Item item) {
        typedAdapter.handleChannelState(position, channel, item);
    }

    @Override
    public void bindItem(int position, Object item) {
        // The cast assumes the bound object is an Item; any other type throws ClassCastException.
        updateVideoItem(position, (Item) item);
    }

    public void attachVideoList(ListView lv, ItemViewBinder host, Handler handler) {
        typedAdapter.setup(lv, host, handler);
    }

    public void updateVideoState(String id, int state, boolean isPause, boolean isMute) {
        typedAdapter.setItemState(id, state, isPause, isMute);
    }

    public void setVideoFlag(String positon, boolean isVideoPlaying) {
        typedAdapter.setStateFlag(positon, isVideoPlaying);
    }

    public void postSearchReport(Map<String, VideosEntity> videos) {
        // The map goes to typedAdapter.addVideosEntities, the same adapter whose videosEntities
        // getVideosMap returns.
        typedAdapter.addVideosEntities(videos);
    }

    @Override
    public void onVisibleItems(ArrayList<Integer> visibleItems, boolean isVideoPlaying, boolean isMobile) {
        typedAdapter.onVisibleItems(visibleItems, isVideoPlaying, isMobile);
    }

    public boolean isAutoPlay() {
        // Auto-play is kept in typedAdapter's pendingRefresh field, which setAutoPlay writes.
        return typedAdapter.pendingRefresh;
    }

    public boolean isVideoShown(String id) {
        return typedAdapter.isFlagged(id);
    }

    public void removeVideoById(String key) {
        typedAdapter.clearFlag(key);
    }

    public void setAutoPlay(boolean isAutoPlay) {
        typedAdapter.pendingRefresh = isAutoPlay;
    }

    public void pauseVideos() {
        typedAdapter.setupScrollListener();
    }

    public void resumeVideos() {
        // Only calls typedAdapter.initStaticValues, which exposes the visible items again.
        typedAdapter.initStaticValues();
    }
}
