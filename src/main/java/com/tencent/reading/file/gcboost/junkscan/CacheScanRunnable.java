/*
 * Measures per-app cache junk under each app's external data folder, using worker threads. When
 * DeviceUtils.isMIUI() is true and launcher activities are found, run queues one ResolveInfo per
 * package in pendingItems and starts threadCount CacheWorkers. Each worker polls the queue and
 * calls scanPackage. scanPackage sums the app's cache folder, the config-listed sub caches and
 * known folder names under files, and submits the package to rootItem when its size is positive.
 * The worker that brings finishedWorkers up to threadCount triggers onWorkerFinished, which shuts
 * the pool and reports rootItem; otherwise run reports an empty rootItem itself.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.reading.R;
import com.tencent.reading.file.JunkConfig;
import com.tencent.reading.file.gcboost.fileclean.config.AppCleanConfig;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.task.NamedThreadFactory;
import com.tencent.reading.utils.AppGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存扫描，采取多线程两路进行缓存扫描
 */
public class CacheScanRunnable extends ScanRunnable {

    /**
     * 工作进程的线程数
     */
    private static int threadCount = 1;
    /**
     * scanPackage skips this package name as well as the running app's own package.
     */
    private static String ownPackage = "com.tencent.mtt";

    /**
     * Created in run only when packages were queued; onWorkerFinished shuts it down.
     */
    ExecutorService workerPool;
    /**
     * Filled completely in run before any worker starts, then only drained by poll, so the workers
     * never see new items arrive.
     */
    LinkedBlockingQueue<Parcelable> pendingItems = new LinkedBlockingQueue<>();
    /**
     * Base of the per-package paths; e.g. package "a.b" gives <sdcardPath>/Android/data/a.b/cache
     * and <sdcardPath>/Android/data/a.b/files.
     */
    String externalDataDir = FileScanUtils.sdcardPath + "/Android/data/";
    /**
     * Counts workers that have left their loop; it is compared with threadCount to find the last
     * one.
     */
    AtomicInteger finishedWorkers = new AtomicInteger(0);

    public CacheScanRunnable(Context context, ItemListener listener) {
        super(context, listener);
        // The static threadCount is set to 2 by every constructor, so both the pool size and the
        // finish count use 2.
        threadCount = 2;
        rootItem = new JunkInfo(0);
    }

    /**
     * Returns null when the folder is missing or measures 0 bytes; otherwise the item is reported
     * to the listener before it is returned.
     */
    private JunkInfo scanCacheDir(String packageName) {
        String cacheDir = externalDataDir + packageName + "/cache";
        File file = new File(cacheDir);
        if (file.exists()) {
            JunkInfo cacheInfo = new JunkInfo(0);
            cacheInfo.setPath(cacheDir)
                    .setCheckStatus(2)
                    .setName("缓存");

            long cacheSize = 0;
            //微信扫描cache时需要排除备份路径
            if (TextUtils.equals(packageName, "com.tencent.mm")) {
                // For this one package the backup path is left out of the measured cache size.
                cacheSize = FileScanUtils.getFolderSizeExcludingBackup(file);
            } else {//其他的直接扫描cache路径
                cacheSize = FileScanUtils.getFolderSize(file);
            }

            if (cacheSize > 0) {
                cacheInfo.setSize(cacheSize);

                //通知外界扫描到一条缓存
                listener.onItemUnchecked(cacheInfo);

                return cacheInfo;
            }
        }
        return null;
    }

    private List<JunkInfo> scanSubCaches(JunkInfo packageJunk, String packageName) {
        List<JunkInfo> subCaches = new ArrayList<>();
        // Gives an empty list when the package has no AppCleanConfig; a config with a description
        // also writes packageJunk.tips as a side effect.
        if (ScanConfigParser.getInstance().appConfigs != null
                && ScanConfigParser.getInstance().appConfigs.containsKey(packageName)) {

            AppCleanConfig config = ScanConfigParser.getInstance().appConfigs.get(packageName);
            if (!TextUtils.isEmpty(config.description)) {
                packageJunk.tips = AppGlobals.getApplication().getString(R.string.apk_garbage_desc) + "(" + config.description + ")";
            }

            if (config.caches != null) {
                Iterator<Map.Entry<String, String>> iterator = config.caches.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();

                    List<String> tempDirs = new ArrayList<>();

                    // For this package a key containing "*" expands to several user paths, and
                    // each path is measured as its own child with the same display name.
                    if (packageName.equals("com.tencent.mm") && entry.getKey().contains("*")) {
                        //微信特殊的处理，有多个路径
                        tempDirs.addAll(FileScanUtils.getWechatUserPaths(entry.getKey()));
                    } else {
                        tempDirs.add(entry.getKey());
                    }

                    for (String microMsgPath : tempDirs) {
                        // Config keys are paths relative to the SD card root; values are the
                        // display names.
                        String filePath = FileScanUtils.sdcardPath + microMsgPath;
                        File cacheFile = new File(filePath);

                        if (cacheFile.exists()) {
                            JunkInfo subCache = new JunkInfo(0);

                            subCache.setName(entry.getValue())
                                    .setPath(filePath)
                                    .setCheckStatus(2);
                            long filesSize = FileScanUtils.getFolderSize(cacheFile);

                            if (filesSize > 0) {
                                subCache.setSize(filesSize);
                                listener.onItemUnchecked(subCache);
                                subCaches.add(subCache);
                            }

                        }
                    }

                }
            }
        }
        return subCaches;
    }

    /**
     * Only direct children of the files directory whose names appear in JunkConfig.cacheFolderNames
     * count. Nested directories are not searched for those names.
     */
    private List<JunkInfo> scanFilesDir(String packageName) {

        List<JunkInfo> fileCaches = new ArrayList<>();

        // Each key of cacheFolderNames is a folder name resolved directly under files, and its
        // value is the display name.
        String fileDir = externalDataDir + packageName + "/files";
        // 扫描其他路径 (如果files目录下存在这几种配置里的目录，则认为是垃圾文件,注意：不包含二级目录)
        for (Map.Entry<String, String> entry : JunkConfig.cacheFolderNames.entrySet()) {
            File cacheFile = new File(fileDir, entry.getKey());
            if (cacheFile.exists()) {
                JunkInfo fileCache = new JunkInfo(0);
                fileCache.setPath(cacheFile.getAbsolutePath())
                        .setCheckStatus(2)
                        .setName(entry.getValue());
                long fileCacheSize = FileScanUtils.getFolderSize(cacheFile);
                if (fileCacheSize > 0) {
                    fileCache.setSize(fileCacheSize);
                    listener.onItemUnchecked(fileCache);
                    fileCaches.add(fileCache);
                }
            }
        }
        return fileCaches;
    }

    /**
     * Synchronized because the workers add finished packages to the shared rootItem from different
     * threads.
     */
    private synchronized void submitResult(JunkInfo junkInfo) {
        rootItem.addChild(junkInfo);
    }

    @Override
    public void run() {
        listener.onCategoryChanged(0);

        LogUtils.d("CacheScanRunnableNew", "start cache scan");

        PackageManager packageManager = context.getPackageManager();
        // Other devices, a failed query or an empty result all fall through to report an empty
        // rootItem.
        if (DeviceUtils.isMIUI()) {
            //获取可启动的应用列表
            List<ResolveInfo> packageInfos = null;
            try {
                Intent it = new Intent(Intent.ACTION_MAIN, null);
                it.addCategory(Intent.CATEGORY_LAUNCHER);
                packageInfos = packageManager.queryIntentActivities(it, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (packageInfos != null && !packageInfos.isEmpty()) {
                // A package with several launcher activities is queued once, with its first
                // ResolveInfo, so each package is scanned once.
                HashSet<String> seenPackages = new HashSet<>();
                for (ResolveInfo packageInfo : packageInfos) {
                    if (seenPackages.add(packageInfo.activityInfo.packageName)) pendingItems.add(packageInfo);
                }

                workerPool = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("File_junk_cache_scan"));

                for (int i = 0; i < threadCount; i++) {
                    CacheWorker task = new CacheWorker();
                    workerPool.execute(task);
                }
                // Returning here leaves the onItemChecked call to the last worker to finish.
                return;
            }
        }

        LogUtils.d("CacheScanRunnableNew", "installed packages empty");
        listener.onItemChecked(rootItem);
    }

    public synchronized void onWorkerFinished() {
        // The count is read again under the lock, so the shutdown and the final report happen only
        // once finishedWorkers equals threadCount.
        if (finishedWorkers.get() == threadCount) {
            workerPool.shutdownNow();
            listener.onItemChecked(rootItem);
        }
    }

    private class CacheWorker implements Runnable {
        @Override
        public void run() {

            // Another worker can take the last item between isEmpty and poll; poll then returns
            // null, which scanPackage drops because packageName stays empty.
            while (!stopped && !pendingItems.isEmpty()) {

                Parcelable parcelable = pendingItems.poll();
                scanPackage(parcelable, context.getPackageManager());
            }
            //当缓存队列处理完毕，则通知工作线程结束任务
            if (finishedWorkers.incrementAndGet() == threadCount) {
                // Only the worker whose increment reaches threadCount gets here. With 2 workers
                // the first one gets 1 and simply exits; the second gets 2.
                onWorkerFinished();
            }
        }
    }

    public void scanPackage(Parcelable itemParcelable, PackageManager pm) {
        //统计各步骤耗时
        long tStart = SystemClock.elapsedRealtime();

        JunkInfo packageJunk = new JunkInfo(0);
        String packageName = "";
        Drawable packageIcon = null;
        // Both branches drop empty names, names flagged by isErrorApk, the running app and
        // ownPackage before any folder is measured.
        if (itemParcelable instanceof ResolveInfo) {
            ResolveInfo resolveInfo = (ResolveInfo) itemParcelable;
            packageName = resolveInfo.activityInfo.packageName;
            if (TextUtils.isEmpty(packageName) || FileScanUtils.isErrorApk(packageName)) {
                return;
            }
            //如果是自己，则不用查询
            if (context.getPackageName().equals(packageName)) {
                return;
            }

            if (TextUtils.equals(packageName, ownPackage)) {
                return;
            }

            // A zero icon resource means none is declared, so loadIcon is skipped and the icon
            // stays null.
            if (resolveInfo.icon != 0) {
                packageIcon = resolveInfo.loadIcon(pm);
            }
            // Launcher entries carry no version, so index is -1 here; the PackageInfo branch uses
            // versionCode.
            packageJunk.setPackageName(packageName).setIndex(-1).setIcon(packageIcon).setName(resolveInfo.loadLabel(pm).toString()).setCheckStatus(2);
        } else if (itemParcelable instanceof PackageInfo) {
            PackageInfo packageInfo = (PackageInfo) itemParcelable;
            packageName = packageInfo.packageName;

            if (TextUtils.isEmpty(packageName) || FileScanUtils.isErrorApk(packageName)) {
                return;
            }
            //如果是自己，则不用查询
            if (context.getPackageName().equals(packageName)) {
                return;
            }

            if (TextUtils.equals(packageName, ownPackage)) {
                return;
            }

            try {
                packageIcon = ((PackageInfo) itemParcelable).applicationInfo.loadIcon(pm);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }

            int index = packageInfo.versionCode;
            CharSequence name = pm.getApplicationLabel(packageInfo.applicationInfo);
            packageJunk.setPackageName(packageName).setIndex(index).setIcon(packageIcon).setName(name.toString()).setCheckStatus(2);
        }

        long tIcon = SystemClock.elapsedRealtime();

        // Also ends the scan for a Parcelable of neither type, including null from the queue.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        JunkInfo cache = scanCacheDir(packageName);
        if (cache != null && cache.size > 0) {
            packageJunk.addChild(cache);
        }

        long tCache = SystemClock.elapsedRealtime();

        List<JunkInfo> subCaches = scanSubCaches(packageJunk, packageName);
        if (subCaches != null) {
            packageJunk.addChildren(subCaches);
        }

        long tSubCache = SystemClock.elapsedRealtime();

        boolean fileDirScanned = false;
        // If a configured sub cache already covers the whole Android/data/<package>/files folder,
        // scanFilesDir is skipped so the same bytes are not counted twice.
        for (JunkInfo temp : subCaches) {
            if (temp.path.endsWith("/Android/data/" + packageName + "/files")) {
                fileDirScanned = true;
                break;
            }
        }

        long tCheck = SystemClock.elapsedRealtime();

        if (!fileDirScanned) {
            List<JunkInfo> fileCaches = scanFilesDir(packageName);
            if (!fileCaches.isEmpty()) {
                packageJunk.addChildren(fileCaches);
            }
        }

        long tFiles = SystemClock.elapsedRealtime();

        // Packages with no measured junk never reach rootItem.
        if (packageJunk.size > 0) {
            submitResult(packageJunk);
        }


        long tSubmit = SystemClock.elapsedRealtime();

        // These step times add up over every package scanned by this runnable, so the log shows
        // running totals, not this package's figures.
        iconTime += (tIcon - tStart);
        cacheTime += (tCache - tIcon);
        subCacheTime += (tSubCache - tCache);
        checkTime += (tCheck - tSubCache);
        filesTime += (tFiles - tCheck);
        submitTime += (tSubmit - tFiles);

        LogUtils.d("JunkScanManager", iconTime + " " + cacheTime + " " + subCacheTime + " " + checkTime + " " + filesTime + " " + submitTime);

    }

    private long iconTime;
    private long cacheTime;
    private long subCacheTime;
    private long checkTime;
    private long filesTime;
    private long submitTime;
}
