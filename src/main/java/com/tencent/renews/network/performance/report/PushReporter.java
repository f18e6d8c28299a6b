/*
 * Reporter for push requests, sent under the report name push_news_app_quality.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.RequestPerformance;

public class PushReporter extends BaseReporter {
    public PushReporter(boolean reportEnabled, float sampleRate) {
        super(reportEnabled, sampleRate);
        reportName = "push_news_app_quality";
    }

    @Override
    protected ReportStatus checkStatus(RequestPerformance info) {
        ReportStatus status = super.checkStatus(info);
        // The base verdict is kept unless it is UNSPECIFIC. In that case a non-positive endTime -
        // createTime, or reporting being disabled, gives FORBID, and otherwise AGREE.
        if (status == ReportStatus.UNSPECIFIC) {
            long totalTime = info.endTime - info.createTime;
            if (totalTime <= 0 || !enabled) {
                status = ReportStatus.FORBID;
            } else {
                status = ReportStatus.AGREE;
            }
        }
        return status;
    }
}
