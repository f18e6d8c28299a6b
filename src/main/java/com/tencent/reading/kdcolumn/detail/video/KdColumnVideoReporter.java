/*
 * Turns queued Item exposures into element exposure events in the "list_article" area, each tagged
 * with the column status and topic id set last through setReportParams. One eager singleton serves
 * every list, so those two values are shared state that the fragment refreshes before each
 * addExposure. Both send methods drain their queue until poll returns null, one event per item;
 * duplicates carry the flag "1".
 */
package com.tencent.reading.kdcolumn.detail.video;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class KdColumnVideoReporter extends ExposureReporter<ExposureReporter.ListKey, Item> {

    private String mColumnStatus;
    private String mTopicId;

    private static final KdColumnVideoReporter INSTANCE = new KdColumnVideoReporter();

    private KdColumnVideoReporter() {

    }

    public static KdColumnVideoReporter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void sendExposures(ExposureReporter.ListKey key, ConcurrentLinkedQueue<Item> queues, String from) {
        // Nothing is sent for a null key or an empty queue; otherwise every queued item is polled
        // out and sent once.
        if (key != null && !ListUtils.isEmpty(queues)) {
            while (true) {
                Item item = queues.poll();
                if (item == null) {
                    return;
                }
                ElementExposureReporter.create()
                        .setArea("list_article")
                        .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                        .addParam("column_status", mColumnStatus)
                        .addParam("topicid", mTopicId)
                        .send();
            }
        }
    }

    /**
     * Overwrites the shared values; items queued earlier are sent with whatever values are set
     * when sending happens.
     */
    public void setReportParams(String columnStatus, String topicId) {
        this.mColumnStatus = columnStatus;
        this.mTopicId = topicId;
    }

    @Override
    protected void sendDuplicates(ListKey key, ConcurrentLinkedQueue<Item> queues, String from) {
        // The base handling runs first, then any items left in the queue are sent with the
        // duplicate flag; no null key check here.
        super.sendDuplicates(key, queues, from);
        while (true) {
            Item item = queues.poll();
            if (item == null) {
                return;
            }
            ElementExposureReporter.create().setArea("list_article")
                    .setElementInfo(ElementInfoFactory.itemElementInfoWithFlag(item, "1"))
                    .addParam("column_status", mColumnStatus)
                    .addParam("topicid", mTopicId)
                    .send();
        }
    }

    @Override
    public void addExposure(ListKey key, Item item) {
        // Passes straight to the base queue under the given key.
        super.addExposure(key, item);
    }
}
