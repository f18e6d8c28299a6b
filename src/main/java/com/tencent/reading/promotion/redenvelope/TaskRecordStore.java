/*
 * Stores per-article done flags for the read, share, video, comment and reward tasks in a private
 * shared-preferences file. Each flag key is a task prefix followed by the article id. Each mark
 * method writes true, and each query returns false for any id never marked.
 */
package com.tencent.reading.promotion.redenvelope;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class TaskRecordStore {

    /**
     * Opened when the class is first loaded, so the application object must already be available.
     */
    private static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_red_task_record", Context.MODE_PRIVATE);


    public static void markRead(String articleID) {
        // An empty id returns early, so no key made of the bare prefix is ever written here.
        if (StringUtils2.isEmpty(articleID)) return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_read_" + articleID, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isRead(String articleID) {
        // This query does not check the id, unlike markRead; it falls back to false when the key
        // is absent.
        return prefs.getBoolean("task_read_" + articleID, false);
    }


    public static void markShare(String articleID) {
        if (StringUtils2.isEmpty(articleID)) return;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_share_" + articleID, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isShared(String articleID) {
        return prefs.getBoolean("task_share_" + articleID, false);
    }

    /**
     * Same pattern as markRead, with the "task_video_" prefix.
     */
    public static void markVideo(String articleId) {
        if (StringUtils2.isEmpty(articleId)) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_video_" + articleId, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isVideoDone(String articleId) {
        return prefs.getBoolean("task_video_" + articleId, false);
    }

    /**
     * Same pattern, with the "task_comment_" prefix.
     */
    public static void markComment(String articleId) {
        if (StringUtils2.isEmpty(articleId)) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_comment_" + articleId, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isCommentDone(String articleId) {
        return prefs.getBoolean("task_comment_" + articleId, false);
    }

    /**
     * Same pattern, with the "task_reward_" prefix.
     */
    public static void markReward(String articleId) {
        if (StringUtils2.isEmpty(articleId)) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_reward_" + articleId, true);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isRewarded(String articleId) {
        return prefs.getBoolean("task_reward_" + articleId, false);
    }

}
