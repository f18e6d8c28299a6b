/*
 * Trims a special report's groups and their entries to a total entry budget. computeFocusBatches
 * walks the report's groups in order, takes from each as many entries as the data source allows
 * until the budget is used up, and reports each group's take to a listener. The constructor runs
 * it once and records the takes in focusedIndices, one slot per visited group; getGroupCount and
 * getChildCount then cap the base adapter's counts by these records. Until that pass finishes, and
 * whenever the report has no id list, the base counts pass through unchanged.
 */
package com.tencent.reading.rss.special.share;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.weibo.TimeLineTypeResolver;
import com.tencent.reading.rss.special.ReportDataSource;
import com.tencent.reading.rss.special.SpecialReportAdapter;

public class FocusSpecialIndex extends SpecialReportAdapter {

    protected SpecialReport report2;
    protected int filledCount = 0;
    /**
     * One slot per group in the id list, filled in group order; slots of groups never visited stay
     * 0.
     */
    protected int[] focusedIndices = null;
    private int focusLimit = -1;
    private boolean indicesReady = false;

    public FocusSpecialIndex(SpecialReport specialReport, int i) {
        super(specialReport);
        this.report2 = specialReport;
        this.focusLimit = i;
        buildFocusIndices();
    }

    @Override
    public int getGroupCount() {
        if (this.indicesReady) {
            // Groups after the last visited one are dropped: with takes [3, 2] filledCount is 2,
            // so at most two groups show.
            return Math.min(super.getGroupCount(), this.filledCount);
        }
        return super.getGroupCount();
    }

    @Override
    public int getChildCount(int i) {
        if (this.indicesReady) {
            int childCount = super.getChildCount(i);
            // A group whose index is past the array keeps the base count; any other is capped by
            // its recorded take, which is 0 for groups never visited.
            return (this.focusedIndices == null || i >= this.focusedIndices.length) ? childCount : Math.min(childCount, this.focusedIndices[i]);
        }
        return super.getChildCount(i);
    }

    private void buildFocusIndices() {
        if (this.report2.getIdlist() == null) {
            return;
        }
        this.focusedIndices = new int[this.report2.getIdlist().length];
        computeFocusBatches(this.report2, new ItemBatchListener() {
            @Override
            public void onBatch(IdsAndItems idsAndItems, int count, boolean reachedLimit) {
                if (count >= 0) {
                    int[] indices = FocusSpecialIndex.this.focusedIndices;
                    FocusSpecialIndex.this.filledCount = FocusSpecialIndex.this.filledCount + 1;
                    // filledCount rises by one per batch, and a batch comes once per visited group
                    // in order, so slot k holds group k's take and filledCount never exceeds the
                    // array length.
                    indices[FocusSpecialIndex.this.filledCount - 1] = count;
                }
            }
        }, this.focusLimit, this);
        // Raised only after the pass, because computeFocusBatches queries getChildCount on this
        // object and must see the base counts, not the still-zero focusedIndices.
        this.indicesReady = true;
    }

    public static void computeFocusBatches(SpecialReport specialReport, ItemBatchListener listener, int limit, ReportDataSource dataSource) {
        IdsAndItems[] idlist = specialReport.getIdlist();
        if (idlist == null) {
            return;
        }
        boolean isFocus = specialReport.focusZhuanti == 1;
        // Budget: with a limit of 0 or less, a focus report is unlimited and any other gets 10;
        // with a positive limit, a non-focus report uses it as is and a focus report uses the
        // larger of it and countFocusItems. For example, limit 5 on a non-focus report gives 5.
        int max = limit <= 0 ? isFocus ? Integer.MAX_VALUE : 10 : isFocus ? Math.max(limit, countFocusItems(idlist)) : limit;
        int length = idlist.length;
        int total = 0;
        boolean reachedLimit = false;
        int groupIndex = 0;
        while (groupIndex < length && !reachedLimit) {
            IdsAndItems idsAndItems = idlist[groupIndex];
            // A group gives no more entries than both its news list and the data source's child
            // count for it allow.
            int min = Math.min(idsAndItems.getNewslist().length, dataSource.getChildCount(groupIndex));
            int taken = 0;
            for (int i = 0; i < min && total < max; i++) {
                total++;
                taken++;
            }
            // Trace for budget 5 and groups of 3 and 4 entries: the first gives 3 (total 3), the
            // second stops after 2 (total 5), reachedLimit turns true, and later groups are
            // neither visited nor reported.
            reachedLimit = total >= max;
            if (listener != null) {
                listener.onBatch(idsAndItems, taken, reachedLimit);
            }
            groupIndex++;
        }
    }

    // Counts how many items it takes to reach three regular entries; a second entry after a timeline item weighs extra.
    private static int countFocusItems(IdsAndItems[] idsAndItemsArr) {
        if (idsAndItemsArr == null) {
            return 0;
        }
        int length = idsAndItemsArr.length;
        int count = 0;
        boolean done = false;
        int weight = 0;
        int groupIndex = 0;
        while (groupIndex < length && !done) {
            // Both flags start fresh for each group, so a pairing never spans two groups.
            boolean afterTimeLine = false;
            boolean pairStarted = false;
            for (Item item : idsAndItemsArr[groupIndex].getNewslist()) {
                if (weight >= 3) {
                    break;
                }
                // Trace for one group [T, A, T, B, C], where T is a timeline item: T counts with
                // weight 0; A follows T and starts the pair, weight 1; T counts; B follows T with
                // the pair started, so weight rises by 2 to 3; C meets weight 3 and breaks, giving
                // 4.
                if (TimeLineTypeResolver.isTimeLine(item)) {
                    afterTimeLine = true;
                } else {
                    if (afterTimeLine) {
                        if (pairStarted) {
                            weight++;
                            afterTimeLine = false;
                        } else {
                            pairStarted = true;
                            afterTimeLine = false;
                        }
                    }
                    weight++;
                }
                // Every scanned item counts, timeline items included, so the result covers the
                // items up to and including the one that brings the weight to 3.
                count++;
            }
            done = weight >= 3;
            groupIndex++;
        }
        return count;
    }

    /**
     * onBatch is called once per visited group, in group order, with the entries taken from it and
     * whether the running total has reached the budget.
     */
    public interface ItemBatchListener {
        void onBatch(IdsAndItems idsAndItems, int count, boolean reachedLimit);
    }
}
