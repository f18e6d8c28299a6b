/*
 * Keeps upvote marks per signed-in user as boolean entries in sp_up_mark. putUpMark adds an entry,
 * hasUpMark tests for it and removeUpMark deletes it, and all three build the same key from the
 * current user's cache key, mark_id and valueVmark.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

/**
 * 点赞功能的记录集合，按用户、mark_id 和 valueVmark 组合成键
 */
public class UpMarkPrefs {
    public static void putUpMark(String mark_id, String valueVmark) {
        // Empty or null values are ignored here and in removeUpMark, so putUpMark never writes a
        // key whose value part is empty.
        if (valueVmark == null || valueVmark.length() <= 0) {
            return;
        }
        String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Example: user cache key u1, mark_id 42 and valueVmark up give u1_42_up. Another
        // signed-in user gets a different prefix, so marks do not carry across accounts.
        editor.putBoolean(key + "_" + mark_id + "_" + valueVmark, true);
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean hasUpMark(String mark_id, String valueVmark) {
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE);
        // This method has no empty check, and a key that is absent yields false.
        return preferences.getBoolean(UserInfoManager.getInstance().getUserInfo().getUserCacheKey() + "_" + mark_id + "_" + valueVmark, false);
    }

    public static void removeUpMark(String mark_id, String valueVmark) {
        if (valueVmark == null || valueVmark.length() <= 0) {
            return;
        }
        String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences("sp_up_mark", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The entry is removed rather than set to false, so the file holds only marked entries.
        editor.remove(key + "_" + mark_id + "_" + valueVmark);
        AppSharedPrefs.commitEditor(editor);
    }
}
