/*
 * Collects the package names of apps to clean from memory into foundProcesses, on a one-thread
 * executor started by scan. Below Android O it takes the processes of running services. From O on
 * it takes packages with usage stats from the last 12 hours, but only when the
 * REQUEST_USAGE_PERMISSION preference parses to 0. The listener gets onScanStart and
 * onScanFinished on the worker thread and is handed the live set, not a copy.
 */
package com.tencent.reading.file.gcboost.memscan;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.wup.PreferenceDataManager;
import com.tencent.reading.task.NamedThreadFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MemJunkScanner {

    /**
     * Both callbacks run on the scan thread, not on the caller's thread.
     */
    public interface ScanListener{
        public void onScanStart();
        public void onScanFinished(Set<String> names);
    }

    Context context;

    public MemJunkScanner(Context context){
        this.context = context;
    }

    /**
     * 扫描到的待清理进程包名
     */
    Set<String> foundProcesses = new CopyOnWriteArraySet<>();

    /**
     * 8.0以下通过正在运行的服务收集进程，排除系统进程、常驻进程和自身进程
     */
    public void collectRunningProcesses(){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services == null){
            LogUtils.d("MemJunkScanner","running services empty");
            return;
        }

        Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
        while (iterator.hasNext()){
            ActivityManager.RunningServiceInfo runningServiceInfo = iterator.next();
            // Services marked as system or persistent processes are skipped.
            if(((runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) != 0)
                    ||((runningServiceInfo.flags & ActivityManager.RunningServiceInfo.FLAG_PERSISTENT_PROCESS) != 0)){
                continue;
            }

            if (runningServiceInfo.process != null) {
                // A process name such as "com.example.app:remote" is cut at the first ":" to
                // "com.example.app", so one app running services in several processes adds one
                // name.
                String[] strings = runningServiceInfo.process.split(":");
                if (strings != null && strings.length != 0) {
                    String name = strings[0];

                    //排除自身进程
                    if (TextUtils.equals(context.getPackageName(), name)){
                        // The app's own package is never added.
                        continue;
                    }

                    foundProcesses.add(name);
                }
            }
        }

    }

    /**
     * Points at the executor of the latest scan call; it is cleared when that scan ends.
     */
    ExecutorService executor;

    public void scan(final ScanListener listener){
        // Each call makes its own one-thread pool, so overlapping calls run in parallel and write
        // into the same foundProcesses set.
        final ExecutorService scanExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("File_mem_scan"));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                listener.onScanStart();

                //此处需要区分版本，8.0以下可以通过runningApp获得
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                    collectRunningProcesses();
                }else {
                    collectRecentUsage();
                }

                // foundProcesses is not cleared between scans, so a later scan also reports names
                // found by earlier ones.
                listener.onScanFinished(foundProcesses);

                scanExecutor.shutdown();
                // The field is cleared only when no newer scan has replaced it, so an old scan
                // that ends does not drop the reference to a running one.
                if (executor == scanExecutor){
                    executor = null;
                }

            }
        };

        executor = scanExecutor;
        scanExecutor.execute(runnable);

    }


    public void collectRecentUsage(){
        // The usage query runs only when this value parses to 0, which is also the parse default.
        String val = PreferenceDataManager.getPreference("REQUEST_USAGE_PERMISSION");
        int a = StringUtils.parseInt(val,0);
        if (a == 0) {

            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) {
                LogUtils.e("MemJunkScanner", "UsageStatsManager null");
                return;
            }

            long endTime = System.currentTimeMillis(); //结束时间
            // 3600 * 1000 * 12 = 43,200,000 ms, so the query window is the 12 hours before now.
            long beginTime = endTime - 3600 * 1000 * 12;//折算成毫秒

            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
            Iterator<UsageStats> iterator = queryUsageStats.iterator();
            while (iterator.hasNext()) {
                UsageStats usageStats = iterator.next();
                String name = usageStats.getPackageName();
                if (TextUtils.equals(context.getPackageName(), name)){
                    continue;
                }
                foundProcesses.add(name);
            }
        }else if (a == 1){
            context.getPackageManager();
        }
    }

}
