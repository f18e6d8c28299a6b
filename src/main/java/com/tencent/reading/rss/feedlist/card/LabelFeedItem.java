/*
 * Contract for cards with a tag: its view, size span, top-divider flag and tag text, which the
 * classes here fill with image URLs.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.rss.feedlist.view.Span;
import com.tencent.reading.rss.feedlist.view.TextWithNumber;

public interface LabelFeedItem<Data> extends FeedItem<Data> {

    /**
     * 返回当前项的标签控件
     */
    TextWithNumber getTagView();

    Span getTagStyle();

    /**
     * 当前项是否有顶部的分隔线
     */
    boolean hasTopDivider();

    String getTagText();
}
