/*
 * Persists per-article task flags as booleans in one SharedPreferences file, using one key prefix
 * per task kind (read, share, video, comment, reward) followed by the aid. Each mark method writes
 * true and commits through AppSharedPrefs. Each is method reads with a default of false, so an aid
 * that was never marked reads as not done. Nothing in this class ever clears a flag.
 */
package com.tencent.reading.promotion.redenvelope;

import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

public class RedTaskRecordStore {
    /**
     * The prefs are opened once at class load from the application, so AppGlobals must already
     * hold it when this class is first touched. Mode 0 is Context.MODE_PRIVATE.
     */
    private static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_red_task_record", 0);

    public static void markRead(String aid) {
        // An aid that StringFormatUtils reports as empty is skipped, so no key made of the bare
        // prefix, such as "task_read_", is ever written.
        if (!StringFormatUtils.isEmpty(aid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("task_read_" + aid, true);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    public static boolean isRead(String aid) {
        // There is no empty check here. A null aid builds the key "task_read_null" through string
        // concatenation and reads false unless that key exists.
        return prefs.getBoolean("task_read_" + aid, false);
    }

    public static void markShared(String aid) {
        if (!StringFormatUtils.isEmpty(aid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("task_share_" + aid, true);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    public static boolean isShared(String aid) {
        return prefs.getBoolean("task_share_" + aid, false);
    }

    public static void markVideo(String aid) {
        if (!StringFormatUtils.isEmpty(aid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("task_video_" + aid, true);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    public static boolean isVideo(String aid) {
        return prefs.getBoolean("task_video_" + aid, false);
    }

    public static boolean isCommented(String aid) {
        return prefs.getBoolean("task_comment_" + aid, false);
    }

    public static void markCommented(String aid) {
        if (!StringFormatUtils.isEmpty(aid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("task_comment_" + aid, true);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    /**
     * The reward flag is independent of the other kinds. For example, markRewarded("a1") sets only
     * "task_reward_a1" and leaves "task_read_a1" unchanged.
     */
    public static void markRewarded(String aid) {
        if (!StringFormatUtils.isEmpty(aid)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("task_reward_" + aid, true);
            AppSharedPrefs.commitEditor(editor);
        }
    }

    public static boolean isRewarded(String aid) {
        return prefs.getBoolean("task_reward_" + aid, false);
    }
}
