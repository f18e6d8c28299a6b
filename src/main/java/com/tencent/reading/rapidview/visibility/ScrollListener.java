/*
 * Receives scroll-state changes and scroll positions from a scrolling view; ViewVisibilityTracker
 * implements it.
 */
package com.tencent.reading.rapidview.visibility;

import android.view.View;

public interface ScrollListener {
    void onScrollStateChanged(View view, int scrollState);

    void onScrolled(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
