/*
 * Empties the private "sp_live_comment_reply_id" preferences file in one edit, committing through
 * AppSharedPrefs.commitEditor; nothing here reads or writes single entries.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class LiveCommentReplyPrefs {
    public static void clearReplyIds() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_live_comment_reply_id", Context.MODE_PRIVATE).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
