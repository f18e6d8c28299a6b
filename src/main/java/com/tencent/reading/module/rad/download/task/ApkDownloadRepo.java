/*
 * Keeps the app download task list in memory, keyed by task id, and mirrors every add and remove
 * into a MapFileStore. The constructor starts a one-time disk load by subscribing to getAllTasks.
 * That load fills the shared ConcurrentHashMap and then releases a latch, so any other getAllTasks
 * subscriber blocks on a background scheduler until the disk contents are merged in. addTask and
 * removeTaskById are deferred Observables: nothing in memory or on disk changes until they are
 * subscribed, and each runs on its own named scheduler. The lookup methods read the in-memory map
 * directly and do not wait for the load.
 */
package com.tencent.reading.module.rad.download.task;

import android.text.TextUtils;

import com.tencent.reading.game.subscribe.MapFileStore;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.module.download.store.TaskRepository;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApkDownloadRepo implements TaskRepository<DownloadInfo> {
    private final String listKey = "rad_download_list";
    /**
     * Counted down once, after the first disk load ends with success or error. It is never reset,
     * so every later await returns at once.
     */
    private CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * Set to true by the first getAllTasks subscription and never set back to false, so one
     * instance reads the disk at most once.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Tasks keyed by DownloadInfo id. getAllTasks hands out this same map object, so holders of it
     * see later adds and removes.
     */
    private final ConcurrentHashMap<String, DownloadInfo> tasks = new ConcurrentHashMap();
    private MapFileStore store;

    public ApkDownloadRepo() {
        this.store = new MapFileStore("rad_download_list");
        // Subscribing here starts the disk load at construction. Errors are swallowed, so a failed
        // read leaves the map as it was but still releases the latch.
        getAllTasks().onErrorResumeNext(Observable.empty()).subscribe();
    }

    @Override
    public Optional<DownloadInfo> findById(String taskId) {
        // Empty or null input returns empty without scanning.
        if (TextUtils.isEmpty(taskId)) {
            return Optional.empty();
        }
        // Linear scan that matches the argument against each task's download URL, not against the
        // map key. The first match in the map's iteration order is returned, so with two tasks
        // sharing a URL, which one wins is unspecified.
        for (DownloadInfo downloadTaskInfo : this.tasks.values()) {
            if (downloadTaskInfo != null && taskId.equals(downloadTaskInfo.getDownloadUrl())) {
                return Optional.of(downloadTaskInfo);
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<DownloadInfo> findByFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return Optional.empty();
        }
        for (DownloadInfo downloadTaskInfo : this.tasks.values()) {
            // Compares the given path with each task's package name, not with a file path stored
            // on the task.
            if (downloadTaskInfo != null && path.equals(downloadTaskInfo.getPackageName())) {
                return Optional.of(downloadTaskInfo);
            }
        }
        return Optional.empty();
    }

    @Override
    public String getTaskId(DownloadInfo taskInfo) {
        if (taskInfo == null) {
            return "";
        }
        // Resolves through the in-memory map by id, so a task object not yet stored yields an
        // empty string even if it carries a URL.
        return getUrlById(taskInfo.getId());
    }

    public String getUrlById(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        DownloadInfo downloadTaskInfo = (DownloadInfo) this.tasks.get(id);
        return StringUtils2.nullToEmpty(downloadTaskInfo != null ? downloadTaskInfo.getDownloadUrl() : "");
    }

    // The first subscriber loads the list from disk; later ones wait until that load has finished.
    @Override
    public Observable<Map<String, DownloadInfo>> getAllTasks() {
        return Observable.defer(new Callable<Observable<Map<String, DownloadInfo>>>() {
            public Observable<Map<String, DownloadInfo>> call() throws Exception {
                // compareAndSet lets exactly one subscription win, even when several subscribe at
                // the same moment.
                if (ApkDownloadRepo.this.loading.compareAndSet(false, true)) {
                    return ApkDownloadRepo.this.loadFromDisk();
                }
                return Observable.fromCallable(new Callable<Map<String, DownloadInfo>>() {
                    public Map<String, DownloadInfo> call() throws Exception {
                        // Blocks a thread of the named scheduler, not the caller, until
                        // loadFromDisk terminates. The map is returned even if that load failed.
                        ApkDownloadRepo.this.loadLatch.await();
                        return ApkDownloadRepo.this.tasks;
                    }
                }).subscribeOn(RxSchedulers.getNamedScheduler("rad-getDownloadList"));
            }
        });
    }

    @Override
    public Observable<Boolean> addTask(final DownloadInfo taskInfo, boolean save2disk) {
        // Logs with a stack trace at call time, before subscription, so an Observable that is
        // never subscribed still leaves this log line.
        RadLogger.info("rad_download", " adTask taskInfo:" + taskInfo, new Throwable("addTask"));
        return Observable.defer(new Callable<Observable<Boolean>>() {
            public Observable<Boolean> call() throws Exception {
                if (taskInfo == null || TextUtils.isEmpty(taskInfo.getId())) {
                    return Observable.just(Boolean.valueOf(false));
                }
                // putIfAbsent keeps the first object stored for an id. For example, if id A is
                // already held, a second addTask for A gets that held object as former, leaves it
                // in the map, and merges the new fields into it.
                DownloadInfo former = (DownloadInfo) ApkDownloadRepo.this.tasks.putIfAbsent(taskInfo.getId(), taskInfo);
                RadLogger.info("rad_download", " addTask taskInfo:" + taskInfo + ", former: " + former + ", list = " + ApkDownloadRepo.this.tasks);
                ApkDownloadRepo.this.resetInstallFlags(former, taskInfo);
                // A new task, or an incoming one without a positive add time, gets stamped. An
                // existing stored task keeps its add time unless it had none.
                if (former == null || taskInfo.getTaskAddTime() <= 0) {
                    taskInfo.setTaskAddTime();
                }
                if (former != null) {
                    if (former.getTaskAddTime() <= 0) {
                        former.setTaskAddTime();
                    }
                    ApkDownloadRepo.this.mergeTaskInfo(former, taskInfo);
                }
                // The object written to disk is the one actually held in the map, so disk and
                // memory agree for that id.
                DownloadInfo value = former == null ? taskInfo : former;
                return Observable.just(Boolean.valueOf(ApkDownloadRepo.this.store.putValue(taskInfo.getId(), value)));
            }
        }).subscribeOn(RxSchedulers.getScheduler("rad-add-download-list"));
    }

    /**
     * Both the stored and the incoming object lose their installation-reported mark, whichever one
     * ends up kept.
     */
    private void resetInstallFlags(DownloadInfo former, DownloadInfo target) {
        if (former != null) {
            former.hasReportedInstallation = false;
        }
        if (target != null) {
            target.hasReportedInstallation = false;
        }
    }

    /**
     * Copies settings in place from the incoming target into source, the object that stays in the
     * map.
     */
    private void mergeTaskInfo(DownloadInfo source, DownloadInfo target) {
        if (source != null && target != null) {
            // autoOpen and applink are taken over only when the incoming task sets overwrite to 1.
            if (target.overwrite == 1) {
                source.autoOpen = target.autoOpen;
                source.applink = target.applink;
            }
            ControlParams controlParams = target.controlParams;
            // A task on the default strategy is not switched to a non-default one, as in
            // RadDownloadManager.mergeTaskInfo.
            if (!isDefaultStrategy(source) || isDefaultStrategy(target)) {
                // Example: a stored localDownStrategy of 0 with an incoming value of 2 skips this
                // block. A stored 2 with an incoming 0, or any two non-zero values, runs it.
                if (controlParams == null) {
                    controlParams = null;
                } else {
                    // The stored task receives the clone() result, not the incoming instance. A
                    // null incoming value stays null.
                    controlParams = controlParams.clone();
                }
                source.controlParams = controlParams;
                source.isShowNotification = target.isShowNotification;
                source.bookingFlag = target.bookingFlag;
                source.myAppConfig = target.myAppConfig;
                RadExtraInfo srcLocal = source.localInfo;
                RadExtraInfo tarLocal = target.localInfo;
                // listIndex is carried over only when both objects have local info; otherwise the
                // stored one keeps its own.
                if (srcLocal != null && tarLocal != null) {
                    srcLocal.listIndex = tarLocal.listIndex;
                }
            }
        }
    }

    /**
     * A missing ControlParams counts as the default strategy, just like localDownStrategy 0.
     */
    private boolean isDefaultStrategy(DownloadInfo info) {
        ControlParams controlParams = info.controlParams;
        if (controlParams == null || controlParams.localDownStrategy == 0) {
            return true;
        }
        return false;
    }

    @Override
    public Observable<Optional<DownloadInfo>> removeTask(DownloadInfo taskInfo) {
        if (taskInfo == null) {
            return Observable.just(Optional.empty());
        }
        return removeTaskById(taskInfo.getId());
    }

    /**
     * Drops the task from memory and from disk when subscribed. Empty or null ids emit an empty
     * Optional and touch neither.
     */
    public Observable<Optional<DownloadInfo>> removeTaskById(final String taskId) {
        return Observable.defer(new Callable<Observable<Optional<DownloadInfo>>>() {
            public Observable<Optional<DownloadInfo>> call() throws Exception {
                if (TextUtils.isEmpty(taskId)) {
                    return Observable.just(Optional.empty());
                }
                DownloadInfo removed = (DownloadInfo) ApkDownloadRepo.this.tasks.remove(taskId);
                RadLogger.info("rad_download", " removeTask taskId:" + taskId + ", removed: " + removed + ", list = " + ApkDownloadRepo.this.tasks);
                if (removed != null) {
                    // The removed object's add time is reset, so a caller that still holds it and
                    // adds it again goes through the stamping branch in addTask.
                    removed.resetTaskAddTime();
                }
                // The emitted value comes from the disk store's removal, not from the in-memory
                // one.
                return Observable.just(Optional.of(ApkDownloadRepo.this.store.removeValue(taskId)));
            }
        }).subscribeOn(RxSchedulers.getScheduler("rad-remove-download-list"));
    }

    private Observable<Map<String, DownloadInfo>> loadFromDisk() {
        return Observable.fromCallable(new Callable<Map<String, DownloadInfo>>() {
            public Map<String, DownloadInfo> call() throws Exception {
                Map<String, DownloadInfo> map = ApkDownloadRepo.this.store.readMap();
                // putAll replaces in-memory entries that have the same id as a disk entry. Tasks
                // added before the load finished survive only if their id is absent on disk.
                ApkDownloadRepo.this.tasks.putAll(map);
                for (Map.Entry<String, DownloadInfo> entry : ApkDownloadRepo.this.tasks.entrySet()) {
                    RadLogger.info("rad_download", " readDownloadList from disk: key:" + ((String) entry.getKey()) + " value:" + entry.getValue());
                }
                return ApkDownloadRepo.this.tasks;
            }
        }).doAfterTerminate(new Action() {
            public void run() {
                ApkDownloadRepo.this.loadLatch.countDown();
            }
        }).subscribeOn(RxSchedulers.getScheduler("game-read-download-list"));
    }
}
