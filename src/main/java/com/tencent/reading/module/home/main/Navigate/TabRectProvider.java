package com.tencent.reading.module.home.main.Navigate;

import android.graphics.Rect;

/**
 * Positions are tab indexes, as returned by TabIndexResolver, not tab type ids.
 */
public interface TabRectProvider {
    /**
     * @return rect of tab in position
     */
    Rect getTabRect(int i);

    /**
     * @return navigate view min height need
     */
    int getContentHeight();
}
