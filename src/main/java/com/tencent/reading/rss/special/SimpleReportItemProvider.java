/*
 * Serves a SpecialReport as groups but hides every group whose news list is empty, so callers'
 * group positions count only the non-empty groups. toRawIndex turns such a visible position into
 * the id-list index before each lookup, and subclasses may override it to work with raw indices
 * instead. Child counts are the full news-list lengths with no collapsing. On failure the methods
 * print the exception and return 0 or null.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.utils.ArrayUtils;

public class SimpleReportItemProvider implements ReportDataSource {
    protected final SpecialReport report;

    public SimpleReportItemProvider(SpecialReport dataSource) {
        this.report = dataSource;
    }

    @Override
    public int getGroupCount() {
        try {
            SpecialReport specialReport = this.report;
            if (specialReport == null || specialReport.getIdlist() == null || this.report.getIdlist().length <= 0) {
                return 0;
            }
            int count = 0;
            // Unlike ReportItemProvider, empty groups are skipped rather than ending the count. A
            // group with a null news list throws, which makes the whole result 0.
            for (IdsAndItems idsAndItems : this.report.getIdlist()) {
                if (idsAndItems.getNewslist().length > 0) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        try {
            groupPosition = toRawIndex(groupPosition);
            SpecialReport specialReport = this.report;
            // When toRawIndex finds no matching visible group it returns -1, the array access
            // throws, and the result is 0.
            return (specialReport == null || specialReport.getIdlist() == null || this.report.getIdlist().length <= 0 || this.report.getIdlist()[groupPosition].getNewslist() == null) ? 0 : this.report.getIdlist()[groupPosition].getNewslist().length;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public IdsAndItems getGroup(int groupPosition) {
        try {
            groupPosition = toRawIndex(groupPosition);
            SpecialReport specialReport = this.report;
            if (specialReport == null || !ArrayUtils.isValidIndex(specialReport.getIdlist(), groupPosition)) {
                return null;
            }
            return this.report.getIdlist()[groupPosition];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            groupPosition = toRawIndex(groupPosition);
            SpecialReport specialReport = this.report;
            if (specialReport == null || specialReport.getIdlist() == null || this.report.getIdlist().length <= 0 || this.report.getIdlist()[groupPosition].getNewslist() == null || this.report.getIdlist()[groupPosition].getNewslist().length <= 0) {
                return null;
            }
            return this.report.getIdlist()[groupPosition].getNewslist()[childPosition];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        try {
            groupPosition = toRawIndex(groupPosition);
            SpecialReport specialReport = this.report;
            if (specialReport != null && specialReport.getIdlist() != null && this.report.getIdlist().length > 0) {
                IdsAndItems idsAndItems = this.report.getIdlist()[groupPosition];
                // These are the same rules as ReportItemProvider.resolveGroupType, except that
                // detail style returns 4 at once, ahead of the type string, and local group type
                // 100 is not checked.
                if (SpecialReportAdapter.isDetailStyle(idsAndItems)) {
                    return 4;
                }
                String type = idsAndItems.getType();
                if ("1".equals(type)) {
                    return 1;
                }
                return "2".equals(type) ? 2 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps a visible position to its id-list index by counting only groups that have items; the &&
     * keeps empty groups from advancing the counter. For news-list lengths [2, 0, 5], position 1
     * skips index 1 and returns 2. A null list returns the position unchanged, and a position past
     * the last non-empty group returns -1.
     */
    protected int toRawIndex(int groupPosition) {
        IdsAndItems[] idlist = this.report == null ? null : this.report.getIdlist();
        if (idlist == null) {
            return groupPosition;
        }
        int visible = -1;
        for (int i = 0; i < idlist.length; i++) {
            if (idlist[i].getNewslist().length > 0 && ++visible == groupPosition) {
                return i;
            }
        }
        return -1;
    }
}
