/*
 * Records read comments as boolean flags in the private "sp_comment_had_read" file, keyed by
 * comment id, so after markCommentRead runs for an id, isCommentRead returns true for it.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class CommentReadPrefs {

    public static void markCommentRead(String commentId) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_comment_had_read", Context.MODE_PRIVATE).edit();
        editor.putBoolean(commentId, true);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * Ids that were never marked fall back to the false default.
     */
    public static boolean isCommentRead(String commentId) {
        return AppGlobals.getApplication().getSharedPreferences("sp_comment_had_read", Context.MODE_PRIVATE)
                .getBoolean(commentId, false);
    }

}
