/*
 * Receives the outcome of a list request: failure, cancellation, or success with RssItemsData.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.reading.model.pojo.rss.RssItemsData;

public interface RequestCallback {
    void onFail(int i, int i2);

    void onCancel(int i);

    void onSuccess(RssItemsData rssItemsData, int i);
}
