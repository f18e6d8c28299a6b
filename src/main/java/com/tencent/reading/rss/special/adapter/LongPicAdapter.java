/*
 * A variant of the special-report adapter used to render a whole report into one long image. Items
 * are not cached, card rendering is set up once, and loadReport rebuilds the child list from
 * scratch, optionally capped by expandLimit. A caller may lower expandLimit and call loadReport
 * again to shrink the content. For non-focus reports, hotspot bookkeeping decides which bound rows
 * get refreshed.
 */
package com.tencent.reading.rss.special.adapter;

import android.content.Context;

import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleBinder;
import com.tencent.reading.rss.special.ReportDataSource;
import com.tencent.reading.rss.special.SpecialReportAdapter;
import com.tencent.reading.rss.special3.SpecialListCardAdapter;
import com.tencent.reading.ui.view.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashSet;

public class LongPicAdapter extends SpecialReportAdapter {

    /**
     * The per-group child cap is handed to both the data source and fillLimits; it starts at -1,
     * and LongPicShareCard lowers it when the rendered list is too tall.
     */
    public int expandLimit = -1;
    private boolean isHotspotMode;
    /**
     * Created only in loadReport, which is also the only place where isHotspotMode can become
     * true, so onBindChildView never reaches this set before it exists.
     */
    private HashSet<Integer> shownPositions;

    public LongPicAdapter(Context context, IphoneTreeView listView, SpecialReport report, String pageType, Item parentItem) {
        super(context, listView, report, pageType, parentItem);
        this.shouldCacheItems = false;
    }

    private void bindAllItems() {
        // This guard keeps repeated loadReport calls from creating a second card adapter.
        if (this.cardAdapter != null) {
            return;
        }
        initCardAdapter(this.context, new SpecialListCardAdapter().createCardAdapter());
    }

    @Override
    protected ReportDataSource createDataSource(SpecialReport report, int childLimit) {
        // Reports with an expandable group get LimitedItemProvider and others get the simple
        // provider; both receive the same child limit.
        return report.shouldHaveExpandGroup() ? new LimitedItemProvider(report, childLimit) : new LimitedSimpleItemProvider(report, childLimit);
    }

    @Override
    protected void onBindChildView(ChannelItemBinder binder, int gPos, int childPos, int totalIndex) {
        super.onBindChildView(binder, gPos, childPos, totalIndex);
        // Weibo-style rows drop their function bar and header, so only the content appears in the
        // image.
        if (binder instanceof WeiboStyleBinder) {
            ((WeiboStyleBinder) binder).hideFunctionAndHeader();
        }
        if (this.isHotspotMode) {
            // In hotspot mode, the first three distinct totalIndex values bound are recorded.
            // SpecialItemHolder binders at any other position are refreshed, while rebinding a
            // recorded position is not.
            if (this.shownPositions.size() < 3) {
                this.shownPositions.add(totalIndex);
            }
            if ((binder instanceof SpecialItemHolder) && !this.shownPositions.contains(totalIndex)) {
                ((SpecialItemHolder) binder).refreshView();
            }
        }
    }

    @Override
    public void loadReport(SpecialReport report) {
        this.report = report;
        this.dataSource = createDataSource(this.report, this.expandLimit);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The list is cleared before refilling, so a second call, such as after expandLimit
        // changes, replaces the children rather than appending to them.
        this.items.clear();
        // A focusZhuanti of 0 turns on hotspot mode, and the set of recorded positions restarts
        // empty on every load.
        this.isHotspotMode = this.report.focusZhuanti == 0;
        if (this.shownPositions == null) {
            this.shownPositions = new HashSet<>(3);
        } else {
            this.shownPositions.clear();
        }
        bindAllItems();
        LimitedItemProvider.fillLimits(this.report, new LimitedItemProvider.GroupCallback() {
            @Override
            public void onGroup(IdsAndItems allItems, int count, boolean isInsertGroup) {
                for (int i = 0; i < count; i++) {
                    Item item = allItems.getNewslist()[i];
                    // The last flag is true only for i == count - 1; with a count of 3, children 0
                    // and 1 get false and child 2 gets true.
                    LongPicAdapter.this.addChildItem(allItems, item, i, i == count + (-1), isInsertGroup);
                }
            }
        }, this.expandLimit, this.dataSource);
    }
}
