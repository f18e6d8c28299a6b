/*
 * Applies LimitedItemProvider's item budget to a SimpleReportItemProvider through the shared
 * fillLimits. Because toRawIndex is the identity here, positions are raw id-list indices, so
 * groups with empty news lists are not hidden.
 */
package com.tencent.reading.rss.special.adapter;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special.SimpleReportItemProvider;

public class LimitedSimpleItemProvider extends SimpleReportItemProvider {
    protected int count;
    private boolean limited;
    protected int[] limits;
    private int maxCount = -1;
    protected final SpecialReport specialReport;

    public LimitedSimpleItemProvider(SpecialReport dataSource, int max) {
        super(dataSource);
        this.specialReport = dataSource;
        this.maxCount = max;
        initLimits();
    }

    private void initLimits() {
        final IdsAndItems[] groups = this.specialReport.getIdlist();
        if (groups != null) {
            this.limits = new int[groups.length];
            LimitedItemProvider.fillLimits(this.specialReport, new LimitedItemProvider.GroupCallback() {
                @Override
                public void onGroup(IdsAndItems group, int count, boolean reachLimit) {
                    if (count >= 0) {
                        // Called once per visited group in order, so the slot index matches the
                        // group index.
                        LimitedSimpleItemProvider.this.limits[LimitedSimpleItemProvider.this.count++] = count;
                    }
                }
            }, this.maxCount, this);
            this.limited = true;
        }
    }

    /**
     * fillLimits walks the id list by its own indices, empty groups included, so limits and count
     * use those indices too.
     */
    @Override
    protected int toRawIndex(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        if (this.limited) {
            // Every visited group counts, even one whose share is 0.
            return this.count;
        }
        return super.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (!this.limited) {
            return super.getChildCount(groupPosition);
        }
        int[] iArr = this.limits;
        if (iArr == null || groupPosition >= iArr.length) {
            return super.getChildCount(groupPosition);
        }
        // No clamp is needed, because fillLimits already capped each share by this provider's
        // child count, computed while limited was still false.
        return this.limits[groupPosition];
    }
}
