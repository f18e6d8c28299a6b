/*
 * Connects a Hippy search home page to the app's native search history and event bus. Calls from
 * the page arrive through the HomeEventListener methods with a HippyMap of arguments. Most of them
 * either post a SearchHotItem or SearchWordItem on EventDispatcher or call the
 * SearchHistoryManager singleton, then resolve the Promise. History also flows the other way:
 * fetchHistory turns stored records into SearchResult objects for a callback. History changes
 * reach the page only after bindRequester, which registers this object as a listener and keeps the
 * requester that onHistoryChanged asks to refresh.
 */
package com.tencent.reading.search.guide.fragment;

import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.search.hippy.home.HomeEventListener;
import com.tencent.mtt.search.hippy.home.SearchHistoryContract;
import com.tencent.mtt.search.hotword.HotWordManager;
import com.tencent.mtt.search.result.SearchResult;
import com.tencent.reading.search.event.SearchHotItem;
import com.tencent.reading.search.event.SearchWordItem;
import com.tencent.reading.search.model.NewsSearchHistoryData;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.search.report.SearchReporter;
import com.tencent.reading.search.util.SearchHistoryListener;
import com.tencent.reading.search.util.SearchHistoryManager;
import com.tencent.thinker.framework.base.event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class SearchHippyBridge implements HomeEventListener, SearchHistoryListener {

    /**
     * Set only by bindRequester and null until then, so onHistoryChanged does nothing before
     * binding.
     */
    private SearchHistoryContract.Requester searchView;

    @Override
    public void onStartPageOpenUrl(HippyMap map, Promise promise) {
        com.tencent.common.utils.LogUtils.d("SearchHomeViewSupplier", "openUrl: ");
        // Without a promise the request is dropped and no event is posted.
        if (promise == null) {
            return;
        }
        if (map == null) {
            promise.resolve(false);
            return;
        }

        String keyword = map.getString("KEYWORD");
        String url = map.getString("URL");
        String title = map.getString("HIS_TITLE");
        String titlejson = map.getString("JSON_STR");
        String pagenUrl = map.getString("REOPEN_URL");
        // The request fails with false only when keyword, url and history title are all empty; any
        // one of them is enough to proceed.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(url) && TextUtils.isEmpty(title)) {
            promise.resolve(false);
            return;
        }

        // The displayed keyword is chosen by precedence: history title first, then keyword, then
        // url. For example, title "a", keyword "b" and url "u" give "a", while a map holding only
        // url "u" gives "u".
        if (!TextUtils.isEmpty(title)) {
            keyword = title;
        }

        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(keyword)) {
                keyword = url;
            }
            com.tencent.common.utils.LogUtils.d("SearchHomeViewSupplier", "openUrl: 收到了非联想词的打开请求");
        }
        SearchHotItem newItem = new SearchHotItem(DirectViewSupplier.class, keyword, 8, "search_hotlist", "", 0);

        // The event's extra carries REOPEN_URL when present and otherwise URL, which may itself be
        // empty.
        if (TextUtils.isEmpty(pagenUrl)) {
            newItem.extra = url;
        } else {
            newItem.extra = pagenUrl;
        }

        // The title field holds the JSON string from the page, not the display text chosen above.
        newItem.title = titlejson;
        EventDispatcher.getInstance().post(newItem);
        promise.resolve(true);
    }

    @Override
    public void onStartPageFillIn(HippyMap map, Promise promise) {

    }

    @Override
    public void onRemoveHistory(HippyMap map, Promise promise) {
        com.tencent.common.utils.LogUtils.d("SearchHomeViewSupplier", "removeHistory: ");
        // Unlike the open handlers, a null map returns without resolving the promise.
        if (map == null) {
            return;
        }
        String title = map.getString("keyword");
        // The removal item carries only the keyword, so which stored entries match is decided by
        // SearchHistoryManager.
        SearchHistoryData removeItem = new SearchHistoryData();
        removeItem.setSearchKeyword(title);
        SearchHistoryManager.getInstance().removeHistory(removeItem);
        if (promise != null) {
            promise.resolve("");
        }

    }

    @Override
    public void onClearHistory(HippyMap map, Promise promise) {
        SearchHistoryManager.getInstance().clearHistory();
        if (promise != null) {
            promise.resolve("");
        }
    }

    @Override
    public void onOpenHistory(HippyMap map, Promise promise) {
        com.tencent.common.utils.LogUtils.d("SearchHomeViewSupplier", "openHistory: ");
        if (map == null) {
            return;
        }
        String title = map.getString("title");
        if (!TextUtils.isEmpty(title)) {
            // Stays -1, with an empty url, when no stored entry matches the title.
            int historyPosition = -1;
            String urlHistory = "";
            NewsSearchHistoryData searchHistoryData = SearchHistoryManager.getInstance().getHistory();
            if (searchHistoryData != null && searchHistoryData.getSearchHistoryData() != null) {
                List<SearchHistoryData> searchHistory = searchHistoryData.getSearchHistoryData();
                // The loop does not stop at the first match, so with duplicate keywords the last
                // match wins. If the title sits at indexes 1 and 4, the position becomes 4.
                for (int i = 0; i < searchHistory.size(); i++) {
                    SearchHistoryData item = searchHistory.get(i);
                    if (item != null) {
                        String historyKey = item.getSearchKeyword();
                        // A null stored keyword is treated as empty, which can never equal the
                        // non-empty title.
                        if (null == historyKey) {
                            historyKey = "";
                        }
                        if (TextUtils.equals(historyKey, title)) {
                            urlHistory = item.getUrl();
                            historyPosition = i;
                        }
                    }
                }
            }
            // Posted even when nothing matched, with position -1 and an empty url.
            EventDispatcher.getInstance().post(new SearchHotItem(SearchHippyBridge.class, title, 9, "search_history", "",
                    historyPosition, urlHistory));
            SearchReporter.Companion.reportHistoryOpen(title, historyPosition);
        }
    }

    @Override
    public void onFillInKeyword(HippyMap map, Promise promise) {
        com.tencent.common.utils.LogUtils.d("SearchHomeViewSupplier", "fillInKeyword: ");
        if (promise == null) {
            return;
        }
        if (map == null) {
            promise.resolve(false);
            return;
        }

        String keyword = map.getString("KEYWORD");
        // The keyword is null if the map lacks KEYWORD, and the event is still posted.
        SearchWordItem newItem = new SearchWordItem(keyword);
        EventDispatcher.getInstance().post(newItem);
        promise.resolve(true);
    }



    @Override
    public void onShowHotword(HippyMap map, Promise promise) {

    }

    @Override
    public void onRequestHotword(HippyMap map, Promise promise) {
        // Forcing is on when the map is null or has no isForce key, so only an explicit false
        // turns it off.
        boolean isForce = map == null || !map.containsKey("isForce") || map.getBoolean("isForce");
        // The load result is ignored, and the promise is resolved as soon as loadHotwords returns,
        // without waiting for the listener.
        HotWordManager.getInstance().loadHotwords(isForce, new HotWordManager.OnLoadListener() {
            @Override
            public void onLoaded(boolean b) {
            }
        });
        if (promise != null) {
            promise.resolve("");
        }
    }

    @Override
    public void onCommonEvent(HippyMap map, Promise promise) {

    }

    @Override
    public void fetchHistory(SearchHistoryContract.Callback callback) {
        if (callback == null) {
            return;
        }
        // The callback always receives a list, which is empty when there is no stored history.
        List<SearchResult> searchResults = new ArrayList<>();
        NewsSearchHistoryData searchHistoryData = SearchHistoryManager.getInstance().getHistory();
        if (searchHistoryData != null && searchHistoryData.getSearchHistoryData() != null) {
            for (SearchHistoryData item : searchHistoryData.getSearchHistoryData()) {
                if (item == null) {
                    continue;
                }
                String historyKey = item.getSearchKeyword();
                if (null == historyKey) {
                    historyKey = "";
                }
                SearchResult searchResult = new SearchResult();
                searchResult.title = item.getSearchKeyword();
                searchResult.keyword = item.getSearchKeyword();
                searchResult.url = item.getUrl();
                searchResult.jsonStr = item.getJsonStr();
                // The id is the keyword's hash, so a null keyword gives the hash of "", which is
                // 0, and duplicate keywords share an id.
                searchResult.id = historyKey.hashCode();
                searchResult.fromWhere = 3;
                searchResults.add(searchResult);
            }
        }
        callback.onResult(searchResults);
    }

    @Override
    public void bindRequester(SearchHistoryContract.Requester view) {
        // Registering here makes later history changes call onHistoryChanged on this object.
        SearchHistoryManager.getInstance().addListener(this);
        this.searchView = view;
    }

    @Override
    public void onHistoryChanged() {
        if (searchView != null) {
            // Asks the bound requester to request history again after a change.
            searchView.requestHistory();
        }
    }
}
