/*
 * Holds the hot search list state in one process-wide instance: the entries, a more-pages flag and
 * the keywords waiting to be reported. Display constants are read from the application resources
 * when the class loads. Callers fill reportedKeywords through addKeyword, then reportHotSearch
 * sends them as one area report. reset empties everything for a fresh load.
 */
package com.tencent.reading.search.guide.report;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.search.guide.response.HotSearchData;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SearchHotCache {

    /**
     * These static fields are resolved during class initialisation, so the application returned by
     * AppGlobals must already be available.
     */
    public static final int ITEM_MARGIN = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.la);
    public static final String TITLE_TEXT = AppGlobals.getApplication().getResources().getString(R.string.n6);
    public static final String EMPTY_TEXT = AppGlobals.getApplication().getResources().getString(R.string.nk);

    public static final int TITLE_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.vc);
    public static final int HINT_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.v3);

    /**
     * volatile so a write from one thread is seen by readers on other threads.
     */
    public volatile boolean hasMore = false;
    public List<HotSearchData> hotSearchList = new ArrayList<>();
    private SparseBooleanArray expandedStates;
    /**
     * Maps each reported keyword to its id, so a repeated keyword keeps only its latest id.
     */
    public ConcurrentHashMap<String, String> reportedKeywords = new ConcurrentHashMap<>();

    private static final class SingletonHolder {
        private static final SearchHotCache INSTANCE = new SearchHotCache();
    }

    public static SearchHotCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            // Casts to RecyclerView.LayoutParams, so the view must be laid out inside a
            // RecyclerView or the cast throws.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) view.getLayoutParams();

            if (visible) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                view.setVisibility(View.VISIBLE);
            } else {
                // Hiding also shrinks the params to 0 by 0, so the row takes no space in the list,
                // not just goes blank.
                view.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            view.setLayoutParams(param);
        }
    }

    public int getItemCount() {
        if (CollectionUtils.isEmpty(hotSearchList)) {
            return 0;
        }

        // Each entry counts as one row, so 5 entries give 5 rows; an empty or null list gives 0.
        int rows = hotSearchList.size() % 1 == 0 ? hotSearchList.size() / 1 : hotSearchList.size() / 1 + 1;
        return rows;
    }

    public void reset() {
        hasMore = false;
        if (expandedStates != null) {
            expandedStates.clear();
        }
        if (hotSearchList != null)
            hotSearchList.clear();
        clearKeywords();
    }

    public void clearKeywords() {
        if (reportedKeywords != null) {
            reportedKeywords.clear();
        }
    }

    public void addKeyword(String keyword, String id) {
        // Empty keywords or ids are skipped, so every stored pair has both parts.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(id) && reportedKeywords != null) {
            reportedKeywords.put(keyword, id);
        }
    }

    public void reportHotSearch() {
        if (CollectionUtils.isEmpty(reportedKeywords)) {
            return;
        }
        StringBuilder words = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // Keys and values are appended in the same pass, so the n-th word lines up with the n-th
        // id. The order follows the map's iteration, not insertion. For example, {"a":"1","b":"2"}
        // gives "a|b|" and "1|2|".
        Set<Map.Entry<String, String>> sets = reportedKeywords.entrySet();
        for (Map.Entry<String, String> set : sets) {
            words.append(set.getKey());
            words.append("|");
            ids.append(set.getValue());
            ids.append("|");
        }
        String wordStr = words.toString();
        String idStr = ids.toString();
        // The map is not cleared after sending; clearKeywords or reset empties it.
        if (!TextUtils.isEmpty(wordStr) && !TextUtils.isEmpty(idStr)) {
            // drop the trailing separator from both joined lists
            AreaElementReport.create()
                    .setArea("search_hot")
                    .setElementInfo(ElementInfoFactory.searchWordInfo(wordStr.substring(0, wordStr.length() - 1), idStr.substring(0, idStr.length() - 1)))
                    .sendDefault();
        }
    }

}
