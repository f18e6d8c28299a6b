/*
 * Contract for divider cards: a separator color, plus an optional title guarded by
 * hasSeparatorTitle.
 */
package com.tencent.reading.rss.feedlist.card;

public interface SeparatorFeedItem<Data> extends FeedItem<Data> {

    int getSeparatorColor();

    boolean hasSeparatorTitle();

    String getSeparatorTitle();
}
