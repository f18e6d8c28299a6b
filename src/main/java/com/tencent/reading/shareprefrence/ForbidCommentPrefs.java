/*
 * Keeps a set of forbidden ids in the private "sp_forbiden_comment_news" file, where a key holding
 * true means forbidden. markForbidden adds one key, unmarkForbidden removes one, and
 * clearForbidden drops them all. PrefsCleaner calls clearForbidden in both of its bulk resets.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ForbidCommentPrefs {

    public static void markForbidden(String commentId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE).edit();
        editor.putBoolean(commentId, true);
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isForbidden(String commentId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE)
                .getBoolean(commentId, false);
    }

    /**
     * Removing the key instead of writing false makes isForbidden fall back to its false default,
     * so an unmarked id and a never-marked id read the same.
     */
    public static void unmarkForbidden(String commentId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE).edit();
        editor.remove(commentId);
        AppSharedPrefs.commitEditor(editor);
    }

    public static void clearForbidden() {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", Context.MODE_PRIVATE).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }

}
