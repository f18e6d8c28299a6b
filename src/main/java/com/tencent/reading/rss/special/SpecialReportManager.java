/*
 * Contract for loading, paging, reading, merging and updating a special report; hasMore reports
 * whether another page remains.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.SpecialReport;

import java.util.List;

/**
 * 专题数据管理器
 */
public interface SpecialReportManager {

    void refreshReport();

    void loadMoreReport();

    SpecialReport getReport();

    SpecialReport getReportByIds(int channelType, List<String> newsIds);

    SpecialReport mergeReport(SpecialReport report);

    SpecialReport updateReport(SpecialReport report);

    boolean hasMore();
}
