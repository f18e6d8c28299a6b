/*
 * Stores per-user flags about comments in three private preference files: up-votes in
 * "sp_up_comment", shown reply buttons in "sp_reply_comment" and reports in "sp_report_comment".
 * Every key has the form userCacheKey + "_" + id + "_" + cmtid, built from the cache key of the
 * user signed in at call time. Each account therefore keeps its own flag for the same comment.
 * Writers store true, readers default to false, and every write goes through
 * ConfigPrefs.commitEditor.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class CommentPrefs {
    /**
     * Marks cmtid under id as up-voted for the current user; a null or empty cmtid writes nothing.
     * For user key "u1", id "a" and cmtid "9" the stored key is "u1_a_9".
     */
    public static void markCommentUp(String id, String cmtid) {
        if (cmtid != null && cmtid.length() > 0) {
            String userKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE).edit();
            editor.putBoolean(userKey + "_" + id + "_" + cmtid, true);
            ConfigPrefs.commitEditor(editor);
        }
    }

    /**
     * Records that the reply button of comment cmtid under id was shown, in "sp_reply_comment",
     * keyed like the up-votes. A null or empty cmtid writes nothing.
     */
    public static void saveReplyState(String id, String cmtid) {
        if (cmtid != null && cmtid.length() > 0) {
            String userKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment", Context.MODE_PRIVATE).edit();
            editor.putBoolean(userKey + "_" + id + "_" + cmtid, true);
            ConfigPrefs.commitEditor(editor);
        }
    }

    /**
     * There is no cmtid check here, so a null cmtid reads the key ending in "_null". The guarded
     * up-vote writers never store that key, so the result is false.
     */
    public static boolean isCommentUp(String id, String cmtid) {
        return AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE).getBoolean(UserInfoManager.getInstance().getUserInfo().getUserCacheKey() + "_" + id + "_" + cmtid, false);
    }

    public static boolean isCommentReported(String id, String cmtid) {
        return AppGlobals.getApplication().getSharedPreferences("sp_report_comment", Context.MODE_PRIVATE).getBoolean(UserInfoManager.getInstance().getUserInfo().getUserCacheKey() + "_" + id + "_" + cmtid, false);
    }

    /**
     * Writes for any cmtid, an empty one included; a null cmtid is concatenated as "null".
     */
    public static void markCommentReported(String id, String cmtid) {
        String userKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_report_comment", Context.MODE_PRIVATE).edit();
        editor.putBoolean(userKey + "_" + id + "_" + cmtid, true);
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * Stores false instead of removing the key, so isCommentUp reads false either way.
     */
    public static void unmarkCommentUp(String id, String cmtid) {
        if (cmtid != null && cmtid.length() > 0) {
            String userKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences.Editor prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE).edit();
            prefs.putBoolean(userKey + "_" + id + "_" + cmtid, false);
            ConfigPrefs.commitEditor(prefs);
        }
    }

    /**
     * Same lookup as isCommentUp, but with a caller-given user key instead of the signed-in
     * user's, so another account's flags can be read.
     */
    public static boolean isCommentUpForUser(String id, String cmtid, String userKey) {
        return AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE).getBoolean(userKey + "_" + id + "_" + cmtid, false);
    }

    /**
     * Deletes the up-vote flags of several comments under one id for the current user in a single
     * commit. A null or empty array does nothing, and a null entry yields a key ending in "_null".
     */
    public static void clearCommentUps(String[] cmtIds, String id) {
        if (cmtIds != null && cmtIds.length > 0) {
            String userKey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences.Editor prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE).edit();
            for (String cmtid : cmtIds) {
                prefs.remove(userKey + "_" + id + "_" + cmtid);
            }
            ConfigPrefs.commitEditor(prefs);
        }
    }
}
