/*
 * Reports H5 page timings under "news_app_h5_quality". Beyond the base check it needs a timing
 * record, positive DNS, connect, TLS, body-end and response-start marks, a non-empty url, and a
 * body transfer under 20000 ms; anything else is forbidden.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.PerformanceRecord;
import com.tencent.renews.network.performance.RequestPerformance;
import com.tencent.renews.network.utils.StringUtils2;

public class H5Reporter extends BaseReporter {

    public H5Reporter(boolean enabled, float sampleRate) {
        super(enabled, sampleRate);
        reportName = "news_app_h5_quality";
    }

    @Override
    protected ReportStatus checkStatus(RequestPerformance r) {
        ReportStatus status = super.checkStatus(r);
        if (status == ReportStatus.UNSPECIFIC) {
            PerformanceRecord gt = r.timing;
            if (gt != null) {
                // For records built by parseH5Timing these end marks are the page's phase
                // durations, so any phase measured as 0 ms blocks the whole report.
                if (enabled && gt.dnsEndTime > 0 && gt.connectEndTime > 0 && gt.secureConnectEndTime > 0
                        && gt.responseBodyEndTime > 0 && gt.responseHeadersStartTime > 0
                        && !StringUtils2.isEmpty(r.cgi) && (gt.responseBodyEndTime - gt.responseBodyStartTime) < 20000) {
                    return ReportStatus.AGREE;
                }
            }
            return ReportStatus.FORBID;
        }
        return status;
    }
}
