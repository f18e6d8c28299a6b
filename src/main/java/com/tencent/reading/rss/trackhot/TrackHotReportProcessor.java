/*
 * Prepares a loaded special report for the track-hot list. onReportLoaded runs three steps under
 * the object lock, in this order. First, removeDuplicateIds keeps only the first occurrence of
 * each id across all groups. Next, processViewMore gives each group with a usable footer a
 * view-more item, registers it in itemsById and appends its id to the group. Finally, groupByDate
 * tags each group with its position among the groups of the same day.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.IdsAndItemsFooter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.SpecialListManager;
import com.tencent.reading.rss.special2.SpecialReportStore;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public class TrackHotReportProcessor extends SpecialListManager {

    public TrackHotReportProcessor(String specialId, SpecialReportStore callback) {
        super(specialId, callback);
    }

    /**
     * Returns null when the footer is missing or not ready. The id uses the "trackhot_more_id_"
     * prefix, which TrackHotRequest drops from outgoing requests, and the article type is the one
     * TrackHotViewTypeResolver maps to view type 141.
     */
    private Item createViewMoreItem(IdsAndItemsFooter footer) {
        if (footer == null || !footer.isDataOk()) {
            return null;
        }
        Item viewMoreItem = new Item();
        viewMoreItem.id = "trackhot_more_id_" + footer.hashCode();
        viewMoreItem.articletype = "track_hot_list_view_more";
        viewMoreItem.title = footer.footerDesc;
        viewMoreItem.mExtraValues = new HashMap<>();
        return viewMoreItem;
    }

    private TreeMap<String, ArrayList<IdsAndItems>> groupByDate(SpecialReport report) {
        System.currentTimeMillis();
        // Fixed-width yyyyMMdd keys sort in date order as strings, so reverse order puts the
        // latest day first.
        TreeMap<String, ArrayList<IdsAndItems>> dateMap = new TreeMap<>(Collections.reverseOrder());
        if (report != null) {
            for (IdsAndItems group : report.idlist) {
                // group.date is in seconds
                String date = DateUtil.formatDateWith("yyyyMMdd", group.date * 1000L);
                if (!dateMap.containsKey(date)) {
                    dateMap.put(date, new ArrayList<>());
                }
                ArrayList<IdsAndItems> groups = dateMap.get(date);
                groups.add(group);
                // The first group of a day gets index 0, the next gets 1, and so on, following
                // idlist order.
                group.putExtraValue("key_index_in_date_section", Integer.valueOf(groups.size() - 1));
            }
        }
        return dateMap;
    }

    /**
     * Returns the number of groups in idlist, not the number of ids.
     */
    private int countAndCheckIds(SpecialReport report) {
        int totalCount = ArrayUtils.lengthOf(report.idlist);
        for (IdsAndItems group : report.idlist) {
            ArrayUtils.lengthOf(group.ids);
        }
        return totalCount;
    }

    /**
     * Whether two ids are duplicates follows Id equality as the HashSet sees it. The first
     * occurrence wins and order is kept; a group can end up with an empty ids array. A null report
     * is returned as is.
     */
    private synchronized SpecialReport removeDuplicateIds(SpecialReport report) {
        if (report == null) {
            return report;
        }
        HashSet<Id> idSet = new HashSet<>();
        for (IdsAndItems group : report.idlist) {
            ArrayList<Id> ids = new ArrayList<>();
            for (Id id : group.ids) {
                if (!idSet.contains(id)) {
                    idSet.add(id);
                    ids.add(id);
                }
            }
            group.ids = (Id[]) ids.toArray(new Id[0]);
        }
        return report;
    }

    /**
     * For each group with a footer that is ready, an existing view-more item is only re-registered
     * in itemsById. Otherwise a new one is created, its id is appended to the group and it is
     * cached on the footer. Caching it means a second pass does not append a second placeholder
     * id.
     */
    private void processViewMore(SpecialReport report) {
        if (report == null) {
            return;
        }
        System.currentTimeMillis();
        countIds(report);
        countAndCheckIds(report);
        for (IdsAndItems group : report.idlist) {
            if (group.footer != null && group.footer.isDataOk()) {
                Item viewMoreItem = group.footer.viewMoreItem;
                if (viewMoreItem != null) {
                    this.itemsById.put(viewMoreItem.id, viewMoreItem);
                } else {
                    // This call cannot return null, because the footer was checked with isDataOk
                    // just above.
                    Item viewMoreItem2 = createViewMoreItem(group.footer);
                    Id id = new Id();
                    id.id = viewMoreItem2.id;
                    group.ids = ArrayUtils.append(Id.class, group.ids, id);
                    this.itemsById.put(viewMoreItem2.id, viewMoreItem2);
                    group.footer.viewMoreItem = viewMoreItem2;
                }
            }
        }
        countIds(report);
    }

    /**
     * Sums the id counts across groups; for example, groups holding 3 and 2 ids give 5.
     */
    public int countIds(SpecialReport report) {
        int count = 0;
        for (IdsAndItems group : report.idlist) {
            count += ArrayUtils.lengthOf(group.ids);
        }
        return count;
    }

    @Override
    protected synchronized void onReportLoaded(SpecialReport report) {
        // Duplicates are removed before processViewMore appends placeholder ids, so the dedupe
        // pass only ever compares ids that came with the report.
        removeDuplicateIds(report);
        processViewMore(report);
        groupByDate(report);
    }

    @Override
    protected synchronized void rebuildIndexes(SpecialReport report) {
        super.rebuildIndexes(report);
    }
}
