/*
 * Declares a report screen's contract: fetch, hold, merge and save a SpecialReport, report whether
 * it is empty, and show or hide loading.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.SpecialReport;

import java.util.List;

public interface SpecialReportView {
    SpecialReport fetchReport(int i, List<String> list);

    SpecialReport getReport();

    void hideLoading();

    boolean isEmpty();

    SpecialReport mergeReport(SpecialReport specialReport);

    SpecialReport saveReport(SpecialReport specialReport);

    void showLoading();
}
