/*
 * Composite feed adapter for video channels whose extra methods each forward a single call to the
 * VideoChannelAdapter held as the legacy adapter. The composite base still splits rendering
 * between the two children, but all video state (exposure, shown flags, the selected flag, scroll
 * listener, preloading) lives in the legacy adapter. The visibility-tracker and Insertable
 * callbacks are answered the same way. Several method names differ from the call they make, so
 * check the delegate call before relying on a name.
 */
package com.tencent.reading.rss.feedlist.strategy;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.videotab.VideoChannelAdapter;
import com.tencent.reading.kkvideo.videotab.VideoVisibilityTracker;
import com.tencent.reading.kkvideo.view.VideoChannelListItemView;
import com.tencent.reading.kkvideo.widget.callback.Insertable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.FeedItemConverter;
import com.tencent.reading.rss.feedlist.binding.CardData;

import java.util.ArrayList;
import java.util.Map;

public class VideoFeedListAdapter<Adapter extends VideoChannelAdapter> extends CompositeFeedListAdapter<Adapter> implements VideoVisibilityTracker.VisibleItemsListener, Insertable{

    public VideoFeedListAdapter(Context context, final FeedItemConverter<CardData<Item>, Item> converter, Adapter adapter) {
        super(context, converter, adapter);
    }

    public Map<String, VideosEntity> getVideosMap() {
        return getOldAdapter().getExposeRate();
    }

    /**
     * channelType is used as the row index for updateItemAt, and item must be an Item or the cast
     * throws ClassCastException.
     */
    @Override
    public void onItemEvent(int channelType, Object item) {
        updateItemAt(channelType, (Item) item);
    }

    /**
     * Only calls setupScrollListener on the legacy adapter; nothing else is released here.
     */
    public void releaseVideo() {
        getOldAdapter().setupScrollListener();
    }

    public void updateChannelItem(int type, Channel channel, Item item) {
        getOldAdapter().onChannelEvent(type, channel, item);
    }

    /**
     * Passed to the legacy adapter as its selected flag, which isPlaying reads back through
     * isSelected.
     */
    public void setAutoPlay(boolean autoPlay) {
        getOldAdapter().setSelected(autoPlay);
    }

    public void reportEvents(Map<String, VideosEntity> videoEntities) {
        getOldAdapter().putVideoEntities(videoEntities);
    }

    public void bindVideoView(ListView listView, VideoChannelListItemView.DeleteCellCallback callback, Handler handler) {
        getOldAdapter().initListView(listView, callback, handler);
    }

    public void stopAllVideos() {
        getOldAdapter().stopVideos();
    }

    @Override
    public void onVisibleItemsChanged(ArrayList<Integer> positionList, boolean forceAutoPlay, boolean autoPlayFirstVideo) {
        getOldAdapter().onVisibleItemsChanged(positionList, forceAutoPlay, autoPlayFirstVideo);
    }

    public void updateItemAt(int index, Item newItem) {
        getOldAdapter().refreshItem(index, newItem);
    }

    public boolean hasVideo(String cardId) {
        return getOldAdapter().isCardShown(cardId);
    }

    public boolean isPlaying() {
        return getOldAdapter().isSelected();
    }

    /**
     * Marks the card with this id as not shown in the legacy adapter.
     */
    public void setPlayingVideo(String id) {
        getOldAdapter().markCardNotShown(id);
    }

    public void updateVideoState(String id, int duration, boolean f, boolean isCompleted) {
        getOldAdapter().updateExposureState(id, duration, f, isCompleted);
    }

    public void setVideoFlag(String id, boolean flag) {
        getOldAdapter().setCardShown(id, flag);
    }

    /**
     * Only asks the legacy adapter to preload at this index; no row is removed here.
     */
    public void removeVideo(int index) {
        getOldAdapter().requestPreload(index);
    }

    public VideoChannelAdapter.ExposureState getVideoInfo(String id) {
        return getOldAdapter().getExposureState(id);
    }
}
