/*
 * Keeps one process-wide map from an IdsAndItems key to a read flag, shared through the single
 * instance that getInstance() returns. setRead and setReadKey write to it, isRead and isItemRead
 * read from it, and clear empties it, so entries last until clear is called.
 */
package com.tencent.reading.rss.special3;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.reading.model.pojo.IdsAndItems;

public class ItemReadStateCache {
    private static final ItemReadStateCache instance = new ItemReadStateCache();

    private ArrayMap<String, Boolean> readStates = new ArrayMap<>();

    private ItemReadStateCache() {}

    public static ItemReadStateCache getInstance() {
        return instance;
    }

    public void clear() {
        readStates.clear();
    }

    public void setRead(IdsAndItems idsAndItems, boolean read) {
        if (idsAndItems == null) {
            return;
        }

        setReadKey(idsAndItems.getKey(), read);
    }

    /**
     * Null or empty keys are dropped, so isRead never matches them and reports them as unread.
     */
    public void setReadKey(String key, boolean read) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        readStates.put(key, read);
    }

    /**
     * A null group, or a key that was never set, counts as unread; a key stored as false also
     * returns false.
     */
    public boolean isRead(IdsAndItems idsAndItems) {
        if (idsAndItems == null) {
            return false;
        }

        String key = idsAndItems.getKey();
        if (readStates.containsKey(key)) {
            return readStates.get(key);
        }

        return false;
    }

    public boolean isItemRead(IdsAndItems idsAndItems) {
        return isRead(idsAndItems);
    }
}
