/*
 * Groups the app's cache and storage cleanup: tasks run when the app is updated, when free space
 * is low, when the user clears the cache, and for the file cache alone. Each is posted as a named
 * task to TaskExecutor and catches any Exception. Most first cancel the CacheCleaner job and then
 * call clearAllCaches. Free space is read with StatFs on StorageDirs2's base directory against two
 * limits, 20 MB (critical) and 60 MB (limited). The critical result is written into the shared
 * ExternalStorageReceiver.storageUsable flag. The stored OS SDK level in AppSharedPrefs is used to
 * detect a system upgrade.
 */
package com.tencent.reading.cleanup;

import android.content.Intent;
import android.os.Build;
import android.os.StatFs;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.cache.FavorItemCache;
import com.tencent.reading.config.ConfigInit;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.job.cache.LruBitmapCache;
import com.tencent.reading.job.clean.CacheCleaner;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kkcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.home.main.Navigate.NavBarTipsEvent;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.LastRefreshPrefs;
import com.tencent.reading.shareprefrence.PrefsCleaner;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.ExternalStorageReceiver;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.WebViewDataCleaner;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.framework.base.event.EventBus;

public class CleanUtil {

    /**
     * 应用更新时的清理工作
     */
    public static void cleanWhenUpdateAsync() {
        TaskExecutor.execute(new NamedTask("CleanUtil_cleanWhenUpdateAsync") {
            @Override
            public void run() {
                // One try covers all eight steps, so if, say, the FavorItemCache step throws, the
                // comment reset, WebView cleanup, storageUsable refresh, load-record clearing and
                // video .so deletion are all skipped.
                try {
                    /** 1.清理任务*/
                    CacheCleaner.getInstance().cancel();
                    /** 2.sp文件*/
                    PrefsCleaner.clearAll();
                    /** 3.旧的cache数据*/
                    FavorItemCache.getInstance().clearAll();
                    /** 4.内存缓存清理*/
                    CommentCacheManager.getInstance().clearCache();
                    // After an update the local comments are emptied, unlike the settings path,
                    // which keeps the unexpired ones and loads them again.
                    CommentCacheManager.getInstance().resetCache(false);
                    /** 5.webview数据*/
                    WebViewDataCleaner.cleanWebView(false);
                    /** 6.存储空间可用*/
                    ExternalStorageReceiver.storageUsable = !isStorageCritical();
                    /** 7.系统清理*/
                    SafelyLibraryLoader.clearLoadRecords();
                    /** 8.清理视频播放库的so文件*/
                    AppManifest.getInstance().queryService(IVideoService.class).deleteVideoLibSo();
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 1);
    }

    /**
     * Only logs and renames the file cache directory through FileUtil.renameForDeletion;
     * clearAllCaches later calls clearDeletedFiles on the same directory constant.
     */
    public static void markCleanFileCache() {
        UploadLogManager.debug("CleanUtil", "markCleanFileCache");
        FileUtil.renameForDeletion(StoragePaths.FILE_CACHE_DIR);
    }

    /**
     * 清理Pref缓存
     */
    public static void clearPrefCache() {
        // 刷新时间
        LastRefreshPrefs.clearRefreshTimes();
    }

    /**
     * 存储空间不足时清理缓存
     */
    public static void cleanWhenCacheLimitedAsync() {
        TaskExecutor.execute(new NamedTask("CleanUtil_cleanWhenCacheLimitedAsync") {
            @Override
            public void run() {
                try {
                    // Acts only below 60 MB free: with 50 MB free everything is cleared, with 100
                    // MB the task does nothing.
                    if (isStorageLimited()) {
                        // 清理Job
                        CacheCleaner.getInstance().cancel();
                        // Clearing comes before cleanWhenLowSpace so that the second check
                        // measures the space this step freed.
                        clearAllCaches();

                        // 重新检查存储空间
                        cleanWhenLowSpace();
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 1);
    }

    /**
     * Adds the bitmap cache size (0 when no cache exists), the comment cache count, the feeds list
     * DB size and the read history size, then divides by 1024 twice; a total of 3,145,728 gives
     * 3.0.
     */
    public static double getCacheSizeMb() {
        return (getJobCacheSize()
                + CommentCacheManager.getInstance().getCacheCount()
                + AppManifest.getInstance().queryService(IFeedsService.class).getListDBSize() +
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).getHistorySize())
                / 1024.0 / 1024.0;
    }

    /**
     * 设置里的清除缓存
     */
    public static void cleanWhenUserActionAsync() {
        TaskExecutor.execute(new NamedTask("CleanUtil_cleanWhenUserActionAsync") {
            @Override
            public void run() {
                try {
                    // This only clears the in-memory LruBitmapCache when one exists.
                    pauseBackgroundJobs();
                    // 清理接口缓存
                    AppManifest.getInstance().queryService(IFeedsService.class).cleanRssChannelCache();

                    // 清理任务
                    CacheCleaner.getInstance().cancel();

                    // 清理内存
                    CommentCacheManager.getInstance().clearCache();
                    // Unexpired local comments are kept here, whereas the update path empties them.
                    CommentCacheManager.getInstance().resetCache(true);

                    // 清理存储
                    PrefsCleaner.clearDraftAndRss();
                    clearAllCaches();
                    if (MobileUtil.isDebuggable()) {
                        // WebView data is cleared here only in debuggable builds, and with true,
                        // whereas the update path always passes false.
                        WebViewDataCleaner.cleanWebView(true);
                    }
                    StoragePaths.clearCache();
                    //发送消息，让业务层清除缓存
                    Intent intent = new Intent();
                    intent.setAction("com.tencent.reading.clear.cache");
                    // Receivers registered for this action can drop their own caches; it is sent
                    // with the application context.
                    BroadcastHelper.sendBroadcastSafely(AppGlobals.getApplication(), intent);
                    BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_setting_clearcache");
                    // Posts a NavBarTipsEvent with fixed arguments after the clear-cache event is
                    // reported.
                    EventBus.getInstance().post(new NavBarTipsEvent("heart", 0, 1990));

                    //清除阅读历史缓存
                    AppManifest.getInstance().queryService(IReadHistoryManagerService.class).clearReadHistory();
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 1);
    }


    /**
     * 文件缓存清理
     */
    public static void cleanFileCacheAsync() {
        TaskExecutor.execute(new NamedTask("CleanUtil_cleanFileCacheAsync") {
            @Override
            public void run() {
                try {
                    // 清理任务
                    CacheCleaner.getInstance().cancel();
                    // Same work as the low-space path, but with no free-space check and no storage
                    // re-evaluation afterwards.
                    clearAllCaches();
                } catch (Exception e) {
                    // ignored
                }
            }
        }, 1);
    }

    /**
     * 清理文件缓存、图片缓存和列表数据库
     */
    public static void clearAllCaches() {
        // Runs on the caller's thread; the async tasks above call it from their background task,
        // but a direct caller blocks on disk and database work.
        FileUtil.clearDeletedFiles(StoragePaths.FILE_CACHE_DIR);
        FileUtil.clearDeletedFiles(StoragePaths.IMAGE_CACHE_DIR);
        AppManifest.getInstance().queryService(IFeedsService.class).clearListDB();
    }

    /**
     * Recomputes storageUsable; only when space is critical (under 20 MB) does it switch
     * StorageDirs2 away from external storage and call ConfigInit.checkCacheVersion. If the space
     * is still under 60 MB it clears all caches again. With 15 MB free the switch happens; with 40
     * MB nothing changes.
     */
    private static void cleanWhenLowSpace() {
        // 是否用外存
        ExternalStorageReceiver.storageUsable = !isStorageCritical();
        // 如果不可用，用内存
        if (!ExternalStorageReceiver.isStorageUsable()) {
            StorageDirs2.setUseExternal(false);
            ConfigInit.checkCacheVersion();
            // 如果还是不足，则
            if (isStorageLimited()) {
                // 清空所有缓存
                clearAllCaches();
            }
            // Recomputed at the end so the flag reflects the state after the switch and the
            // clearing.
            ExternalStorageReceiver.storageUsable = !isStorageCritical();
        }
    }

    /**
     * Despite the name, it only clears the bitmap cache and skips it when BitmapCache has none.
     */
    private static void pauseBackgroundJobs() {
        LruBitmapCache cache = BitmapCache.getCache();
        if (cache != null) {
            cache.clear();
        }
    }

    private static long getJobCacheSize() {
        LruBitmapCache cache = BitmapCache.getCache();
        if (cache != null) {
            return cache.size();
        }
        return 0L;
    }

    /**
     * 系统是否升级过
     */
    public static boolean isSystemUpgraded() {
        // A stored value of 0 means no level is saved yet: the first call saves it and returns
        // false. A mismatch is not saved, so with 28 stored and SDK 29 running, every call returns
        // true until resetSystemVersion is called.
        int VersionLast = AppSharedPrefs.getOsVerLast();
        int VersionCur = Build.VERSION.SDK_INT;
        if (VersionLast != 0) {
            if (VersionCur != VersionLast) {
                return true;
            }
        } else {
            // this is first run, store version code, we don't consider this as system upgraded
            AppSharedPrefs.saveOsVerLast();
        }
        return false;
    }

    /**
     * 重置系统版本号
     */
    public static void resetSystemVersion() {
        // Uses the same AppSharedPrefs.saveOsVerLast call as the first-run branch of
        // isSystemUpgraded.
        AppSharedPrefs.saveOsVerLast();
    }

    /**
     * 清空预加载目录中的文件
     */
    public static void clearPreloadDownload() {
        TaskExecutor.execute(new NamedTask("clearStorage_preload_download") {
            @Override
            public void run() {
                try {
                    // Deletes the media player's preload download folder under the app's
                    // StorageDirs2 subdirectory; a failure is only printed.
                    FileUtil.deleteRecursively(StorageDirs2.getSubDir(AppGlobals.getApplication(), MediaPlayerConfig.PlayerConfig.preload_download_folder),
                            true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    /**
     * 检查是否有足够的存储空间
     *
     * @return 没有足够存储空间 {@code true}
     * 检测基准为20M，低于则返回True
     */
    public static boolean isStorageCritical() {
        // A null or empty base path gives false. If StatFs rejects the path it counts as critical.
        // Limit is 20,971,520 bytes: 5,000 free blocks of 4,096 bytes give 20,480,000, which is
        // critical and gets logged.
        boolean isMemoryLow = false;
        String filePath = StorageDirs2.getBaseDir();
        if (!StringFormatUtils.isEmpty(filePath)) {
            StatFs fs;
            try {
                fs = new StatFs(filePath);
            } catch (IllegalArgumentException e) {
                /** 遇到异常直接返回是存储空间不足的*/
                return true;
            }
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            long availableSpace = availableBlocks * blockSize;
            isMemoryLow = 20 * 1024 * 1024L > availableSpace;
            if (isMemoryLow) {
                UploadLogManager.info("MobileUtil", "可用空间不足:" + availableSpace);
            }
        }
        return isMemoryLow;
    }

    /**
     * Unlike isStorageCritical, only null is screened (an empty path goes to StatFs), and any
     * StatFs failure counts as not limited. Limit is 62,914,560 bytes: 15,000 blocks of 4,096 give
     * 61,440,000, which is limited.
     */
    public static boolean isStorageLimited() {
        boolean isMemoryLow = false;
        String filePath = StorageDirs2.getBaseDir();
        if (null != filePath) {
            StatFs fs;
            try {
                fs = new StatFs(filePath);
            } catch (Exception e) {
                //获取不到时不视为空间不足，直接返回。
                return false;
            }
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            long availableSpace = availableBlocks * blockSize;
            isMemoryLow = 60 * 1024 * 1024L > availableSpace;
        }
        return isMemoryLow;
    }
}
