package com.tencent.renews.network.performance.report;

/**
 * The push report of {@link PushReporter}, for push detail pages.
 */
public class PushDetailReporter extends PushReporter {

    public PushDetailReporter(boolean reportEnabled, float sampleRate) {
        super(reportEnabled, sampleRate);
    }
}
