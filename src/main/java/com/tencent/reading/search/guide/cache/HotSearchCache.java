/*
 * Process-wide singleton that holds hot-search state for the search guide page: a loading flag,
 * the list of hot search entries, selected positions and a map of pending exposure parameters.
 * Exposure data is gathered with addReportParam and then sent as a single exposure event by
 * reportHotSearch, which joins all words and all payloads with "|". reset clears the flag, the
 * list, the selections and the pending reports together. The static constants are read from the
 * application resources once, when the class is initialized.
 */
package com.tencent.reading.search.guide.cache;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.search.guide.response.HotSearchData;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HotSearchCache {

    /**
     * Read during class initialization through AppGlobals, so the application must already be set
     * up before anything first touches this class.
     */
    public static final int ITEM_SPACING = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.h_search_hot_item_vertical_space);
    public static final String HOT_TITLE = AppGlobals.getApplication().getResources().getString(R.string.hot_search);
    public static final String EMPTY_HINT = AppGlobals.getApplication().getResources().getString(R.string.clean_history_input_hint);
    public static final int HOT_TEXT_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.r3);
    public static final int HISTORY_TEXT_COLOR = AppGlobals.getApplication().getResources().getColor(R.color.r2);

    /**
     * Volatile so that writes from one thread are visible to readers on another; reset puts it
     * back to false.
     */
    public volatile boolean loading;

    public List<HotSearchData> hotSearchList = new ArrayList<>();

    /**
     * 热搜词 延迟上报 boss
     */
    public ConcurrentHashMap<String, String> reportParams = new ConcurrentHashMap<>();

    private SparseBooleanArray selectedPositions;

    public static HotSearchCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns 0 for an empty list. Otherwise the page size is 1, so the remainder is always 0 and
     * the count equals the size; for example, 5 entries give 5 pages.
     */
    public int getPageCount() {
        return ListUtils.isEmpty(hotSearchList) ? 0
                : hotSearchList.size() % 1 == 0 ? hotSearchList.size() / 1 : hotSearchList.size() / 1 + 1;
    }

    /**
     * Each container is null-checked before it is cleared, because selectedPositions is not
     * created here.
     */
    public void reset() {
        loading = false;
        if (null != selectedPositions) {
            selectedPositions.clear();
        }
        if (null != hotSearchList) {
            hotSearchList.clear();
        }
        clearReportParams();
    }

    /**
     * The cast requires the view to be a child of the support RecyclerView, or it throws
     * ClassCastException. Hiding also shrinks the view to 0x0 so it takes no space in the list;
     * showing restores wrap-content height and full width.
     */
    public void setViewVisibility(View view, boolean visibility) {
        if (view == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (visibility) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Keyed by word, so adding the same word again replaces its earlier payload. Pairs where
     * either value is empty are ignored.
     */
    public void addReportParam(String hotSearchWord, String thomasJson) {
        if (!TextUtils.isEmpty(hotSearchWord)
                && !TextUtils.isEmpty(thomasJson)
                && reportParams != null) {
            reportParams.put(hotSearchWord, thomasJson);
        }
    }

    public void clearReportParams() {
        if (reportParams != null) {
            reportParams.clear();
        }
    }

    /**
     * Does not clear the map; SearchGuideFragment clears it in onShow. Keys and values are
     * appended in the same loop, so their positions match. For example, {a→x, b→y} becomes "a|b|"
     * and "x|y|", and after the trailing bar is cut it becomes "a|b" and "x|y".
     */
    public void reportHotSearch() {
        if (ListUtils.isEmpty(reportParams)) {
            return;
        }
        StringBuilder searchWords = new StringBuilder();
        StringBuilder thomases = new StringBuilder();
        for (Map.Entry<String, String> entry : reportParams.entrySet()) {
            searchWords.append(entry.getKey()).append("|");
            thomases.append(entry.getValue()).append("|");
        }
        String hotSearchWord = searchWords.toString();
        String thomasJson = thomases.toString();
        if (TextUtils.isEmpty(hotSearchWord) || TextUtils.isEmpty(thomasJson)) {
            return;
        }
        //  去掉拼接的最后一个“｜”
        hotSearchWord = hotSearchWord.substring(0, hotSearchWord.length() - 1);
        thomasJson = thomasJson.substring(0, thomasJson.length() - 1);

        // Sends the joined words and payloads together as one exposure under the "search_hot"
        // area.
        ElementExposureReporter.create()
                .setArea("search_hot")
                .setElementInfo(ElementInfoFactory.searchWordElement(hotSearchWord, thomasJson, null))
                .send();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that creation happen only once across threads.
     */
    private final static class InstanceHolder {
        public final static HotSearchCache INSTANCE = new HotSearchCache();
    }

}
