/*
 * Reports track-hot list exposures in two forms: one channel-level batch report and one element
 * exposure event per item. sendExposures first copies the queued items into a set keyed by
 * channelId for ChannelExposureReporter, then drains the queue and sends each item's event.
 * sendDuplicates lets the superclass handle the batch, then drains what is left with element info
 * flagged "1". Both read the public channelId field at send time, so its value when a flush
 * happens is what gets reported.
 */
package com.tencent.reading.rss.trackhot;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ItemExposeReport;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TrackHotExposureReporter extends ExposureReporter<ExposureReporter.ListKey, Item> {
    public String channelId;

    @Override
    public void addExposure(ExposureReporter.ListKey identif, Item item) {
        super.addExposure(identif, item);
    }

    @Override
    protected void sendExposures(ExposureReporter.ListKey listKey, ConcurrentLinkedQueue<Item> items, String exposeEventTimestamp) {
        // A null key or an empty queue sends nothing, not even the channel-level report.
        if (listKey == null || ListUtils.isEmpty(items)) {
            return;
        }
        HashMap<String, ItemExposeReport> itemExposeReportHashMap = new HashMap<>();
        ItemExposeReport report = new ItemExposeReport();
        // The set is copied before the loop below polls the queue empty, so the channel report
        // still sees every item.
        report.items = new HashSet<>(items);
        itemExposeReportHashMap.put(this.channelId, report);
        ChannelExposureReporter.reportExposeMap(this.channelId, itemExposeReportHashMap);
        // poll removes each item as it is sent, so the queue is empty when the method returns; the
        // loop ends at the first null.
        while (true) {
            Item item = items.poll();
            if (item != null) {
                String elementArea = FeedsReportUtils.getElementArea(item);
                if (TextUtils.isEmpty(elementArea)) {
                    // Items whose area cannot be derived are reported under the plain list-article
                    // area.
                    elementArea = "list_article";
                }
                // Parameters from the item's own extra info are added first; the channel, page_id
                // and tab entries follow.
                ElementExposureReporter reporter = ElementExposureReporter.create().setArea(elementArea).setElementInfo(ElementInfoFactory.itemElementInfo(item)).addParams(item.boss_extra_info).addParam("channel", this.channelId).addParam("page_id", item.pageIdWhenExposure).addParam("tab", item.tabWhenExposure);
                // specialID is attached only when the item belongs to a special, so plain items
                // carry no empty value.
                if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                    reporter.addParam("specialID", item.specialIDBelongto);
                }
                FeedsReportUtils.fillReportParams(reporter, item);
                reporter.send();
            } else {
                return;
            }
        }
    }

    @Override
    protected void sendDuplicates(ExposureReporter.ListKey listKey, ConcurrentLinkedQueue<Item> items, String exposeEventTimestamp) {
        // After the superclass has handled the batch, any items still queued are polled and
        // reported one by one.
        super.sendDuplicates(listKey, items, exposeEventTimestamp);
        while (true) {
            Item item = items.poll();
            if (item != null) {
                String elementArea = FeedsReportUtils.getElementArea(item);
                if (TextUtils.isEmpty(elementArea)) {
                    elementArea = "list_article";
                }
                // Differs from sendExposures only in the element info, which is built with the "1"
                // flag to mark a duplicate exposure.
                ElementExposureReporter reporter = ElementExposureReporter.create().setArea(elementArea).setElementInfo(ElementInfoFactory.itemElementInfoWithFlag(item, "1")).addParams(item.boss_extra_info).addParam("channel", this.channelId).addParam("page_id", item.pageIdWhenExposure).addParam("tab", item.tabWhenExposure);
                if (!TextUtils.isEmpty(item.specialIDBelongto)) {
                    reporter.addParam("specialID", item.specialIDBelongto);
                }
                FeedsReportUtils.fillReportParams(reporter, item);
                reporter.send();
            } else {
                return;
            }
        }
    }
}
