/*
 * Process-wide singleton that reports item exposures. Items queued under an ExposureKey through
 * addExposure are drained by reportQueue, which sends one PageReport per item, tagged with the
 * area value and the reporter's wrapper. reportMediaNumber starts reporting under the name
 * module_exposure_old.
 */
package com.tencent.reading.bixin.aggre;

import android.text.TextUtils;

import com.tencent.reading.boss.PageReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ExposureReporter extends BaseExposureReporter<BaseExposureReporter.ExposureKey, Item> {

    private static final ExposureReporter instance = new ExposureReporter();

    public static ExposureReporter getInstance() {
        return instance;
    }

    private ExposureReporter() {
        super();
    }

    @Override
    public void addExposure(ExposureKey key, Item item) {
        super.addExposure(key, item);
    }

    @Override
    public void reportMediaNumber() {
        reportExposures("module_exposure_old");
    }

    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String areaValue) {
        // Nothing is reported, and the queue is left as it is, when the key is null, the queue is
        // empty or areaValue is empty.
        if (exposureKey == null
                || CollectionUtils.isEmpty(queue)
                || TextUtils.isEmpty(areaValue)) {
            return;
        }
        // poll removes each item as it is reported, so the loop ends once the queue is empty and
        // no item is reported twice from one queue. Items added concurrently while the loop runs
        // are drained as well.
        while (true) {
            Item peek = queue.poll();
            if (peek == null) {
                return;
            }
            if (peek != null) {
                PageReport.builder(AppGlobals.getApplication())
                        .setItemId(peek.getId())
                        .setWrapper(getWrapper())
                        .setCurrentArea(areaValue)
                        .toProperties()
                        .report();
            }

        }
    }
}
