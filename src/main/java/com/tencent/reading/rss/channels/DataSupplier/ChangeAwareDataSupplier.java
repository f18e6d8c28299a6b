/*
 * Extends the channel supplier contract with one callback that receives the changed items, an
 * exposure-limit count, video report entries keyed by string, and refresh change info.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssChangeInfo;

import java.util.HashMap;

public interface ChangeAwareDataSupplier<D> extends ChannelDataSupplier3<D> {

    /**
     * 数据发生变化时的回调
     */
    void onDataChanged(Item[] changedItemsList, int limitExposureCount, HashMap<String, VideosEntity> videoReportList,
                       RssChangeInfo refreshChangeInfoWrapper);
}
