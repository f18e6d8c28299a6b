/*
 * Keeps per-task flags in the private SharedPreferences file sp_red_time_task_record, under keys
 * made of task_time_read_ plus the task id. markTaskTimeRead writes a flag only while
 * WelfareTaskTimer has a running timer, and isTaskTimeRead reads it back.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

public class TaskTimeRecord {

    private static final SharedPreferences prefs =
            AppGlobals.getApplication().getSharedPreferences("sp_red_time_task_record", Context.MODE_PRIVATE);

    /**
     * 这里记录的key就是taskid
     * @param taskId 任务id
     */
    public static void markTaskTimeRead(String taskId) {
        // Empty ids are ignored, so no key made of the prefix alone is written.
        if (StringFormatUtils.isEmpty((CharSequence) taskId)) {
            return;
        }
        //只有当存在一个正在执行的时间任务，才记录
        if (!WelfareTaskTimer.getInstance().hasRunningTimer()) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("task_time_read_" + taskId, true);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 这里传入的是task id，而不是item 的id
     *
     * @param id 任务的id
     * @return true表明此任务对应的Item已经被阅读过了
     */
    public static boolean isTaskTimeRead(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Ids that were never marked, including those skipped because no timer was running, read
        // as false.
        return prefs.getBoolean("task_time_read_" + id, false);
    }
}
