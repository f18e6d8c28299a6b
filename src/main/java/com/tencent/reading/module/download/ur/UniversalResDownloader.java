/*
 * Runs resource downloads of type T through the download base class, keeps a TaskStore in step
 * with them and passes SDK and lifecycle events on to an optional listener. Each override that
 * takes a BaseDownloadInfo casts it to T and hands it to a typed method, which calls the base
 * implementation and, for the Observable-returning methods, subscribes on a scheduler named after
 * the log tag. Starting adds the task to the store before the SDK start and removes it again if
 * either step fails. Cancelling removes it from the store only after the base cancel succeeds. The
 * store also answers the base class's id, alt-id and display-name lookups.
 */
package com.tencent.reading.module.download.ur;

import android.os.Bundle;

import androidx.arch.core.util.Function;

import com.tencent.reading.log.AppLog;
import com.tencent.reading.module.download.apk.BaseDownloadInfo;
import com.tencent.reading.module.download.apk.BaseDownloader;
import com.tencent.reading.module.download.store.TaskStore;
import com.tencent.reading.retro.Optional;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * T is the task type held in the store; the casts to T throughout assume every task handed in by
 * the base class was created for this store.
 */
public class UniversalResDownloader<T extends UniversalResDownloadInfo> extends BaseDownloader {
    /**
     * May be null; each notification checks it first, so events arriving while it is unset are
     * simply not forwarded.
     */
    public UniversalResListener listener;
    /**
     * Shared by the start, cancel, state-check and lookup paths, so a task's presence here is what
     * the mappers and checkDownloadState see.
     */
    public final TaskStore<T> store;

    public UniversalResDownloader(String name, TaskStore<T> taskStore) {
        super(name);
        this.store = taskStore;
    }

    /**
     * Updates the stored task's size fields before telling the listener, so the listener reads the
     * same numbers it is passed.
     */
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient downloadClient, String taskId, long downloadedSize, long fileSize) {
        // Stays 0 when fileSize is 0, which avoids a float division by zero; otherwise 512 of 2048
        // bytes gives (512 * 100) / 2048 = 25.
        int progress = 0;
        if (fileSize != 0) {
            progress = (int) ((((float) downloadedSize) * 100.0f) / ((float) fileSize));
        }
        // A task id with no matching task drops the update without any listener call.
        UniversalResDownloadInfo task = (UniversalResDownloadInfo) findTaskById(taskId).orElse(null);
        if (task == null) {
            return;
        }
        task.downloadedSize = downloadedSize;
        task.fileSize = fileSize;
        task.progress = progress;
        if (this.listener != null) {
            this.listener.onProgress(task, progress, downloadedSize, fileSize);
        }
    }

    /**
     * Base handling runs first, then state 5 is counted as a failure and state 4 is reported as a
     * stop.
     */
    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient downloadClient, final String taskId, int taskState, int errorCode, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(downloadClient, taskId, taskState, errorCode, errorMsg);
        final UniversalResDownloadInfo task = (UniversalResDownloadInfo) findTaskById(taskId).orElse(null);
        // A failure for an unknown id is not counted and, since 5 is not 4, produces no callback
        // at all.
        if (taskState == 5 && task != null) {
            task.setFailedTimes(task.getFailedTimes() + 1);
            AppLog.info(((Object) getLogTag()) + "", "task failed. times: " + task.getFailedTimes() + task);
            // Copied into a final local so the log messages in the async callbacks show the count
            // that triggered removal, even after the field is reset to 0.
            final int failedTimes = task.getFailedTimes();
            // Drop the task after three failed attempts.
            if (failedTimes >= 3) {
                // Removal runs asynchronously; the count is reset only once removal succeeds, and
                // onTaskFailed below is called at once without waiting for it.
                cancelDownload((T) task).subscribe(new Consumer<Integer>() {
                    public void onRemoved(Integer result) {
                        task.setFailedTimes(0);
                        AppLog.info(((Object) UniversalResDownloader.this.getLogTag()) + "", "success removed task. failedTimes: " + failedTimes + ". " + task);
                    }

                    @Override
                    public void accept(Integer result) throws Exception {
                        onRemoved(result);
                    }
                }, new Consumer<Throwable>() {
                    public void onRemoveFailed(Throwable e) {
                        AppLog.error(((Object) UniversalResDownloader.this.getLogTag()) + "", "error when removing task. failedTimes: " + failedTimes + ". " + task, e);
                    }

                    @Override
                    public void accept(Throwable th) throws Exception {
                        onRemoveFailed(th);
                    }
                });
            }
            if (this.listener != null) {
                this.listener.onTaskFailed(task);
                return;
            }
            return;
        }
        // The task is passed as found, so it is null when the id is unknown.
        if (taskState == 4 && this.listener != null) {
            this.listener.onTaskStopped(task);
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient downloadClient) {
    }

    /**
     * The base class obtains a task's display name from the store, not from the task itself.
     */
    @Override
    protected Function<T, String> getNameMapper() {
        return new Function<T, String>() {
            @Override
            public String apply(T info) {
                return UniversalResDownloader.this.store.getDisplayName(info);
            }
        };
    }

    /**
     * Deletion goes through deleteDownload, which calls the base removal directly and does not
     * touch the store here.
     */
    @Override
    public Observable removeTaskWithInfo(BaseDownloadInfo info) {
        return deleteDownload((T) info);
    }

    @Override
    public Observable pauseTask(BaseDownloadInfo info, Bundle requestArgs) {
        return pauseDownload((T) info, requestArgs);
    }

    /**
     * The base cancel runs first; only when it emits does the store removal run, and the emitted
     * Integer is the cancel result, while the store's Optional is ignored. An error from the base
     * cancel skips store removal.
     */
    public Observable<Integer> cancelDownload(final T task) {
        return super.cancelTask(task).flatMap(new io.reactivex.functions.Function<Integer, Observable<Integer>>() {
            public Observable<Integer> removeFromStore(final Integer result) {
                return UniversalResDownloader.this.store.removeTask(task).map(new io.reactivex.functions.Function<Optional<T>, Integer>() {
                    public Integer keepResult(Optional<T> opt) {
                        return result;
                    }

                    @Override
                    public Integer apply(Optional<T> opt) throws Exception {
                        return keepResult(opt);
                    }
                });
            }

            @Override
            public Observable<Integer> apply(Integer integer) throws Exception {
                return removeFromStore(integer);
            }
        }).subscribeOn(com.tencent.reading.common.rx.schedulers.RxSchedulers.taskScheduler(String.format("%s-download-cancel", getLogTag())));
    }

    /**
     * The store add is flagged true only for a non-null task whose add time is zero or negative.
     * An error from the add or the start removes the task from the store and then re-emits the
     * original error. If the removal itself fails, that error replaces the original.
     */
    public Observable<Integer> startDownload(final T task, final Bundle bundle) {
        return this.store.addTask(task, task != null && task.getTaskAddTime() <= 0).flatMap(new io.reactivex.functions.Function<Boolean, Observable<Integer>>() {
            public Observable<Integer> startAfterAdded(Boolean added) {
                // Calls the base startTask explicitly, because this class's startTask override
                // would route straight back into startDownload.
                return UniversalResDownloader.super.startTask(task, bundle);
            }

            @Override
            public Observable<Integer> apply(Boolean bool) throws Exception {
                return startAfterAdded(bool);
            }
        }).onErrorResumeNext(new io.reactivex.functions.Function<Throwable, Observable<? extends Integer>>() {
            public Observable<? extends Integer> removeAfterError(final Throwable e) {
                AppLog.info(((Object) UniversalResDownloader.this.getLogTag()) + "", "error when start. remove task." + task);
                return UniversalResDownloader.this.store.removeTask(task).flatMap(new io.reactivex.functions.Function<Optional<T>, Observable<Integer>>() {
                    public Observable<Integer> rethrow(Optional<T> removed) {
                        return Observable.error(e);
                    }

                    @Override
                    public Observable<Integer> apply(Optional<T> optional) throws Exception {
                        return rethrow(optional);
                    }
                });
            }

            @Override
            public Observable<? extends Integer> apply(Throwable th) throws Exception {
                return removeAfterError(th);
            }
        }).subscribeOn(com.tencent.reading.common.rx.schedulers.RxSchedulers.taskScheduler(String.format("%s-download-start", getLogTag())));
    }

    /**
     * Uses the runtime class name, so each subclass gets its own log tag and scheduler names.
     */
    @Override
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * This and the next two hooks route the base's untyped callbacks into the typed methods below,
     * which subclasses can override.
     */
    @Override
    protected void onStartResult(BaseDownloadInfo info, int resultCode, Bundle extras) {
        handleStartResult((T) info, resultCode, extras);
    }

    @Override
    protected void reportDownloadStart(BaseDownloadInfo info, Bundle bundle) {
        onStart((T) info, bundle);
    }

    @Override
    protected void reportTaskState(BaseDownloadInfo info, TMAssistantDownloadTaskInfo taskInfo) {
        handleTaskState((T) info, taskInfo);
    }

    /**
     * Reached from onTaskRemoved, so a removal reported by the base class is forwarded to the
     * listener as a finished download. It calls super.onTaskRemoved because the override would
     * loop back here.
     */
    protected void onDownloadFinished(T info) {
        super.onTaskRemoved(info);
        if (this.listener != null) {
            this.listener.onDownloadFinished(info);
        }
    }

    /**
     * Calls the base method explicitly because this class's onStartResult override routes back
     * here; the same holds for onStart and handleTaskState.
     */
    protected void handleStartResult(T info, int resultCode, Bundle extras) {
        super.onStartResult(info, resultCode, extras);
        if (this.listener != null) {
            this.listener.onStartResult(info, resultCode, extras);
        }
    }

    protected void onStart(T info, Bundle bundle) {
        super.reportDownloadStart(info, bundle);
        if (this.listener != null) {
            this.listener.onStart(info, bundle);
        }
    }

    protected void handleTaskState(T info, TMAssistantDownloadTaskInfo taskInfo) {
        super.reportTaskState(info, taskInfo);
        if (this.listener != null) {
            this.listener.onStateChanged(info, taskInfo);
        }
    }

    /**
     * Resolves task ids through the store, so a task missing from the store cannot be found by id.
     */
    @Override
    protected Function<String, Optional<T>> getIdMapper() {
        return new Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String id) {
                return UniversalResDownloader.this.store.findById(id);
            }
        };
    }

    @Override
    public Observable queryTaskInfo(BaseDownloadInfo info) {
        return checkDownloadState((T) info);
    }

    @Override
    public Observable startTask(BaseDownloadInfo info, Bundle requestArgs) {
        return startDownload((T) info, requestArgs);
    }

    /**
     * Queries on the query scheduler, not the task scheduler. When the SDK returns task info for a
     * supported, not-running task, it loads the whole store and, if the id is absent, re-adds the
     * task with the add flag true. Every path emits the SDK's holder unchanged.
     */
    public Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>> checkDownloadState(final T task) {
        return super.queryTaskInfo(task).flatMap(new io.reactivex.functions.Function<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>, Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>>>() {
            public Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>> checkStored(final Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>> opt) {
                final com.tencent.reading.module.download.apk.DownloadStateHolder<T> holder = opt.orElse(null);
                TMAssistantDownloadTaskInfo info = holder != null ? holder.taskInfo : null;
                // Re-add a task the SDK still knows about but the store has lost.
                return (task == null || info == null || !UniversalResDownloader.this.isSupported() || UniversalResDownloader.this.isTaskRunning(task.getId())) ? Observable.just(Optional.of(holder)) : UniversalResDownloader.this.store.loadAll().flatMap(new io.reactivex.functions.Function<Map<String, T>, Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>>>() {
                    public Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>> restoreIfMissing(Map<String, T> all) {
                        String id = task.getId();
                        boolean exists = all.containsKey(id);
                        AppLog.info(((Object) UniversalResDownloader.this.getLogTag()) + "", "getDownloadState - exists: " + exists + ". " + task);
                        // The running check repeats because the store load is asynchronous and the
                        // task may have started in the meantime.
                        if (exists || UniversalResDownloader.this.isTaskRunning(id)) {
                            return Observable.just(Optional.of(holder));
                        }
                        return UniversalResDownloader.this.store.addTask(task, true).map(new io.reactivex.functions.Function<Boolean, Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>>() {
                            public Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>> toState(Boolean added) {
                                return Optional.of(holder);
                            }

                            @Override
                            public Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>> apply(Boolean bool) throws Exception {
                                return toState(bool);
                            }
                        });
                    }

                    @Override
                    public Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>> apply(Map<String, T> map) throws Exception {
                        return restoreIfMissing(map);
                    }
                });
            }

            @Override
            public Observable<Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>>> apply(Optional<com.tencent.reading.module.download.apk.DownloadStateHolder<T>> optional) throws Exception {
                return checkStored(optional);
            }
        }).subscribeOn(com.tencent.reading.common.rx.schedulers.RxSchedulers.queryScheduler(String.format("%s-check-download-state", getLogTag())));
    }

    /**
     * Only schedules the base pause; the store is left unchanged.
     */
    public Observable<Integer> pauseDownload(T task, Bundle record) {
        return super.pauseTask(task, record).subscribeOn(com.tencent.reading.common.rx.schedulers.RxSchedulers.taskScheduler(String.format("%s-download-pause", getLogTag())));
    }

    @Override
    protected void onTaskRemoved(BaseDownloadInfo task) {
        onDownloadFinished((T) task);
    }

    /**
     * Same lookup as getIdMapper but keyed by the store's alternate id.
     */
    @Override
    protected Function<String, Optional<T>> getAltIdMapper() {
        return new Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String altId) {
                return UniversalResDownloader.this.store.findByAltId(altId);
            }
        };
    }

    /**
     * External cancels also go through cancelDownload, so they clear the store entry too.
     */
    @Override
    public Observable cancelTask(BaseDownloadInfo info) {
        return cancelDownload((T) info);
    }

    /**
     * Unlike cancelDownload, this does not remove the task from the store here.
     */
    public Observable<Integer> deleteDownload(T task) {
        return super.removeTaskWithInfo(task).subscribeOn(com.tencent.reading.common.rx.schedulers.RxSchedulers.taskScheduler(String.format("%s-delete", getLogTag())));
    }
}
