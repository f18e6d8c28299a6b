/*
 * Builds the app-cache group (group 0) by sizing, for each app, its Android/data cache folder, its
 * configured cache paths and known cache names under its files folder. run() fills pendingPackages
 * with launcher ResolveInfos on MIUI, one per package, or with PackageInfos elsewhere. It then
 * starts THREAD_COUNT Worker tasks that drain the queue through scanPackage. Apps with a positive
 * total go into result under a lock. The last worker to finish shuts the pool down and delivers
 * result via onItemChecked, while each sized sub-item is reported earlier through onItemUnchecked.
 */
package com.tencent.reading.minetab.gcboost.scan;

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
import com.tencent.reading.minetab.gcboost.fileclean.FileCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.config.AppCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.thread.NamedThreadFactory;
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

public class CacheScanRunnable extends ScanRunnable {
  /**
   * Static, but the constructor sets it to 2 before run() reads it, so every scan starts two
   * workers.
   */
  private static int THREAD_COUNT = 1;
  /**
   * Skipped along with this app's own package.
   */
  private static String SELF_PACKAGE = "com.tencent.mtt";

  LinkedBlockingQueue<Parcelable> pendingPackages = new LinkedBlockingQueue<>();
  String androidDataPath = FileCleanUtils.sdcardRoot + "/Android/data/";
  ExecutorService executor;

  /**
   * Per-phase durations summed over every scanned package and both workers, logged after each
   * package.
   */
  private long labelTimeMs, cacheTimeMs, configTimeMs, checkTimeMs, filesTimeMs, addTimeMs;
  /**
   * Counts workers that have left their loop; reaching THREAD_COUNT triggers completion.
   */
  AtomicInteger finishedWorkers = new AtomicInteger(0);

  public CacheScanRunnable(Context context, JunkSelectionListener callback) {
    super(context, callback);
    THREAD_COUNT = 2;
    result = new JunkInfo(0);
  }

  @Override
  public void run() {
    callback.onGroupChecked(0);
    LogUtils.d("CacheScanRunnableNew", "start cache scan");
    PackageManager pm = context.getPackageManager();
    List packages;
    // On MIUI, launcher activities stand in for installed packages; seenPackages drops extra
    // launcher entries so each package is scanned once.
    if (DeviceUtils.isMIUI()) {
      try {
        //获取桌面的intent
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
        List<ResolveInfo> unique = new ArrayList<>();
        HashSet<String> seenPackages = new HashSet<>();
        for (ResolveInfo launcher : launchers) {
          if (seenPackages.add(launcher.activityInfo.packageName)) unique.add(launcher);
        }
        packages = unique;
        } catch (Exception e) {
          e.printStackTrace();
          // Any failure while listing leaves packages null, which ends the scan below with an
          // empty result.
          packages = null;
        }
    } else {
      try {
        packages = pm.getInstalledPackages(0);
        } catch (Exception e) {
          e.printStackTrace();
          packages = null;
        }
    }
    if (packages == null || packages.isEmpty()) {
      LogUtils.d("CacheScanRunnableNew", "installed packages empty");
      callback.onItemChecked(result);
      return;
    }
    // The queue is filled before any worker starts, so no worker sees it empty too early.
    pendingPackages.addAll(packages);
    executor = Executors.newFixedThreadPool(THREAD_COUNT, new NamedThreadFactory("File_junk_cache_scan"));
    for (int i = 0; i < THREAD_COUNT; ++i) {
      Worker worker = new Worker();
      executor.execute(worker);
    }
  }

  private void scanPackage(Parcelable packageOrAppInfo, PackageManager pm) {
    long startTime = SystemClock.elapsedRealtime();
    // Stays "" when the argument is neither type, including the null a worker can get from poll
    // after another worker took the last entry; the isEmpty check below then skips it.
    String packageName = "";
    JunkInfo junkInfo = new JunkInfo(0);

    if (packageOrAppInfo instanceof ResolveInfo) {
      ResolveInfo ri = (ResolveInfo) packageOrAppInfo;
      packageName = ri.activityInfo.packageName;
      // Empty names, names flagged by isErrorApk, this app and SELF_PACKAGE return before any
      // sizing or callback.
      if (TextUtils.isEmpty(packageName) || FileCleanUtils.isErrorApk(packageName)
              || context.getPackageName().equals(packageName) || TextUtils.equals(packageName, SELF_PACKAGE))
        return;

      Drawable icon = null;
      // Icon id 0 means no icon resource, so icon stays null.
      if(ri.icon != 0) {
        icon = ri.loadIcon(pm);
      }

      // Launcher entries carry no version, so group id is -1; the PackageInfo branch stores
      // versionCode there instead.
      junkInfo.setPackageName(packageName).setGroupId(-1).setIcon(icon)
              .setName(ri.loadLabel(pm).toString()).setCheckStatus(2);
    } else if (packageOrAppInfo instanceof PackageInfo) {
      PackageInfo pi = (PackageInfo) packageOrAppInfo;
      packageName = pi.packageName;
      if (TextUtils.isEmpty(packageName) || FileCleanUtils.isErrorApk(packageName)
              || context.getPackageName().equals(packageName) || TextUtils.equals(packageName, SELF_PACKAGE))
        return;

      Drawable icon = pi.applicationInfo.loadIcon(pm);
      int version = pi.versionCode;
      CharSequence name = pm.getApplicationLabel(pi.applicationInfo);
      junkInfo.setPackageName(packageName).setGroupId(version).setIcon(icon)
              .setName(name.toString()).setCheckStatus(2);
    }
    long labelEndTime = SystemClock.elapsedRealtime();

    if(!TextUtils.isEmpty(packageName)) {
      //APP的cache目录
      JunkInfo appCacheInfo = scanPackageCache(packageName);
      if(appCacheInfo != null && appCacheInfo.getSize() > 0) junkInfo.addChild(appCacheInfo);
      long exCacheEndTime = SystemClock.elapsedRealtime();
      //配置中该应用的缓存路径
      List<JunkInfo> temp = scanConfigPaths(junkInfo, packageName);
      if(temp != null) junkInfo.addChildren(temp);
      long configEndTime = SystemClock.elapsedRealtime();
      // If a configured path already ends in /Android/data/<package>/files, scanFilesDir is
      // skipped so those files aren't counted twice.
      boolean scanned = false;
      for(JunkInfo scannedItem : temp) {
        if(scannedItem.getPath().endsWith("/Android/data/" + packageName + "/files")) {
          scanned = true;
          break;
        }
      }
      long checkEndTime = SystemClock.elapsedRealtime();
      if(!scanned) {
        temp = scanFilesDir(packageName);
        if(!temp.isEmpty())
          junkInfo.addChildren(temp);
      }
      long scanFilesEndTime = SystemClock.elapsedRealtime();

      // Apps whose total size is 0 are left out of result.
      if(junkInfo.getSize() > 0) addItem(junkInfo);
      long addEndTime = SystemClock.elapsedRealtime();

      labelTimeMs += labelEndTime - startTime;
      cacheTimeMs += exCacheEndTime - labelEndTime;
      configTimeMs += configEndTime - exCacheEndTime;
      checkTimeMs += checkEndTime - configEndTime;
      filesTimeMs += scanFilesEndTime - checkEndTime;
      addTimeMs += addEndTime - scanFilesEndTime;

      LogUtils.d("JunkScanManager", labelTimeMs + " " + cacheTimeMs + " " + configTimeMs + " "+checkTimeMs + " " + filesTimeMs + " " + addTimeMs);
    }
  }

  private JunkInfo scanPackageCache(String packageName) {
    // For example, package com.foo gives <sdcardRoot>/Android/data/com.foo/cache.
    String cachePath = androidDataPath + packageName + "/cache";
    File file = new File(cachePath);
    if (file.exists()) {
      JunkInfo junkInfo = new JunkInfo(0);
      junkInfo.setPath(cachePath).setCheckStatus(2).setName("缓存");
      long size = 0;
      // For com.tencent.mm the cache is sized with getDirSizeExcludingBackup, and every other
      // package uses the plain directory size.
      if (TextUtils.equals(packageName, "com.tencent.mm")) {
        size = FileCleanUtils.getDirSizeExcludingBackup(file);
      } else {
        size = FileCleanUtils.getDirSize(file);
      }

      // A missing or zero-size folder returns null, so the caller adds no child.
      if (size > 0) {
        junkInfo.setSize(size);
        callback.onItemUnchecked(junkInfo);
        return junkInfo;
      }
    }

    return null;
  }

  private List<JunkInfo> scanConfigPaths(JunkInfo junkInfo, String packageName) {
    List<JunkInfo> result = new ArrayList<>();
    if (ScanConfigParser.getInstance().appConfigs != null
        && ScanConfigParser.getInstance().appConfigs.containsKey(packageName)){
      AppCleanConfig appCleanConfig = ScanConfigParser.getInstance().appConfigs.get(packageName);
      if(!TextUtils.isEmpty(appCleanConfig.description)) {
        // The tip joins the R.string.a7h text with the config's description in parentheses.
        junkInfo.setTips(AppGlobals.getApplication().getString(R.string.a7h)+ "("
                + appCleanConfig.description + ")");
      }
      if(appCleanConfig.cachePaths != null) {

        Iterator<Map.Entry<String, String>> current = appCleanConfig.cachePaths.entrySet().iterator();
        while(current.hasNext()) {
          Map.Entry<String, String> entry = current.next();
          List<String> paths = new ArrayList<>();
          // For com.tencent.mm, keys containing '*' are expanded by getMicroMsgPathCandidates, and
          // each existing candidate becomes its own item with the entry's display name.
          if (packageName.equals("com.tencent.mm") && entry.getKey().contains("*")) {
            List<String> temp = FileCleanUtils.getMicroMsgPathCandidates(entry.getKey());
            paths.addAll(temp);
          } else {
            paths.add(entry.getKey());
          }
          Iterator<String> iterator = paths.iterator();
          while(iterator.hasNext()) {
            String relativePath = iterator.next();
            // Config keys are relative to sdcardRoot and are appended to it directly.
            String absolutePath = FileCleanUtils.sdcardRoot + relativePath;
            File file = new File(absolutePath);
            if(file.exists()) {
              JunkInfo item = new JunkInfo(0);
              item.setName(entry.getValue()).setPath(absolutePath)
                      .setCheckStatus(2);
              long size = FileCleanUtils.getDirSize(file);
              if(size > 0) {
                item.setSize(size);
                callback.onItemUnchecked(item);
                result.add(item);
              }
            }

          }

        }
      }
    }
    return result;
  }

  /**
   * 扫描files内部的缓存文件
   */
  private List<JunkInfo> scanFilesDir(String packageName) {
    List<JunkInfo> result = new ArrayList<>();
    String filesPath = androidDataPath + packageName + "/files";
    for(Map.Entry<String, String> entry : FileCleanConfig.cacheNameMap.entrySet()) {
      // cacheNameMap keys are names inside the files folder and its values are display names; only
      // existing, non-empty ones become items.
      File file = new File(filesPath, entry.getKey());
      if(file.exists()) {
        JunkInfo item = new JunkInfo(0);
        item.setPath(file.getAbsolutePath()).setCheckStatus(2)
            .setName(entry.getValue());
        long size = FileCleanUtils.getDirSize(file);
        if(size > 0) {
          item.setSize(size);
          callback.onItemUnchecked(item);
          result.add(item);
        }
      }
    }
    return result;
  }

  private class Worker implements Runnable {
    public void run() {
      // Ends when the queue is empty or a stop is requested; a stopped worker still counts as
      // finished, so the partial result is delivered.
      while(!stopRequested && !pendingPackages.isEmpty()) {
        Parcelable packageOrAppInfo = pendingPackages.poll();
        scanPackage(packageOrAppInfo, context.getPackageManager());
      }
      // incrementAndGet gives each worker a distinct count, so only the worker that brings it to
      // THREAD_COUNT calls checkAllDone.
      if (finishedWorkers.incrementAndGet() == THREAD_COUNT) {
        checkAllDone();
      }
    }
  }

  /**
   * Synchronized because both workers add children to the shared result.
   */
  private synchronized void addItem(JunkInfo item) {
    result.addChild(item);
  }

  private synchronized void checkAllDone() {
    if(finishedWorkers.get() == THREAD_COUNT) {
      // Runs on the last worker, which belongs to this pool; the pool is shut down and the same
      // thread then delivers result.
      executor.shutdownNow();
      callback.onItemChecked(result);
    }
  }
}
