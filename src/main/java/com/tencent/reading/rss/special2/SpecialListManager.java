/*
 * Holds one special report and hands its items out page by page. getReport or mergeReport installs
 * a report; indexItems then maps every known item by id, and rebuildIndexes flattens each group's
 * ids into the ordered indexes list. fetchReport walks indexes from the readOffset cursor and
 * copies items found in itemsById into their group's newslist slot. saveReport folds a server
 * reply into the held report, and hideLoading writes the report to the store. Apart from
 * hideLoading, the methods that use the fields are synchronized, so callers on different threads
 * share one cursor.
 */
package com.tencent.reading.rss.special2;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.special.SpecialReportView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialListManager implements SpecialReportView {

    protected SpecialReport report;
    private SpecialReportStore storage;
    /**
     * Every item seen so far, by id. indexItems and saveReport add entries and nothing in this
     * class removes them, so items from earlier reports stay findable.
     */
    protected HashMap<String, Item> itemsById = new HashMap<>();
    private String specialId;
    /**
     * Position in indexes of the next entry fetchReport will fill. showLoading, getReport and
     * mergeReport reset it to 0.
     */
    private int readOffset = 0;
    /**
     * One entry per id of every group, ordered by group and then by id, rebuilt each time a report
     * is installed.
     */
    protected List<IndexInfo> indexes = new ArrayList<>();


    public SpecialListManager(String specialId, SpecialReportStore storage) {
        this.specialId = specialId;
        this.storage = storage;
        // A null store is replaced here, and storage is never reassigned, so later calls can use
        // it without a null check.
        if (this.storage == null) {
            this.storage = new FileSpecialReportStore();
        }
    }

    /**
     * Linear scan of indexes that returns the first entry with a matching id, or null for an empty
     * id or no match.
     */
    private synchronized IndexInfo findIndex(String itemId) {

        if (TextUtils.isEmpty(itemId)) {
            return null;
        }

        IndexInfo found = null;
        for (IndexInfo index : indexes) {
            if (TextUtils.equals(itemId, index.id.getId())) {
                found = index;
                break;
            }
        }
        return found;
    }

    /**
     * Drops the index entries for ids that were requested but are missing from the reply, so
     * fetchReport no longer stops at them. The check only runs when the request and reply lists
     * differ in size; with equal sizes nothing is removed. Example: requesting a, b, c and
     * receiving a, c removes the entry for b.
     */
    private synchronized void removeStaleIndexes(List<String> requestIdList, List<Item> newslist) {
        if (ListUtils.isEmpty(requestIdList)) {
            return;
        }

        ArrayList<String> staleIds = new ArrayList<>();
        if (ListUtils.size(requestIdList) != ListUtils.size(newslist)) {
            for (String itemId : requestIdList) {
                if (!containsItemId(newslist, itemId)) {
                    staleIds.add(itemId);
                }
            }
        }


        if (!ListUtils.isEmpty(staleIds)) {
            ListUtils.size(indexes);

            for (String staleId : staleIds) {
                IndexInfo index = findIndex(staleId);

                if (index != null) {
                    indexes.remove(index);
                }
            }
        }
    }

    /**
     * False for an empty list or id; otherwise true when any item has exactly this id.
     */
    private boolean containsItemId(List<Item> newslist, String itemId) {
        if (ListUtils.isEmpty(newslist) || TextUtils.isEmpty(itemId)) {
            return false;
        }

        boolean contains = false;

        for (Item item : newslist) {
            if (TextUtils.equals(itemId, item.getId())) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Rewinds the read cursor so the next fetchReport starts from the first index.
     */
    @Override
    public synchronized void showLoading() {
        readOffset = 0;
    }

    /**
     * Hands the held report, which may be null, to the store under the special id.
     */
    @Override
    public void hideLoading() {
        if (storage != null) {
            storage.saveReport(report, specialId);
        }
    }

    /**
     * Reloads from the store on every call, replacing the held report and rewinding the cursor;
     * with a null special id it only returns the current report. indexItems runs before any fetch
     * so lookups find the stored items.
     */
    @Override
    public synchronized SpecialReport getReport() {
        if (specialId != null) {
            this.report = storage.loadReport(specialId);
            onReportLoaded(report);
            readOffset = 0;
            indexItems();
            rebuildIndexes(this.report);
        }
        return this.report;
    }

    /**
     * Proceeds only while isEmpty() is true, meaning unread entries remain; otherwise the report
     * comes back untouched. A null failedList is replaced by a local list, so misses are then not
     * visible to the caller.
     */
    @Override
    public synchronized SpecialReport fetchReport(int itemCount, List<String> failedList) {

        if (this.report == null) {
            return this.report;
        }

        if (!isEmpty()) {
            return this.report;
        }

        if (failedList == null) {
            failedList = new ArrayList<>();
        }

        boolean skipped = false;
        // The window end is clamped to the index count: with readOffset 20, itemCount 30 and 35
        // indexes, entries 20 to 34 are visited.
        int newReadOffset = readOffset + itemCount;
        if (newReadOffset >= indexes.size()) {
            newReadOffset = indexes.size();
        }

        int end = newReadOffset;
        for (int i = readOffset; i < end; i++) {
            IndexInfo index = indexes.get(i);
            Item readyItem = itemsById.get(index.id.getId());

            // The first missing item pins readOffset to its position so the next call retries from
            // there. Every missing id in the window is still added to failedList.
            if (readyItem == null) {
                if (!skipped) {
                    readOffset = i;
                    skipped = true;
                }

                failedList.add(index.id.getId());
                continue;
            }

            // After the first miss, items found later in the window are not placed, so everything
            // placed lies before the new readOffset.
            if (!skipped) {
                IdsAndItems idAndItems = this.report.getIdlist()[index.groupIndex];
                // The newslist array is created on first use with one slot per id, so an itemIndex
                // from rebuildIndexes always fits.
                if (idAndItems.newslist == null) {
                    idAndItems.newslist = new Item[idAndItems.ids.length];
                }

                idAndItems.newslist[index.itemIndex] = readyItem;
            }
        }

        // With no miss the cursor moves to the window end.
        if (!skipped) {
            readOffset = newReadOffset;
        }

        return this.report;
    }

    /**
     * Replaces the held report outright instead of combining it, then reindexes, rewinds the
     * cursor and persists through hideLoading. A null argument leaves everything unchanged.
     */
    @Override
    public synchronized SpecialReport mergeReport(SpecialReport reportToMerge) {
        if (reportToMerge != null) {

            if (DeviceUtils2.isDebuggable()) {
                for (int k = 0, size = reportToMerge.getIdlist().length; k < size; k++) {
                    IdsAndItems _debug = reportToMerge.getIdlist()[k];
                }
            }

            this.report = reportToMerge;
            onReportLoaded(this.report);
            readOffset = 0;
            indexItems();
            rebuildIndexes(this.report);
            hideLoading();
        }
        return this.report;
    }

    /**
     * Hook called after a report is installed and before indexing; it does nothing here and
     * subclasses can override it.
     */
    protected synchronized void onReportLoaded(SpecialReport report) {
        //NO OP
    }

    /**
     * Stale indexes are removed first, even when no report is held yet. Without a held report the
     * reply is installed whole through mergeReport. Otherwise only items whose id isn't already in
     * itemsById are appended to the held newslist. New expression info overwrites matching keys,
     * and the result is persisted.
     */
    @Override
    public synchronized SpecialReport saveReport(SpecialReport partialReport) {

        if (partialReport == null) {
            return this.report;
        }

        List<Item> newslist = partialReport.getNewslist();
        removeStaleIndexes(partialReport.requestIdList, newslist);

        HashMap<String, RssExpressionInfo> rssExpressioninfoMap = partialReport.getRssExpressioninfoMap();

        if (this.report == null) {
            // No report is held yet (none stored): the one fetched becomes it.
            return mergeReport(partialReport);
        }
        if (newslist == null || this.report == null) {
            return this.report;
        }
        List<Item> addList = new ArrayList<>();
        for (Item item : newslist) {
            // Skipping known ids keeps an item that arrives twice from being appended twice.
            if (item != null && !itemsById.containsKey(item.getId())) {
                itemsById.put(item.getId(), item);
                addList.add(item);
            }
        }
        this.report.getNewslist().addAll(addList);

        if (rssExpressioninfoMap != null && rssExpressioninfoMap.size() > 0) {
            this.report.getRssExpressioninfoMap().putAll(rssExpressioninfoMap);
        }
        hideLoading();
        return this.report;
    }

    /**
     * Groups with no ids add no entries but keep their position, so groupIndex always equals the
     * position in idlist. Example: groups with 2, 0 and 1 ids give entries (0,0), (0,1) and (2,0).
     */
    protected synchronized void rebuildIndexes(SpecialReport report) {
        if (report == null) {
            return;
        }

        indexes.clear();
        for (int groupIndex = 0; groupIndex < report.idlist.length; groupIndex++) {
            IdsAndItems idAndItems = report.idlist[groupIndex];
            if (ArrayUtils.isArrayEmpty(idAndItems.ids)) {
                continue;
            }
            for (int itemIndex = 0; itemIndex < idAndItems.ids.length; itemIndex++) {
                Id id = idAndItems.ids[itemIndex];
                IndexInfo i = new IndexInfo(id, groupIndex, itemIndex);
                indexes.add(i);
            }
        }

    }

    /**
     * Adds each non-null item of the report's newslist to itemsById, overwriting any earlier entry
     * with the same id.
     */
    protected synchronized void indexItems() {
        if (this.report != null) {
            List<Item> newlist = this.report.getNewslist();
            for (Item item : newlist) {
                if (item != null) {
                    itemsById.put(item.getId(), item);
                }
            }
        }
    }

    /**
     * True while a report exists and ListUtils accepts readOffset as an index into indexes.
     */
    @Override
    public synchronized boolean isEmpty() {
        return this.report != null && ListUtils.isValidIndex(indexes, readOffset);
    }

    /**
     * Where one id sits in the report: its group in idlist and its position in that group's ids
     * and newslist.
     */
    class IndexInfo {
        public Id id;
        public int groupIndex;
        public int itemIndex;

        public IndexInfo(Id id, int groupIndex, int itemIndex) {
            this.id = id;
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }

        @Override
        public String toString() {
            return "IndexInfo{" +
                    "id=" + id +
                    ", groupIndex=" + groupIndex +
                    ", itemIndex=" + itemIndex +
                    '}';
        }
    }
}
