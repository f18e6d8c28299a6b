package com.tencent.reading.rss.channels.formatter;

import com.tencent.reading.rss.RssContentView;

/**
 * A channel content that follows its page: tab changes, the back key and scrolling back to the top.
 *
 * @param <V> content view
 * @param <D> list result
 */
public interface ChannelContentListener<V extends RssContentView, D> {

    void onTabChanged(String tag);

    /**
     * @return true when the back press was consumed
     */
    boolean onBackPressed();

    void scrollToTop();
}
