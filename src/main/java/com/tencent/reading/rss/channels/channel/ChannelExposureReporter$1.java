/*
 * Walks the reporter's exposureMap. For each entry whose channel key and queue are both non-null,
 * it reports the queued exposures and then caches the same queue, so both calls work on the same
 * queue object in that order.
 */
package com.tencent.reading.rss.channels.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

class ChannelExposureReporter$1 implements Runnable {

    final ChannelExposureReporter reporter;

    ChannelExposureReporter$1(ChannelExposureReporter channelExposureReporter) {
        this.reporter = channelExposureReporter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any exception ends the whole pass and is only printed, so entries after the failing one
        // are skipped for this run.
        try {
            for (Map.Entry entry : this.reporter.exposureMap.entrySet()) {
                if (entry != null) {
                    ConcurrentLinkedQueue value = (ConcurrentLinkedQueue) entry.getValue();
                    String key = (String) entry.getKey();
                    if (key != null && value != null) {
                        this.reporter.reportExposures(key, value);
                        this.reporter.cacheExposures(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
