/*
 * Singleton exposure reporter for film/TV items, holding queues keyed by ExposureKey through
 * BaseExposureReporter. Both queue hooks drain their queue with poll and send one
 * AreaElementReport per item under area "popup_bottom". reportQueue sends plain element info.
 * onReportQueue first runs the base handling, then drains what remains and tags each item with
 * position "1".
 */
package com.tencent.reading.video.immersive.flimtv.report;

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.report.BaseExposureReporter;
import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 影视列表曝光上报
 */
public class FilmTvReporter extends BaseExposureReporter<BaseExposureReporter.ExposureKey, Item> {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static final FilmTvReporter instance = new FilmTvReporter();

    public static FilmTvReporter getInstance() {
        return instance;
    }

    private FilmTvReporter() {

    }

    @Override
    public void addExposure(ExposureKey key, Item item) {
        super.addExposure(key, item);
    }

    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String moduleId) {
        // A null key or an empty queue sends nothing.
        if (exposureKey == null || CollectionUtils.isEmpty(queue)) {
            return;
        }
        while (true) {
            // poll removes each item as it is sent, so it is reported once; the loop ends when the
            // queue is empty, including items added while draining.
            Item item = queue.poll();
            if (item == null) {
                return;
            }
            if (item != null) {
                AreaElementReport.create()
                        .setArea("popup_bottom")
                        .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                        .sendDefault();
            }
        }
    }

    @Override
    protected void onReportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<Item> queue, String moduleId) {
        // The base handling runs first; the loop then drains whatever it left in the queue.
        super.onReportQueue(exposureKey, queue, moduleId);
        while (true) {
            Item item = queue.poll();
            if (item == null) {
                break;
            } else {
                AreaElementReport.create()
                        .setArea("popup_bottom")
                        .setElementInfo(ElementInfoHelper.buildElementInfoWithPosition(item, "1"))
                        .sendDefault();
            }
        }
    }
}
