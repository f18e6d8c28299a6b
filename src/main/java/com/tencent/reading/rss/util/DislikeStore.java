/*
 * Keeps a per-key dislike record, a count plus the time of the latest dislike, serialized into the
 * private "sp_dislike" preferences. recordDislike loads, increments and saves the record, and
 * isDislikedRecently loads it and applies a back-off window that grows with the count. The static
 * load and save methods work without the singleton instance.
 */
package com.tencent.reading.rss.util;

import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.DislikeObject;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;

public class DislikeStore {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile DislikeStore instance = null;

    private DislikeStore() {
    }

    public static DislikeStore getInstance() {
        if (instance == null) {
            synchronized (DislikeStore.class) {
                if (instance == null) {
                    instance = new DislikeStore();
                }
            }
        }
        return instance;
    }

    public boolean isDislikedRecently(String selectedRowKey) {
        DislikeObject dislike = loadDislike(selectedRowKey);
        if (dislike != null) {
            // Windows run from the latest dislike: 1 day after the first, 7 days after the second,
            // 30 days after the third or later. Example: a second dislike 3 days ago is still
            // blocked; at 8 days it is not.
            if (dislike.getCount() == 1
                    && System.currentTimeMillis() - dislike.getTime() < 86400000L) {
                return true;//一天内不推
            } else if (dislike.getCount() == 2
                    && System.currentTimeMillis() - dislike.getTime() < 604800000L) {
                return true;//一周内不推
            } else if (dislike.getCount() >= 3
                    && System.currentTimeMillis() - dislike.getTime() < 2592000000L) {
                return true;//一月内不推
            }
        }
        // No record, a count below 1, or an expired window all mean the key may be shown again.
        return false;
    }

    public DislikeObject recordDislike(String selectedRowKey) {
        DislikeObject dislike = loadDislike(selectedRowKey);
        if (dislike != null) {
            // Each new dislike raises the count and restarts the window from now, so repeated
            // dislikes extend the block.
            dislike.setCount(dislike.getCount() + 1);
            dislike.setTime(System.currentTimeMillis());
        } else {
            dislike = new DislikeObject();
            dislike.setCount(1);
            dislike.setTime(System.currentTimeMillis());
        }
        saveDislike(selectedRowKey, dislike);
        return dislike;
    }

    public static void saveDislike(String selectedRowKey, DislikeObject dislikeObject) {
        try {
            String dislikeObjectStr = FileUtil.serializeToString(dislikeObject);
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_dislike", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(selectedRowKey, dislikeObjectStr);
            // commit writes synchronously; any serialization or storage exception is printed and
            // the record is not saved.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DislikeObject loadDislike(String selectedRowKey) {
        try {
            SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_dislike", android.content.Context.MODE_PRIVATE);
            // A missing key reads as an empty string passed to the deserializer; any exception
            // there yields null, which callers see as no record.
            String dislikeObjectStr = sharedPreferences.getString(selectedRowKey, "");
            return (DislikeObject) FileUtil.deserializeFromString(dislikeObjectStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
