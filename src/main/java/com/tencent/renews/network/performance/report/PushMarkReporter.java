/*
 * Reports exactly like PushReporter, and after the parent fills the properties it adds pushMark =
 * 1, so these reports can be told apart.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.PerformanceInfo;
import com.tencent.renews.network.utils.PropertiesSafeWrapper;

public class PushMarkReporter extends PushReporter {
    public PushMarkReporter(boolean reportEnabled, float sampleRate) {
        super(reportEnabled, sampleRate);
    }

    @Override
    protected void buildProperties(PerformanceInfo info, PropertiesSafeWrapper properties) {
        super.buildProperties(info, properties);
        properties.put("pushMark", 1);
    }
}
