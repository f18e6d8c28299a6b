/*
 * Keeps the cached rad download tasks in a concurrent map keyed by task id and mirrors them to a
 * file-backed key-value store. The constructor starts a single disk load right away.
 * getDownloadList lets the first subscriber perform that load, and later subscribers block on a
 * latch until it ends, so all of them receive the same live map. addTask and removeTaskById change
 * the map on their own named schedulers. Adding an id that is already cached merges the new fields
 * into the cached object, and that object is what gets written to the store. Lookups by URL,
 * package name or id read only the in-memory map.
 */
package com.tencent.reading.module.rad.download.manager;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.module.download.d.FileKeyValueStore;
import com.tencent.reading.module.download.store.DownloadTaskStore;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class RadDownloadManager implements DownloadTaskStore<DownloadInfo> {

    private final String listKey = "rad_download_list";// 对应Store中保存的key
    public FileKeyValueStore listStore;

    /**
     * 下载任务缓存, 以任务 id 为 key.
     */
    public final ConcurrentHashMap<String, DownloadInfo> downloadList = new ConcurrentHashMap<>();

    /**
     * Holds a single count, released once the disk read terminates, whether it succeeded or
     * failed; getDownloadList waiters block on it.
     */
    public CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Set by whichever getDownloadList subscriber wins the compare-and-set; only that subscriber
     * reads from disk.
     */
    public AtomicBoolean loadStarted = new AtomicBoolean(false);

    public RadDownloadManager() {
        listStore = new FileKeyValueStore(listKey);
        // Subscribing here starts the load at construction. Any read error is swapped for an empty
        // stream, so it never reaches this subscribe, which has no error handler.
        getDownloadList()
                .onErrorResumeNext(Observable.<Map<String, DownloadInfo>>empty())
                .subscribe();
    }

    /**
     * A task counts as local when it has no control params or when its localDownStrategy is 0.
     */
    private boolean isLocalStrategy(DownloadInfo taskInfo) {
        return taskInfo.controlParams == null || taskInfo.controlParams.localDownStrategy == 0;
    }

    @Override
    public Observable<Map<String, DownloadInfo>> getDownloadList() {
        // Deferred so the compare-and-set runs when someone subscribes, not when the Observable is
        // built.
        return Observable.defer(new Callable<ObservableSource<? extends Map<String, DownloadInfo>>>() {
            @Override
            public ObservableSource<? extends Map<String, DownloadInfo>> call() throws Exception {
                return loadOrAwait();
            }

            Observable<Map<String, DownloadInfo>> loadOrAwait() {
                if (loadStarted.compareAndSet(false, true)) {
                    return loadDownloadListFromDisk();
                } else {
                    return Observable.fromCallable(new Callable<Map<String, DownloadInfo>>() {
                        @Override
                        public Map<String, DownloadInfo> call() throws Exception {
                            return awaitAndGet();
                        }

                        Map<String, DownloadInfo> awaitAndGet() throws Exception {
                            // Blocks a tertiary-scheduler thread until the load terminates. After
                            // a failed read the latch is still released, so the map is returned
                            // with whatever it holds, possibly nothing.
                            loadLatch.await();
                            // Returns the shared live map itself, so later adds and removes show
                            // up in it.
                            return downloadList;
                        }
                    }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("rad-getDownloadList"));
                }
            }
        });
    }

    public Observable addTask(DownloadableTask taskInfo, boolean startOnAdded) {
        // The cast throws ClassCastException for any DownloadableTask that is not a DownloadInfo.
        return addTask(((DownloadInfo) taskInfo), startOnAdded);
    }

    public Observable removeTask(DownloadableTask taskInfo) {
        return removeTask(((DownloadInfo) taskInfo));
    }

    /**
     * Updates formerTaskInfo in place. autoOpen and applink are copied only when the new task has
     * overwrite 1. If the former task is local and the new one is not, the method stops there and
     * keeps the former control params and flags. For example, a former task with null
     * controlParams and a new one with localDownStrategy 1 changes only autoOpen and applink.
     * Otherwise it takes a clone of the new control params, the notification, booking and
     * app-config fields, and listIndex when both tasks have localInfo.
     */
    public void mergeTaskInfo(DownloadInfo formerTaskInfo, DownloadInfo newTaskInfo) {
        if (formerTaskInfo == null || newTaskInfo == null) {
            return;
        }

        if (newTaskInfo.overwrite == 1) {
            formerTaskInfo.autoOpen = newTaskInfo.autoOpen;
            formerTaskInfo.applink = newTaskInfo.applink;
        }

        ControlParams givenControlParams = newTaskInfo.controlParams;
        if (isLocalStrategy(formerTaskInfo) && !isLocalStrategy(newTaskInfo)) {
            return;
        }

        formerTaskInfo.controlParams = givenControlParams == null ? null : givenControlParams.clone();
        //控制是否显示下载通知栏
        formerTaskInfo.isShowNotification = newTaskInfo.isShowNotification;
        //是否为预约apk下载
        formerTaskInfo.bookingFlag = newTaskInfo.bookingFlag;
        formerTaskInfo.myAppConfig = newTaskInfo.myAppConfig;

        RadExtraInfo formerLocalInfo = formerTaskInfo.localInfo;
        RadExtraInfo newLocalInfo = newTaskInfo.localInfo;
        if (formerLocalInfo == null || newLocalInfo == null) {
            return;
        }

        formerLocalInfo.listIndex = newLocalInfo.listIndex;
    }

    public Observable<Optional<DownloadInfo>> removeTask(DownloadInfo taskInfo) {
        if (taskInfo == null) {
            return Observable.just(Optional.empty());
        }

        return removeTaskById(taskInfo.getId());
    }

    public Observable<Boolean> addTask(final DownloadInfo taskInfo, boolean startOnAdded) {
        // The Throwable passed to the log records the caller's stack.
        RadLog.logDebug("rad_download", " adTask taskInfo:" + taskInfo, new Throwable("addTask"));
        return Observable.defer(new Callable<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() throws Exception {
                return doAddTask();
            }

            Observable<Boolean> doAddTask() {
                boolean putOk = false;
                if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getId())) {
                    // putIfAbsent is atomic. A null result means this call inserted taskInfo, and
                    // a non-null one is the already cached task, which stays in the map.
                    DownloadInfo recorded = downloadList.putIfAbsent(taskInfo.getId(), taskInfo);
                    RadLog.logDebug("rad_download", " addTask taskInfo:" + String.valueOf(taskInfo) + ", former: " + recorded + ", list = " + downloadList);

                    //重置上报标志位
                    resetReportedFlags(recorded, taskInfo);

                    // A new task is stamped when it was just inserted or has no add time yet. A
                    // cached task without an add time is stamped as well. For example, re-adding
                    // an id whose cached task has time 0 stamps both objects.
                    if (recorded == null || taskInfo.getTaskAddTime() <= 0) {
                        taskInfo.setTaskAddTime();
                    }

                    if (recorded != null) {
                        if (recorded.getTaskAddTime() <= 0) {
                            recorded.setTaskAddTime();
                        }

                        mergeTaskInfo(recorded, taskInfo);
                    }

                    // The object written to disk is the one held in the map, so after a merge the
                    // disk copy and the map entry agree.
                    DownloadInfo taskInfoToStore = recorded == null ? taskInfo : recorded;
                    // putOk remains false for a null task or an empty id, so the stream then emits
                    // false without touching the store.
                    putOk = listStore.put(taskInfo.getId(), taskInfoToStore);
                }
                return Observable.just(putOk);
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("rad-add-download-list"));
    }


    public Observable<Optional<DownloadInfo>> removeTaskById(String taskId) {
        return Observable.defer(new Callable<Observable<Optional<DownloadInfo>>>() {
            @Override
            public Observable<Optional<DownloadInfo>> call() throws Exception {
                return doRemove();
            }

            Observable<Optional<DownloadInfo>> doRemove() {
                Optional<DownloadInfo> removed;
                if (TextUtils.isEmpty(taskId)) {
                    removed = Optional.empty();
                } else {
                    // Clearing the add time on the removed object means addTask stamps it again if
                    // it is re-added later.
                    DownloadInfo oldTask = downloadList.remove(taskId);
                    RadLog.logDebug("rad_download", " removeTask taskId:" + taskId + ", removed: " + oldTask + ", list = " + downloadList);
                    if (null != oldTask) {
                        oldTask.resetTaskAddTime();
                    }
                    // The emitted value is whatever listStore currently holds for this id.
                    removed = Optional.of(listStore.get(taskId));
                }
                return Observable.just(removed);
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("rad-remove-download-list"));
    }

    @Override
    public Optional<DownloadInfo> findByUrl(String downloadUrl) {
        // Scans the in-memory map and returns the first task with an equal URL. ConcurrentHashMap
        // iteration order is unspecified, so when several tasks share a URL the one returned is
        // not fixed.
        if (TextUtils.isEmpty(downloadUrl)) {
            return Optional.empty();
        }

        Collection<DownloadInfo> taskInfos = downloadList.values();
        for (DownloadInfo taskInfo : taskInfos) {
            if (taskInfo != null && downloadUrl.equals(taskInfo.getDownloadUrl())) {
                return Optional.of(taskInfo);
            }
        }

        return Optional.empty();
    }

    @Override
    public Optional<DownloadInfo> findByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return Optional.empty();
        }

        // Same scan as findByUrl, but matching on package name.
        Collection<DownloadInfo> taskInfos = downloadList.values();
        for (DownloadInfo taskInfo : taskInfos) {
            if (taskInfo != null && packageName.equals(taskInfo.getPackageName())) {
                return Optional.of(taskInfo);
            }
        }

        return Optional.empty();
    }

    public String getDownloadUrl(DownloadableTask taskInfo) {
        return getDownloadUrl(((DownloadInfo) taskInfo));
    }

    public String getDownloadUrl(DownloadInfo taskInfo) {
        return taskInfo == null ? "" : getDownloadUrlById(taskInfo.getId());
    }

    /**
     * Returns "" for an empty id, an id that is not cached, or a cached task whose URL is null.
     */
    public String getDownloadUrlById(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return "";
        }

        RadTaskInfo taskInfo = downloadList.get(taskId);

        return StringUtils2.nullToEmpty(taskInfo == null ? "" : taskInfo.getDownloadUrl());
    }

    /**
     * Clears the installation-reported flag on both tasks, so an install of a task that was added
     * again can be reported anew.
     */
    public void resetReportedFlags(DownloadInfo former, DownloadInfo newTask) {
        if (former != null) {
            former.hasReportedInstallation = false;
        }

        if (newTask != null) {
            newTask.hasReportedInstallation = false;
        }
    }

    public Observable<Map<String, DownloadInfo>> loadDownloadListFromDisk() {
        return Observable.fromCallable(new Callable<Map<String, DownloadInfo>>() {
            @Override
            public Map<String, DownloadInfo> call() throws Exception {
                return readFromDisk();
            }

            Map<String, DownloadInfo> readFromDisk() throws Exception {
                // putAll overwrites entries that have the same id. A task added before the load
                // finishes is therefore replaced by its disk version.
                Map<String, DownloadInfo> stored = listStore.readAll();
                downloadList.putAll(stored);
                for (Map.Entry<String, DownloadInfo> entry : downloadList.entrySet()) {
                    RadLog.logDebug("rad_download",
                            " readDownloadList from disk: key:" + entry.getKey() + " value:" + entry.getValue());
                }
                return downloadList;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() {
                // doAfterTerminate runs after both completion and error, so latch waiters are
                // always released.
                loadLatch.countDown();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-read-download-list"));
    }
}
