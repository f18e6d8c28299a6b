/*
 * Builds a type 4 result listing installed apps whose processes can be killed to free memory, and
 * hands it to the callback through onItemChecked. This also happens when the scan is stopped or
 * the system service is unavailable. Unless forceScan is set, packages killed within the last two
 * minutes are left out. Android O and later are scanned through usage statistics from the last 12
 * hours, and older versions through running services, which also measure private dirty memory per
 * process. Protected packages are listed with status 0 and a tip, the rest with status 2.
 */
package com.tencent.reading.minetab.gcboost.scan;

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
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkMediaInfo;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;
import com.tencent.reading.utils.AppGlobals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemScanRunnable extends ScanRunnable {

    /**
     * Filled only by loadRecentCleaned before scanning; both scan paths skip these packages.
     */
    private Set<String> cleanedPackages = new HashSet<>();

    private static List<String> excludedPackages = Arrays.asList(new String[]{
        "com.tencent.mtt",
        "com.tencent.FileManager",
    });
    boolean forceScan;

    public MemScanRunnable(Context context, JunkSelectionListener listener, boolean forceScan) {
        super(context, listener);
        this.forceScan = forceScan;
        this.result = new JunkInfo(4);
    }

    @Override
    public void run() {
        // Announces the group before any item, so listeners see onGroupChecked(4) even when the
        // scan stops at once.
        callback.onGroupChecked(4);
        if (!forceScan) {
            loadRecentCleaned();
        }
        // From Android O, getRunningServices returns only the caller's own services, so the usage
        // statistics path is used there instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            scanRunningServices();
            return;
        }
        scanUsageStats();
    }

    private void scanUsageStats() {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            LogUtils.e("MemScanRunnable", "UsageStatsManager null");
            callback.onItemChecked(result);
            return;
        }
        final long ts = System.currentTimeMillis();
        // 12 * 3600 * 1000 = 43,200,000 ms, a 12 hour window ending now; the product fits in an
        // int.
        List<UsageStats> resultList = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 12 * 3600 * 1000, ts);

        Set<String> pkgs = new HashSet<>();
        int counter = 0;
        for (UsageStats stats : resultList) {
            if (stopRequested) {
                LogUtils.d("MemScanRunnable", "runnable stop");
                callback.onItemChecked(result);
                return;
            }
            String pkg = stats.getPackageName();
            // The local set keeps each package once, since the stats list can hold several records
            // for the same package. On this path only one fixed name is skipped, rather than the
            // whole excludedPackages list.
            if (pkgs.contains(pkg) || cleanedPackages.contains(pkg) || context.getPackageName().equals(pkg) || "com.tencent.FileManager".equals(pkg)) {
                continue;
            }
            pkgs.add(pkg);

            PackageManager pm = context.getPackageManager();
            // The child is added even when the package lookup throws. In that case it carries
            // neither a package name nor a status set here.
            JunkInfo info = new JunkInfo(4);
            try {
                PackageInfo pkgInfo = pm.getPackageInfo(pkg, 0);
                if (pkgInfo != null) {
                    info.setPackageName(pkg);
                    // The group id holds the version code.
                    info.setGroupId(pkgInfo.versionCode);
                    if (FileCleanUtils.isProtectedProcess(pkg)) {
                        info.setCheckStatus(0);
                        info.setTips(AppGlobals.getApplication().getString(R.string.mem_clean_protected_tips));

                    } else {
                        info.setCheckStatus(2);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            result.addChild(info);
            counter += 1;
            // Caps the result at 50 distinct packages.
            if (counter == 50) {
                break;
            }
        }
        callback.onItemChecked(result);
    }

    private void loadRecentCleaned() {
        long lastCleanTime = PublicSettings.getPreferences().getLongExtended("key_last_mem_clean_time", 0L);
        // 2 * 60 * 1000 = 120,000 ms. After a clean at time T, a scan at T + 90 s skips the saved
        // packages, while one at T + 3 min skips none.
        if (System.currentTimeMillis() - lastCleanTime < 2 * 60 * 1000) {
            String pkgs = PublicSettings.getPreferences().getString("key_last_mem_clean_pkgs", "");
            if (!TextUtils.isEmpty(pkgs)) {
                // Splitting a:b: yields a and b, since String.split drops trailing empty strings.
                for (String pkg : pkgs.split(":")) {
                    cleanedPackages.add(pkg);
                }
            }
        }
    }

    private void scanRunningServices() {
        ActivityManager am = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            LogUtils.d("MemScanRunnable","am services null");
            callback.onItemChecked(result);
            return;
        }
        // Integer.MAX_VALUE asks for every running service with no count limit.
        final List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            LogUtils.d("MemScanRunnable","running services empty");
            callback.onItemChecked(result);
            return;
        }

        List<JunkInfo> runningApps = new ArrayList<JunkInfo>();
        Set<String> runningAppHashSet = new HashSet<String>();
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (stopRequested) {
                LogUtils.d("MemScanRunnable","runnable stop");
                callback.onItemChecked(result);
                return;
            }
            // Persistent and system processes are never offered for killing.
            if ((service.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0) {
                continue;
            }
            if ((service.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) != 0) {
                continue;
            }
            if (service.process == null) {
                continue;
            }

            // The package is the part before the first colon, so a process named
            // com.example:remote maps to com.example.
            String[] names = service.process.split(":");
            if (names == null || names.length == 0) {
                continue;
            }

            // 排除自身进程和保护进程。
            String pkg = names[0];
            if (!context.getPackageName().equals(pkg)
                    && !isExcludedPackage(pkg)
                    && !cleanedPackages.contains(pkg)) {
                JunkMediaInfo childApp = new JunkMediaInfo();
                // The service's pid is stored as a file id on the entry.
                childApp.addFileId(service.pid);
                childApp.setPackageName(pkg);
                PackageManager pm = context.getPackageManager();
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                    if (packageInfo != null) {
                        childApp.setGroupId(packageInfo.versionCode);
                        Debug.MemoryInfo[] infos =  am.getProcessMemoryInfo(new int[]{service.pid});
                        if (infos != null && infos.length > 0 && infos[0] != null) {
                            // getTotalPrivateDirty is in kilobytes, so 2048 KB becomes 2,097,152
                            // bytes.
                            childApp.setSize(infos[0].getTotalPrivateDirty() * 1024l);
                        }

                        // Several services of one package collapse into the first entry created
                        // for that package via merge. onItemUnchecked fires only for that first
                        // entry.
                        if (runningAppHashSet.contains(pkg)) {
                            for (JunkInfo app : runningApps) {
                                if (app.getPackageName().equals(pkg)) {
                                    ((JunkMediaInfo)app).merge(childApp);
                                    break;
                                }
                            }

                        } else {
                            runningAppHashSet.add(pkg);
                            runningApps.add(childApp);

                            if (FileCleanUtils.isProtectedProcess(pkg)) {
                                childApp.setCheckStatus(0);
                                childApp.setTips(AppGlobals.getApplication().getString(R.string.mem_clean_protected_tips));

                            } else {
                                childApp.setCheckStatus(2);
                            }
                            callback.onItemUnchecked(childApp);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Entries reach result only after the loop, so a stop mid-loop reports an empty result.
        // The usage statistics path instead keeps the children found so far.
        result.addChildren(runningApps);

        callback.onItemChecked(result);
    }

    /**
     * TextUtils.equals compares by content and accepts null.
     */
    private boolean isExcludedPackage(String pkg) {
        for (String s : excludedPackages) {
            if (TextUtils.equals(s, pkg)) {
                return true;
            }
        }
        return false;
    }
}
