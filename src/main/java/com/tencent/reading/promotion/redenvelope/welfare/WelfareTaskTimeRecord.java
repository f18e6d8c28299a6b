/*
 * Persists per-content "time task read" flags in a private SharedPreferences file, keyed by
 * "task_time_read_" plus the content id. Flags are only written while a task timer is running, and
 * reads default to false.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class WelfareTaskTimeRecord {

    /**
     * Opened once, when the class loads, from the application context.
     */
    private static final SharedPreferences sharedPrefs = AppGlobals.getApplication()
            .getSharedPreferences("sp_red_time_task_record", Context.MODE_PRIVATE);

    /**
     * 标记有浏览时间的任务已完成
     *
     * @param contentId id
     */
    public static void markTaskTimeRead(String contentId) {
        if (StringUtils2.isEmpty(contentId)) {
            return;
        }

        // Marking is skipped unless WelfareTaskTimer reports a running timer, so marks are only
        // recorded while timing is active.
        if (!WelfareTaskTimer.getInstance().hasRunningTimer()) {
            return;
        }
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("task_time_read_" + contentId, true);
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * 判断有浏览时间的任务是否已完成
     *
     * @param contentId id
     * @return 是否已完成
     */
    public static boolean isTaskTimeRead(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return false;
        }

        // A content id that was never marked returns false.
        return sharedPrefs.getBoolean("task_time_read_" + contentId, false);
    }
}
