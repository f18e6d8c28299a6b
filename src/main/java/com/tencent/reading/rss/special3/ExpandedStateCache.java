/*
 * Keeps one app-wide map from an IdsAndItems key to whether that group is shown expanded. Callers
 * write with setExpanded or setExpandedKey and read with isExpanded or isItemExpanded, which give
 * the same answer. clear drops every entry. Null or empty keys are ignored on write, and a key
 * that was never set reads as collapsed.
 */
package com.tencent.reading.rss.special3;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.reading.model.pojo.IdsAndItems;

public class ExpandedStateCache {

    private static final ExpandedStateCache INSTANCE = new ExpandedStateCache();

    private ArrayMap<String, Boolean> expandedStates = new ArrayMap<>();

    private ExpandedStateCache() {
    }

    public static ExpandedStateCache getInstance() {
        return INSTANCE;
    }

    public boolean isExpanded(IdsAndItems idsAndItems) {
        String key;
        // containsKey is checked before get, so a missing key returns false instead of unboxing
        // null. Stored values are never null, because setExpandedKey always puts Boolean.valueOf.
        return idsAndItems != null && (key = idsAndItems.getKey()) != null && this.expandedStates.containsKey(key) && this.expandedStates.get(key).booleanValue();
    }

    public void setExpanded(IdsAndItems idsAndItems, boolean expanded) {
        if (idsAndItems == null) {
            return;
        }
        setExpandedKey(idsAndItems.getKey(), expanded);
    }

    public void setExpandedKey(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.expandedStates.put(str, Boolean.valueOf(z));
    }

    public boolean isItemExpanded(IdsAndItems idsAndItems) {
        return isExpanded(idsAndItems);
    }

    public void clear() {
        this.expandedStates.clear();
    }
}
