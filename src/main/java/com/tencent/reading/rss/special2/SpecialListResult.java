/*
 * A list result that also carries the special report, the ids whose items still need fetching, and
 * where the data came from. isEmpty judges by the report's idlist, not by the item list. A result
 * with items but a null report, or with a report whose idlist is empty, counts as empty. toString
 * prints only whether a report is present and the size of failList.
 */
package com.tencent.reading.rss.special2;

import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表Result实体
 *
 */
public class SpecialListResult extends ListResult {

    public SpecialReport specialReport;
    /**
     * Starts empty, never null, when constructed. SpecialListModel.fetchTop fetches these ids
     * again when the list is non-empty.
     */
    public List<String> failList = new ArrayList<>();
    public DataSource dataSource;//数据来源

    public SpecialListResult(boolean isSuccess, String text, List items) {
        super(isSuccess, text, items);
    }

    @Override
    public String toString() {
        return "SpecialListResult{" +
                "specialReport=" + (specialReport != null) +
                ", failList=" + ListUtils.sizeOf(failList) +
                ", dataSource=" + dataSource +
                ", isSuccess=" + success +
                ", isEmpty=" + isEmpty() +
                '}';
    }

    @Override
    public boolean isEmpty() {
        return specialReport == null || ArrayUtils.isArrayEmpty(specialReport.getIdlist());
    }
}
