/*
 * Keeps the user's recent search keywords in memory, most recent first and capped at
 * getMaxHistorySize entries. After each edit it saves the whole list through ConfigPrefs as one
 * encoded string. A single instance is created lazily through InstanceHolder and loads the stored
 * history in its constructor. addHistory, removeHistory and clearHistory edit the shared list,
 * save it and then notify the registered HistoryChangeListeners under the listener lock.
 */
package com.tencent.reading.search.util;

import android.text.TextUtils;

import com.tencent.reading.search.model.NewsSearchHistoryData;
import com.tencent.reading.search.model.SearchHistoryData;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    public volatile NewsSearchHistoryData historyData;
    /**
     * Guarded by lock; notifyListeners holds the same lock while it calls each listener.
     */
    private final List<HistoryChangeListener> listeners = new ArrayList();
    private final Object lock = new Object();

    private SearchHistoryManager() {
        loadHistory();
    }

    public static SearchHistoryManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean hasHistory() {
        // False when historyData is null or ListUtils reports its list empty.
        return (this.historyData == null || ListUtils.isEmpty(this.historyData.getSearchHistoryData())) ? false : true;
    }

    /**
     * Listeners are notified even when historyData is null and nothing was cleared.
     */
    public void clearHistory() {
        if (this.historyData != null) {
            this.historyData.getSearchHistoryData().clear();
            saveSafely(this.historyData);
        }
        notifyListeners();
    }

    public void removeHistory(SearchHistoryData searchData) {
        if (searchData == null || TextUtils.isEmpty(searchData.getSearchKeyword())) {
            return;
        }
        if (this.historyData == null) {
            loadHistory();
        }
        // Matching compares trimmed keywords, so " news" and "news" are the same entry, and only
        // the first match is removed. A null entry met before the match ends the scan without
        // saving or notifying. A keyword with no match still saves and notifies.
        List<SearchHistoryData> mData = this.historyData.getSearchHistoryData();
        if (mData == null || mData.isEmpty()) {
            return;
        }
        int i = 0;
        while (true) {
            if (i >= mData.size()) {
                break;
            } else if (mData.get(i) == null) {
                return;
            } else {
                if (searchData.getSearchKeyword().trim().equals(mData.get(i).getSearchKeyword().trim())) {
                    mData.remove(i);
                    break;
                }
                i++;
            }
        }
        saveSafely(this.historyData);
        notifyListeners();
    }

    public void addHistory(SearchHistoryData searchData) {
        if (this.historyData == null) {
            loadHistory();
        }
        boolean isMoved = false;
        List<SearchHistoryData> mData = this.historyData.getSearchHistoryData();
        // Example with 20 stored entries and a new keyword: index 19, the last, is removed and the
        // new entry goes to index 0, so the size stays 20. An existing keyword is instead moved to
        // the front, with the new object replacing the old one, and the size does not change.
        if (!mData.isEmpty()) {
            int i = 0;
            while (true) {
                if (i >= mData.size()) {
                    break;
                } else if (!searchData.getSearchKeyword().trim().equals(mData.get(i).getSearchKeyword().trim())) {
                    i++;
                } else {
                    // move an existing keyword to the front
                    if (i >= 0) {
                        mData.remove(i);
                        mData.add(0, searchData);
                    }
                    isMoved = true;
                    break;
                }
            }
            if (!isMoved) {
                if (mData.size() >= getMaxHistorySize()) {
                    mData.remove(getMaxHistorySize() - 1);
                }
                mData.add(0, searchData);
            }
        } else {
            mData.add(searchData);
        }
        saveSafely(this.historyData);
        notifyListeners();
    }

    public void addListener(HistoryChangeListener changeListener) {
        synchronized (this.lock) {
            this.listeners.add(changeListener);
        }
    }

    public void loadHistory() {
        try {
            // Decodes the value from getHistoryPrefKey back into an object. A decode or cast
            // failure is printed, and if historyData is still null, the fallback below supplies an
            // empty history.
            this.historyData = (NewsSearchHistoryData) FileUtil2.decodeObject(getHistoryPrefKey());
            trimHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.historyData == null) {
            this.historyData = new NewsSearchHistoryData();
        }
    }

    public int getMaxHistorySize() {
        return 20;
    }

    /**
     * Returns false instead of throwing when encoding or persisting fails; callers ignore the
     * result, so listeners are notified either way.
     */
    private boolean saveSafely(Object obj) {
        try {
            persistHistory(FileUtil2.encodeObject(obj));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the stored encoded history itself, not a key; together with persistHistory it forms
     * a read/write pair that a subclass can override.
     */
    protected String getHistoryPrefKey() {
        return ConfigPrefs.getNewsSearchHistory();
    }

    protected void persistHistory(String keyword) {
        ConfigPrefs.setNewsSearchHistory(keyword);
    }

    private void notifyListeners() {
        synchronized (this.lock) {
            for (HistoryChangeListener listener : this.listeners) {
                if (listener != null) {
                    listener.onHistoryChanged();
                }
            }
        }
    }

    /**
     * Keeps only the first getMaxHistorySize entries, copied into a new list; for example, 25
     * stored entries become the first 20.
     */
    private void trimHistory() {
        if (this.historyData == null) {
            return;
        }
        List<SearchHistoryData> list = this.historyData.getSearchHistoryData();
        if (!ListUtils.isEmpty(list) && list.size() > getMaxHistorySize()) {
            ArrayList<SearchHistoryData> mList = new ArrayList<>(list.subList(0, getMaxHistorySize()));
            this.historyData.setSearchHistoryData(mList);
        }
    }

    /**
     * The JVM creates the instance once, on the first getInstance call, with no explicit locking.
     */
    private static final class InstanceHolder {
        public static final SearchHistoryManager instance = new SearchHistoryManager();
    }
}
