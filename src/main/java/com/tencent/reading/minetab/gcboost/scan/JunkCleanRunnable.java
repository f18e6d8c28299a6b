/*
 * Runs a clean over the categories from the provider: file entries marked with check status 2 are
 * deleted, and for type 4 entries the marked packages' background processes are killed. The
 * listener gets onStart first, onItemFound for each entry acted on, and onFinish at the end. Each
 * category's stored size is zeroed right after it is cleaned. The deleted bytes are taken off the
 * stored done size only when the pass is not stopped early.
 */
package com.tencent.reading.minetab.gcboost.scan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkScanListener;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;
import com.tencent.thinker.framework.base.ActivityStack;

import java.io.File;
import java.lang.ref.WeakReference;

public class JunkCleanRunnable implements Runnable {

    private JunkCategories provider;
    private volatile boolean stopped = false;
    /**
     * Sum of the recorded sizes of deleted file entries. Process kills add nothing, so only file
     * cleaning lowers the stored done size.
     */
    private long deletedSize = 0;

    JunkScanListener listener;

    public JunkCleanRunnable(JunkCategories provider, JunkScanListener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
        LogUtils.d("JunkCleanRunnable","on clean runnable start");
        JunkInfo[] categories = provider.getCategories();
        for (int i = 0; i < categories.length; ++i) {
            JunkInfo category = categories[i];
            if (category == null) {
                continue;
            }
            // Checked only between categories, so a category already being cleaned runs to
            // completion. Returning here leaves key_last_scan_done_size unchanged.
            if (stopped) {
                LogUtils.d("JunkCleanRunnable","clean runnable stopped");
                listener.onFinish();
                return;
            }
            cleanEntry(category);
            // Type 0 clears the stored cache size, 1 the stored uninstall size, and any other type
            // clears neither.
            switch (category.getType()) {
                case 0:
                    // 清空上次的扫描文件大小。
                    PublicSettings.getPreferences().putLong("key_last_scan_cache_size", 0L);
                    break;
                case 1:
                    PublicSettings.getPreferences().putLong("key_last_scan_unstall_size", 0L);
                    break;
            }
        }

        long lastDoneSize = PublicSettings.getPreferences().getLongExtended("key_last_scan_done_size", 0L);
        // Subtracts the deleted bytes but never goes below zero: stored 800 and deleted 300 gives
        // 500, while stored 500 and deleted 800 gives 0.
        PublicSettings.getPreferences().putLong("key_last_scan_done_size", lastDoneSize > deletedSize ? lastDoneSize - deletedSize : 0);

        listener.onFinish();
    }

    private void cleanEntry(JunkInfo junkInfo) {
        // Type 4 is handled as processes to kill; every other type is handled as files on disk.
        if (junkInfo.getType() != 4) {
            cleanCache(junkInfo);

        } else {
            killProcesses(junkInfo);
        }
    }

    private void cleanCache(JunkInfo junkInfo) {
        // Recurses down to the leaves, so a parent's own check status is ignored whenever it has
        // children. Only a leaf with status 2 and a non-empty path is deleted and counted.
        if (junkInfo.getChildren().isEmpty()) {
            if (junkInfo.getCheckStatus() == 2) {
                String path = junkInfo.getPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                FileUtils.deleteQuietly(file);
                // Adds the size recorded during the scan, not a size measured at deletion.
                deletedSize += junkInfo.getSize();
                listener.onItemFound(junkInfo);
            }

        } else {
            for (JunkInfo info : junkInfo.getChildren()) {
                cleanCache(info);
            }
        }
    }

    private void killProcesses(JunkInfo junkInfo) {
        // 如果是内存清理，则清理时将清理的包名持久化存储，防止短时间多次扫描过滤使用。
        if (junkInfo.getChildren().isEmpty()) {
            return;
        }
        WeakReference<Activity> weakReference = ActivityStack.getCurrentActivity();
        // The current activity is preferred; when its weak reference is missing or cleared, the
        // top valid activity supplies the system service.
        ActivityManager manager = (ActivityManager) (weakReference != null && weakReference.get() != null
                ? weakReference.get() : DarkModeUtils.getTopValidActivity()).getSystemService(Context.ACTIVITY_SERVICE);

        StringBuilder pkgs = new StringBuilder();
        for (JunkInfo info : junkInfo.getChildren()) {
            if (info.getCheckStatus() == 2 && !TextUtils.isEmpty(info.getPackageName())) {
                // Packages are joined with a trailing colon, e.g. a:b:, which the memory scan
                // later splits back into a and b.
                pkgs.append(info.getPackageName()).append(":");
                manager.killBackgroundProcesses(info.getPackageName());
                listener.onItemFound(info);
            }
        }

        // The time and package list are saved only when at least one package was killed, so a pass
        // that kills nothing keeps the previous record.
        if (pkgs.length() > 0) {
            PublicSettings.getPreferences().putLong("key_last_mem_clean_time", System.currentTimeMillis());
            PublicSettings.getPreferences().putString("key_last_mem_clean_pkgs", pkgs.toString());
        }
    }
}
