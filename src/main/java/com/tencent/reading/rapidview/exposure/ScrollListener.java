/*
 * Receives scroll-state changes and scroll position updates from a list; ViewVisibilityTracker
 * implements it.
 */
package com.tencent.reading.rapidview.exposure;

import android.view.View;

public interface ScrollListener {

    void onScrollStateChanged(View view, int newState);

    void onScrolled(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
