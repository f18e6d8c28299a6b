/*
 * Contract for paged, progress-tracked feed items: a checked flag, progress, min and max counts,
 * page count, a playing flag and a duration.
 */
package com.tencent.reading.rss.feedlist.card;

public interface PagerFeedItem<Data> extends FeedItem<Data> {

    void setChecked(boolean selected);

    void setProgress(int pos);

    /**
     * 设置Count
     */
    void setMaxCount(int maxCount);

    int getMinCount();

    void setMinCount(int minCount);

    /**
     * 获取当前Item的总页数
     */
    int getPageCount();

    /**
     * 设置当前的页数
     */
    void setPageCount(int pos);

    boolean isPlaying();

    /**
     * 获取当前的进度
     */
    int getProgress();

    int getDuration();
}
