/*
 * Runs five junk scans (cache, installer packages, uninstalled-app residue, ads and memory)
 * concurrently and merges their results into one JunkCategories. startScan sets state 1 and loads
 * the stored apk path list. Once ScanConfigParser reports the config as loaded, it resets the
 * result, the counters and the done flags, builds a fresh three-thread pool and submits all five
 * tasks. Each task's callbacks route group starts to notifyScanStart and per-item progress to
 * notifyScanProgress. The final per-category item is stored, its done flag is set and
 * checkAllScansDone runs. When all five flags are set, that method marks state 2, saves size and
 * time, shuts the pool and informs observers. JunkCleanManager later resets scanState and
 * scannedSize after a clean.
 */
package com.tencent.reading.minetab.gcboost;

import android.content.Context;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.callback.ScanObserver;
import com.tencent.reading.minetab.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;
import com.tencent.reading.minetab.gcboost.scan.AdScanRunnable;
import com.tencent.reading.minetab.gcboost.scan.ApkScanRunnable;
import com.tencent.reading.minetab.gcboost.scan.CacheScanRunnable;
import com.tencent.reading.minetab.gcboost.scan.MemScanRunnable;
import com.tencent.reading.minetab.gcboost.scan.ScanRunnable;
import com.tencent.reading.minetab.gcboost.scan.UnstallScanRunnable;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;
import com.tencent.reading.thread.NamedThreadFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 *  垃圾扫描状态设置，初始0(空闲),手动扫描1(扫描中), 扫描结束即扫描完成2,
 */
public class JunkScanManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance
     * across threads.
     */
    private static volatile JunkScanManager instance = null;

    /**
     * Read once from ContextHolder in the constructor and handed to every scan runnable.
     */
    private Context appContext;


    /** 垃圾扫描结果封装类 */
    public JunkCategories junkResult;

    /**
     * Kept so cancelAll can stop them; each is overwritten when its start method builds a new
     * runnable, and stays null until the first scan reaches onConfigLoaded.
     */
    private ScanRunnable cacheScanTask, apkScanTask, unstallScanTask, adScanTask, memScanTask;

    /**
     * Built anew for each scan in onConfigLoaded and set to null after shutdown in
     * checkAllScansDone; with three threads for five tasks, two of them wait in the pool's queue
     * until a thread frees up.
     */
    private ExecutorService executor;

    /** 针对该任务添加的Observer列表 */
    Set<ScanObserver> listeners = new HashSet<>();
    /**
     *  当前是垃圾扫描状态
     */
    public volatile int scanState = 0;

    /** Cache/Apk/Ad/Mem/UnstallScanTask扫描完成 -> 关闭线程池条件 */
    private boolean cacheScanDone = false;
    /**
     * Each flag is set only in its own task's onItemChecked and read together under the monitor in
     * checkAllScansDone; all five are cleared in onConfigLoaded and again at the top of their
     * start method.
     */
    private boolean unstallScanDone = false;
    private boolean apkScanDone = false;
    private boolean adScanDone = false;
    private boolean memScanDone = false;

    /** 已扫描大小，主要方便外部展示扫描进度 */
    public AtomicLong scannedSize = new AtomicLong(0);

    private JunkScanManager() {
        appContext = ContextHolder.getAppContext();
    }

    /**
     * Double-checked locking: the outer test avoids locking once created, the inner one prevents a
     * second instance when two threads race past the first test.
     */
    public static JunkScanManager getInstance() {
        if(instance == null) {
            synchronized(JunkScanManager.class) {
                if(instance == null) {
                    instance = new JunkScanManager();
                }
            }
        }
        return instance;
    }

    public void addListener(ScanObserver listener) {
        synchronized(this) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanObserver listener) {
        synchronized(this) {
            listeners.remove(listener);
        }
    }

    /**
     * Synchronized on the same monitor as the listener set and checkAllScansDone, so a state read
     * cannot interleave with the completion block that sets state 2.
     */
    public synchronized int getScanState() {
        return scanState;
    }

    public synchronized void setScanState(int newState) {
        this.scanState = newState;
    }

    /**
     * Returns false without side effects only when state is 1; both 0 (idle) and 2 (finished)
     * allow a new scan. A true result means the scan is queued behind config loading, not that the
     * tasks are already running.
     */
    public boolean startScan() {
        StatManager.getInstance().reportEvent("BMRB024");

        if (getScanState() == 1) {
            LogUtils.d("JunkScanManager", "----------正在扫描---------");
            return false;
        }
        // State moves to 1 before waiting for the config, so repeat calls made while the config
        // loads are rejected by the check above.
        setScanState(1);

        // 加载误报的apk
        FileCleanUtils.loadErrorApkPaths();

        // 扫描前先加载配置
        ScanConfigParser.getInstance().addListener(new ScanConfigParser.ConfigLoadListener() {
            @Override
            public void onConfigLoaded() {
                LogUtils.startTiming("JUNK_SCAN_COST");

                // Result, counter, flags and pool are reset inside the config callback, so the
                // previous junkResult and scannedSize stay readable until the config has loaded.
                scannedSize.set(0);
                // 初始化结果类
                junkResult = new JunkCategories();
                cacheScanDone = false;
                unstallScanDone = false;
                apkScanDone = false;
                adScanDone = false;
                memScanDone = false;
                // A new pool is needed each time because the previous one was shut down and set to
                // null when the last scan completed.
                executor = Executors.newFixedThreadPool(3, new NamedThreadFactory("File_junk_scan"));

                // The five tasks are queued in this order, but up to three run at once, so their
                // finish callbacks can arrive in any order.
                startCacheScan();

                startApkScan();

                startUnstallScan();

                startAdScan();

                startMemScan();
            }
        });

        return true;
    }

    /** 缓存垃圾扫描 */
    private void startCacheScan() {
        LogUtils.d("JunkScanManager", "start cache scan");
        cacheScanDone = false;
        cacheScanTask = new CacheScanRunnable(appContext, new JunkSelectionListener(){

            @Override
            public void onGroupChecked(int group) {
                LogUtils.startTiming("CACHE_SCAN_COST");
                notifyScanStart(group);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "缓存扫描耗时", "CACHE_SCAN_COST");

                // Children are sorted before the group is stored, so observers reading junkResult
                // see each category already ordered by JunkInfo's own rule.
                item.sortChildren();
                junkResult.setCacheJunk(item);

                // 记录所有缓存的大小，用于展示
                PublicSettings.getPreferences().putLong("key_last_scan_cache_size", item.getTotalSize());

                // The flag is set only after the category is stored, so whichever task completes
                // the set finds every category already in junkResult when it sums the total.
                cacheScanDone = true;
                checkAllScansDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo item) {
                notifyScanProgress(item);
            }
        });
        // The pool is the one created in onConfigLoaded just before this method runs; the start
        // methods rely on that ordering.
        executor.execute(cacheScanTask);
    }


    private void startApkScan() {
        LogUtils.d("JunkScanManager", "start apk scan");
        apkScanDone = false;
        apkScanTask = new ApkScanRunnable(appContext, new JunkSelectionListener(){

            @Override
            public void onGroupChecked(int group) {
                LogUtils.startTiming("APK_SCAN_COST");
                notifyScanStart(group);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "安装包扫描耗时", "APK_SCAN_COST");

                item.sortChildren();
                junkResult.setInstallPackageJunk(item);

                apkScanDone = true;
                checkAllScansDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo item) {
                notifyScanProgress(item);
            }
        });

        executor.execute(apkScanTask);
    }

    /** 扫描已卸载应用的残留缓存 */
    private void startUnstallScan() {
        LogUtils.d("JunkScanManager", "start unstall junk scan");
        unstallScanDone = false;
        unstallScanTask = new UnstallScanRunnable(appContext, new JunkSelectionListener(){

            @Override
            public void onGroupChecked(int group) {
                LogUtils.startTiming("UNSTALL_SCAN_COST");
                notifyScanStart(group);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "卸载残留扫描耗时", "UNSTALL_SCAN_COST");
                item.sortChildren();
                junkResult.setUninstallJunk(item);

                // 记录卸载应用的大小，用于展示
                PublicSettings.getPreferences().putLong("key_last_scan_unstall_size", item.getTotalSize());

                unstallScanDone = true;

                checkAllScansDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo item) {
                notifyScanProgress(item);
            }
        });
        executor.execute(unstallScanTask);
    }

    /** 广告垃圾扫描 */
    private void startAdScan() {
        LogUtils.d("JunkScanManager", "start ad scan");
        adScanDone = false;
        adScanTask = new AdScanRunnable(appContext, new JunkSelectionListener(){

            @Override
            public void onGroupChecked(int group) {
                LogUtils.startTiming("AD_SCAN_COST");
                notifyScanStart(group);
            }

            @Override
            public void onItemChecked(JunkInfo item) {

                LogUtils.printCostTime("JunkScanManager", "广告垃圾扫描耗时", "AD_SCAN_COST");

                item.sortChildren();
                junkResult.setAdJunk(item);

                adScanDone = true;

                checkAllScansDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo item) {
                notifyScanProgress(item);
            }
        });
        executor.execute(adScanTask);
    }

    /** 扫描应用内存 */
    private void startMemScan() {

        LogUtils.d("JunkScanManager", "start mem scan");
        memScanDone = false;
        memScanTask = new MemScanRunnable(appContext, new JunkSelectionListener(){

            @Override
            public void onGroupChecked(int group) {
                LogUtils.startTiming("MEM_SCAN_COST");
                notifyScanStart(group);
            }

            @Override
            public void onItemChecked(JunkInfo item) {

                LogUtils.printCostTime("JunkScanManager", "内存扫描耗时", "MEM_SCAN_COST");

                item.sortChildren();
                junkResult.setMemoryJunk(item);

                // 标志扫描完成
                memScanDone = true;

                checkAllScansDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo item) {
                notifyScanProgress(item);
            }
        }, false);

        executor.execute(memScanTask);
    }

    private void notifyScanStart(int group) {
        synchronized (this) {
            for (ScanObserver listener : listeners) {
                listener.onScanStart(group);
            }
        }
    }

    /**
     * Only items whose check status is 2 add to the running total; others are still forwarded with
     * the unchanged total. For example, a 4096-byte item with status 2 when the total is 1000
     * sends 5096 to observers.
     */
    private void notifyScanProgress(JunkInfo item) {
        if (item.getCheckStatus() == 2) {
            scannedSize.getAndAdd(item.getSize());
        }
        synchronized (this) {
            for (ScanObserver listener : listeners) {
                listener.onScanProgress(item, scannedSize.get());
            }
        }
    }


    /** 分别检查上面5个task: Cache/Apk/Ad/Mem/UnstallScanTask是否全部完成扫描
     * 是则回调上层 */
    private void checkAllScansDone() {
        // The monitor serializes completion checks from the pool's threads and excludes listener
        // changes during the final notification.
        synchronized (this) {
            if (cacheScanDone && apkScanDone && unstallScanDone && adScanDone && memScanDone) {
                // The field is written directly because this thread already holds the monitor that
                // setScanState would take.
                scanState = 2;

                long junkSize = junkResult.getTotalSize();

                // The running total is replaced by the merged result's total, so observers and the
                // saved preference get the sum of all five categories rather than only the
                // status-2 items counted along the way.
                scannedSize.set(junkSize);
                PublicSettings.getPreferences().putLong("key_last_scan_done_size", junkSize);
                PublicSettings.getPreferences().putLong("key_last_scan_done_time", System.currentTimeMillis());

                StatManager.getInstance().reportEvent("BMRB028");

                LogUtils.printCostTime("JunkScanManager", "垃圾扫描耗时", "JUNK_SCAN_COST");

                // shutdown lets tasks already running finish; clearing the field makes the next
                // scan build its own pool.
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }

                // Re-entering the monitor this thread already holds is allowed by Java's reentrant
                // locking, so this nested block does not block.
                synchronized (this) {
                    for (ScanObserver listener : listeners) {
                        listener.onAllScanFinished(scannedSize.get());
                    }
                }
            }
        }
    }


    /**
     * Asks each task that has been created to stop; tasks never created are null and skipped by
     * cancelTask. Afterwards the apk path list loaded at the start of a scan is written back.
     */
    public void cancelAll(){
        cancelTask(cacheScanTask);
        cancelTask(memScanTask);
        cancelTask(adScanTask);
        cancelTask(apkScanTask);
        cancelTask(unstallScanTask);

        // 保存误报的apk
        FileCleanUtils.saveErrorApkPaths();
    }

    private void cancelTask(ScanRunnable task) {
        if (task != null) {
            task.stop();
        }
    }

}
