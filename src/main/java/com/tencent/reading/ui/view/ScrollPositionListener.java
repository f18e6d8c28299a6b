package com.tencent.reading.ui.view;

/**
 * Called when an ObservableScrollView scrolls, integers passed through unchanged.
 */
public interface ScrollPositionListener {
    void onScrollChanged(ObservableScrollView observableScrollView, int i, int i2, int i3, int i4);
}
