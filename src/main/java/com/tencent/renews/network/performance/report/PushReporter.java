package com.tencent.renews.network.performance.report;

import com.tencent.renews.network.performance.PerformanceInfo;

public class PushReporter extends BaseReporter {
    public PushReporter(boolean reportEnabled, float sampleRate) {
        super(reportEnabled, sampleRate);
        reportName = "push_news_app_quality";
    }

    @Override
    protected ReportStatus checkStatus(PerformanceInfo info) {
        // Agrees only when enabled and the end time is after the start. An unset end time (0)
        // gives a negative total and is refused.
        ReportStatus status = super.checkStatus(info);
        if (status == ReportStatus.UNSPECIFIC) {
            long totalTime = info.getEndTime() - info.getStartTime();
            if (totalTime <= 0 || !reportEnabled) {
                status = ReportStatus.FORBID;
            } else {
                status = ReportStatus.AGREE;
            }
        }
        return status;
    }
}
