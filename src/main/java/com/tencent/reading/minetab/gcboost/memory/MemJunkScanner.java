/*
 * Collects the package names of other apps that look resident or recently used, on a background
 * thread, and hands them to a callback as one set. scan() starts a one-thread pool, stores it in
 * executor, and calls onScanStart, then collection, then onScanFinished. Below API 26 names come
 * from running services, with system and persistent processes skipped. From API 26 on they come
 * from twelve hours of usage stats or from installed packages, chosen by a config value.
 * residentProcesses is never cleared, so later scans add to the same set.
 */
package com.tencent.reading.minetab.gcboost.memory;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.wup.ListBoundary;
import com.tencent.reading.thread.NamedThreadFactory;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 内存垃圾扫描器
 */
public class MemJunkScanner {
  /**
   * Holds the pool of the latest scan; the scan task clears it when done, unless a newer scan has
   * replaced it.
   */
  ExecutorService executor;
  Context context;
  public interface ScanCallback {
    void onScanStart();
    void onScanFinished(Set<String> junks);
  }
  //内存垃圾列表
  Set<String> residentProcesses = new CopyOnWriteArraySet<>(); //驻留进程的包名集合

  public MemJunkScanner(Context context) {
    this.context = context;
  }
  /**
   * 扫描驻留进程
   * 后台扫描
   */
  public void scan(final ScanCallback callback) {
    // Each call builds its own single-thread pool, so overlapping calls run at once and all of
    // them write into the one CopyOnWriteArraySet.
    final ExecutorService scanExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("File_mem_scan"));
    Runnable r = new Runnable() {
      @Override
      public void run() {
        //扫描运行中的进程
        callback.onScanStart();
        // API 26 is Android 8.0; from there the usage-stats or installed-packages path is used
        // instead of running services.
        if (Build.VERSION.SDK_INT < 26){
          collectRunningProcesses();
        } else {
          collectUsageStats();
        }

        // The callback gets the live set rather than a copy, so entries from earlier scans are
        // included and later scans keep adding to it.
        callback.onScanFinished(residentProcesses);
        scanExecutor.shutdown();
        // Clears the field only if it still points at this scan's pool, so a newer scan's executor
        // is left in place.
        if (executor == scanExecutor) {
          executor = null;
        }
      }
    };

    executor = scanExecutor;
    scanExecutor.execute(r);
  }

  private void collectRunningProcesses() {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    //该方法是耗时操作，子线程调用
    List<ActivityManager.RunningServiceInfo> procList = am.getRunningServices(Integer.MAX_VALUE);

    // A null list ends collection with the set unchanged, and the callback still fires with
    // whatever it held before.
    if (procList == null) {
      LogUtils.d("MemJunkScanner", "running services empty");
      return;
    }

    for (ActivityManager.RunningServiceInfo info: procList) {
      if ((info.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) != 0) {
        continue;
      }
      if ((info.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0) {
        continue;
      }
      //ActivityManager这里会返回 完整的进程名，我们要的是进程包的名并去重。
      //比如微信就会有多个 进程名
      if (info.process != null) {
        // For example, "com.tencent.mm:push" yields "com.tencent.mm", and a name with no colon is
        // kept whole; the set then removes repeats.
        String[] strings = info.process.split(":");
        if (strings == null || strings.length == 0) continue;

        String packageName = strings[0];

        if (TextUtils.equals(context.getPackageName(), packageName))
          continue;

        residentProcesses.add(packageName);
      }
    }
  }

  private void collectUsageStats(){
    //android 8.0之后版本
    int type = StringUtils.parseInt(ListBoundary.getConfig("REQUEST_USAGE_PERMISSION"),0);
    if(type == 0) {
      UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
      if(mUsageStatsManager == null) {
        LogUtils.e("MemJunkScanner","UsageStatsManager null");
        return;
      }
      long endTime = System.currentTimeMillis();
      // 60 * 1000 * 60 * 12 = 43,200,000 ms, which is twelve hours and fits in an int before
      // widening.
      long beginTime = endTime - 60 * 1000 * 60 * 12;
      List<UsageStats> mResult = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

      for (UsageStats usageStats : mResult) {
        String packageName = usageStats.getPackageName();
        if (TextUtils.equals(context.getPackageName(), packageName))
          continue;

        residentProcesses.add(packageName);
      }
    } else if (type == 1){
      List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
      for(PackageInfo pack : packages) {
        if(isSystemApp(pack.applicationInfo))
          continue;
        String packageName = pack.applicationInfo.packageName;
        if (TextUtils.equals(context.getPackageName(), packageName))
          continue;

        residentProcesses.add(packageName);
      }
    }

  }

  public boolean isSystemApp(ApplicationInfo application) {
    boolean isSystemApp = (application.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
    boolean isSystemUpdateApp = (application.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 1;

    return isSystemApp || isSystemUpdateApp;
  }
}
