/*
 * Restores a horizontal list's scroll position. It looks up the HorizontalSlideInfo saved under an
 * id in the adapter's slideInfoMap and, if one is found, moves the HListViewEx to the saved item
 * position with the saved left offset.
 */
package com.tencent.reading.rss.channels.adapters;

import com.tencent.reading.model.pojo.HorizontalSlideInfo;
import com.tencent.reading.ui.view.HListView.widget.HListViewEx;

class RssHotRecommendAdapter$4 implements Runnable {

    final HListViewEx hListView;

    final String id;

    final RssHotRecommendAdapter recommendAdapter;

    RssHotRecommendAdapter$4(RssHotRecommendAdapter rssHotRecommendAdapter, String str, HListViewEx hListViewEx) {
        this.recommendAdapter = rssHotRecommendAdapter;
        this.id = str;
        this.hListView = hListViewEx;
    }

    @Override // java.lang.Runnable
    public void run() {
        HorizontalSlideInfo horizontalSlideInfo = this.recommendAdapter.slideInfoMap.get(this.id);
        // When no entry exists for the id, the list keeps whatever scroll position it already has.
        if (horizontalSlideInfo != null) {
            this.hListView.setSelectionFromLeft(horizontalSlideInfo.getCurPosition(), horizontalSlideInfo.getOffsetX());
        }
    }
}
