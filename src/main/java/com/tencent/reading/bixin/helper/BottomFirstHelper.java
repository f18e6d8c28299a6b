package com.tencent.reading.bixin.helper;

import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;

/**
 * The "bottom first" mark of the discovery channel's video reports: the first video reported
 * there in this run of the app (the one the bottom tab opened the channel with) is marked "1",
 * every later one "0". Reports of that same first video stay "1".
 */
public class BottomFirstHelper {
    private static String firstItemId;

    public static synchronized String getBottomFirst(Item item) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return "0";
        }
        if (firstItemId == null) {
            firstItemId = item.getId();
        }
        return firstItemId.equals(item.getId()) ? "1" : "0";
    }
}
