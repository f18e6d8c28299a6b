package com.tencent.reading.bixin.compare;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

public class ItemMatcher {
    private static Item lastItem;

    /**
     * Returns "1" if the item has the same id as the last one, "0" if not, and "" if either is missing.
     */
    public static String compareWithLast(Item thisItem) {
        // Either side missing gives the empty string, so callers can tell "unknown" apart from a
        // mismatch.
        String ret = "";
        if (lastItem != null && thisItem != null) {
            ret = TextUtils.equals(thisItem.getId(), lastItem.getId()) ? "1" : "0";
        }
        lastItem = thisItem;
        return ret;
    }
}
