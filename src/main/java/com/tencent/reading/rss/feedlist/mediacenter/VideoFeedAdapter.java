/*
 * Feed adapter for media-center videos: isHeaderItem adds an item to the typed adapter's exposure
 * record, and release asks it to report exposure.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.video.VideoListAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemSource;
import com.tencent.reading.rss.feedlist.card.FeedItem;

public class VideoFeedAdapter extends CombinedFeedAdapter<VideoListAdapter> {
    public VideoFeedAdapter(Context context, FeedItemSource<FeedItem<Item>, Item> feedItemSource, VideoListAdapter videoListAdapter) {
        super(context, feedItemSource, videoListAdapter);
    }

    /**
     * Forwards the item unchanged to the typed adapter's addExposure.
     */
    public void isHeaderItem(Item item) {
        this.typedAdapter.addExposure(item);
    }

    public void release() {
        this.typedAdapter.reportExposure();
    }
}
