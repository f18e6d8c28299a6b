/*
 * A singleton ExposureReporter that turns queued Item exposures into element exposure reports in
 * the popup_bottom area, draining each queue it is handed.
 */
package com.tencent.reading.video.immersive.flimtv.report;

import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.subscription.report.ExposureReporter.ListKey;
import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PopupBottomReporter extends ExposureReporter<ListKey, Item> {

    private static final PopupBottomReporter instance = new PopupBottomReporter();

    public static PopupBottomReporter getInstance() {
        return instance;
    }

    private PopupBottomReporter() {

    }


    @Override
    public void addExposure(ListKey listKey, Item item) {
        super.addExposure(listKey, item);
    }


    @Override
    protected void sendExposures(ListKey listKey, ConcurrentLinkedQueue<Item> queue, String addExposureError) {
        // A null key or an empty queue sends nothing; otherwise poll removes each item as it is
        // reported, so the queue is empty on return unless others add to it meanwhile.
        if (listKey == null || ListUtils.isEmpty(queue)) return;
        Item item;
        while ((item = queue.poll()) != null) {
            if (item != null) {
                ElementExposureReporter.create()
                        .setArea("popup_bottom")
                        .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                        .send();
            }
        }
    }

    @Override
    protected void sendDuplicates(ListKey listKey, ConcurrentLinkedQueue<Item> queue, String addExposureError) {
        // The base handling runs first; whatever items remain are then polled and reported with
        // the extra argument "1" to itemElementInfo, which first exposures do not pass.
        super.sendDuplicates(listKey, queue, addExposureError);
        Item item;
        while ((item = queue.poll()) != null) {
            ElementExposureReporter.create()
                    .setArea("popup_bottom")
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item, "1"))
                    .send();
        }
    }
}
