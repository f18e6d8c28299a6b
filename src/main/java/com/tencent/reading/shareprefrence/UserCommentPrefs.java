/*
 * Tracks per user which operations were applied to which comments. Up-vote style states live in
 * "sp_up_comment" and reports in "sp_report_comment". Every key is the user cache key, the comment
 * id and the operation type joined by underscores, so reads and writes must build it identically.
 * A flag written under one account is not seen under another, and a missing key reads as false.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

/**
 * 设置用户的评论点赞 打小报告的状态
 */
public class UserCommentPrefs {

    /**
     * 设置一条评论的点赞状态
     */
    public static void setCommentUp(String comment_id, String operation_type) {
        // A null or empty operation type writes nothing.
        if (operation_type == null || operation_type.length() <= 0) {
            return;
        }
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(userCachekey + "_" + comment_id + "_" + operation_type, true);
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 删除一条点赞记录
     */
    public static void unsetCommentUp(String comment_id, String operation_type) {
        if (operation_type == null || operation_type.length() <= 0) {
            return;
        }
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Stores false instead of removing the key, so the entry stays in the file.
        // removeCommentUps deletes keys outright, yet either way a later read returns false.
        edit.putBoolean(userCachekey + "_" + comment_id + "_" + operation_type, false);
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 获取一条评论的赞状态
     */
    public static boolean isCommentUp(String comment_id, String operation_type) {
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE);

        // Example: cache key "u1", comment "c9" and type "up" read the key "u1_c9_up".
        return prefs.getBoolean(userCachekey + "_" + comment_id + "_" + operation_type, false);
    }


    /**
     * 根据评论id和userKey，查看赞状态
     */
    public static boolean isCommentUpForUser(String id, String operationType, String userCacheKey) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE);

        // Takes the cache key from the caller instead of the current user, so a flag saved under
        // another account can be read here.
        return prefs.getBoolean(userCacheKey + "_" + id + "_" + operationType, false);
    }

    /**
     * The parameter order is the operation types first and the comment id second, the reverse of
     * the other methods.
     */
    public static void removeCommentUps(String[] updates, String commentID) {
        if (updates == null || updates.length <= 0) {
            return;
        }
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_up_comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // All removals go into one editor committed once. Types that were never set are simply
        // no-ops.
        for (String update : updates) {
            edit.remove(userCachekey + "_" + commentID + "_" + update);
        }
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 设置一条打小报告的状态
     */
    public static void setCommentReport(String comment_id, String operation_type) {
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // There is no empty check here, unlike setCommentUp, so any operation type becomes part of
        // the key; by string concatenation, null becomes "null".
        edit.putBoolean(userCachekey + "_" + comment_id + "_" + operation_type, true);
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 获取一条小报告的状态
     */
    public static boolean isCommentReported(String comment_id, String operation_type) {
        //获取用户的cach key
        String userCachekey = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_comment", Context.MODE_PRIVATE);

        // Reads the report file, not the up-vote file, so a report never collides with an up state
        // under the same key.
        return prefs.getBoolean(userCachekey + "_" + comment_id + "_" + operation_type, false);
    }

    /**
     * A comment the user reported is blocked: lists leave it out.
     */
    public static boolean isCommentBlocked(String comment_id, String operation_type) {
        // Uses the same file and key as isCommentReported, so blocked and reported are one stored
        // flag, set only by setCommentReport.
        return isCommentReported(comment_id, operation_type);
    }
}
