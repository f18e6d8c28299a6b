/*
 * Loads cached events through loadEventsSince using the config's expiry and max count, then passes
 * them to the dispatch callback when one is set.
 */
package com.tencent.reading.module.rad.report;

import java.util.List;

public class EventReportTask extends ReportTask {

    @Override
    public void execute2() {
        long expired = context.config.getExpireMillis();
        List<CachedEvent> events = cacheManager.loadEventsSince(expired, context.config.getMaxCount());
        if (context.config.dispatchCallback != null) {
            context.config.dispatchCallback.onDispatch(context.config, expired, events, logTag);
        }
    }

    @Override
    protected void onError(Throwable throwable) {

    }
}
