package com.tencent.reading.ui.view;

/**
 * Told each scroll of a HorizontalScrollViewEx, with its new and old scroll positions.
 */
public interface ScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
