/*
 * Exposure reporter that files every item under one fixed key and, on report, hands the items to a
 * Consumer one at a time. The constructor makes that key current, so items go straight to the
 * current map and repeats under it are dropped.
 */
package com.tencent.reading.subscription.report;

import androidx.core.util.Consumer;

import com.tencent.reading.utils.ListUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ModuleExposureReporter<T> extends ExposureReporter<ExposureReporter.ListKey, T> {
    private static final StringListKey commonKey = new StringListKey("common");

    private Consumer<T> consumer;

    public ModuleExposureReporter(Consumer<T> consumer) {
        this.consumer = consumer;
        setCurrentKey(commonKey);
    }

    @Override
    public void reportDefault() {
        report("module_exposure_old");
    }

    @Override
    public void addExposure(ListKey key, T item) {
        super.addExposure(key, item);
    }

    @Override
    protected void sendExposures(ListKey key, ConcurrentLinkedQueue<T> items, String s) {
        dispatch(items);
    }

    /**
     * Polls the queue until it is empty, so the batch is consumed here; cacheReported has already
     * copied it into the history.
     */
    private void dispatch(ConcurrentLinkedQueue<T> items) {
        if (ListUtils.isEmpty(items) || consumer == null) {
            return;
        }

        T item;
        while ((item = items.poll()) != null) {
            if (item == null) {
                continue;
            }
            consumer.accept(item);
        }
    }

    public void addExposure(T item) {
        addExposure(commonKey, item);
    }
}
