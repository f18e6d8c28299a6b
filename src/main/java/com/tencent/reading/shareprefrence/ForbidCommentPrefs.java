package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class ForbidCommentPrefs {

    public static void markForbidden(String commentId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", 0).edit();
        editor.putBoolean(commentId, true);
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isForbidden(String commentId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_forbiden_comment_news", 0)
                .getBoolean(commentId, false);
    }

    public static void unmarkForbidden(String commentId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", 0).edit();
        editor.remove(commentId);
        AppSharedPrefs.commitEditor(editor);
    }

    public static void clearForbidden() {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_forbiden_comment_news", 0).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }

}
