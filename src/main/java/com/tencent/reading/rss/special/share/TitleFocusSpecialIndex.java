/*
 * Applies the same entry budget as FocusSpecialIndex to the simple report adapter, reusing its
 * computeFocusBatches. The constructor records each visited group's take. Afterwards the group
 * count is exactly the number of visited groups, and each group's child count is its recorded
 * take, not the smaller of that and the base count. Without an id list, the indices are never
 * marked ready and the base counts apply.
 */
package com.tencent.reading.rss.special.share;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special.SpecialReportSimpleAdapter;

public class TitleFocusSpecialIndex extends SpecialReportSimpleAdapter {

    protected final SpecialReport report3;
    protected int filledCount = 0;
    protected int[] focusedIndices = null;
    private int focusLimit = -1;
    private boolean indicesReady = false;

    public TitleFocusSpecialIndex(SpecialReport specialReport, int i) {
        super(specialReport);
        this.report3 = specialReport;
        this.focusLimit = i;
        buildFocusIndices();
    }

    @Override
    public int getGroupCount() {
        // Once ready, groups after the last visited one vanish: takes [3, 2] give 2 groups.
        return this.indicesReady ? this.filledCount : super.getGroupCount();
    }

    @Override
    public int getChildCount(int i) {
        if (!this.indicesReady || this.focusedIndices == null || i >= this.focusedIndices.length) {
            return super.getChildCount(i);
        }
        // Slots of groups never visited stay 0, so such groups report no children.
        return this.focusedIndices[i];
    }

    private void buildFocusIndices() {
        if (this.report3.getIdlist() == null) {
            return;
        }
        this.focusedIndices = new int[this.report3.getIdlist().length];
        FocusSpecialIndex.computeFocusBatches(this.report3, new FocusSpecialIndex.ItemBatchListener() {
            @Override
            public void onBatch(IdsAndItems idsAndItems, int count, boolean reachedLimit) {
                if (count >= 0) {
                    int[] indices = TitleFocusSpecialIndex.this.focusedIndices;
                    TitleFocusSpecialIndex.this.filledCount = TitleFocusSpecialIndex.this.filledCount + 1;
                    indices[TitleFocusSpecialIndex.this.filledCount - 1] = count;
                }
            }
        }, this.focusLimit, this);
        // Raised only after the pass, because computeFocusBatches reads getChildCount on this
        // object and needs the base counts while it runs.
        this.indicesReady = true;
    }
}
