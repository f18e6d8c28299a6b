/*
 * Queries the cache using the configured max age and query limit. It passes the result, with the
 * config, the age and the log tag, to the query listener if one is set.
 */
package com.tencent.reading.module.rad.report;

import java.util.List;

public class QueryEventsTask extends AdReportTask {

    @Override
    public void execute2() {
        long expireAge = reportContext.getConfig().getMaxAgeMillis();
        List<CacheEvent> nonExpired = cacheManager.queryEvents(expireAge, reportContext.getConfig().getQueryLimit());
        if (reportContext.getConfig().getQueryListener() != null) {
            reportContext.getConfig().getQueryListener().onEventsQueried(
                    reportContext.getConfig(),
                    expireAge,
                    nonExpired, reportTag);
        }
    }

    @Override
    protected void onError(Throwable e) {
    }


}
