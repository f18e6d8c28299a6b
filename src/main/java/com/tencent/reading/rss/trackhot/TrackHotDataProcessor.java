/*
 * Prepares a loaded special report for the track-hot list in three in-place steps run while
 * holding this object's lock. Ids repeated across sections are dropped, each section with a usable
 * footer gets a view-more item whose id is appended to its ids, and each section is tagged with
 * its rank among sections of the same calendar day. View-more items are put in the inherited
 * itemsById map under their generated ids. Order matters: deduplication runs before view-more ids
 * are added, and date tagging sees the final sections.
 */
package com.tencent.reading.rss.trackhot;

import com.tencent.reading.model.pojo.Id;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.IdsAndItemsFooter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.SpecialListPresenter;
import com.tencent.reading.rss.special2.SpecialReportStore;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

/**
 * 追热点数据处理器，对原始数据去重、插入ViewMore item并按日期分组
 */
public class TrackHotDataProcessor extends SpecialListPresenter {

    public TrackHotDataProcessor(String channel, SpecialReportStore store) {
        super(channel, store);
    }

    @Override
    protected synchronized void onReportLoaded(SpecialReport report) {
        // Only the per-section index extra written by groupByDate is kept; the map it returns is
        // not stored.
        removeDuplicateIds(report);
        insertViewMoreItems(report);
        groupByDate(report);
    }

    @Override
    protected synchronized void buildIndex(SpecialReport report) {
        super.buildIndex(report);
    }

    /**
     * 去除重复的Id
     */
    private synchronized SpecialReport removeDuplicateIds(SpecialReport report){
        // A null report is returned unchanged.
        if (report == null) return report;

        // The set spans all sections, so an id keeps only its first occurrence in list order:
        // sections [a,b] and [b,c] become [a,b] and [c]. Matching uses Id's equals and hashCode.
        HashSet<Id> idSet = new HashSet<>();
        for (IdsAndItems isi : report.idlist) {
            ArrayList<Id> idAL = new ArrayList<>();
            for (Id id : isi.ids) {
                if (!idSet.contains(id)) {
                    idSet.add(id);
                    idAL.add(id);
                }
            }
            // Every section's ids array is replaced, even when nothing was removed; idlist and
            // each ids array must be non-null.
            isi.ids = idAL.toArray(new Id[0]);
        }
        return report;
    }

    /**
     * 根据日期进行section分组
     */
    private TreeMap<String, ArrayList<IdsAndItems>> groupByDate(SpecialReport report) {
        long start = System.currentTimeMillis();
        // Keys are yyyyMMdd strings in reverse order, so newer days come first; the fixed-width
        // format makes string order match date order.
        TreeMap<String, ArrayList<IdsAndItems>> dateMap = new TreeMap<>(Collections.<String>reverseOrder());
        if(report == null){
            return dateMap;
        }

        for (IdsAndItems section : report.idlist) {
            // section.date is taken as seconds; the 1000L factor keeps the millisecond product a
            // long.
            long ts = section.date * 1000L;
            String yyyyMMdd = TimeFormatter.formatTime("yyyyMMdd", ts);
            if(!dateMap.containsKey(yyyyMMdd)){
                dateMap.put(yyyyMMdd, new ArrayList<IdsAndItems>());
            }
            ArrayList<IdsAndItems> dateSections = dateMap.get(yyyyMMdd);
            // Sections are appended in idlist order, so the stored index is the 0-based rank among
            // sections of the same day: three sections on one day get 0, 1 and 2.
            dateSections.add(section);
            // 保存在日期分组中的index
            section.putExtraValue("key_index_in_date_section", dateSections.size() - 1);
        }
        return dateMap;
    }

    /**
     * 插入ViewMore item
     */
    private void insertViewMoreItems(SpecialReport report) {
        if (report == null) return;
        long start = System.currentTimeMillis();
        countIds(report);
        countSections(report);
        for (IdsAndItems item : report.idlist) {
            // Sections without a footer, or whose footer fails isDataOk, get no view-more entry.
            if (item.footer == null || !item.footer.isDataOk()) continue;

            Item viewMore = item.footer.viewMoreItem;
            // A footer that already holds a view-more item is only re-registered in itemsById and
            // gets no new id, so a second run over the same report adds no further view-more ids.
            if(viewMore != null){
                itemsById.put(viewMore.id, viewMore);
                continue;
            }

            // The footer passed isDataOk above, the same check createViewMoreItem applies before
            // it would return null.
            viewMore = createViewMoreItem(item.footer);
            Id viewMoreId = new Id();
            viewMoreId.id = viewMore.id;
            // The view-more id goes at the end of the section's ids, after the section's real
            // items.
            item.ids = ArrayUtils.appendElement(Id.class, item.ids, viewMoreId);
            itemsById.put(viewMore.id, viewMore);
            item.footer.viewMoreItem = viewMore;
        }
        countIds(report);
    }

    private Item createViewMoreItem(IdsAndItemsFooter value) {
        if (value == null || !value.isDataOk()) {
            return null;
        }
        Item viewMore = new Item();
        // The id is built from the footer's hashCode; the article type is the marker that
        // TrackHotItemTypeResolver and TrackHotAdapter test for.
        viewMore.id = "trackhot_more_id_" + value.hashCode();
        viewMore.articletype = "track_hot_list_view_more";
        viewMore.title = value.footerDesc;
        viewMore.mExtraValues = new HashMap<>();
        return viewMore;
    }

    /**
     * Sums the lengths of all sections' ids arrays; safeLength covers the ids arrays, but idlist
     * itself must be non-null.
     */
    public int countIds(SpecialReport data) {
        int cnt = 0;
        IdsAndItems[] idlist = data.idlist;
        for (IdsAndItems hs : idlist) {
            cnt += ArrayUtils.safeLength(hs.ids);
        }
        return cnt;
    }

    private int countSections(SpecialReport data) {
        int totalSectionCnt = ArrayUtils.safeLength(data.idlist);
        IdsAndItems[] sectionsAndItems = data.idlist;
        for (IdsAndItems hs : sectionsAndItems) {
            ArrayUtils.safeLength(hs.ids);
        }
        return totalSectionCnt;
    }
}
