/*
 * Connects a generic task repository to the apk download base class. Each overridden base hook
 * casts its task to T and forwards to a typed method here, which runs the base operation on a
 * named RxJava scheduler and keeps the repository in step. Starting adds the task to the
 * repository first and removes it again if the start fails. Cancelling removes it after the base
 * cancel emits. State queries re-add tasks the SDK still reports but the repository no longer
 * holds. SDK callbacks update the task and forward to the optional listener, and a task hitting
 * state code 5 three times is cancelled.
 */
package com.tencent.reading.module.download.universal;

import android.os.Bundle;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.apk.BaseApkDownloader;
import com.tencent.reading.module.download.store.TaskRepository;
import com.tencent.reading.retro.Optional;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * T must extend UniversalResDownloadInfo because every hook downcasts its ApkDownloadTask argument
 * through that type, so a task of any other type throws ClassCastException.
 */
public class UniversalResDownloader<T extends UniversalResDownloadInfo> extends BaseApkDownloader {
    /**
     * Optional receiver of task events; it may be null, so every dispatch copies it into a local
     * and checks it before calling.
     */
    private UniversalResDownloadCallback listener;

    /**
     * Task store that also supplies the task keys and the id and file-path lookups the base class
     * uses.
     */
    private final TaskRepository<T> repository;

    @Override
    public Observable deleteTask(ApkDownloadTask taskInfo) {
        return deleteDownload((T) (UniversalResDownloadInfo) taskInfo);
    }

    @Override
    public Observable pauseTask(ApkDownloadTask taskInfo, Bundle wrapper) {
        return pauseDownload((T) (UniversalResDownloadInfo) taskInfo, wrapper);
    }

    @Override
    protected void notifyStateChanged(ApkDownloadTask taskInfo, int state, Bundle wrapper) {
        onTaskStarted((T) (UniversalResDownloadInfo) taskInfo, state, wrapper);
    }

    @Override
    protected void notifyStarted(ApkDownloadTask taskInfo, Bundle wrapper) {
        dispatchStarted((T) (UniversalResDownloadInfo) taskInfo, wrapper);
    }

    @Override
    protected void notifyTaskInfo(ApkDownloadTask taskInfo, TMAssistantDownloadTaskInfo sdkTaskInfo) {
        reportTaskInfo((T) (UniversalResDownloadInfo) taskInfo, sdkTaskInfo);
    }

    @Override
    public Observable queryState(ApkDownloadTask taskInfo) {
        return checkDownloadState((T) (UniversalResDownloadInfo) taskInfo);
    }

    @Override
    public Observable startTask(ApkDownloadTask taskInfo, Bundle wrapper) {
        return startDownload((T) (UniversalResDownloadInfo) taskInfo, wrapper);
    }

    @Override
    protected void onTaskRemoved(ApkDownloadTask taskInfo) {
        notifyRemoved((T) (UniversalResDownloadInfo) taskInfo);
    }

    @Override
    public Observable cancelTask(ApkDownloadTask taskInfo) {
        return cancelDownload((T) (UniversalResDownloadInfo) taskInfo);
    }

    public UniversalResDownloader(String rootPath, TaskRepository<T> store) {
        super(rootPath);
        this.repository = store;
    }

    public Observable<Integer> startDownload(final T info, final Bundle wrapper) {
        // The second argument is true only when info is non-null and has no add time yet (<= 0);
        // the start runs after the add emits, whatever Boolean that is.
        return this.repository.addTask(info, info != null && info.getTaskAddTime() <= 0).flatMap(new Function<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Boolean success) throws Exception {
                return UniversalResDownloader.super.startTask(info, wrapper);
            }
        }).onErrorResumeNext(new Function<Throwable, Observable<? extends Integer>>() {
            @Override
            public Observable<? extends Integer> apply(final Throwable e) throws Exception {
                UploadLogManager.debug(UniversalResDownloader.this.getLogTag(), "error when start. remove task." + info);
                return UniversalResDownloader.this.repository.removeTask(info).flatMap(new Function<Optional<T>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Optional<T> opt) throws Exception {
                        return Observable.error(e);
                    }
                });
            }
        }).subscribeOn(RxSchedulers.ioScheduler(String.format("%s-download-start", getLogTag())));
    }

    public Observable<Integer> pauseDownload(T info, Bundle wrapper) {
        // Only the base pause runs here; the repository keeps the task.
        return super.pauseTask(info, wrapper).subscribeOn(RxSchedulers.ioScheduler(String.format("%s-download-pause", getLogTag())));
    }

    public Observable<Integer> cancelDownload(final T info) {
        // Removal from the repository happens only after the base cancel emits, and the cancel's
        // Integer result is passed on in place of the removal's Optional.
        return super.cancelTask(info).flatMap(new Function<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(final Integer integer) throws Exception {
                return UniversalResDownloader.this.repository.removeTask(info).map(new Function<Optional<T>, Integer>() {
                    @Override
                    public Integer apply(Optional<T> opt) throws Exception {
                        return integer;
                    }
                });
            }
        }).subscribeOn(RxSchedulers.ioScheduler(String.format("%s-download-cancel", getLogTag())));
    }

    /**
     * Returns the base state, repairing the repository first when the SDK knows the task,
     * auto-start is enabled and the base does not track the id. Runs on a single-thread scheduler,
     * while the other operations here use IO schedulers.
     */
    public Observable<Optional<ApkTaskHolder<T>>> checkDownloadState(final T info) {
        return super.queryState(info).flatMap(new Function<Optional<ApkTaskHolder<T>>, Observable<Optional<ApkTaskHolder<T>>>>() {
            @Override
            public Observable<Optional<ApkTaskHolder<T>>> apply(Optional<ApkTaskHolder<T>> option) throws Exception {
                // Raw cast, because the holder arrives untyped from the base query.
                ApkTaskHolder<T> holder = (ApkTaskHolder) option.orElse(null);
                TMAssistantDownloadTaskInfo sdkInfo = holder != null ? holder.getTaskInfo() : null;
                // Nothing to repair when info or the SDK record is absent, auto-start is off, or
                // the base already tracks the id.
                if (info == null || sdkInfo == null || !UniversalResDownloader.this.isAutoStartEnabled() || UniversalResDownloader.this.isTaskTracked(info.getId())) {
                    return Observable.just(Optional.of(holder));
                }
                return UniversalResDownloader.this.repository.getAllTasks().flatMap(new Function<Map<String, T>, Observable<Optional<ApkTaskHolder<T>>>>() {
                    @Override
                    public Observable<Optional<ApkTaskHolder<T>>> apply(Map<String, T> exists) throws Exception {
                        String taskKey = info.getId();
                        boolean exist = exists.containsKey(taskKey);
                        UploadLogManager.debug(UniversalResDownloader.this.getLogTag(), "getDownloadState - exists: " + exist + ". " + info);
                        // Tracking is checked again after the repository read, so a task tracked
                        // in the meantime is not added a second time.
                        if (exist || UniversalResDownloader.this.isTaskTracked(taskKey)) {
                            return Observable.just(Optional.of(holder));
                        }
                        // Register the task again when the SDK still knows it but the store lost it
                        return UniversalResDownloader.this.repository.addTask(info, true).map(new Function<Boolean, Optional<ApkTaskHolder<T>>>() {
                            @Override
                            public Optional<ApkTaskHolder<T>> apply(Boolean aBoolean) throws Exception {
                                // The add result is ignored; the same holder is emitted either
                                // way.
                                return Optional.of(holder);
                            }
                        });
                    }
                });
            }
        }).subscribeOn(RxSchedulers.singleScheduler(String.format("%s-check-download-state", getLogTag())));
    }

    public Observable<Integer> deleteDownload(T info) {
        return super.deleteTask(info).subscribeOn(RxSchedulers.ioScheduler(String.format("%s-delete", getLogTag())));
    }

    @Override
    protected androidx.arch.core.util.Function<T, String> getTaskKeyFunction() {
        return new androidx.arch.core.util.Function<T, String>() {
            @Override
            public String apply(T info) {
                return UniversalResDownloader.this.repository.getTaskId(info);
            }
        };
    }

    @Override
    protected androidx.arch.core.util.Function<String, Optional<T>> getIdLookup() {
        return new androidx.arch.core.util.Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String id) {
                return UniversalResDownloader.this.repository.findById(id);
            }
        };
    }

    @Override
    protected androidx.arch.core.util.Function<String, Optional<T>> getUrlLookup() {
        return new androidx.arch.core.util.Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String filePath) {
                return UniversalResDownloader.this.repository.findByFilePath(filePath);
            }
        };
    }

    @Override
    protected String getLogTag() {
        // The runtime class name becomes the log tag and the scheduler name prefix, e.g.
        // "UniversalResDownloader-download-start" for this class itself.
        return getClass().getSimpleName();
    }

    /**
     * Base state handling runs first, then the same task, code and bundle go to the listener's
     * onFailed.
     */
    protected void onTaskStarted(T task, int error, Bundle data) {
        super.notifyStateChanged(task, error, data);
        UniversalResDownloadCallback universalResDownloadCallback = this.listener;
        if (universalResDownloadCallback != null) {
            universalResDownloadCallback.onFailed(task, error, data);
        }
    }

    /**
     * Base removal handling runs before the listener's onAdded receives the task.
     */
    protected void notifyRemoved(T task) {
        super.onTaskRemoved(task);
        UniversalResDownloadCallback universalResDownloadCallback = this.listener;
        if (universalResDownloadCallback != null) {
            universalResDownloadCallback.onAdded(task);
        }
    }

    /**
     * Base start handling runs before the listener's onCompleted receives the task and bundle.
     */
    protected void dispatchStarted(T task, Bundle data) {
        super.notifyStarted(task, data);
        UniversalResDownloadCallback universalResDownloadCallback = this.listener;
        if (universalResDownloadCallback != null) {
            universalResDownloadCallback.onCompleted(task, data);
        }
    }

    /**
     * Base handling runs before the listener's onTaskUpdated receives the task with the SDK
     * record.
     */
    protected void reportTaskInfo(T task, TMAssistantDownloadTaskInfo info) {
        super.notifyTaskInfo(task, info);
        UniversalResDownloadCallback universalResDownloadCallback = this.listener;
        if (universalResDownloadCallback != null) {
            universalResDownloadCallback.onTaskUpdated(task, info);
        }
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient sender, String taskId, int stateCode, int errorCode, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(sender, taskId, stateCode, errorCode, errorMsg);
        final UniversalResDownloadInfo task = (UniversalResDownloadInfo) findTask(taskId).orElse(null);
        if (stateCode != 5 || task == null) {
            UniversalResDownloadCallback universalResDownloadCallback = this.listener;
            if (universalResDownloadCallback != null && stateCode == 4) {
                universalResDownloadCallback.onDeleted(task);
                return;
            }
            return;
        }
        // The count accumulates on the task object findTask returns, e.g. the third code-5
        // callback raises it from 2 to 3 and triggers cancellation.
        task.setFailedTimes(task.getFailedTimes() + 1);
        UploadLogManager.debug(getLogTag(), "task failed. times: " + task.getFailedTimes() + task);
        final int failedTimes = task.getFailedTimes();
        // Give up on the task after repeated failures
        if (failedTimes >= 3) {
            // The cancel is subscribed without waiting and runs on its IO scheduler, so the
            // listener below can be notified before removal finishes; the counter resets to 0 only
            // if the cancel succeeds.
            cancelDownload((T) task).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer res) {
                    task.setFailedTimes(0);
                    UploadLogManager.debug(UniversalResDownloader.this.getLogTag(), "success removed task. failedTimes: " + failedTimes + ". " + task);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    UploadLogManager.error(UniversalResDownloader.this.getLogTag(), "error when removing task. failedTimes: " + failedTimes + ". " + task, e);
                }
            });
        }
        // onPaused is called for every counted failure, including the one that triggers
        // cancellation.
        UniversalResDownloadCallback universalResDownloadCallback2 = this.listener;
        if (universalResDownloadCallback2 != null) {
            universalResDownloadCallback2.onPaused(task);
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient sender) {
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient sender, String taskId, long receivedDataLen, long totalDataLen) {
        int progress;
        // The percentage is computed in float and truncated, e.g. 512 of 2048 bytes gives 25; a
        // total of 0 gives 0 instead of dividing by zero.
        if (totalDataLen != 0) {
            progress = (int) ((((float) receivedDataLen) * 100.0f) / ((float) totalDataLen));
        } else {
            progress = 0;
        }
        UniversalResDownloadInfo info = (UniversalResDownloadInfo) findTask(taskId).orElse(null);
        // Progress for ids that cannot be resolved is dropped without notifying the listener.
        if (info == null) {
            return;
        }
        // Sizes and percentage are written onto the task before the listener is called, so it sees
        // the updated fields.
        info.downloadedSize = receivedDataLen;
        info.fileSize = totalDataLen;
        info.progress = progress;
        UniversalResDownloadCallback universalResDownloadCallback = this.listener;
        if (universalResDownloadCallback != null) {
            universalResDownloadCallback.onProgress(info, progress, receivedDataLen, totalDataLen);
        }
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setListener(UniversalResDownloadCallback listener2) {
        this.listener = listener2;
    }
}
