/*
 * Contract for filling one feed item's binder map: implementations add entries under interface
 * class keys, and their put order later becomes chain order.
 */
package com.tencent.reading.rss.feedlist.builder;

import com.tencent.reading.rss.feedlist.card.FeedItem;

import java.util.LinkedHashMap;
import java.util.Map;

public interface BinderBuilder<Data> {

    Map<Class<? extends FeedItem>, FeedItem<Data>> buildBinders(FeedItem<Data> feedItem, LinkedHashMap<Class<? extends FeedItem>, FeedItem<Data>> builtBinders);
}
