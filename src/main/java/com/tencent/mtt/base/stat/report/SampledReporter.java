/*
 * Forwards a named sampled event to the shared stat manager, always at the 100 percent sampling
 * rate.
 */
package com.tencent.mtt.base.stat.report;

import com.tencent.mtt.base.stat.StatManager;

public class SampledReporter {
    public static void report(String sampledEventName, String params) {
        StatManager.getInstance().reportSampled(sampledEventName, StatManager.SamplingRate.PERCENT_100);
    }
}
