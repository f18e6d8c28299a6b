/*
 * Records which item ids have been read as true flags in "sp_news_had_read"; isRead reports false
 * for any id never marked or since unmarked, and clearAll, called from PreferenceCleaner.clearAll,
 * drops every flag.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import java.util.List;

public class NewsReadPrefs {

    public static void clearAll() {
        SharedPreferences shareRef = AppGlobals.getApplication().getSharedPreferences("sp_news_had_read", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareRef.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void markRead(String itemId) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_news_had_read", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Marking the same id twice just rewrites the same true value.
        editor.putBoolean(itemId, true);
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * All removals go into one editor and are committed once; a null or empty list does nothing.
     */
    public static void unmarkRead(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_news_had_read", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            for (String id : ids) {
                editor.remove(id);
            }
            ConfigPrefs.commitEditor(editor);
        }
    }

    public static boolean isRead(String itemId) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_news_had_read", Context.MODE_PRIVATE);
        return prefs.getBoolean(itemId, false);
    }

    /**
     * Only obtains the preferences object and discards it; no key is read or written.
     */
    public static void initPrefs() {
        AppGlobals.getApplication().getSharedPreferences("sp_news_had_read", Context.MODE_PRIVATE);
    }

}
