/*
 * Wraps an ArticleAdapter in the composite feed list adapter. refresh is forwarded to the wrapped
 * adapter's exposure reporting, and item actions are forwarded to its orientation check.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.article.ArticleAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.FeedItemConverter;
import com.tencent.reading.rss.feedlist.binding.CardData;

public class ArticleFeedPresenter extends CompositeFeedListAdapter<ArticleAdapter> {

    public ArticleFeedPresenter(Context context, FeedItemConverter<CardData<Item>, Item> feedItemConverter,
                                ArticleAdapter oldAdapter) {
        super(context, feedItemConverter, oldAdapter);
    }

    public void refresh() {
        getOldAdapter().reportExposure();
    }

    public void onItemAction(Item item) {
        // The boolean returned by isScreenOrientationChanged is not used here; the call is made
        // only for its effect on the wrapped adapter.
        getOldAdapter().isScreenOrientationChanged(item);
    }
}
