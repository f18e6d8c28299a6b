/*
 * Wraps a SpecialReport as a ListResponse: success only requires a report, while emptiness also
 * counts a missing or empty idlist. A report with no groups is therefore successful yet empty.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.subscription.response.ListResponse;
import com.tencent.reading.utils.ArrayUtils;

/**
 * 描述：专题报告的请求结果
 */

public class SpecialReportResult implements ListResponse{

    public SpecialReport report;

    public SpecialReportResult(SpecialReport report) {
        this.report = report;
    }

    @Override
    public boolean isSuccess() {
        return null != report;
    }

    @Override
    public boolean isDataEmpty() {
        return null == report || ArrayUtils.isArrayEmpty(report.idlist);
    }

    public String getErrorMessage() {
        return "";
    }
}
