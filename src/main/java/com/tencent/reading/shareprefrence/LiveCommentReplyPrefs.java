package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class LiveCommentReplyPrefs {
    public static void clearReplyIds() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_live_comment_reply_id", 0).edit();
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
