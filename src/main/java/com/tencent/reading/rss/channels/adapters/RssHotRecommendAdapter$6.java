/*
 * Refreshes a ChannelAdapter and then restores the horizontal list's saved scroll position for an
 * id, using the same slideInfoMap lookup as the plain restore runnable.
 */
package com.tencent.reading.rss.channels.adapters;

import com.tencent.reading.model.pojo.HorizontalSlideInfo;
import com.tencent.reading.ui.adapter.ChannelAdapter;
import com.tencent.reading.ui.view.HListView.widget.HListViewEx;

class RssHotRecommendAdapter$6 implements Runnable {

    final ChannelAdapter adapter;

    final String id;

    final HListViewEx hListView;

    final RssHotRecommendAdapter recommendAdapter;

    RssHotRecommendAdapter$6(RssHotRecommendAdapter rssHotRecommendAdapter, ChannelAdapter channelAdapter, String str, HListViewEx hListViewEx) {
        this.recommendAdapter = rssHotRecommendAdapter;
        this.adapter = channelAdapter;
        this.id = str;
        this.hListView = hListViewEx;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The data change is announced before the position is set, so setSelectionFromLeft works
        // against the adapter's new data.
        this.adapter.notifyDataSetChanged();
        HorizontalSlideInfo horizontalSlideInfo = this.recommendAdapter.slideInfoMap.get(this.id);
        // Without a saved entry, only the refresh happens and the list is not moved.
        if (horizontalSlideInfo != null) {
            this.hListView.setSelectionFromLeft(horizontalSlideInfo.getCurPosition(), horizontalSlideInfo.getOffsetX());
        }
    }
}
