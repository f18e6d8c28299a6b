/*
 * Measures and frees the app's local caches, and decides from free storage space when to do so.
 * getCacheSize adds up sizes reported by the bitmap cache, the comment cache, the feed list
 * database and the read history. The public clean* entry points each run their work on a
 * ThreadPoolHelper task and swallow any exception, so a failing step silently skips the steps
 * after it. clearCacheDirs is the shared step that deletes marked files under the data and sync
 * directories and clears the feed list database. The two storage checks decide whether to clean
 * and set ExternalStorageReceiver.storageUsable.
 */
package com.tencent.reading.cleanup;

import android.content.Intent;
import android.os.Build;
import android.os.StatFs;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.CommentCacheManager;
import com.tencent.reading.cache.FavorItemCache;
import com.tencent.reading.config.CacheVersionChecker;
import com.tencent.reading.job.clean.CleanManager;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.bitmap.LruBitmapCache;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.Navigate.NavBarTipsEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.PreferenceCleaner;
import com.tencent.reading.shareprefrence.RecommendRefreshPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.ExternalStorageReceiver;
import com.tencent.reading.system.SafelyLibraryLoader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.WebViewDataCleaner;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * Clean cache
 */
public class CacheCleaner {

    /**
     * 获取存储空间使用大小（MB）
     */
    public static double getCacheSize() {
        double fileSize = 0d;
        // jobCache
        fileSize += getJobCacheSize();
        // commentCache
        fileSize += CommentCacheManager.getInstance().getCacheCount();
        // articleListCache
        fileSize += AppManifest.getInstance().queryService(IFeedsService.class).getListDBSize();

        fileSize+=AppManifest.getInstance().queryService(IReadHistoryManagerService.class).getHistorySize();
        // Dividing by 1024 twice turns the byte total into MB, as the doc comment says. For
        // example, 3145728 gives 3.0, and the double keeps fractions, so 524288 gives 0.5.
        fileSize = fileSize / 1024 / 1024;
        return fileSize;
    }

    /**
     * 获取文件缓存的大小
     */
    private static long getJobCacheSize() {
        // Network download cache
        long networkSize = 0;
        LruBitmapCache networkCache = BitmapUtils2.getCache();
        // With no bitmap cache, the job cache counts as 0 instead of failing.
        if (networkCache != null) {
            networkSize = networkCache.size();
        }
        return networkSize;
    }

    /**
     * 当应用更新时清除一些信息的缓存，防止明显的bug出现
     */
    public static void cleanWhenUpdate() {
        // The work runs on a named pool task, so this method returns before anything is cleared.
        // The same name is given both to the task and to executeNamed.
        ThreadPoolHelper.executeNamed(new NamedTask("CleanUtil_cleanWhenUpdateAsync") {
            @Override
            public void run() {
                // CleanManager is stopped first so no clean job runs while preferences and caches
                // are reset. A single try wraps every step, so an exception in any step skips the
                // rest, including the native library cleanup at the end.
                try {
                    // cancel task
                    CleanManager.getInstance().stop();
                    // privateSetting  //  Default settings (non-user settings)
                    PreferenceCleaner.clearAll();
                    // 清除首页cache
                    FavorItemCache.getInstance().clearAll();
                    // 评论cache
                    CommentCacheManager.getInstance().clearCache();
                    // 清除评论缓冲区
                    CommentCacheManager.getInstance().resetCache(false);
                    WebViewDataCleaner.cleanWebView(false);
                    // 清除外存储的可用性标记
                    ExternalStorageReceiver.storageUsable = !isLowStorage();
                    // 清除so加载标记
                    SafelyLibraryLoader.clearLoadRecords();
                    AppManifest.getInstance().queryService(IVideoService.class).deleteVideoLibSo();
                } catch (Exception e) {
                    //Nothing to do
                }
            }
        }, "CleanUtil_cleanWhenUpdateAsync");
    }

    /**
     * Returns true only when a version was stored before and differs from the current SDK_INT. It
     * does not store the new value, so it keeps returning true until resetSdkVersion saves it. A
     * stored 0 means nothing was saved yet: the current version is saved and false is returned.
     */
    public static boolean isSystemVersionChanged() {
        int lastOsVersion = ConfigPrefs.getLastOsVersion();
        int now = Build.VERSION.SDK_INT;
        if (lastOsVersion == 0) {
            // 初次使用
            ConfigPrefs.saveOsVersion();
        } else if (now != lastOsVersion) {
            // 平台版本更新
            return true;
        }
        return false;
    }

    /**
     * Only dataDir is handed to renameForDelete. clearCacheDirs later passes the same directory to
     * deleteMarkedFiles.
     */
    public static void markFileCacheForClean() {
        LogUploader.logDebug("CleanUtil", "markCleanFileCache");
        FileUtil2.renameForDelete(AppPaths.dataDir);
    }

    /**
     * 判断空间是否满了
     */
    public static boolean isLowStorage() {
        // A null or empty path counts as not low. A path that StatFs rejects counts as low, the
        // opposite of isCacheLimitReached, which returns false on any exception.
        String path = StorageUtils.getStoragePath();
        if (!StringUtils2.isEmpty(path)) {
            StatFs fs;
            try {
                fs = new StatFs(path);
            } catch (IllegalArgumentException e) {
                return true;
            }
            long blockSize = fs.getBlockSize();
            // getAvailableBlocks is multiplied by the long blockSize, so the product is computed
            // in long. For example, 4096-byte blocks with 5000 free give 20480000 bytes, which is
            // below the 20971520 (20 * 1024 * 1024) limit, so storage is low.
            long blockAvail = fs.getAvailableBlocks() * blockSize;
            // 低于20M当作满了
            if (20971520L > blockAvail) {
                LogUploader.logInfo("MobileUtil", "可用空间不足:" + blockAvail);
                return true;
            }
        }
        return false;
    }

    /**
     * 清理Preference中一些一次性项目
     */
    public static void clearPreferences() {
        RecommendRefreshPrefs.clear();
    }

    /**
     * 判断缓存是否达到上限
     * 目前是内存卡可用空间低于60MB
     **/
    public static boolean isCacheLimitReached() {
        // Only a null path skips the check here, whereas isLowStorage also skips an empty one.
        String storagePath = StorageUtils.getStoragePath();
        if (null != storagePath) {
            StatFs fs;
            try {
                fs = new StatFs(storagePath);
            } catch (Exception e) {
                return false;
            }
            long blockSize = fs.getBlockSize();
            long blockAvail = fs.getAvailableBlocks() * blockSize;

            // 固定：低于60M当作到上限了
            return 62914560L > blockAvail;
        }
        return false;
    }

    /**
     * 当缓存达到上限的时候,清除Cache
     */
    public static void cleanWhenCacheLimited() {
        // Clears only if free space is under 60 MB when the task runs. clearCacheDirs runs first,
        // then cleanIfCacheLimited rechecks the space and may clear again.
        ThreadPoolHelper.execute(new NamedTask("CleanUtil_cleanWhenCacheLimitedAsync") {
            @Override
            public void run() {
                try {
                    if (isCacheLimitReached()) {
                        CleanManager.getInstance().stop();
                        clearCacheDirs();
                        cleanIfCacheLimited();
                    }
                } catch (Exception e) {
                    //Nothing to do
                }
            }
        }, 1);
    }

    /**
     * 用户调教清除缓存信息
     */
    public static void cleanWhenUserAction() {
        ThreadPoolHelper.execute(new NamedTask("CleanUtil_cleanWhenUserActionAsync") {
            @Override
            public void run() {
                // The steps run in order inside one try. If one throws, the later ones are
                // silently skipped, including the broadcast, the report and the history clearing.
                try {
                    clearDownloadCache();
                    // 清除频道列表和文章列表缓存
                    AppManifest.getInstance().queryService(IFeedsService.class).cleanRssChannelCache();
                    CleanManager.getInstance().stop();
                    // 清除上传评论图片缓冲
                    CommentCacheManager.getInstance().clearCache();
                    // 重置评论图片缓存的偏好设置
                    CommentCacheManager.getInstance().resetCache(true);
                    // 清除缓存的配置文件,Preference设置已经清除过
                    PreferenceCleaner.clearCaches();
                    // 清除缓存文件夹
                    clearCacheDirs();
                    // 清除WebSetting相关缓存数据
                    if (DeviceUtils2.isDebuggable()) {
                        WebViewDataCleaner.cleanWebView(true);
                    }
                    // 清除RSS 中图片的数据
                    AppPaths.clearRssCache();
                    //发送清除缓存事件，用户空间中的tab栏会感应该事件
                    Intent intent = new Intent();
                    intent.setAction("com.tencent.reading.clear.cache");
                    BroadcastHelper.sendBroadcastSafely(AppGlobals.getApplication(), intent );
                    //BOSS report
                    BossReporter.trackEvent(AppGlobals.getApplication(), "boss_setting_clearcache");
                    EventBus.getInstance().post(new NavBarTipsEvent("heart", 0, 1990));

                    // 清除阅读历史
                    AppManifest.getInstance().queryService(IReadHistoryManagerService.class).clearReadHistory();
                } catch (Exception e) {
                    // no-op
                }
            }
        }, 1);
    }

    /**
     * Clear file cache
     */
    public static void cleanFileCache() {
        // Runs only the stop-then-delete part of the user clear. The bitmap cache, preferences and
        // read history are left untouched.
        ThreadPoolHelper.execute(new NamedTask("CleanUtil_cleanFileCacheAsync") {
            @Override
            public void run() {
                try {
                    CleanManager.getInstance().stop();
                    // 清除缓存文件夹
                    clearCacheDirs();
                } catch (Exception e) {
                    //Nothing to do
                }
            }
        }, 1);
    }

    /**
     * 清除文件缓存文件
     */
    public static void clearCacheDirs() {
        // Runs on whichever thread calls it. The async entry points call it from pool tasks after
        // stopping CleanManager.
        FileUtil2.deleteMarkedFiles(AppPaths.dataDir);
        FileUtil2.deleteMarkedFiles(AppPaths.syncDir);
        // 删除数据库Db(list)
        AppManifest.getInstance().queryService(IFeedsService.class).clearListDB();
    }

    /**
     * 当缓存大于限制的时候进行移除动作
     */
    public static void cleanIfCacheLimited() {
        // The flag is refreshed before it is read, so the decision reflects current free space.
        // When storage is low, the app stops preferring external storage, runs the cache version
        // check and clears caches if under 60 MB. It then recomputes the flag, because clearing
        // may have freed space.
        ExternalStorageReceiver.storageUsable = !isLowStorage();
        if (!ExternalStorageReceiver.isStorageUsable()) {
            StorageUtils.setPreferExternal(false);
            CacheVersionChecker.checkCacheVersion();
            // 清除缓存文件夹
            if (isCacheLimitReached()) {
                clearCacheDirs();
            }
            // 缓存空间进行释放后，需要重新判断
            ExternalStorageReceiver.storageUsable = !isLowStorage();
        }
    }

    /**
     * 清除下载缓存
     * Clear the download cache
     */
    public static void clearDownloadCache() {
        LruBitmapCache mCache = BitmapUtils2.getCache();
        if (mCache != null) {
            mCache.clear();
        }
    }

    /**
     * 清空预加载目录中的文件 (the player's preload download folder, which the user clear leaves)
     */
    public static void cleanExtraCache() {
        CleanUtil.clearPreloadDownload();
    }

    /**
     * 重新置换版本号
     */
    public static void resetSdkVersion() {
        // Stores the current SDK_INT, after which isSystemVersionChanged returns false until the
        // platform version changes again.
        ConfigPrefs.saveOsVersion();
    }

    // Intentionally empty.
    public static void prepare() {
    }
}
