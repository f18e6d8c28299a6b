/*
 * Marker interface with no members of its own; implementing it only tags a FeedItem type.
 */
package com.tencent.reading.rss.feedlist.card;

public interface MarkableFeedItem<Data> extends FeedItem<Data> {

}
