/*
 * Scans five junk categories in parallel and gathers them into one JunkCategories result for
 * ScanListeners. startScan marks the state as scanning, then waits for ScanConfigParser's
 * callback. That callback resets the done flags and total, creates a three-thread pool and submits
 * the cache, apk, uninstall, ad and memory runnables. Each runnable reports a category start,
 * per-item progress that feeds a shared AtomicLong, and a final checked item stored in its
 * category slot with its done flag set. checkAllDone finishes the scan once all five flags are
 * set: it persists sizes and time, shuts the pool down and notifies listeners.
 */
package com.tencent.reading.file.gcboost;

import android.content.Context;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.listener.ScanListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.gcboost.junkscan.AdScanRunnable;
import com.tencent.reading.file.gcboost.junkscan.ApkScanRunnable;
import com.tencent.reading.file.gcboost.junkscan.CacheScanRunnable;
import com.tencent.reading.file.gcboost.junkscan.MemScanRunnable;
import com.tencent.reading.file.gcboost.junkscan.ScanRunnable;
import com.tencent.reading.file.gcboost.junkscan.UnstallScanRunnable;
import com.tencent.reading.file.scan.FileScanUtils;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.task.NamedThreadFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 扫描垃圾
 */
public class JunkScanManager {
    private volatile static JunkScanManager instance;
    /**
     * Created anew in onParsed for each scan; each runnable's onItemChecked fills one slot, and
     * checkAllDone reads the total.
     */
    public JunkCategories scanResult;
    private Context context;
    /**
     * Created in onParsed and set to null after shutdown in checkAllDone; every start*Scan method
     * calls execute on it, so it must exist before they run.
     */
    public ExecutorService executor;

    private ScanRunnable cacheScanTask;
    private ScanRunnable unstallScanTask;
    private ScanRunnable apkScanTask;
    private ScanRunnable adScanTask;
    private ScanRunnable memScanTask;

    public static JunkScanManager getInstance() {
        if(null == instance){
            synchronized (JunkScanManager.class){
                if(null == instance){
                    instance = new JunkScanManager();
                }
            }
        }
        return instance;
    }

    private JunkScanManager(){
        context = ContextHolder.getAppContext();
    }

    Set<ScanListener> listeners = new HashSet<ScanListener>();

    //0: idle, 1: scanning, 2: scan finished
    public volatile int state = 0;
    /**
     * One flag per category, cleared in onParsed and in each start method and set in that
     * category's onItemChecked; checkAllDone needs all five.
     */
    public boolean cacheDone = false;
    public boolean unstallDone = false;
    public boolean apkDone = false;
    public boolean adDone = false;
    public boolean memDone = false;
    /**
     * During a scan, the sum of sizes of items whose index is 2; at completion it is replaced by
     * the result total, and JunkCleanManager zeroes it after a clean.
     */
    public AtomicLong totalSize = new AtomicLong(0);

    /**
     * Tasks stay null until their scan has been started once, so stopAllScans may pass null here.
     */
    private void stopTask(ScanRunnable task){
        if(task != null){
            task.stop();
        }
    }

    public synchronized int getState(){
        return state;
    }

    //扫描系统缓存
    public void startCacheScan(){
        LogUtils.d("JunkScanManager", "start cache scan");
        cacheDone = false;
        cacheScanTask = new CacheScanRunnable(context, new ItemListener() {
            @Override
            public void onCategoryChanged(int itemNum) {
                LogUtils.startTiming("CACHE_SCAN_COST");
                notifyScanStart(itemNum);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "缓存扫描耗时", "CACHE_SCAN_COST");
                item.sortChildren();
                // The cache result goes into category slot 0; apk, uninstall, ad and memory use
                // slots 3, 1, 2 and 4.
                scanResult.setCategory0(item);

                // Only the cache and uninstall categories persist their own size here, in addition
                // to the overall total saved at completion.
                SettingsStore.getInstance().putLong("key_last_scan_cache_size", item.getTotalSize());
                cacheDone = true;
                // Every finishing category calls this; the calls have no effect until the last of
                // the five flags is set.
                checkAllDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo dir) {
                accumulateProgress(dir);
            }
        });
        executor.execute(cacheScanTask);
    }

    public synchronized void setState(int newState) {
        state = newState;
    }

    public void accumulateProgress(JunkInfo file) {
        // Only index-2 items grow the total, but every item is still sent to listeners with the
        // current total: with a total of 500, an index-1 item of 200 bytes reports 500.
        if(file.index == 2){
            totalSize.getAndAdd(file.size);
        }
        synchronized (this){
            for (ScanListener listener : listeners) {
                listener.onScanProgress(file, totalSize.get());
            }
        }
    }

    public void addListener(ScanListener listener) {
        synchronized (this){
            listeners.add(listener);
        }
    }

    public boolean startScan(){
        StatManager.getInstance().reportEvent("BMRB024");
        // While scanning (1) the call returns false and leaves the running scan alone; idle (0)
        // and finished (2) both allow a fresh scan.
        if(getState() == 1){
            LogUtils.d("JunkScanManager", "----------正在扫描---------");
            return false;
        }
        setState(1);

        // Error APK paths are loaded before the scan; stopAllScans saves them back.
        FileScanUtils.loadErrorApkPaths();
        // Scanning only begins when the parser calls onParsed, so the true returned below can come
        // before any task is submitted.
        ScanConfigParser.getInstance().addCallback(new ScanConfigParser.ParseCallback() {
            @Override
            public void onParsed() {
                LogUtils.startTiming("JUNK_SCAN_COST");
                totalSize.set(0);
                scanResult = new JunkCategories();
                cacheDone = false;
                unstallDone = false;
                apkDone = false;
                adDone = false;
                memDone = false;
                // A new pool is built for each scan; with three threads and five tasks, the last
                // two submitted (ad and memory) wait in the queue until a thread frees up.
                executor = Executors.newFixedThreadPool(3, new NamedThreadFactory("File_junk_scan"));
                startCacheScan();
                startApkScan();
                startUnstallScan();
                startAdScan();
                startMemScan();
            }
        });
        return true;
    }

    //扫描安装包
    public void startApkScan(){
        LogUtils.d("JunkScanManager", "start apk scan");
        apkDone = false;
        apkScanTask = new ApkScanRunnable(context, new ItemListener() {
            @Override
            public void onCategoryChanged(int itemNum) {
                LogUtils.startTiming("APK_SCAN_COST");
                notifyScanStart(itemNum);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "安装包扫描耗时", "APK_SCAN_COST");
                item.sortChildren();
                scanResult.setCategory3(item);
                apkDone = true;
                checkAllDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo dir) {
                accumulateProgress(dir);
            }
        });
        executor.execute(apkScanTask);
    }

    public void notifyScanStart(int itemNum) {
        synchronized (this){
            for (ScanListener listener : listeners) {
                listener.onScanStart(itemNum);
            }
        }
    }

    public void removeListener(ScanListener listener) {
        synchronized (this){
            listeners.remove(listener);
        }
    }

    //扫描卸载垃圾
    public void startUnstallScan(){
        LogUtils.d("JunkScanManager", "start unstall junk scan");
        unstallDone = false;
        unstallScanTask = new UnstallScanRunnable(context, new ItemListener() {
            @Override
            public void onCategoryChanged(int itemNum) {
                LogUtils.startTiming("UNSTALL_SCAN_COST");
                notifyScanStart(itemNum);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "卸载残留扫描耗时", "UNSTALL_SCAN_COST");
                item.sortChildren();
                scanResult.setCategory1(item);
                SettingsStore.getInstance().putLong("key_last_scan_unstall_size", item.getTotalSize());
                unstallDone = true;
                checkAllDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo dir) {
                accumulateProgress(dir);
            }
        });
        executor.execute(unstallScanTask);
    }

    //扫描广告垃圾
    public void startAdScan(){
        LogUtils.d("JunkScanManager", "start ad scan");
        adDone = false;
        adScanTask = new AdScanRunnable(context, new ItemListener() {
            @Override
            public void onCategoryChanged(int itemNum) {
                LogUtils.startTiming("AD_SCAN_COST");
                notifyScanStart(itemNum);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "广告垃圾扫描耗时", "AD_SCAN_COST");
                item.sortChildren();
                scanResult.setCategory2(item);
                adDone = true;
                checkAllDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo dir) {
                accumulateProgress(dir);
            }
        });
        executor.execute(adScanTask);
    }

    //扫描内存
    public void startMemScan(){
        LogUtils.d("JunkScanManager", "start mem scan");
        memDone = false;
        memScanTask = new MemScanRunnable(context, new ItemListener() {
            @Override
            public void onCategoryChanged(int itemNum) {
                LogUtils.startTiming("MEM_SCAN_COST");
                notifyScanStart(itemNum);
            }

            @Override
            public void onItemChecked(JunkInfo item) {
                LogUtils.printCostTime("JunkScanManager", "内存扫描耗时", "MEM_SCAN_COST");
                item.sortChildren();
                scanResult.setCategory4(item);
                memDone = true;
                checkAllDone();
            }

            @Override
            public void onItemUnchecked(JunkInfo dir) {
                accumulateProgress(dir);
            }
        }, false);
        executor.execute(memScanTask);
    }

    /**
     *检查所有的垃圾扫描完成没
     */
    public void checkAllDone(){
        synchronized (this){
            // Fires only when all five categories have reported a checked item; a category that
            // never reports one keeps the state at 1.
            if(cacheDone && apkDone && unstallDone && adDone && memDone){
                state = 2;
                long totalSz = scanResult.getTotalSize();
                // Replaces the streamed index-2 sum with the categories' own total, so
                // onAllScanFinished and the saved size agree with scanResult.
                totalSize.set(totalSz);
                SettingsStore.getInstance().putLong("key_last_scan_done_size", totalSz);
                SettingsStore.getInstance().putLong("key_last_scan_done_time", System.currentTimeMillis());
                StatManager.getInstance().reportEvent("BMRB028");
                LogUtils.printCostTime("JunkScanManager", "垃圾扫描耗时", "JUNK_SCAN_COST");
                // shutdown lets queued tasks finish but accepts no new ones; the field is cleared
                // so the next scan builds its own pool.
                if(executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                synchronized (this){
                    for (ScanListener listener : listeners) {
                        listener.onAllScanFinished(totalSize.get());
                    }
                }
            }
        }
    }

    /**
     * Asks each created task to stop and persists the error APK paths, but leaves state, done
     * flags and the pool unchanged.
     */
    public void stopAllScans(){
        stopTask(cacheScanTask);
        stopTask(memScanTask);
        stopTask(adScanTask);
        stopTask(apkScanTask);
        stopTask(unstallScanTask);
        FileScanUtils.saveErrorApkPaths();
    }
}
