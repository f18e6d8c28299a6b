/*
 * Feed adapter for media-center articles whose typed adapter tracks exposure: isHeaderItem records
 * one item's exposure, and release asks the typed adapter to report it.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.article.ArticleExposureAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemSource;
import com.tencent.reading.rss.feedlist.card.FeedItem;

public class ArticleFeedAdapter extends CombinedFeedAdapter<ArticleExposureAdapter> {
    public ArticleFeedAdapter(Context context, FeedItemSource<FeedItem<Item>, Item> feedItemSource, ArticleExposureAdapter articleExposureAdapter) {
        super(context, feedItemSource, articleExposureAdapter);
    }

    /**
     * Records the given item on the typed adapter; nothing is returned.
     */
    public void isHeaderItem(Item item) {
        this.typedAdapter.recordExposure(item);
    }

    public void release() {
        this.typedAdapter.reportExposure();
    }
}
