/*
 * Scroll callbacks for any ViewGroup: visible item range, scroll-state changes, and the scrolled
 * offset with its delta.
 */
package com.tencent.reading.ui.view;

import android.view.ViewGroup;

public interface ScrollListener {
    void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(ViewGroup viewGroup, int scrollState);

    void onScrolled(ViewGroup viewGroup, int scrolledY, int deltaY);
}
