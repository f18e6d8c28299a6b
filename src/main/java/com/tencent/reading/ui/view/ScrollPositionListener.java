/*
 * Receives an ObservableScrollView's new and previous scroll offsets when it scrolls.
 */
package com.tencent.reading.ui.view;

public interface ScrollPositionListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
