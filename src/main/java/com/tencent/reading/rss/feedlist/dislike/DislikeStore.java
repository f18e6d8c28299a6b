/*
 * Keeps one dislike flag per key as a boolean in a single shared preferences file, reached through
 * a lazily created singleton. markDisliked and unmarkDisliked write a flag, isDisliked reads it,
 * and queryDislikeStates maps a list of keys to 1 or 0.
 */
package com.tencent.reading.rss.feedlist.dislike;

import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DislikeStore {
    private final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_cai", 0);

    /**
     * The JVM creates the instance once, when getInstance first touches this holder class.
     */
    private static class Holder {
        public static final DislikeStore instance = new DislikeStore();
    }

    private DislikeStore() {
    }

    public static DislikeStore getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null rather than an empty map for a null or empty list, and duplicate keys collapse
     * into one entry.
     */
    public Map<String, Integer> queryDislikeStates(List<String> keys) {
        if (keys == null || keys.size() == 0) {
            return null;
        }
        HashMap<String, Integer> hashMap = new HashMap<>(keys.size());
        for (String key : keys) {
            hashMap.put(key, Integer.valueOf(isDisliked(key) ? 1 : 0));
        }
        return hashMap;
    }

    public void markDisliked(String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, true);
        ConfigPrefs.commitEditor(edit);
    }

    public boolean isDisliked(String key) {
        // A key that was never written reads false. unmarkDisliked stores false instead of
        // removing the key, so such a key is present but still reads false.
        return this.prefs.contains(key) && this.prefs.getBoolean(key, false);
    }

    public void unmarkDisliked(String key) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(key, false);
        ConfigPrefs.commitEditor(edit);
    }
}
