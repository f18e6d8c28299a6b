/*
 * Exposes a fixed SpecialReport as grouped list data: each IdsAndItems in the report's id list is
 * a group, and its newslist entries are the children. Accessors return 0 or null when the report
 * or an array is missing. They also catch any exception, including one from an out-of-range
 * position, print its stack trace and return that same fallback.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.ArrayUtils;

public class SpecialReportSimpleAdapter implements ReportDataSource {
    /**
     * Set once in the constructor; it may be null, which each accessor checks before use.
     */
    protected final SpecialReport report;

    public SpecialReportSimpleAdapter(SpecialReport report) {
        this.report = report;
    }

    @Override
    public int getGroupCount() {
        try {
            int count = 0;
            // Counts only groups with a non-empty newslist: newslists of 2, 0 and 3 items give 2,
            // while getGroup still indexes all three entries by raw position.
            if (report != null && report.getIdlist() != null && report.getIdlist().length > 0) {
                for (IdsAndItems item : report.getIdlist()) {
                    // A group with a null newslist is not counted.
                    if (item.getNewslist() != null && item.getNewslist().length > 0) {
                        count++;
                    }
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public IdsAndItems getGroup(int position) {
        IdsAndItems item = null;
        try {
            // Bounds are checked first, so an out-of-range position yields null without reaching
            // the catch.
            if (report != null && ArrayUtils.isIndexInBounds(report.getIdlist(), position)) {
                item = report.getIdlist()[position];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public int getChildCount(int groupPosition) {
        try {
            // groupPosition is not range-checked here; an index past the id list throws, and the
            // catch returns 0.
            if (report != null && report.getIdlist() != null && report.getIdlist().length > 0 &&
                    report.getIdlist()[groupPosition].getNewslist() != null) {
                return report.getIdlist()[groupPosition].getNewslist().length;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // A childPosition beyond the newslist throws ArrayIndexOutOfBoundsException, which the
            // catch turns into null.
            if (report != null && report.getIdlist() != null && report.getIdlist().length > 0 &&
                    report.getIdlist()[groupPosition].getNewslist() != null && report.getIdlist()[groupPosition].getNewslist().length > 0) {
                return report.getIdlist()[groupPosition].getNewslist()[childPosition];
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        try {
            if (report != null && report.getIdlist() != null && report.getIdlist().length > 0) {
                IdsAndItems idsAndItems = report.getIdlist()[groupPosition];
                // Detail mode takes priority: such a group is type 4 whatever its type string
                // says. Otherwise "1" maps to 1, "2" to 2, and anything else, including null,
                // falls through to 0.
                if (SpecialReportAdapter2.isDetailMode(idsAndItems)) {
                    return 4;
                }
                String type = idsAndItems.getType();
                if ("1".equals(type)) {
                    return 1;
                } else if ("2".equals(type)) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
