/*
 * Collects the lock screen's news across pages and drops repeats by id. Keeps the server's page
 * cursor and has-more flag, which the presenter uses for its next request. reset clears only the
 * items and leaves the cursor and hasMore as they were.
 */
package com.tencent.reading.lockreading.presenter;

import android.text.TextUtils;

import com.tencent.reading.lockreading.http.LockScreenNewsResponse;
import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The lock screen's cards so far and the page cursor for the next request.
 */
public class LockScreenDataManager {
    private final List<Item> items = new ArrayList<>();
    private String page = "";
    /**
     * Starts true, so the first load is allowed.
     */
    private boolean hasMore = true;

    public void setPageInfo(String page, boolean hasMore) {
        // A null cursor becomes empty.
        this.page = page == null ? "" : page;
        this.hasMore = hasMore;
    }

    public String getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void reset() {
        items.clear();
    }

    /**
     * The reply's news, null entries left out.
     */
    public List<Item> parseItems(LockScreenNewsResponse response) {
        List<Item> parsed = new ArrayList<>();
        if (response != null && response.newslist != null) {
            for (Item item : response.newslist) {
                if (item != null) {
                    parsed.add(item);
                }
            }
        }
        return parsed;
    }

    /**
     * Appends the news not shown yet (by id).
     */
    public void addItems(List<Item> newItems) {
        // The id set is rebuilt from the current items on every call.
        Set<String> ids = new HashSet<>();
        for (Item item : items) {
            ids.add(item.getId());
        }
        for (Item item : newItems) {
            // Items with no id are always appended. Otherwise Set.add returns false for an id
            // already present: with A and B shown and A and C arriving, only C is appended.
            // Repeats within one batch are dropped too.
            if (TextUtils.isEmpty(item.getId()) || ids.add(item.getId())) {
                items.add(item);
            }
        }
    }

    public List<Item> getItems() {
        // Returns the live list, not a copy, so the view receives the same object on every page.
        return items;
    }
}
