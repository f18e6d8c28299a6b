/*
 * Delivers exposure items to one consumer, dropping repeats by equals. The constructor makes a
 * single fixed key current, so every addItem goes straight to the current queue and reaches the
 * consumer on the next report.
 */
package com.tencent.reading.subscription.report;

import androidx.core.util.Consumer;

import com.tencent.reading.utils.CollectionUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConsumerExposureReporter<T> extends BaseExposureReporter<BaseExposureReporter.ExposureKey, T> {
    private static final ListStringKey commonKey = new ListStringKey("common");
    private Consumer<T> consumer;

    public ConsumerExposureReporter(Consumer<T> consumer) {
        this.consumer = consumer;
        setCurrentKey(commonKey);
    }

    @Override
    public void addExposure(ExposureKey exposureKey, T t) {
        super.addExposure(exposureKey, t);
    }

    public void addItem(T t) {
        addExposure(commonKey, t);
    }

    @Override
    public void reportMediaNumber() {
        // The event name only has to be non-empty to let the report run; the consumer never sees
        // it.
        reportExposures("module_exposure_old");
    }

    @Override
    protected void reportQueue(ExposureKey exposureKey, ConcurrentLinkedQueue<T> concurrentLinkedQueue, String eventName) {
        drainQueue(concurrentLinkedQueue);
    }

    /**
     * Polls until the queue is empty, feeding each item to the consumer. With a null consumer, the
     * items stay in a queue already detached from the reporter, so no later report delivers them.
     */
    private void drainQueue(ConcurrentLinkedQueue<T> concurrentLinkedQueue) {
        if (CollectionUtils.isEmpty(concurrentLinkedQueue) || this.consumer == null) {
            return;
        }
        while (true) {
            T tPoll = concurrentLinkedQueue.poll();
            if (tPoll != null) {
                if (tPoll != null) {
                    this.consumer.accept(tPoll);
                }
            } else {
                return;
            }
        }
    }
}
