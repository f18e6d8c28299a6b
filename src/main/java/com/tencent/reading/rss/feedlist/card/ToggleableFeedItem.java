/*
 * Label card with a read-only expanded flag; unlike SwitchableFeedItem, it has no setter.
 */
package com.tencent.reading.rss.feedlist.card;

public interface ToggleableFeedItem<Data> extends LabelFeedItem<Data> {

    boolean isExpanded();
}
