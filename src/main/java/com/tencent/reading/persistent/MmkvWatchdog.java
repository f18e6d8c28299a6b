/*
 * Counts MMKV init and import attempts that started but never finished, so that repeated crashes
 * disable MMKV. Each attempt raises a counter and each success lowers it. The counters live in a
 * separate system store and are written with commit(), so a raised count is on disk before the
 * risky step runs. For example, a count of 0 becomes 1 and the process crashes. On the next launch
 * 1 is still safe, the count becomes 2 and the process crashes again. After that, isMmkvSafe
 * returns false.
 */
package com.tencent.reading.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;

public class MmkvWatchdog {
    private static final MmkvWatchdog instance = new MmkvWatchdog();

    private MmkvWatchdog() {
    }

    private static SharedPreferences getWatchdogPreferences() {
        return ContextHolder.getAppContext().getSharedPreferences(
                "mmkv_watchdog_config", Context.MODE_PRIVATE);
    }

    public static MmkvWatchdog getInstance() {
        return instance;
    }

    public int getInitFailCount() {
        SharedPreferences sharedPreferences = getWatchdogPreferences();
        return sharedPreferences.getInt("mmkv_init_fail", 0);
    }

    private void setInitFailCount(int count) {
        SharedPreferences sharedPreferences = getWatchdogPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("mmkv_init_fail", count);
        // commit() writes synchronously, so the count survives a crash that follows immediately.
        editor.commit();
    }

    public int getImportFailCount() {
        SharedPreferences sharedPreferences = getWatchdogPreferences();
        return sharedPreferences.getInt("mmkv_import_fail", 0);
    }

    private void setImportFailCount(int count) {
        SharedPreferences sharedPreferences = getWatchdogPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("mmkv_import_fail", count);
        editor.commit();
    }

    public boolean isMmkvSafe() {
        int initFailCount = getInitFailCount();
        int importFailCount = getImportFailCount();
        // Either counter reaching 2 marks MMKV unsafe for all later calls.
        return (initFailCount < 2 && importFailCount < 2);
    }

    /**
     * Counts only when migration is allowed, and only then reports a call made off the main
     * thread.
     */
    public void recordInitAttempt(boolean migrationAllowed) {
        if (migrationAllowed) {
            Thread thread = Thread.currentThread();
            if (!isMainThread(thread)) {
                // 在非主线程调用mmkv那么需要上报
                MmkvErrorReporter.getInstance().reportInitInOtherThread();
            }
            setInitFailCount(getInitFailCount() + 1);
        }
    }

    /**
     * Lowers the count only for a successful attempt that was counted.
     */
    public void recordInitResult(boolean migrationAllowed, boolean res) {
        if (migrationAllowed && res) {
            setInitFailCount(getInitFailCount() - 1);
        }
    }

    /**
     * 迁移前的处理
     */
    public void recordImportAttempt(boolean start) {
        if (start) {
            setImportFailCount(getImportFailCount() + 1);
        }
    }

    /**
     * 迁移后的处理
     */
    public void recordImportResult(boolean start, boolean result) {
        // Lowers the count only for an import that was started and succeeded.
        if (start && result) {
            setImportFailCount(getImportFailCount() - 1);
        }
    }

    /**
     * 判断是否在主线程中
     */
    private static boolean isMainThread(Thread thread) {
        // Compares thread ids with the main looper's thread; a null thread counts as not main.
        return thread != null && thread.getId() == Looper.getMainLooper().getThread().getId();
    }


}
