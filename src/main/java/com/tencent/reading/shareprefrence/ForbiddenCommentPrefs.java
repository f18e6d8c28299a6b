/*
 * Keeps a set of keys flagged as forbidden in the "sp_forbiden_comment_news" file: setForbidden
 * stores true, isForbidden reads the flag, and removeForbidden and clearForbidden drop one flag or
 * all of them; both PreferenceCleaner methods call clearForbidden.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ForbiddenCommentPrefs {

    public static void clearForbidden() {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void setForbidden(String key) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only true is ever written, and the cleared state is expressed by removing the key.
        editor.putBoolean(key, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isForbidden(String key) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE);
        // An absent key reads as false, so a removed key and one never set look the same to
        // callers.
        return prefs.getBoolean(key, false);
    }

    public static void removeForbidden(String key) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        ConfigPrefs.commitEditor(editor);
    }

}
