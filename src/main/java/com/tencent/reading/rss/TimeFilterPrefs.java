/*
 * Keeps a set of ids in the private shared preferences file "ch_time_filter", storing each marked
 * id as a true boolean. markFiltered adds an id, isFiltered reads it back with false as the
 * default, and clearAll wipes the file. Writes go through ConfigPrefs.commitEditor.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;

public class TimeFilterPrefs {

    public static void clearAll() {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("ch_time_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void markFiltered(String id) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("ch_time_filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(id, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isFiltered(String id) {
        SharedPreferences pref = AppGlobals.getApplication().getSharedPreferences("ch_time_filter", Context.MODE_PRIVATE);
        return pref.getBoolean(id, false);
    }
}
