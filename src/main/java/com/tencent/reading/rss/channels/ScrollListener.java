/*
 * Callback interface that receives list scroll positions, scroll state changes and pixel scroll
 * offsets from a view group.
 */
package com.tencent.reading.rss.channels;

import android.view.ViewGroup;

public interface ScrollListener {
    void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(ViewGroup view, int scrollState);

    void onScrolled(ViewGroup view, int dx, int dy);
}
