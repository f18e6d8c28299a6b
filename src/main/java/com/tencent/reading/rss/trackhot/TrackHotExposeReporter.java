/*
 * Sends exposure reports for track-hot items. reportQueue first sends the whole queue as one
 * channel-keyed batch through the channel exposure reporter, then drains the queue and sends one
 * area-element report per item. onReportQueue lets the parent run, then drains the queue the same
 * way but with element info tagged with a position. Both read the channel stored by
 * flushDuplicates, so until that is called the channel key and parameter are null.
 */
package com.tencent.reading.rss.trackhot;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.hotspot.feeds.SpotItemHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上报追热点的曝光量
 */
public class TrackHotExposeReporter extends BaseExposureReporter<BaseExposureReporter.ExposureKey, Item> {

    private String channel;

    /**
     * Only stores the channel that later reports use as batch key and as the channel parameter.
     */
    public void flushDuplicates(String channel) {
        this.channel = channel;
    }

    @Override
    public void addExposure(ExposureKey key, Item item) {
        super.addExposure(key, item);
    }

    @Override
    protected void onReportQueue(ExposureKey key, ConcurrentLinkedQueue<Item> queue, String script) {
        // The parent runs first; whatever it leaves in the queue is drained here, one report per
        // item.
        super.onReportQueue(key, queue, script);
        Item item;
        while ((item = queue.poll()) != null) {
            String area = SpotItemHelper.getElementArea(item);
            // An item with no element area is reported under list_article.
            if(TextUtils.isEmpty(area)) area = "list_article";
            // Each report carries the item's extra info plus the channel and the page id and tab
            // recorded on the item at exposure time; element info is built with position value 1.
            AreaElementReport areaElement = AreaElementReport.create()
                    .setArea(area)
                    .setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(item, "1"))
                    .addParams(item.boss_extra_info)
                    .addParam("channel", channel)
                    .addParam("page_id", item.pageIdWhenExposure)
                    .addParam("tab", item.tabWhenExposure);
            // specialID is added only when the item names the special it belongs to.
            if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                areaElement.addParam("specialID", item.specialIDBelongto);
            }
            SpotItemHelper.putStyleAndPart(areaElement, item);
            areaElement.sendDefault();
        }
    }

    @Override
    protected void reportQueue(ExposureKey key, ConcurrentLinkedQueue<Item> queue, String script) {
        // A null key or an empty queue sends nothing, not even the batch.
        if (key == null || CollectionUtils.isEmpty(queue)) {
            return;
        }

        HashMap<String, ItemExposeReport> map = new HashMap<>();
        ItemExposeReport reportItem = new ItemExposeReport();
        // The batch gets its own set of the queued items before the loop below drains the queue,
        // so the batch and the per-item reports cover the same items.
        reportItem.items = new HashSet<>(queue);
        map.put(channel, reportItem);
        ChannelExposureReporter.reportToServer(channel, map);

        // 逐条上报到GOOD
        Item item;
        // Per-item reports here use element info without a position value, unlike onReportQueue.
        while ((item = queue.poll()) != null) {
            if (item != null) {
                String area = SpotItemHelper.getElementArea(item);
                if(TextUtils.isEmpty(area)) area = "list_article";
                AreaElementReport areaElement = AreaElementReport.create()
                        .setArea(area)
                        .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                        .addParams(item.boss_extra_info)
                        .addParam("channel", channel)
                        .addParam("page_id", item.pageIdWhenExposure)
                        .addParam("tab", item.tabWhenExposure);
                if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                    areaElement.addParam("specialID", item.specialIDBelongto);
                }
                SpotItemHelper.putStyleAndPart(areaElement, item);
                areaElement.sendDefault();
            }
        }
    }

}
