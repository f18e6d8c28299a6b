/*
 * Decides whether cached data must be discarded because the app version or the system version
 * changed since the last recorded run. The part that must happen early runs synchronously: it
 * marks file caches, loaded libraries and video libraries for removal, and it clears preferences
 * on an app update. The slower work is then handed to a background task: writing the new version
 * file, resetting the system version record and the actual cleanup. StoragePaths is initialized
 * before its cache directory is read and released once the path is no longer needed.
 */
package com.tencent.reading.config;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.UpdateVersionPrefs;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

public class ConfigInit {

    /**
     * 检查当前缓存版本，如果版本不一样则清空缓存
     */
    public static void checkCacheVersion() {
        // The paths must be initialized before cacheDir is read, or versionFile would be built
        // from an unset directory.
        StoragePaths.initPaths();
        final String versionFile = StoragePaths.cacheDir + "cache_version";
        String preVersion = FileUtil.readString(versionFile);
        // A missing or empty record becomes "", so on a first launch any non-null versionName
        // differs and counts as an update.
        if (TextUtils.isEmpty(preVersion)) {
            preVersion = "";
        }
        final String versionName = AppGlobals.getVersionName();
        boolean isSystemUpdate = CacheCleaner.isSystemVersionChanged();
        // A null versionName never triggers an update by itself; a nonzero result from the
        // preference check still does.
        final boolean isUpdate = (versionName != null && !versionName.equals(preVersion))
                || UpdateVersionPrefs.checkVersionChange() != 0;
        final boolean needClean = isUpdate || isSystemUpdate;
        // Only marking happens here; the files are actually deleted later by cleanWhenUpdate in
        // the background task.
        if (needClean) { //更新、版本变化，首先清除所有缓存
            CacheCleaner.markFileCacheForClean();
            SafelyLibraryLoader.resetLoadedLibraries();
            // 删除视频的so
            AppManifest.getInstance().queryService(IFeedsService.class).markVideoSoDelete();
        }
        if (isUpdate) {
            CacheCleaner.clearPreferences(); //清除sp
        }
        StoragePaths.release();
        // These copies are what the anonymous task captures, since isSystemUpdate itself is not
        // final.
        final boolean saveVersion = isUpdate;
        final boolean runClean = needClean;
        final boolean finalIsSystemUpdate = isSystemUpdate;
        TaskExecutor.submit(new NamedTask("Constants_init") {
            @Override
            public void run() {
                // isUpdate implies needClean, so the version file is written only on the cleanup
                // path, after the synchronous marking above.
                if (runClean) {
                    // 缓存版本检测
                    if (saveVersion) {
                        // 保存当前缓存版本
                        FileUtil.writeString(versionFile, versionName, false);
                    }
                    if (finalIsSystemUpdate) {
                        // 重置android系统版本记录
                        CacheCleaner.resetSdkVersion();
                    }
                    CacheCleaner.cleanWhenUpdate();
                }
                // This check runs on every call, whether or not a cleanup happened.
                if (!StorageDirs2.isExternalMounted()) {
                    BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_no_sd_card");
                }
            }
        }, 3);
    }

}
