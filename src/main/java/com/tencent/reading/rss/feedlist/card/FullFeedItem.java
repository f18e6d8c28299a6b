/*
 * Merges the display, label and title-layout contracts into one card type that also exposes the
 * two delegates answering them.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.model.pojo.Item;

public interface FullFeedItem<Data> extends FeedItemDisplay<Data>, LabelFeedItem<Data>, TitleLayoutFeedItem<Data> {

    FeedItemDisplay<Item> getContentDelegate();

    TitleLayoutFeedItem<Data> getTitleDelegate();
}
