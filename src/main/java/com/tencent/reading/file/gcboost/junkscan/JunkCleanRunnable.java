/*
 * Deletes the files and stops the background processes that a finished junk scan marked for
 * cleaning, then updates the stored scan totals. run walks each top-level group of the scan
 * result, and dispatchItem sends memory groups to killProcesses and every other group to
 * cleanFiles. Both paths report each handled item through the listener's onItemFound, between
 * onStart and onFinish. cleanFiles adds the size of every deleted item to cleanedSize, which run
 * subtracts from the stored done size at the end. killProcesses stores the killed package names,
 * which the memory scan reads back to skip those packages for a while.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.reading.file.gcboost.fileclean.listener.JunkTaskListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 负责清理垃圾
 */
public class JunkCleanRunnable implements Runnable {

    /**
     * Result of a previous scan whose groups array is walked in order by run; null slots are
     * allowed.
     */
    private JunkCategories scanResult;
    JunkTaskListener callback;

    public JunkCleanRunnable(JunkCategories result, JunkTaskListener callback1) {
        scanResult = result;
        this.callback = callback1;
    }

    private void dispatchItem(JunkInfo item) {
        // 类型 4 为内存项，需要结束进程，其余删除文件
        if (item.type != 4) {
            cleanFiles(item);
        } else {
            killProcesses(item);
        }
    }

    /**
     * Running byte total of deleted file items only; killed processes add nothing to it.
     */
    private long cleanedSize;
    /**
     * Recurses down to leaf items: only a leaf with checkStatus 2 and a non-empty path is deleted
     * and counted, and a parent's own checkStatus is never consulted.
     */
    private void cleanFiles(JunkInfo item) {
        if (item.children.isEmpty()) {
            if (item.checkStatus == 2) {
                String path = item.path;
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.deleteQuietly(new File(path));
                    cleanedSize += item.size;
                    callback.onItemFound(item);
                }
            }
        } else {
            for (JunkInfo j : item.children) {
                cleanFiles(j);
            }
        }
    }


    /**
     * Kills only direct children with checkStatus 2 and a package name; a memory group with no
     * children returns before any system service is looked up.
     */
    private void killProcesses(JunkInfo item) {
        if (item.children.isEmpty()) {
            return;
        }

        // Falls back to the splash activity when no live current activity is available, because
        // getSystemService needs some Context.
        WeakReference<Activity> weakActivity = ActivityStackManager.getCurrentActivityRef();
        Context context;
        if (weakActivity != null && weakActivity.get() != null) {
            context = weakActivity.get();
        } else {
            context = ActivityStackManager.getSplashActivity();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Collects killed package names, each followed by a colon, e.g. "a.b:c.d:"; the memory
        // scan splits this on ":" and the trailing empty entry is dropped by String.split.
        StringBuilder sb = new StringBuilder();
        for (JunkInfo child : item.children) {
            if (child.checkStatus == 2
                    && !TextUtils.isEmpty(child.packageName)) {
                sb.append(child.packageName);
                sb.append(":");

                activityManager.killBackgroundProcesses(child.packageName);
                callback.onItemFound(child);
            }
        }

        // Time and package list are stored only when at least one package was killed, so an
        // earlier record is left in place otherwise.
        if (sb.length() > 0) {
            SettingsStore.getInstance().putLong("key_last_mem_clean_time", System.currentTimeMillis());
            SettingsStore.getInstance().putString("key_last_mem_clean_pkgs", sb.toString());
        }

    }

    @Override
    public void run() {
        callback.onStart();
        LogUtils.d("JunkCleanRunnable", "on clean runnable start");
        boolean interrupted = false;
        for (int i = 0; i < scanResult.groups.length; i++) {
            if (scanResult.groups[i] == null) {
                continue;
            }

            // Checked before each group, so a stop takes effect between groups and never in the
            // middle of one.
            if (stopped) {
                LogUtils.d("JunkCleanRunnable", "clean runnable stopped");
                interrupted = true;
                break;
            }

            dispatchItem(scanResult.groups[i]);
            // After a cache (0) or uninstall-leftover (1) group is cleaned, its stored scan size
            // is reset to 0.
            switch (scanResult.groups[i].type) {
                case 0:
                    SettingsStore.getInstance().putLong("key_last_scan_cache_size", 0);
                    break;
                case 1:
                    SettingsStore.getInstance().putLong("key_last_scan_unstall_size", 0);
                    break;
            }
        }

        // 中途停止时不更新已扫描大小
        if (!interrupted) {
            // Subtracts what was deleted, clamped at zero: a stored 500 with 700 cleaned gives 0,
            // and 900 with 300 cleaned gives 600.
            long lastScanSize = SettingsStore.getInstance().getLong("key_last_scan_done_size", 0);
            SettingsStore.getInstance().putLong("key_last_scan_done_size", lastScanSize > cleanedSize ? lastScanSize - cleanedSize : 0);
        }
        // Called even after an early stop, so the listener always sees onStart paired with
        // onFinish.
        callback.onFinish();
    }

    private volatile boolean stopped;
}
