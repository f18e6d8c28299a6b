/*
 * Contract for a view that supplies its channel id, hides its loading indicator and takes
 * refreshed item data.
 */
package com.tencent.reading.bixin.video.view;

import com.tencent.reading.model.pojo.rss.RssItemsData;

public interface ChannelDataView {
    String getChannelId();

    void hideLoading();

    void refresh(RssItemsData rssItemsData, int i);
}
