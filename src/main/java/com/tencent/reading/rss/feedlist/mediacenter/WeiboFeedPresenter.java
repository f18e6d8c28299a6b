/*
 * Wraps a WeiboDeleteAdapter in the composite feed list adapter. The single action it exposes
 * passes an empty-list listener through to the wrapped adapter.
 */
package com.tencent.reading.rss.feedlist.mediacenter;

import android.content.Context;

import com.tencent.reading.mediacenter.manager.weibo.WeiboDeleteAdapter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.FeedItemConverter;
import com.tencent.reading.rss.feedlist.binding.CardData;

public class WeiboFeedPresenter extends CompositeFeedListAdapter<WeiboDeleteAdapter> {

    public WeiboFeedPresenter(Context context, FeedItemConverter<CardData<Item>, Item> feedItemConverter,
                              WeiboDeleteAdapter oldAdapter) {
        super(context, feedItemConverter, oldAdapter);
    }

    public void handleAction(WeiboDeleteAdapter.EmptyListListener emptyListener) {
        // The listener is stored on the wrapped adapter, so a later call replaces the one set
        // earlier.
        getOldAdapter().setEmptyListener(emptyListener);
    }
}
