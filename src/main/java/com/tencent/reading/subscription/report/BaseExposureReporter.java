/*
 * Collects exposure items per key, drops repeats, and hands batches to a subclass for reporting.
 * Items added under the key equal to currentKey go into currentQueues; items for other keys wait
 * in pendingQueues until setCurrentKey names that key and merges them in. reportExposures runs on
 * a background task under lock. It moves each current queue into the sent record, passes it to
 * reportQueue, and then hands collected repeats to onReportQueue. An item already queued or
 * already sent for its key is not queued again.
 */
package com.tencent.reading.subscription.report;

import android.text.TextUtils;

import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseExposureReporter<K extends BaseExposureReporter.ExposureKey, T> {
    /**
     * Compared with the key type's equals, so that equals decides which additions count as current
     * and which wait as pending.
     */
    protected ExposureKey currentKey;
    private Object lock = new Object();
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> currentQueues = new ConcurrentHashMap<>();
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> pendingQueues = new ConcurrentHashMap<>();
    /**
     * Items already passed to reportQueue; later additions equal to one of these are treated as
     * repeats rather than queued again.
     */
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> sentQueues = new ConcurrentHashMap<>();
    /**
     * Repeat additions for the current key only, emptied on every report.
     */
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> duplicateQueues = new ConcurrentHashMap<>();
    private PropertiesSafeWrapper wrapper;

    public static class ListStringKey implements ExposureKey {
        public String key;

        /**
         * TextUtils.isEmpty is true for both null and "", so either one is rejected and a new key
         * always has text.
         */
        public ListStringKey(String key) {
            if (TextUtils.isEmpty(key)) {
                throw new NullPointerException("listkey can not be null");
            }
            this.key = key;
        }

        @Override
        public String toString() {
            return "listStringKey{listKey='" + this.key + "'}";
        }

        @Override
        public String getKey() {
            return this.key;
        }

        /**
         * Equality needs the same runtime class and equal key strings, and hashCode hashes the
         * same string, so the two agree when the reporter's maps look keys up.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                String thisKey = this.key;
                String otherKey = ((ListStringKey) obj).key;
                return thisKey != null ? thisKey.equals(otherKey) : otherKey == null;
            }
            return false;
        }

        @Override
        public int hashCode() {
            String thisKey = this.key;
            if (thisKey != null) {
                return thisKey.hashCode();
            }
            return 0;
        }
    }

    public interface ExposureCallback<T> {
        void onResult(T t, int i);
    }

    public interface ExposureKey {
        String getKey();
    }

    /**
     * A null key is ignored, leaving the previous key current. Items queued under k while it was
     * not current are merged in, so the next report includes them.
     */
    public void setCurrentKey(K k) {
        if (k == null) {
            return;
        }
        this.currentKey = k;
        if (this.pendingQueues.containsKey(k)) {
            mergePending(k);
        }
    }

    /**
     * Called only after containsKey succeeded. Pending items are appended to an existing current
     * queue; with no current queue, the pending queue itself becomes current, and the identity
     * check skips the step when both maps hold the same object.
     */
    private void mergePending(K k) {
        ConcurrentLinkedQueue<T> concurrentLinkedQueueRemove = this.pendingQueues.remove(k);
        ConcurrentLinkedQueue<T> concurrentLinkedQueue = this.currentQueues.get(k);
        if (concurrentLinkedQueueRemove != concurrentLinkedQueue) {
            if (concurrentLinkedQueue != null) {
                concurrentLinkedQueue.addAll(concurrentLinkedQueueRemove);
            } else {
                this.currentQueues.put(k, concurrentLinkedQueueRemove);
            }
        }
    }

    /**
     * Null key or item is ignored, and repeats are found with the item's equals. Example: with
     * currentKey A, adding x puts it in currentQueues[A]; adding x again finds it there and
     * records it in duplicateQueues[A]; once reported, x is in sentQueues[A], so later adds are
     * repeats too. Under a non-current key B, x goes to pendingQueues[B], and repeats for B are
     * dropped without being recorded.
     */
    public void addExposure(K k, T t) {
        if (k == null || t == null) {
            return;
        }
        synchronized (this.lock) {
        try {
            // A fresh queue is stored in a map only after an item is added to it below, so a
            // repeat never leaves an empty queue behind.
            ConcurrentLinkedQueue<T> concurrentLinkedQueue = k.equals(this.currentKey) ? this.currentQueues.containsKey(k) ? this.currentQueues.get(k) : new ConcurrentLinkedQueue<>() : this.pendingQueues.containsKey(k) ? this.pendingQueues.get(k) : new ConcurrentLinkedQueue<>();
            // With no sent record yet, an empty queue lets the contains check run without a null
            // test; it is never stored.
            ConcurrentLinkedQueue concurrentLinkedQueue2 = this.sentQueues.containsKey(k) ? this.sentQueues.get(k) : new ConcurrentLinkedQueue();
            ConcurrentLinkedQueue<T> concurrentLinkedQueue3 = this.duplicateQueues.containsKey(k) ? this.duplicateQueues.get(k) : new ConcurrentLinkedQueue<>();
            if (!concurrentLinkedQueue.contains(t) && !concurrentLinkedQueue2.contains(t)) {
                concurrentLinkedQueue.add(t);
                if (k.equals(this.currentKey)) {
                    // An existing queue was changed in place, so no put is needed.
                    if (this.currentQueues.containsKey(k)) {
                        return;
                    }
                    this.currentQueues.put(k, concurrentLinkedQueue);
                    return;
                }
                this.pendingQueues.put(k, concurrentLinkedQueue);
                return;
            }
            // Items already queued or already sent for the current key are collected separately
            if (k.equals(this.currentKey)) {
                concurrentLinkedQueue3.add(t);
                if (!this.duplicateQueues.containsKey(k)) {
                    this.duplicateQueues.put(k, concurrentLinkedQueue3);
                }
            }
        } catch (Exception e2) {
            // Exceptions are printed and swallowed, so a failing equals drops the item instead of
            // reaching the caller.
            e2.printStackTrace();
        }
        }
    }

    public void reportMediaNumber() {
        reportExposures("boss_exporsure_media_number");
    }

    /**
     * Returns at once and the work runs later on TaskExecutor. A null or empty event name skips
     * the report, leaving every queue in place. Pending queues for non-current keys are never
     * reported here.
     */
    public void reportExposures(final String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        TaskExecutor.execute(new NamedTask("ChannelExposureReporter_report") {
            @Override
            public void run() {
                synchronized (BaseExposureReporter.this.lock) {
                    try {
                        for (Map.Entry entry : BaseExposureReporter.this.currentQueues.entrySet()) {
                            if (entry != null) {
                                ExposureKey exposureKey = (ExposureKey) entry.getKey();
                                // Removing the queue first means items added after this point
                                // start a new queue for the next report.
                                ConcurrentLinkedQueue queue = BaseExposureReporter.this.currentQueues.remove(exposureKey);
                                if (exposureKey != null && queue != null) {
                                    // cacheSent copies the items before reportQueue runs, which
                                    // matters because the subclasses poll the queue empty; in the
                                    // other order nothing would be recorded as sent.
                                    BaseExposureReporter.this.cacheSent((K) exposureKey, queue);
                                    BaseExposureReporter.this.reportQueue((K) exposureKey, queue, eventName);
                                }
                            }
                        }
                        // With the default onReportQueue, the collected repeats are simply
                        // discarded.
                        BaseExposureReporter.this.flushDuplicates(eventName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 2);
    }

    /**
     * Each duplicate queue is removed from the map before it is passed on, so a given repeat is
     * offered once.
     */
    private void flushDuplicates(String eventName) {
        ConcurrentLinkedQueue<T> queue;
        for (Map.Entry<K, ConcurrentLinkedQueue<T>> entry : this.duplicateQueues.entrySet()) {
            if (entry != null) {
                K key = entry.getKey();
                queue = this.duplicateQueues.remove(key);
                if (queue != null) {
                    onReportQueue(key, queue, eventName);
                }
            }
        }
    }

    /**
     * Adds the reported items to the sent record for key, creating the record on the first report.
     */
    private void cacheSent(K key, ConcurrentLinkedQueue<T> items) {
        ConcurrentLinkedQueue<T> sent = this.sentQueues.get(key);
        if (sent == null) {
            sent = new ConcurrentLinkedQueue<>();
        }
        sent.addAll(items);
        if (this.sentQueues.contains(key)) {
            return;
        }
        this.sentQueues.put(key, sent);
    }

    protected void onReportQueue(K key, ConcurrentLinkedQueue<T> queue, String eventName) {
    }

    /**
     * Receives a queue already detached from currentQueues, with a copy kept in the sent record,
     * so implementations may consume it.
     */
    protected abstract void reportQueue(K key, ConcurrentLinkedQueue<T> queue, String eventName);

    public void setWrapper(PropertiesSafeWrapper propertiesSafeWrapper) {
        this.wrapper = propertiesSafeWrapper;
    }

    /**
     * Creates an empty wrapper on first use so callers never get null; after setWrapper(null) the
     * next call makes a new one.
     */
    public PropertiesSafeWrapper getWrapper() {
        if (this.wrapper == null) {
            this.wrapper = new PropertiesSafeWrapper();
        }
        return this.wrapper;
    }
}
