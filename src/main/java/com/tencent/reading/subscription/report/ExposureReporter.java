/*
 * Collects exposed items per list key, holds repeats apart, and on report hands each list's batch
 * to a subclass on a worker thread. addExposure files an item under currentExposures when its key
 * equals currentKey and under pendingExposures otherwise, and setCurrentKey later moves a pending
 * queue into the current map. report, run as a pooled task, removes every current queue, copies
 * its items into reportedExposures and then calls sendExposures, after which reportDuplicates
 * drains duplicateExposures into sendDuplicates. Because reported items are remembered per key, an
 * item seen again after a report counts as a duplicate rather than a new exposure.
 */
package com.tencent.reading.subscription.report;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 曝光上报器
 *
 * @param <K> 主键，list的唯一标识
 * @param <T> 上报目标
 */
public abstract class ExposureReporter<K extends ExposureReporter.ListKey, T> {

    /**
     * Key whose exposures go straight to currentExposures; it is compared with equals, so a
     * different key object with equal content also counts as current.
     */
    protected ListKey currentKey;

    /**
     * 当前页曝光的 list集合
     */
    public ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> currentExposures = new ConcurrentHashMap<>();

    /**
     * 非当前页面的曝光，设置为当前页面时再合并到当前页曝光中
     */
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> pendingExposures = new ConcurrentHashMap<>();

    /**
     * 已经上报过曝光
     */
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> reportedExposures = new ConcurrentHashMap<>();

    /**
     * 重复的曝光，临时保存，后续再通过 report接口去发送
     */
    private ConcurrentHashMap<K, ConcurrentLinkedQueue<T>> duplicateExposures = new ConcurrentHashMap<>();

    /**
     * Monitor held by addExposure and by the report task, so a report does not run while an item
     * is being filed.
     */
    public Object lock = new Object();

    /**
     * Called only from setCurrentKey after containsKey returned true, so the removed queue is
     * non-null. If the key already has a current queue the pending items are appended to it;
     * otherwise the pending queue itself becomes the current one.
     */
    private void mergePendingExposures(K key) {
        ConcurrentLinkedQueue<T> queue = pendingExposures.remove(key);
        ConcurrentLinkedQueue<T> currentQueue = currentExposures.get(key);
        // The two lookups can return the same queue object, and then there is nothing to merge.
        if (queue != currentQueue) {
            if (currentQueue != null) {
                // 合并
                currentQueue.addAll(queue);
            } else {
                currentExposures.put(key, queue);
            }
        }
    }

    /**
     * Subclasses may override this to use another report id, as ModuleExposureReporter does.
     */
    public void reportDefault() {
        report("boss_exporsure_media_number");
    }

    /**
     * 设置曝光页面的唯一标识
     * @param key listkey
     */
    public void setCurrentKey(K key) {
        if (key == null) {
            return;
        }
        currentKey = key;
        // Only a key with pending items needs merging; switching away from a key leaves its
        // current queue in currentExposures until the next report.
        if (pendingExposures.containsKey(key)) {
            mergePendingExposures(key);
        }
    }

    /**
     * 添加曝光的 item
     *
     * @param key listkey
     * @param item 目标item
     */
    public void addExposure(K key, T item) {
        if (key == null || item == null) {
            return;
        }
        synchronized (lock) {
        try {
            ConcurrentLinkedQueue<T> currents;
            // Pick the queue the item would join: the current map for the current key, the pending
            // map otherwise. A newly created queue is stored in its map only at the end, once the
            // item is known to be new.
            if (key.equals(currentKey)) {
                if (!currentExposures.containsKey(key)) {
                    currents = new ConcurrentLinkedQueue<>();
                } else {
                    currents = currentExposures.get(key);
                }
            } else {
                if (!pendingExposures.containsKey(key)) {
                    currents = new ConcurrentLinkedQueue<>();
                } else {
                    currents = pendingExposures.get(key);
                }
            }

            ConcurrentLinkedQueue<T> reporteds;
            if (reportedExposures.containsKey(key)) {
                reporteds = reportedExposures.get(key);
            } else {
                reporteds = new ConcurrentLinkedQueue<>();
            }
            ConcurrentLinkedQueue<T> duplicates;
            if (duplicateExposures.containsKey(key)) {
                duplicates = duplicateExposures.get(key);
            } else {
                duplicates = new ConcurrentLinkedQueue<>();
            }

            // The repeat check uses equals on T: an item already waiting under this key, or
            // already reported under it, is not added again. Example: with key A current, adding x
            // twice leaves currentExposures[A]=[x] and duplicateExposures[A]=[x]; after a report,
            // adding x again goes to duplicates because reportedExposures[A] holds x.
            if (currents.contains(item) || reporteds.contains(item)) {
                // For a non-current key the repeat is dropped without being recorded anywhere.
                if (key.equals(currentKey)) {
                    // 重复的曝光只在当前页面记录
                    duplicates.add(item);
                    if (!duplicateExposures.containsKey(key)) {
                        // 如果这个集合还从来没有插入过，则要插入，否则后续的添加操作就丢失
                        duplicateExposures.put(key, duplicates);
                    }
                }
                return;
            }
            currents.add(item);
            if (key.equals(currentKey)) {
                // An existing current queue was changed in place, so only a newly created one has
                // to be put.
                if (currentExposures.containsKey(key)) {
                    return;
                }
                currentExposures.put(key, currents);
            } else {
                // Putting again is harmless when currents came from the map and needed when it is
                // new.
                pendingExposures.put(key, currents);
            }
        } catch (Exception e) {
            // Failures are only logged, and the item is then not recorded.
            e.printStackTrace();
        }
        }
    }

    /**
     * Appends the items to the per-key reported history that addExposure checks for repeats. The
     * elements are copied into the history queue, so a sendExposures that drains items does not
     * empty the history.
     */
    public void cacheReported(K key, ConcurrentLinkedQueue<T> items) {
        ConcurrentLinkedQueue<T> reporteds = reportedExposures.get(key);
        if (reporteds == null) {
            reporteds = new ConcurrentLinkedQueue<>();
        }
        reporteds.addAll(items);
        if (!reportedExposures.contains(key)) {
            reportedExposures.put(key, reporteds);
        }
    }

    /**
     * 发送曝光
     * @param key 每个队列的唯一标识
     * @param items 本次曝光的 items
     * @param key2 不同上报方式的 id
     */
    protected abstract void sendExposures(K key, ConcurrentLinkedQueue<T> items, String key2);

    /**
     * 上报
     *
     * @param key key
     */
    public void report(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The work runs on a pooled thread and report returns at once; the key string is passed
        // through to sendExposures and sendDuplicates as the report-type id.
        ThreadPoolHelper.execute(
                new NamedTask("ChannelExposureReporter_report") {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            try {
                                Set<Map.Entry<K, ConcurrentLinkedQueue<T>>> set =
                                        currentExposures.entrySet();
                                Iterator<Map.Entry<K, ConcurrentLinkedQueue<T>>> iterator =
                                        set.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<K, ConcurrentLinkedQueue<T>> entry =
                                            iterator.next();
                                    if (entry == null) {
                                        continue;
                                    }
                                    ListKey listKey = entry.getKey();
                                    // ConcurrentHashMap allows removal while iterating; value is
                                    // null if the entry was already removed elsewhere.
                                    ConcurrentLinkedQueue<T> value = currentExposures.remove(listKey);

                                    if (listKey == null || value == null) {
                                        continue;
                                    }
                                    // History is recorded before sending, so a subclass that
                                    // drains the queue in sendExposures still leaves the items
                                    // marked as reported.
                                    cacheReported((K) listKey, value);
                                    sendExposures((K) listKey, value, key);
                                }
                                // Duplicates are flushed after the current batches, within the
                                // same locked run.
                                reportDuplicates(key);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 2);
    }

    /**
     * Does nothing by default, so the duplicates removed by reportDuplicates are discarded unless
     * a subclass overrides this.
     */
    protected void sendDuplicates(K key, ConcurrentLinkedQueue<T> queue, String key2) {

    }

    /**
     * Removes every duplicate queue and passes it to sendDuplicates with the same report id. The
     * report task calls this while holding lock; a direct call does not take the lock.
     */
    public void reportDuplicates(String key) {
        Set<Map.Entry<K, ConcurrentLinkedQueue<T>>> duplicateSet =
                duplicateExposures.entrySet();
        Iterator<Map.Entry<K, ConcurrentLinkedQueue<T>>> duplicateIt =
                duplicateSet.iterator();
        while (duplicateIt.hasNext()) {
            Map.Entry<K, ConcurrentLinkedQueue<T>> duplicateEntry = duplicateIt.next();
            if (duplicateEntry == null) {
                continue;
            }
            ListKey duplicateKey = duplicateEntry.getKey();
            ConcurrentLinkedQueue<T> duplicateValue = duplicateExposures.remove(duplicateKey);
            if (duplicateValue == null) {
                continue;
            }
            sendDuplicates((K) duplicateKey, duplicateValue, key);
        }
    }

    /**
     * Identity of one list; the exposure maps look keys up through its equals and hashCode.
     */
    public interface ListKey {
        String getKey();
    }

    /**
     * item的上报目标
     *
     * @param <T>
     */
    public static abstract class ExposureCallback<T> {

        /**
         * Marks the view as a card for VideoReporter, with a reuse id built from the item's
         * hashCode and params from ItemReportHelper; special article types are left unmarked.
         */
        public void reportItemExposure(View view, Item item) {
            if (ArticleUtils.isSpecialArticleType(item)) {
                // 不上报，跳过
                return;
            }
            // 设置元素的曝光参数
            VideoReporter.setElementId(view, "card");
            VideoReporter.setElementReuseIdentifier(view, "channel_list_" + item.hashCode());
            VideoReporter.setElementParams(view, ItemReportHelper.buildReportParams(item));
        }

        public abstract void onItemExposed(T t,int position);
        /**
         * Does nothing by default; override it to receive the exposed view as well.
         */
        public void onItemExposedView(T t,int position, View view) {

        }
    }

    /**
     * 作为列表唯一 key的一种技术手段
     */
    public static class StringListKey implements ListKey {

        // 列表对应的 key
        public String listKey;

        /**
         * 构造函数，保证不为null
         * @param key 列表 key
         */
        public StringListKey(String key) {
            // Rejects empty strings as well as null, so a freshly built key always holds a
            // non-empty string.
            if (TextUtils.isEmpty(key)) {
                throw new NullPointerException("listkey can not be null");
            }

            listKey = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Exact class match, so an instance of a subclass never equals a StringListKey.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            StringListKey that = (StringListKey) o;

            return listKey != null ? listKey.equals(that.listKey) : that.listKey == null;
        }

        @Override
        public int hashCode() {
            return listKey != null ? listKey.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "listStringKey{"
                    + "listKey='"
                    + listKey
                    + '\''
                    + '}';
        }

        @Override
        public String getKey() {
            return listKey;
        }
    }
}
