package com.tencent.reading.rss.feedlist;

/**
 * The sizes of one feed picture style (FeedStyleRegistry keeps one per style): margin, picture
 * width and height, and its image parameters; refresh recomputes them from the screen. It is also
 * read as a {@link FeedItemStyle}, the same sizes under that type's names.
 */
public interface FeedItemHolder extends FeedItemStyle {

    int getMargin();

    int getWidth();

    int getHeight();

    FeedImgParams getFeedImgParams();

    int computeSpace();

    void refresh();
}
