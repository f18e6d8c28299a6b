/*
 * Gathers exposures of items shown in the recommend list dialog and reports each as a
 * "popup_bottom" area element. Every item is filed under the single dialogTag key. add() also
 * calls reportMediaNumber, while addWithoutFlush() only enqueues. Both overridden hooks drain the
 * queue with poll, so each queued item is reported at most once.
 */
package com.tencent.thinker.bizmodule.declaim.tracking;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RecommendQueue extends BaseExposureReporter<BaseExposureReporter.ExposureKey, Item> {

    private static class RecommendQueueHolder {
        private static RecommendQueue instance = new RecommendQueue();
    }

    public static RecommendQueue getInstance() {
        return RecommendQueueHolder.instance;
    }

    private ListStringKey dialogTag = new ListStringKey("RecommendListDialog");

    /**
     * Pointing the base reporter's current key at dialogTag ties its queue handling to this
     * dialog.
     */
    public RecommendQueue() {
        super();
        setCurrentKey(dialogTag);
    }

    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String session) {
        // A null key or an empty queue sends nothing. Otherwise the queue is emptied as it is
        // reported.
        if (exposureKey != null && !CollectionUtils.isEmpty(queue)) {
            Item item;
            while ((item = queue.poll()) != null) {
                AreaElementReport.create()
                        .setArea("popup_bottom")
                        .setElementInfo(ElementInfoHelper.buildElementInfo(item)).sendDefault();
            }
        }
    }

    @Override
    protected void onReportQueue(ExposureKey key, ConcurrentLinkedQueue<Item> queue, String session) {
        // Items still in the queue after the base call are reported here with position "1".
        super.onReportQueue(key, queue, session);

        Item item;
        while ((item = queue.poll()) != null) {
            AreaElementReport.create()
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(item, "1")).sendDefault();
        }
    }

    public void add(Item item) {
        addExposure(dialogTag, item);
        // Unlike addWithoutFlush, this also runs the base reporter's reportMediaNumber.
        reportMediaNumber();
    }

    public void addWithoutFlush(Item item) {
        addExposure(dialogTag, item);
    }
}
