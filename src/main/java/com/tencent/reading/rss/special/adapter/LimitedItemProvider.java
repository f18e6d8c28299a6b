/*
 * Caps how many report items a ReportItemProvider shows. The constructor runs fillLimits once,
 * which gives each group in order a share of the item budget. Its callback writes each share into
 * limits and advances count, and getGroupCount and getChildCount then clamp the parent's answers
 * by these. If the report has no id list, nothing is limited and every call goes to the parent.
 */
package com.tencent.reading.rss.special.adapter;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.weibo.TimelineTypeResolver;
import com.tencent.reading.rss.special.ReportDataSource;
import com.tencent.reading.rss.special.ReportItemProvider;

public class LimitedItemProvider extends ReportItemProvider {
    /**
     * Number of groups fillLimits visited, which is also the next free slot in limits.
     */
    protected int count;
    private boolean limited;
    protected int[] limits;
    /**
     * Zero or below lets fillLimits choose the default budget.
     */
    private int maxCount = -1;
    protected SpecialReport specialReport;

    public interface GroupCallback {
        void onGroup(IdsAndItems idsAndItems, int i, boolean z);
    }

    // Counts the items (timeline entries included) until three non-timeline slots are taken
    private static int countItems(IdsAndItems[] groups) {
        if (groups == null) {
            return 0;
        }
        int count = 0;
        int visibleCount = 0;
        boolean reachLimit = false;
        for (IdsAndItems g : groups) {
            if (reachLimit) {
                break;
            }
            Item[] routeNewslist = g.getNewslist();
            boolean isRoute = false;
            boolean hasRoute = false;
            for (Item item : routeNewslist) {
                if (visibleCount >= 3) {
                    break;
                }
                // Timeline items never take a slot. Within a group, a non-timeline item that
                // follows timeline entries takes one extra slot from the second such run onward.
                // For [T, A, T, B], A takes one slot and B takes two, so three slots are filled
                // and 4 items are counted.
                if (TimelineTypeResolver.isTimeline(item)) {
                    isRoute = true;
                } else {
                    if (isRoute) {
                        if (hasRoute) {
                            visibleCount++;
                            isRoute = false;
                        } else {
                            isRoute = false;
                            hasRoute = true;
                        }
                    }
                    visibleCount++;
                }
                count++;
            }
            reachLimit = visibleCount >= 3;
        }
        return count;
    }

    /**
     * The report must be non-null, since initLimits reads its id list directly.
     */
    public LimitedItemProvider(SpecialReport dataSource, int max) {
        super(dataSource);
        this.specialReport = dataSource;
        this.maxCount = max;
        initLimits();
    }

    private void initLimits() {
        final IdsAndItems[] groups = this.specialReport.getIdlist();
        if (groups != null) {
            this.limits = new int[groups.length];
            fillLimits(this.specialReport, new GroupCallback() {
                @Override
                public void onGroup(IdsAndItems group, int count, boolean reachLimit) {
                    if (count >= 0) {
                        // Called once per visited group in order, so the slot index matches the
                        // group position.
                        LimitedItemProvider.this.limits[LimitedItemProvider.this.count++] = count;
                    }
                }
            }, this.maxCount, this);
            // Set only after fillLimits has run, so the getChildCount calls it makes during
            // construction still get the parent's collapse-aware counts.
            this.limited = true;
        }
    }

    // Spreads the item budget over the groups in order and reports each group's share
    public static void fillLimits(SpecialReport report, GroupCallback callback, int max, ReportDataSource dataSource) {
        int count;
        boolean forever;
        IdsAndItems[] groups = report.getIdlist();
        if (groups != null) {
            // A report with focusZhuanti set to 1 gets no default cap, and an explicit cap is
            // raised to at least countItems(groups).
            forever = report.focusZhuanti == 1;
            if (max <= 0) {
                if (forever) {
                    max = Integer.MAX_VALUE;
                } else {
                    max = 10;
                }
            } else if (forever) {
                max = Math.max(max, countItems(groups));
            }
            // From here the flag means the budget is used up, which stops the loop.
            forever = false;
            count = 0;
            for (int groupPosition = 0; groupPosition < groups.length && !forever; groupPosition++) {
                IdsAndItems g = groups[groupPosition];
                int newslistLength = Math.min(g.getNewslist().length, dataSource.getChildCount(groupPosition));
                int localCount = 0;
                int increased = 0;
                // Adds min(offered, max - count) to this group. With max 5 and offers [3, 4, 2],
                // the groups get 3 and 2, the loop stops after the second, and the third gets no
                // callback.
                while (localCount < newslistLength && count < max) {
                    count++;
                    increased++;
                    localCount++;
                }
                forever = count >= max;
                if (callback != null) {
                    callback.onGroup(g, increased, forever);
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        if (this.limited) {
            // Groups that fillLimits never visited fall outside count and are hidden.
            return Math.min(super.getGroupCount(), this.count);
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
        return Math.min(super.getChildCount(groupPosition), this.limits[groupPosition]);
    }
}
