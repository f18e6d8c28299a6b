package com.tencent.reading.dynamicload.exportView.ptr.interfaces;

import android.widget.AbsListView;

/**
 * Hears a plug-in list's scrolling, as AbsListView.OnScrollListener does.
 */
public interface DLOnScrollPositionListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);
}
