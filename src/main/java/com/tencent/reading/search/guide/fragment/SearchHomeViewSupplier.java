/*
 * Connects the Hippy-based search home page to the local search history and the app event bus. The
 * page pulls history through fetchHistory, which turns stored entries into SearchResult items.
 * bindRequester registers this object with SearchHistoryManager, so a history change calls
 * requestHistory on the bound requester. Clicks from the page become events: fill-ins post a
 * TextInputEvent, while opened URLs and history entries post a KeyWordChangeEvent carrying the
 * search text and its source. Clearing, removing and hot-word requests go to their managers and,
 * when a promise is given, resolve it with an empty string.
 */
package com.tencent.reading.search.guide.fragment;

import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.hippy.home.HomeContract;
import com.tencent.mtt.search.hippy.home.HomeEventListener;
import com.tencent.mtt.search.result.SearchResult;
import com.tencent.reading.search.event.KeyWordChangeEvent;
import com.tencent.reading.search.event.TextInputEvent;
import com.tencent.reading.search.model.NewsSearchHistoryData;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.search.util.HistoryChangeListener;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeViewSupplier implements HomeEventListener, HistoryChangeListener {

    private HomeContract.HistoryRequester homePageListener;

    @Override
    public void bindRequester(HomeContract.HistoryRequester homePageListener) {
        // From here on history changes reach onHistoryChanged, which forwards them to the
        // requester stored below.
        SearchHistoryManager.getInstance().addListener(this);
        this.homePageListener = homePageListener;
    }

    @Override
    public void onClearHistory(HippyMap hippyMap, Promise promise) {
        SearchHistoryManager.getInstance().clearHistory();
        if (promise != null) {
            // A null promise still clears the history; the empty string only answers the page.
            promise.resolve("");
        }
    }

    @Override
    public void fetchHistory(HomeContract.ResultCallback historyCallback) {
        if (historyCallback == null) {
            return;
        }
        // The callback always receives a list, which is empty when there is no stored history;
        // null entries are skipped.
        List<SearchResult> arrayList = new ArrayList<>();
        NewsSearchHistoryData newsSearchHistoryData = SearchHistoryManager.getInstance().historyData;
        if (newsSearchHistoryData != null && newsSearchHistoryData.getSearchHistoryData() != null) {
            for (SearchHistoryData searchHistoryData : newsSearchHistoryData.getSearchHistoryData()) {
                if (searchHistoryData != null) {
                    String searchKeyword = searchHistoryData.getSearchKeyword();
                    // A null keyword falls back to "" only for the id, which then becomes 0, while
                    // keyword and title still get the raw value, null included. For keyword "abc"
                    // the id is "abc".hashCode(), 96354.
                    if (searchKeyword == null) {
                        searchKeyword = "";
                    }
                    SearchResult item = new SearchResult();
                    item.keyword = searchHistoryData.getSearchKeyword();
                    item.title = searchHistoryData.getSearchKeyword();
                    item.url = searchHistoryData.getUrl();
                    item.jsonStr = searchHistoryData.getJsonStr();
                    item.id = searchKeyword.hashCode();
                    item.fromWhere = 3;
                    arrayList.add(item);
                }
            }
        }
        historyCallback.onResult(arrayList);
    }

    @Override
    public void onStartPageFillIn(HippyMap hippyMap, Promise promise) {
        LogUtils.d("SearchHomeViewSupplier", "fillInKeyword: ");
        // Without a promise nothing is posted. With a null map the page gets false; otherwise it
        // gets true after the KEYWORD value is posted, even if that value is null.
        if (promise == null) {
            return;
        }
        if (hippyMap == null) {
            promise.resolve(false);
        } else {
            EventBus.getInstance().post(new TextInputEvent(hippyMap.getString("KEYWORD")));
            promise.resolve(true);
        }
    }

    @Override
    public void onCommonEvent(HippyMap hippyMap, Promise promise) {
    }

    @Override
    public void onShowHotword(HippyMap hippyMap, Promise promise) {
    }

    @Override
    public void onOpenVerticalSearch(HippyMap hippyMap, Promise promise) {
    }

    @Override
    public void onHistoryChanged() {
        HomeContract.HistoryRequester homePageListener = this.homePageListener;
        if (homePageListener != null) {
            homePageListener.requestHistory();
        }
    }

    @Override
    public void onStartPageOpenUrl(HippyMap hippyMap, Promise promise) {
        boolean opened = false;
        LogUtils.d("SearchHomeViewSupplier", "openUrl: ");
        if (promise == null) {
            return;
        }
        if (hippyMap != null) {
            String keyword = hippyMap.getString("KEYWORD");
            String url = hippyMap.getString("URL");
            String searchText = hippyMap.getString("HIS_TITLE");
            String jsonStr = hippyMap.getString("JSON_STR");
            String reopenUrl = hippyMap.getString("REOPEN_URL");
            // The request counts as opened only if at least one of keyword, URL or history title
            // is non-empty; otherwise nothing is posted and the promise resolves false.
            if (!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(searchText)) {
                // Search text: history title first, then the keyword, then the URL.
                if (TextUtils.isEmpty(searchText)) {
                    searchText = keyword;
                }
                // The URL is the last fallback: with an empty title and keyword but URL "u", the
                // search text becomes "u".
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(searchText)) {
                        searchText = url;
                    }
                    LogUtils.d("SearchHomeViewSupplier", "openUrl: 收到了非联想词的打开请求");
                }
                KeyWordChangeEvent keyWordChangeEvent = new KeyWordChangeEvent(SearchDirectViewSupplier.class, searchText, 8, "search_hotlist", "", 0);
                // A non-empty REOPEN_URL replaces URL as the event extra, and the JSON string
                // rides along as the referrer.
                if (TextUtils.isEmpty(reopenUrl)) {
                    keyWordChangeEvent.extra = url;
                } else {
                    keyWordChangeEvent.extra = reopenUrl;
                }
                keyWordChangeEvent.referrer = jsonStr;
                EventBus.getInstance().post(keyWordChangeEvent);
                opened = true;
            }
        }
        promise.resolve(opened);
    }

    @Override
    public void onOpenHistory(HippyMap hippyMap, Promise promise) {
        LogUtils.d("SearchHomeViewSupplier", "openHistory: ");
        if (hippyMap == null) {
            return;
        }
        String title = hippyMap.getString("title");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // These defaults, an empty URL and position -1, are still posted and reported when no
        // entry matches.
        String url = "";
        int position = -1;
        NewsSearchHistoryData newsSearchHistoryData = SearchHistoryManager.getInstance().historyData;
        if (newsSearchHistoryData != null && newsSearchHistoryData.getSearchHistoryData() != null) {
            List<SearchHistoryData> searchHistoryData = newsSearchHistoryData.getSearchHistoryData();
            // The loop does not stop at a match, so with duplicates the last one wins; for history
            // ["a", "b", "a"] and title "a", position is 2.
            for (int index = 0; index < searchHistoryData.size(); index++) {
                SearchHistoryData entry = searchHistoryData.get(index);
                if (entry != null) {
                    String searchKeyword = entry.getSearchKeyword();
                    if (searchKeyword == null) {
                        searchKeyword = "";
                    }
                    // A null stored keyword compares as "", which never equals the non-empty title
                    // checked above.
                    if (TextUtils.equals(searchKeyword, title)) {
                        url = entry.getUrl();
                        position = index;
                    }
                }
            }
        }
        EventBus.getInstance().post(new KeyWordChangeEvent(SearchHomeViewSupplier.class, title, 9, "search_history", "", position, url));
        SearchReporter.Companion.reportSearchHistoryClick(title, position);
    }

    @Override
    public void onRemoveHistory(HippyMap hippyMap, Promise promise) {
        LogUtils.d("SearchHomeViewSupplier", "removeHistory: ");
        if (hippyMap == null) {
            return;
        }
        String keyword = hippyMap.getString("keyword");
        // Only the keyword is set on this probe entry before it goes to removeHistory; its URL and
        // JSON string stay unset.
        SearchHistoryData searchHistoryData = new SearchHistoryData();
        searchHistoryData.setSearchKeyword(keyword);
        SearchHistoryManager.getInstance().removeHistory(searchHistoryData);
        if (promise != null) {
            promise.resolve("");
        }
    }

    @Override
    public void onRequestHotword(HippyMap hippyMap, Promise promise) {
        // force defaults to true when the map is null or has no isForce key, and an explicit false
        // is honoured.
        boolean force = hippyMap != null && hippyMap.containsKey("isForce") ? hippyMap.getBoolean("isForce") : true;
        HotWordManager hotWordManager = HotWordManager.getInstance();
        hotWordManager.requestHotWords(force, new HotWordManager.HotWordLoadCallback() {
            @Override
            public void onRequestResult(boolean success) {
            }
        });
        // The promise resolves at once, without waiting for the hot-word request, and the callback
        // ignores its result.
        if (promise != null) {
            promise.resolve("");
        }
    }
}
