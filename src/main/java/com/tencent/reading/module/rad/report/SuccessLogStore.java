/*
 * Keeps a SharedPreferences record of request ids whose events were reported successfully, each
 * mapped to the millisecond time it was first marked, and prunes entries past a given age.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

import java.util.Map;

/**
 * 上报成功事件记录类
 */
public class SuccessLogStore {

    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("rad_event_suc_log", Context.MODE_PRIVATE);
    }

    /**
     * 删除超时事件记录
     *
     * @param maxTime 事件超时时间
     */
    public static void deleteOldRecords(final long maxTime) {
        try {
            // For example, at time 1,000,000 with maxTime 600,000 the cutoff is 400,000, so an
            // entry saved as "350000" is removed. A negative difference clamps to 0.
            long oldTimestamp = Math.max(0, System.currentTimeMillis() - maxTime);

            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            Map<String, ?> recordMap = prefs.getAll();
            for (Map.Entry<String, ?> entry : recordMap.entrySet()) {
                String key = entry.getKey();
                String value = (String) entry.getValue();
                long timestamp = StringUtils2.toLong(value);
                if (timestamp < oldTimestamp) {
                    editor.remove(key);
                }
            }
            // Removals are committed together after the scan. An exception, such as a value that
            // is not a String, skips the commit, so none are saved.
            ConfigPrefs.commitEditor(editor);
        } catch (Exception e) {
            RadLog.logInfo("sucmark", e.getMessage(), e);
        }
    }

    public static void markSuccess(String reqId) {
        // An existing mark is kept, so the stored time stays that of the first success.
        if (isMarked(reqId)) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(reqId, String.valueOf(System.currentTimeMillis()));
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * 判断对应请求id的事件是否已经标记成功
     *
     * @param reqId 请求id
     * @return 对应请求Id事件是否已经被标记成功
     */
    public static boolean isMarked(String reqId) {
        // An absent id reads as the empty default, so only ids stored with text count as marked.
        return !TextUtils.isEmpty(getPrefs().getString(reqId, ""));
    }

}
