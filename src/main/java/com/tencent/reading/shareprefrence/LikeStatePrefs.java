package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 点赞状态: whether the user liked an article or video, by its id. 1 is liked, 0 not liked (also
 * for an id never set).
 */
public class LikeStatePrefs {
    private static final String SP_NAME = "sp_like_state";

    public static int getLikeState(String id) {
        if (id == null) {
            return 0;
        }
        return AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(id, 0);
    }

    public static void setLikeState(String id, boolean liked) {
        if (id == null) {
            return;
        }
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(id, liked ? 1 : 0);
        ConfigPrefs.commitEditor(editor);
    }
}
