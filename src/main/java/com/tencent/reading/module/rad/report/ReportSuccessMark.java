/*
 * Records which report keys have succeeded in a private SharedPreferences file. The value stored
 * for each key is the current time in milliseconds, which lets clearExpired age entries out later.
 * A key counts as marked when its stored string is non-empty. markSuccess leaves an existing entry
 * untouched, so the time kept is that of the first success.
 */
package com.tencent.reading.module.rad.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.Map;

public class ReportSuccessMark {
    private static SharedPreferences getPrefs() {
        return AppGlobals.getApplication().getSharedPreferences("rad_event_suc_log", Context.MODE_PRIVATE);
    }

    public static void markSuccess(String key) {
        // An early return keeps the first success time, so re-marking a key does not extend its
        // lifetime.
        if (isSuccess(key)) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, "" + System.currentTimeMillis());
        AppSharedPrefs.commitEditor(editor);
    }

    public static boolean isSuccess(String key) {
        return !TextUtils.isEmpty(getPrefs().getString(key, ""));
    }

    public static void clearExpired(long limitTime) {
        try {
            // For example, now 10,000 and limit 3,000 give a cutoff of 7,000, so an entry at 6,500
            // is removed and one at 8,000 is kept. `max` stops the cutoff going below zero.
            long thisLimitTime = Math.max(0, System.currentTimeMillis() - limitTime);
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();

            Map<String, String> map = (Map<String, String>) prefs.getAll();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                long timeStamp = StringFormatUtils.parseLong(value);
                if (timeStamp < thisLimitTime) {
                    // Removals go through the editor rather than the map being iterated, and they
                    // are applied in a single commit after the loop.
                    editor.remove(key);
                }
            }
            AppSharedPrefs.commitEditor(editor);
        } catch (Exception e) {
            // If anything throws before the commit, no removals are saved.
            RadLogger.error("sucmark", e.getMessage(), e);
        }
    }
}
