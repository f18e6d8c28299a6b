/*
 * Feed adapter for media-center weibo entries whose only addition is a way to set the typed
 * adapter's empty listener.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.weibo.MediaWeiboAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemSource;
import com.tencent.reading.rss.feedlist.card.FeedItem;

public class WeiboFeedAdapter extends CombinedFeedAdapter<MediaWeiboAdapter> {
    public WeiboFeedAdapter(Context context, FeedItemSource<FeedItem<Item>, Item> feedItemSource, MediaWeiboAdapter mediaWeiboAdapter) {
        super(context, feedItemSource, mediaWeiboAdapter);
    }

    /**
     * Writes the listener straight into the typed adapter's public field, replacing any earlier
     * one; passing null stores null.
     */
    public void setListener(MediaWeiboAdapter.EmptyListener emptyListener) {
        ((MediaWeiboAdapter) this.typedAdapter).emptyListener = emptyListener;
    }
}
