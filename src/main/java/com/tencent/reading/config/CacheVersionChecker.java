/*
 * Decides at startup whether cached data must be thrown away. It compares the app version name
 * with the text stored in a cache_version file under the root dir, checks the version-code prefs,
 * and asks CacheCleaner whether the system version changed. Light steps run on the calling thread:
 * marking caches for cleaning, resetting loaded libraries and clearing prefs. The file rewrite and
 * the cleaning pass run later in a pooled task.
 */
package com.tencent.reading.config;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

public class CacheVersionChecker {
    public static void checkCacheVersion() {
        // Paths are reloaded first because rootDir feeds the version file path built below.
        AppPaths.reloadPaths();
        final String cacheVersionPath = AppPaths.rootDir + "cache_version";
        String readFileUtf8 = FileUtil2.readFileUtf8(cacheVersionPath);
        if (readFileUtf8 == null) {
            readFileUtf8 = "";
        }
        final String versionName = DeviceIdentities.getVersionName();
        boolean isSystemVersionChanged = CacheCleaner.isSystemVersionChanged();
        // Example: the file holds "1.0" and versionName is "1.1", so versionChanged is true and
        // the task later writes "1.1". A missing file reads as "" and counts as changed whenever
        // versionName is non-null.
        final boolean versionChanged = (versionName != null && !versionName.equals(readFileUtf8)) || VersionCodePrefs.checkVersionChange() != 0;
        boolean needClean = versionChanged || isSystemVersionChanged;
        if (needClean) {
            CacheCleaner.markFileCacheForClean();
            SafelyLibraryLoader.resetLoadedLibraries();
            AppManifest.getInstance().queryService(IFeedsService.class).markVideoSoDelete();
        }
        if (versionChanged) {
            CacheCleaner.clearPreferences();
        }
        AppPaths.clearRssCache();
        final boolean systemChanged = isSystemVersionChanged;
        final boolean cleanInBackground = needClean;
        ThreadPoolHelper.execute(new NamedTask("Constants_init") {
            @Override
            public void run() {
                if (cleanInBackground) {
                    if (versionChanged) {
                        FileUtil2.writeString(cacheVersionPath, versionName, false);
                    }
                    if (systemChanged) {
                        CacheCleaner.resetSdkVersion();
                    }
                    CacheCleaner.cleanWhenUpdate();
                }
                if (!StorageUtils.isExternalStorageMounted()) {
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_no_sd_card");
                }
            }
        }, 3);
    }
}
