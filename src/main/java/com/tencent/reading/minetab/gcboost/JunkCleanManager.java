/*
 * Runs one junk-deletion pass at a time on a background executor and relays its progress to the
 * registered CleanObserver objects. startClean is refused while isCleaning is set. Otherwise it
 * zeroes the byte counter and wraps the given categories in a JunkCleanRunnable. The runnable's
 * start, per-item and finish callbacks are forwarded to every observer while holding the manager's
 * monitor. On finish it clears isCleaning and stores the last-clean time, or 0. It also sets the
 * shared JunkScanManager back to state 0 and zeroes its scannedSize, so the scanner reads as idle
 * after a clean.
 */
package com.tencent.reading.minetab.gcboost;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.reading.minetab.gcboost.fileclean.callback.CleanObserver;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkScanListener;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.scan.JunkCleanRunnable;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * 垃圾，清理状态控制中心
 */
public class JunkCleanManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile JunkCleanManager instance = null;

    /**
     * Replaced on every accepted startClean call; only the most recent runnable is referenced.
     */
    private JunkCleanRunnable cleanTask = null;
    /** 已清理字节数，通过回调累加 */
    private long cleanedBytes = 0;
    /** 针对该任务添加的Observer列表 */
    Set<CleanObserver> listeners = new HashSet<>();

    /** 是否是在清理中 */
    public volatile boolean isCleaning = false;

    private JunkCleanManager() {
    }

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two racing threads from each creating one.
     */
    public static JunkCleanManager getInstance() {
        if(instance == null) {
            synchronized(JunkCleanManager.class) {
                if(instance == null) {
                    instance = new JunkCleanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds and removes take the same monitor that the notification loops hold, so a change to the
     * set never overlaps one of those loops on another thread; being a HashSet, registering an
     * observer twice keeps one entry.
     */
    public void addListener(CleanObserver listener) {
        synchronized(this) {
            listeners.add(listener);
        }
    }

    public void removeListener(CleanObserver listener) {
        synchronized(this) {
            listeners.remove(listener);
        }
    }

    /**
     * recordDoneTime only decides whether onFinish stores the current time or 0 under the
     * last-clean key; showResultPage is not used here beyond being passed unchanged to every
     * onCleanFinished call.
     */
    public void startClean(JunkCategories deletedDatas, final boolean recordDoneTime, final boolean showResultPage) {
        // A second call while a clean is running returns at once, before the statistics event is
        // reported, so each accepted clean reports exactly one event.
        if(isCleaning) {
            LogUtils.d("JunkCleanManager", "is cleaning");
            return;
        }

        StatManager.getInstance().reportEvent("BMRB036");

        cleanTask = null;
        cleanedBytes = 0;
        // The flag is raised before the task is submitted, so a call arriving before the runnable
        // has started is already rejected by the guard above.
        isCleaning = true;
        cleanTask = new JunkCleanRunnable(deletedDatas, new JunkScanListener() {
            @Override
            public void onStart() {
                synchronized (JunkCleanManager.this) {
                    for (CleanObserver listener : listeners) {
                        listener.onCleanStart();
                    }
                }
            }

            @Override
            public void onItemFound(JunkInfo item) {
                // Each deleted item's size is added here; the sum, for example 2048 + 512 = 2560
                // bytes, is what onFinish hands to the observers.
                cleanedBytes += item.getSize();

                synchronized (JunkCleanManager.this) {
                    for (CleanObserver listener : listeners) {
                        listener.onCleanProgress(item);
                    }
                }

            }

            @Override
            public void onFinish() {
                // Cleared before the observers are told, so an observer can start another clean
                // from inside onCleanFinished without being turned away by the guard.
                isCleaning = false;
                if(recordDoneTime) {
                    PublicSettings.getPreferences().putLong("key_last_clean_done_time", System.currentTimeMillis());
                }else {
                    PublicSettings.getPreferences().putLong("key_last_clean_done_time", 0L);
                }

                // Puts the scanner back to state 0 and zeroes its shown progress, so a later
                // startScan on JunkScanManager is accepted and starts counting from 0.
                JunkScanManager.getInstance().setScanState(0);
                JunkScanManager.getInstance().scannedSize.set(0);

                synchronized (JunkCleanManager.this) {
                    for (CleanObserver listener : listeners) {
                        listener.onCleanFinished(cleanedBytes, showResultPage);
                    }
                }

            }
        });

        // startClean returns as soon as the task is queued; all further progress comes through the
        // listener callbacks.
        BrowserExecutorSupplier.backgroundTaskExecutor().execute(cleanTask);
    }

}
