/*
 * Singleton that queues Item exposures per ListKey through ExposureReporter and flushes them under
 * the boss_sv_sub_card_exposure event. When an item is queued, it is stamped with the current
 * PageTracker session value and page id. A later flush therefore reports where the item was seen,
 * not where the user is at flush time. Each flushed item produces two reports: an EventReporter
 * event and an element exposure with channel sv_sub. Duplicates produce only the element exposure,
 * built with itemElementInfo(data, "1").
 */
package com.tencent.reading.bixin.report;

import android.text.TextUtils;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 订阅tab中订阅作者的推荐位曝光上报
 */
public class SubCardExposureReporter extends ExposureReporter<ExposureReporter.ListKey, Item> {

    /**
     * This single instance is created eagerly when the class loads. Together with the private
     * constructor, it means every caller shares one set of queues.
     */
    private static final SubCardExposureReporter INSTANCE = new SubCardExposureReporter();


    private SubCardExposureReporter() {
    }


    public static SubCardExposureReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public void reportDefault() {
        report("boss_sv_sub_card_exposure");
    }

    @Override
    public void addExposure(ListKey from, Item data) {
        super.addExposure(from, data);

        // The tab and page id are stored on the item itself, so the send methods later read them
        // from the item rather than from PageTracker.
        data.tabWhenExposure = PageTracker.currentSessionValue;
        data.pageIdWhenExposure = PageTracker.currentPageId;
    }

    @Override
    protected void sendExposures(ListKey from, ConcurrentLinkedQueue<Item> queue, String event) {
        // A missing key, an empty queue or an empty event name returns without polling, so the
        // queued items stay in place.
        if (from == null || ListUtils.isEmpty(queue) || TextUtils.isEmpty(event)) {
            return;
        }

        Item data;
        // poll removes each item as it is sent. Items added concurrently during the loop are
        // picked up too, and this loop never sends an item twice.
        while ((data = queue.poll()) != null) {
            if (data != null) {
                EventReporter.newBuilder(AppGlobals.getApplication())
                        .setFrom(from.getKey())
                        .setEventId(event)
                        .setArticleId(data.getId())
                        .build().report();

                ElementExposureReporter.create()
                        .setArea(data.boss_ref_area)
                        .setElementInfo(ElementInfoFactory.itemElementInfo(data))
                        .addParam("channel", "sv_sub")
                        .addParam("tab", data.tabWhenExposure)
                        .addParam("page_id", data.pageIdWhenExposure)
                        .send();
            }
        }
    }


    @Override
    protected void sendDuplicates(ListKey from, ConcurrentLinkedQueue<Item> duplicates, String event) {
        // The base class handles the duplicates first. Any items still left in the queue are then
        // drained here, each as an element exposure.
        super.sendDuplicates(from, duplicates, event);
        Item data;
        while ((data = duplicates.poll()) != null) {
            ElementExposureReporter.create()
                    .setArea(data.boss_ref_area)
                    .setElementInfo(ElementInfoFactory.itemElementInfo(data, "1"))
                    .addParam("channel", "sv_sub")
                    .addParam("tab", data.tabWhenExposure)
                    .addParam("page_id", data.pageIdWhenExposure)
                    .send();
        }
    }
}
