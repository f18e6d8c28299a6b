/*
 * Adapts the special-report list for share pictures. refreshReport rebuilds the data source with
 * the current expanded-group limit and clears the item list and bound positions. It also sets up
 * the card adapter once and hands item batches to FocusSpecialIndex for tagging. onBindItem hides
 * the function bar and header on pure-text rows. For non-focused reports, it also calls onPrepare
 * on rows bound after the first three distinct child positions.
 */
package com.tencent.reading.rss.special.share;

import android.content.Context;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStylePureTextBinder;
import com.tencent.reading.rss.special.ReportDataSource;
import com.tencent.reading.rss.special.SpecialReportAdapter2;
import com.tencent.reading.rss.special3.ZhuantiCardAdapterFactory;
import com.tencent.reading.ui.view.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashSet;

public class SpecialShareAdapter extends SpecialReportAdapter2 {
    /**
     * Holds at most three child positions. It is created by the first refreshReport, which must
     * run before any bind while showAllItems is true.
     */
    private HashSet<Integer> boundPositions;
    /**
     * Stays -1 until setExpandedGroup is called; it is passed to the data source as the group
     * indicator count.
     */
    private int expandedGroup = -1;
    private boolean showAllItems;

    public SpecialShareAdapter(Context context, IphoneTreeView treeView, SpecialReport report, String configKey, Item newsItem) {
        super(context, treeView, report, configKey, newsItem);
        setCacheItems(false);
    }

    /**
     * Takes effect only on the next refreshReport.
     */
    public void setExpandedGroup(int groupPosition) {
        this.expandedGroup = groupPosition;
    }

    @Override // com.tencent.reading.rss.special.SpecialReportAdapter2
    public void refreshReport(SpecialReport report) {
        this.report = report;
        this.dataSource = createDataSource(this.report, this.expandedGroup);
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        // True only when focusZhuanti is 0.
        this.showAllItems = this.report.focusZhuanti == 0;
        if (this.boundPositions == null) {
            this.boundPositions = new HashSet<>(3);
        } else {
            this.boundPositions.clear();
        }
        rebuildGroups();
        FocusSpecialIndex.distributeItems(report, new FocusSpecialIndex.ItemBatchListener() {
            @Override // com.tencent.reading.rss.special.share.FocusSpecialIndex.ItemBatchListener
            public void onBatch(IdsAndItems batch, int startIndex, boolean isCrossGroup) {
                // Tags the first startIndex items of the batch and marks the one at startIndex - 1
                // as the last. For example, startIndex 3 tags items 0, 1 and 2, with only item 2
                // flagged.
                for (int i = 0; i < startIndex; i++) {
                    Item item = batch.getNewslist()[i];
                    SpecialShareAdapter.this.applyItemTags(batch, item, i, i == startIndex + (-1), isCrossGroup);
                }
            }
        }, this.expandedGroup, this.dataSource);
    }

    @Override // com.tencent.reading.rss.special.SpecialReportAdapter2
    protected ReportDataSource createDataSource(SpecialReport report, int groupIndicatorCount) {
        // Reports that should have an expand group get FocusSpecialIndex; all others get
        // TitleFocusSpecialIndex.
        return report.shouldHaveExpandGroup() ? new FocusSpecialIndex(report, groupIndicatorCount) : new TitleFocusSpecialIndex(report, groupIndicatorCount);
    }

    private void rebuildGroups() {
        // The card adapter is built once and kept across refreshes.
        if (this.cardAdapter == null) {
            initCardAdapter(this.context, new ZhuantiCardAdapterFactory().buildAdapter());
        }
    }

    @Override // com.tencent.reading.rss.special.SpecialReportAdapter2
    protected void onBindItem(ItemBinder binder, int groupIndicatorCount, int groupPosition, int childPosition) {
        super.onBindItem(binder, groupIndicatorCount, groupPosition, childPosition);
        if (binder instanceof WeiboStylePureTextBinder) {
            ((WeiboStylePureTextBinder) binder).hideFunctionAndHeader();
        }
        if (this.showAllItems) {
            // Positions are recorded until three distinct ones are held; later positions are not
            // added.
            if (this.boundPositions.size() < 3) {
                this.boundPositions.add(Integer.valueOf(childPosition));
            }
            // Example: binding positions 0, 1, 2 and 5 records 0, 1 and 2. Only 5 gets onPrepare,
            // and binding 1 again does not.
            if ((binder instanceof SpecialIndexCallback) && !this.boundPositions.contains(Integer.valueOf(childPosition))) {
                ((SpecialIndexCallback) binder).onPrepare();
            }
        }
    }
}
