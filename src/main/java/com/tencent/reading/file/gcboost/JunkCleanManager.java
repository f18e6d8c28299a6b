/*
 * Runs one junk-deletion pass at a time on a background executor and passes its progress to
 * registered CleanListeners. startClean is refused while the volatile cleaning flag is set.
 * Otherwise it resets the byte counter and hands the chosen JunkCategories to a JunkCleanRunnable.
 * That runnable's callbacks add up item sizes and notify listeners under the manager's monitor.
 * When it finishes, it clears the flag, records a clean time, and returns JunkScanManager to idle
 * with a zero total.
 */
package com.tencent.reading.file.gcboost;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.reading.file.gcboost.fileclean.listener.CleanListener;
import com.tencent.reading.file.gcboost.fileclean.listener.JunkTaskListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkCategories;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.gcboost.junkscan.JunkCleanRunnable;
import com.tencent.reading.file.settings.SettingsStore;

import java.util.HashSet;
import java.util.Set;

public class JunkCleanManager {
    /**
     * Running sum of the sizes reported during the current clean; reset to 0 at each start and
     * passed to onCleanFinished.
     */
    public long cleanedBytes;

    /**
     * Set in startClean before the task is queued and cleared in onFinish; while it is true,
     * further startClean calls return early.
     */
    public volatile boolean cleaning;
    private JunkCleanRunnable cleanTask;

    private static volatile JunkCleanManager instance;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static JunkCleanManager getInstance(){
        if(instance == null){
            synchronized (JunkCleanManager.class){
                if(instance == null){
                    instance = new JunkCleanManager();
                }
            }
        }
        return instance;
    }

    Set<CleanListener> listeners = new HashSet<CleanListener>();

    private JunkCleanManager() {
    }

    public void startClean(JunkCategories cleanList, boolean isAutoClean, boolean fromClean){
        // A call during a running clean is dropped with only a log, so its categories and flags
        // are ignored and no listener is notified.
        if(cleaning){
            LogUtils.d("JunkCleanManager", "is cleaning");
            return;
        }
        StatManager.getInstance().reportEvent("BMRB036");
        cleanedBytes = 0;
        cleanTask = null;
        cleaning = true;
        cleanTask = new JunkCleanRunnable(cleanList, new JunkTaskListener() {
            @Override
            public void onStart() {
                synchronized (JunkCleanManager.this){
                    for (CleanListener listener : listeners) {
                        listener.onCleanStart();
                    }
                }
            }

            @Override
            public void onItemFound(JunkInfo item) {
                // Each found item adds its size, e.g. items of 100 and 250 bytes make
                // onCleanFinished report 350.
                cleanedBytes += item.size;
                synchronized (JunkCleanManager.this){
                    for (CleanListener listener : listeners) {
                        listener.onCleanProgress(item);
                    }
                }
            }

            @Override
            public void onFinish() {
                cleaning = false;
                // Auto cleans record the current time under this key, while manual cleans
                // overwrite it with 0.
                if(isAutoClean){
                    SettingsStore.getInstance().putLong("key_last_clean_done_time", System.currentTimeMillis());
                }else{
                    SettingsStore.getInstance().putLong("key_last_clean_done_time", 0);
                }
                //0: idle
                JunkScanManager.getInstance().setState(0);
                // After a clean the scanner goes back to idle (0) with a zero total, so a finished
                // scan result is no longer reported as finished.
                JunkScanManager.getInstance().totalSize.set(0);
                synchronized (JunkCleanManager.this){
                    for (CleanListener listener : listeners) {
                        listener.onCleanFinished(cleanedBytes, fromClean);
                    }
                }
            }
        });
        // Runs on the shared background executor; startClean returns before any cleaning happens.
        BrowserExecutorSupplier.backgroundTaskExecutor().execute(cleanTask);
    }

    /**
     * Add and remove lock the same monitor as the notification loops, so they cannot run during a
     * loop on another thread.
     */
    public void addListener(CleanListener listener) {
        synchronized (this){
            listeners.add(listener);
        }
    }

    public void removeListener(CleanListener listener) {
        synchronized (this){
            listeners.remove(listener);
        }
    }
}
