/*
 * Contract for a feed item's layout sizes: gap, margin, available width, image height, image
 * parameters and recomputation.
 */
package com.tencent.reading.rss.feedlist;

/**
 * Feed 中每个尺寸的所有参数
 */
public interface FeedItemStyle {

    public int getGap();

    public FeedImgParams getFeedImgParams();

    public int getLeftMargin();

    public void refresh();

    public int getAvailableWidth();

    public int getImgHeight();

}
