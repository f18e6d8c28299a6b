/*
 * Builds a memory group (type 4) of other apps that could be stopped and reports it through the
 * ItemListener. Below Android O it reads running services, merging services of one package into a
 * single item that carries process ids and private dirty memory in bytes. From O on it lists
 * packages used in the last 12 hours from usage stats, at most 50, without sizes. Both paths skip
 * this app's own package and packages whose processes were killed less than two minutes ago, and
 * both end with onItemChecked on the root item, also when stopped early.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.R;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkIdInfo;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 启动扫描内存
 */
@SuppressWarnings("deprecation")
public class MemScanRunnable extends ScanRunnable {

    /**
     * Packages the running-services scan never lists; the usage-stats scan skips only
     * com.tencent.FileManager by a separate check.
     */
    private static List<String> PROTECTED_PACKAGES = Arrays.asList(
            "com.tencent.mtt", "com.tencent.FileManager"
    );

    /**
     * Package names killed by the last clean, filled by loadRecentlyCleaned and consulted by both
     * scan paths.
     */
    private Set<String> recentlyCleaned = new HashSet<String>();

    /**
     * When true, run does not load the recently cleaned list, so packages just killed can be
     * listed again.
     */
    boolean skipRecentCheck;

    public MemScanRunnable(Context ctx, ItemListener callback, boolean recheck) {
        super(ctx, callback);
        this.skipRecentCheck = recheck;
        // 类型 4 为内存项
        this.rootItem = new JunkInfo(4);
    }

    private void loadRecentlyCleaned() {
        long lastClean = SettingsStore.getInstance().getLong("key_last_mem_clean_time", 0);
        // Only a clean within the last 120000 ms (two minutes) counts; an older record leaves the
        // set empty.
        if (System.currentTimeMillis() - lastClean < 2 * 60 * 1000) {
            String pkg = SettingsStore.getInstance().getString("key_last_mem_clean_pkgs", "");
            if (!TextUtils.isEmpty(pkg)) {
                String[] pkgs = pkg.split(":");
                for (String p : pkgs) {
                    recentlyCleaned.add(p);
                }
            }
        }
    }

    private boolean isProtected(String packageName) {
        for (String protectedPkg : PROTECTED_PACKAGES) {
            if (TextUtils.equals(protectedPkg, packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each early exit still calls onItemChecked, so the listener always learns that this category
     * has finished.
     */
    private void scanRunningProcesses() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            LogUtils.d("MemScanRunnable", "am services null");
            listener.onItemChecked(rootItem);
            return;
        }

        List<ActivityManager.RunningServiceInfo> app = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (app == null) {
            LogUtils.d("MemScanRunnable", "running services empty");
            listener.onItemChecked(rootItem);
            return;
        }

        List<JunkInfo> children = new ArrayList<JunkInfo>();
        Set<String> visitedPkgs = new HashSet<String>();

        for (Iterator<ActivityManager.RunningServiceInfo> iterator = app.iterator(); iterator
                .hasNext(); ) {
            ActivityManager.RunningServiceInfo runningServiceInfo = iterator.next();

            if (stopped) {
                LogUtils.d("MemScanRunnable", "runnable stop");
                listener.onItemChecked(rootItem);
                return;
            }

            // Persistent and system processes are never offered for killing.
            if ((runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0
                    || (runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) != 0)
                continue;

            if (runningServiceInfo.process == null)
                continue;

            // A process name like "pkg:remote" yields "pkg", so services in a package's
            // sub-processes are grouped under that package.
            String[] splitedName = runningServiceInfo.process.split(":");

            if (splitedName == null || splitedName.length == 0) {
                continue;
            }
            String topPkg = splitedName[0];
            if (context.getPackageName().equals(topPkg)) {
                continue;
            }

            if (isProtected(topPkg)) {
                continue;
            }

            // Skips packages killed in the last two minutes, which may still report services while
            // they restart.
            if (recentlyCleaned.contains(topPkg)) {
                continue;
            }
            JunkIdInfo item1 = new JunkIdInfo();
            item1.addId(runningServiceInfo.pid);
            item1.setPackageName(topPkg);

            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(topPkg, 0);
                if (pi != null) {
                    item1.setIndex(pi.versionCode);
                    Debug.MemoryInfo[] memInfo = activityManager
                            .getProcessMemoryInfo(new int[]{runningServiceInfo.pid});
                    if (memInfo != null && memInfo.length > 0 && memInfo[0] != null) {
                        // getTotalPrivateDirty returns kilobytes; 2048 kB becomes 2097152 bytes.
                        item1.setSize(memInfo[0].getTotalPrivateDirty() * 1024l);
                    }
                    // A later service of an already seen package is merged into the first item for
                    // it, which was the only one reported through onItemUnchecked.
                    if (visitedPkgs.contains(topPkg)) {
                        for (JunkInfo existingId : children) {
                            if (existingId.packageName.equals(topPkg)) {
                                ((JunkIdInfo) existingId).mergeFrom(item1);
                                break;
                            }
                        }
                    } else {
                        visitedPkgs.add(topPkg);
                        children.add(item1);
                        // Packages flagged as ignored are listed unchecked with an explanatory tip
                        // instead of being selected for killing.
                        if (FileScanUtils.isIgnoredPackage(topPkg)) {
                            item1.setCheckStatus(0);
                            item1.tips = AppGlobals.getApplication().getString(R.string.no_clean_tips);
                        } else {
                            item1.setCheckStatus(2);
                        }
                        listener.onItemUnchecked(item1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Children are attached only after the loop, so a stop part way through reports the root
        // without any of them.
        rootItem.addChildren(children);
        listener.onItemChecked(rootItem);
    }

    private void scanUsageStats() {
        UsageStatsManager usm = (UsageStatsManager) context
                .getSystemService(Context.USAGE_STATS_SERVICE);

        if (usm != null) {
            long now = System.currentTimeMillis();
            //获取12小时之内的应用数据
            List<UsageStats> stats = usm.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, now - 12 * 3600 * 1000, now);

            Set<String> visitedPkgs = new HashSet<String>();

            int count = 0;

            for (Iterator<UsageStats> iterator = stats.iterator(); iterator
                    .hasNext(); ) {
                UsageStats usageStats = iterator.next();
                if (stopped) {
                    LogUtils.d("MemScanRunnable", "runnable stop");
                    break;
                }
                String pkg = usageStats.getPackageName();
                // Usage stats can hold several entries per package across intervals; only the
                // first is kept.
                if (visitedPkgs.contains(pkg)) {
                    continue;
                }
                if (recentlyCleaned.contains(pkg)) {
                    continue;
                }
                if (!context.getPackageName().equals(pkg)) {
                    if ("com.tencent.FileManager".equals(pkg)) {
                        continue;
                    }
                    visitedPkgs.add(pkg);

                    PackageManager pm = context.getPackageManager();
                    JunkInfo item;

                    // Usage stats carry no per-process memory, so these items have no size and no
                    // process ids.
                    item = new JunkInfo(4);
                    try {
                        PackageInfo pi = pm.getPackageInfo(pkg, 0);
                        if (pi != null) {
                            item.setPackageName(pkg);
                            item.setIndex(pi.versionCode);
                            if (FileScanUtils.isIgnoredPackage(pkg)) {
                                item.setCheckStatus(0);
                                item.tips = AppGlobals.getApplication().getString(R.string.no_clean_tips);
                            } else {
                                item.setCheckStatus(2);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rootItem.addChild(item);
                    count++;
                    // Only items actually added raise the count, so skipped packages never use up
                    // the 50-item cap.
                    if (count == 50) {
                        break;
                    }
                }
            }
        } else {
            LogUtils.e("MemScanRunnable", "UsageStatsManager null");
        }
        // Reached after a stop, a null manager or a full scan alike.
        listener.onItemChecked(rootItem);
    }

    @Override
    public void run() {
        listener.onCategoryChanged(4);
        if (!skipRecentCheck) {
            loadRecentlyCleaned();
        }
        // Running services of other apps are used only below Android O (API 26); from O on, usage
        // stats are used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            scanRunningProcesses();
        } else {
            scanUsageStats();
        }
    }
}
