/*
 * Reports news-detail requests under "push_news_app_quality": when the base check leaves a report
 * open, it is allowed only if the reporter is enabled and endTime is after createTime.
 */
package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.RequestPerformance;

public class NewsDetailReporter extends BaseReporter {

    public NewsDetailReporter(boolean enabled, float sampleRate) {
        super(enabled, sampleRate);
        reportName = "push_news_app_quality";
    }

    @Override
    protected ReportStatus checkStatus(RequestPerformance r) {
        ReportStatus status = super.checkStatus(r);
        if (status == ReportStatus.UNSPECIFIC) {
            long time = r.endTime - r.createTime;
            return time > 0 && enabled ? ReportStatus.AGREE : ReportStatus.FORBID;
        }
        return status;
    }
}
