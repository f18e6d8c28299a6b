/*
 * Serves a SpecialReport's id list as expandable groups whose children are the items in each
 * group's news list. Each accessor reads the shared report field afresh. If the report, list or
 * index is unusable, it returns 0 or null, and it prints any exception rather than throwing it.
 * Child counts shrink unread groups to their collapse number, and group types come from
 * resolveGroupType.
 */
package com.tencent.reading.rss.special;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special3.ItemReadStateCache;
import com.tencent.reading.utils.ArrayUtils;

public class ReportItemProvider implements ReportDataSource {
    /**
     * May be null, so every accessor checks it before use.
     */
    protected final SpecialReport report;

    public ReportItemProvider(SpecialReport dataSource) {
        this.report = dataSource;
    }

    @Override
    public int getGroupCount() {
        SpecialReport specialReport;
        // On failure the groups counted so far are returned
        int count = 0;
        try {
            specialReport = this.report;
            if (specialReport != null && !ArrayUtils.isArrayEmpty(specialReport.getIdlist())) {
                // Groups are counted in order until the first group that is not type 100 and has
                // an empty news list, which ends the count even if later groups have items. With
                // groups [2 items, type 100 and empty, 0 items, 3 items] the result is 2.
                for (IdsAndItems group : this.report.getIdlist()) {
                    if (group.localGroupType != 100) {
                        if (group.getNewslist().length <= 0) {
                            break;
                        }
                        count++;
                    } else {
                        count++;
                    }
                }
                return count;
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return count;
        }
    }

    @Override
    public int getChildCount(int groupPosition) {
        try {
            SpecialReport specialReport = this.report;
            if (specialReport != null && !ArrayUtils.isArrayEmpty(specialReport.getIdlist()) && ArrayUtils.isValidIndex(this.report.getIdlist(), groupPosition)) {
                IdsAndItems idsAndItems = this.report.getIdlist()[groupPosition];
                boolean isRead = ItemReadStateCache.getInstance().isRead(idsAndItems);
                int length = idsAndItems.getNewslist().length;
                // An unread group longer than its positive collapse number shows only that many
                // children. Once the group is read, or when the number is zero or below, or when
                // the list already fits, all children are shown. For 8 items and a collapse number
                // of 3 this gives 3 before reading and 8 after.
                return (isRead || idsAndItems.collapseNumnber <= 0 || length <= idsAndItems.collapseNumnber) ? length : idsAndItems.collapseNumnber;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The checks run in order and later ones override earlier ones. Detail style gives 4, a type
     * of "1" or "2" replaces it with 1 or 2, and a local group type of 100 returns 3 over
     * everything. A detail-style group typed "2" therefore resolves to 2, and a null group gives
     * 0.
     */
    public int resolveGroupType(IdsAndItems group) {
        int type = 0;
        if (group != null) {
            try {
                if (SpecialReportAdapter.isDetailStyle(group)) {
                    type = 4;
                }
                String groupType = group.getType();
                if ("1".equals(groupType)) {
                    type = 1;
                } else if ("2".equals(groupType)) {
                    type = 2;
                }
                if (group.localGroupType == 100) {
                    return 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    @Override
    public IdsAndItems getGroup(int groupPosition) {
        try {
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
            SpecialReport specialReport = this.report;
            // Only the group's news list is checked here, so an out-of-range group or child index
            // throws inside the try and yields null.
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
        SpecialReport specialReport = this.report;
        return (specialReport == null || ArrayUtils.isArrayEmpty(specialReport.getIdlist()) || !ArrayUtils.isValidIndex(this.report.idlist, groupPosition)) ? 0 : resolveGroupType(this.report.getIdlist()[groupPosition]);
    }
}
