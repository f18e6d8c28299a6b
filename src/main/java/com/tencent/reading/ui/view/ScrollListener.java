package com.tencent.reading.ui.view;

import android.view.ViewGroup;

/**
 * Scroll callbacks from a ViewGroup, integers passed through from the source.
 */
public interface ScrollListener {
    void onScroll(ViewGroup viewGroup, int i, int i2, int i3);

    void onScrollStateChanged(ViewGroup viewGroup, int i);

    void onScrolled(ViewGroup viewGroup, int i, int i2);
}
