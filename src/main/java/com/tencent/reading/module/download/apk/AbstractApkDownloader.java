/*
 * Manages APK download tasks by pairing the base download manager's calls with a persistent task
 * store. Starting a task first records it in the store, and cancelling removes it from the store
 * after the base cancel. A state query re-adds a task that the store has lost while the download
 * SDK still has info for it. Tasks are looked up in the store by download URL or by package name.
 * SDK failure callbacks count failures on the task object and cancel the task at the third, and a
 * broadcast receiver set up at construction posts an event for each newly installed package.
 */
package com.tencent.reading.module.download.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.store.DownloadTaskStore;
import com.tencent.reading.module.rad.report.events.PackageAddedEvent;
import com.tencent.reading.retro.Optional;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 可以下载 apk 文件的下载器基类
 *
 */
public abstract class AbstractApkDownloader<T extends DownloadableTask> extends BaseDownloadManager<T> {
    /**
     * Number of failures at which a task is cancelled: with 3, the first and second failures only
     * raise the counter and the third cancels.
     */
    private static final int LIMIT_FAILED_TIMES = 3;
    /**
     * Created and passed to registerPackageReceiver in the constructor, so each instance handles
     * package broadcasts from construction on.
     */
    protected PackageInstallReceiver2 receiver;
    /**
     * Persistent task list shared with subclasses; the name, id and alternate id mappers below all
     * read from it.
     */
    public final DownloadTaskStore<T> store;

    public AbstractApkDownloader(String logTag, DownloadTaskStore<T> store) {
        super(logTag);
        this.store = store;
        receiver = new PackageInstallReceiver2();
        registerPackageReceiver(receiver);
    }

    @Override
    protected Function<T, String> getNameMapper() {
        return new Function<T, String>() {
            @Override
            public String apply(T task) {
                return store.getDownloadUrl(task);
            }
        };
    }

    /**
     * Emits the store's task list, keyed by task id, as queryTaskInfo reads it with
     * containsKey(task.getId()).
     */
    public Observable<Map<String, T>> getTaskMap() {
        return store.getDownloadList();
    }

    @Override
    public Observable<Integer> startTask(final T task, final Bundle args) {
        // A task with no add time (zero or less) has not been added before, so the store is asked
        // to start it on add; a null task gives false.
        boolean startOnAdded = task != null && task.getTaskAddTime() <= 0;
        // The store write completes before the base start runs; if either one fails, the task is
        // removed from the store and the original error is passed on, so a task that could not
        // start does not stay listed.
        return store.addTask(task, startOnAdded)
                .flatMap(new io.reactivex.functions.Function<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Boolean startOnAdded) throws Exception {
                        return AbstractApkDownloader.super.startTask(task, args);
                    }
                })
                .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, ObservableSource<? extends Integer>>() {
                    @Override
                    public ObservableSource<? extends Integer> apply(final Throwable e) throws Exception {
                        LogUploader.logDebug("" + getLogTag(), "error when start. remove task." + task);
                        return store.removeTask(task)
                                .flatMap(new io.reactivex.functions.Function<Optional<T>, Observable<Integer>>() {
                                    @Override
                                    public Observable<Integer> apply(Optional<T> optional) throws Exception {
                                        return Observable.error(e);
                                    }
                                });
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-start", getLogTag())));
    }

    @Override
    protected void onStartResult(T task, int errorCode, Bundle startArgs) {
        super.onStartResult(task, errorCode, startArgs);
    }

    @Override
    protected void reportDownloadStart(T task, Bundle startArgs) {
        super.reportDownloadStart(task, startArgs);
    }

    @Override
    protected void reportTaskState(T task, TMAssistantDownloadTaskInfo taskInfo) {
        super.reportTaskState(task, taskInfo);
    }

    @Override
    public Observable<Integer> pauseTask(T task, Bundle args) {
        // Same as the base pause, but subscribed on its own named pool thread.
        return super.pauseTask(task, args)
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-pause", getLogTag())));
    }

    @Override
    public Observable<Integer> removeTaskWithInfo(T task) {
        // Same as the base removal, subscribed on a named pool thread.
        return super.removeTaskWithInfo(task)
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-delete", getLogTag())));
    }

    @Override
    public Observable<Optional<DownloadTaskHolder<T>>> queryTaskInfo(final T task) {
        return super.queryTaskInfo(task).flatMap(new io.reactivex.functions.Function<Optional<DownloadTaskHolder<T>>, Observable<Optional<DownloadTaskHolder<T>>>>() {
            @Override
            public Observable<Optional<DownloadTaskHolder<T>>> apply(Optional<DownloadTaskHolder<T>> optional) throws Exception {
                final DownloadTaskHolder<T> holder = optional.orElse(null);
                TMAssistantDownloadTaskInfo taskInfo = holder != null ? holder.taskInfo : null;

                // All four conditions must hold before the store is read; otherwise the holder is
                // passed straight through.
                boolean taskExists = task != null
                        && taskInfo != null
                        && isSupported()
                        && !isTaskRunning(task.getId());

                if (!taskExists) {
                    return Observable.just(Optional.of(holder));
                }

                return store.getDownloadList()
                        .flatMap(new io.reactivex.functions.Function<Map<String, T>, Observable<Optional<DownloadTaskHolder<T>>>>() {
                            @Override
                            public Observable<Optional<DownloadTaskHolder<T>>> apply(Map<String, T> map) throws Exception {
                                String id = task.getId();
                                boolean storeExists = map.containsKey(id);

                                LogUploader.logDebug("" + getLogTag(), "getDownloadState - exists: " + storeExists + ". " + task);

                                // A task that is listed, or that is running by now, is left as it
                                // is.
                                if (storeExists || isTaskRunning(id)) {
                                    return Observable.just(Optional.of(holder));
                                } else {
                                    // store 中不存在且任务未运行时，重新加入 store
                                    return store.addTask(task, true)
                                            .map(new io.reactivex.functions.Function<Boolean, Optional<DownloadTaskHolder<T>>>() {
                                                @Override
                                                public Optional<DownloadTaskHolder<T>> apply(Boolean optional) throws Exception {
                                                    return Optional.of(holder);
                                                }
                                            });
                                }
                            }
                        });
            }
        }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler(String.format("%s-check-download-state", getLogTag())));
    }

    @Override
    protected Function<String, Optional<T>> getIdMapper() {
        return new Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String s) {
                return store.findByUrl(s);
            }
        };
    }

    @Override
    protected Function<String, Optional<T>> getAltIdMapper() {
        return new Function<String, Optional<T>>() {
            @Override
            public Optional<T> apply(String s) {
                return store.findByPackageName(s);
            }
        };
    }

    @Override
    protected void onTaskRemoved(T task) {
        super.onTaskRemoved(task);
    }

    @Override
    public Observable<Integer> cancelTask(final T task) {
        return super.cancelTask(task).flatMap(new io.reactivex.functions.Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(final Integer errorCode) throws Exception {
                        return store.removeTask(task).map(new io.reactivex.functions.Function<Optional<T>, Integer>() {
                            @Override
                            public Integer apply(Optional<T> optional) throws Exception {
                                return errorCode;
                            }
                        });
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-cancel", getLogTag())));
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient downloadClient, String url, int curState, int errCode, String errMsg) {
        super.OnDownloadSDKTaskStateChanged(downloadClient, url, curState, errCode, errMsg);

        // The SDK reports by URL, which is passed to findTaskById; an unknown URL gives null, and
        // then nothing is counted.
        final T task = findTaskById(url).orElse(null);
        // 5 为下载失败状态
        if (curState == 5 && task != null) {
            // The count is kept on the task object itself.
            task.setFailedTimes(task.getFailedTimes() + 1);
            LogUploader.logDebug("" + getLogTag(), "task failed. times: " + task.getFailedTimes() + task);

            // 失败太多次，移除任务
            final int failedTimes = task.getFailedTimes();
            // Example: counts 1 and 2 only log; at 3 the task is cancelled, which also removes it
            // from the store.
            if (failedTimes >= LIMIT_FAILED_TIMES) {
                cancelTask(task).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer updatedState) throws Exception {
                        // The count is reset only after a successful cancel; if the cancel fails
                        // it stays at 3 or more, so the next failure (count 4) cancels again.
                        task.setFailedTimes(0);
                        LogUploader.logDebug("" + getLogTag(), "success removed task. failedTimes: " + failedTimes + ". " + task);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable errorMsg) throws Exception {
                        LogUploader.logError("" + getLogTag(), "error when removing task. failedTimes: " + failedTimes + ". " + task, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Progress is not tracked here.
     */
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient downloadClient, String url, long receiveDataLen, long totalDataLen) {
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient downloadClient) {
    }

    /**
     * Acts only on ACTION_PACKAGE_ADDED broadcasts that carry a non-empty data string.
     */
    private class PackageInstallReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dataString = intent.getDataString();
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                if (TextUtils.isEmpty(dataString)) {
                    return;
                }
                // The data string has the form package:<name>, so removing the prefix leaves the
                // bare name, e.g. package:com.example.app becomes com.example.app.
                String pkgName = dataString.replace("package:", "");
                // 向 EventBus 发送已安装事件
                EventBus.getInstance().post(new PackageAddedEvent(pkgName));
                // The consumer forwards each task it receives to notifyTaskAdded; an empty string
                // fills the last argument.
                notifyPackageAdded(pkgName, new androidx.core.util.Consumer<T>() {
                    @Override
                    public void accept(T task) {
                        AbstractApkDownloader.this.notifyTaskAdded(task);
                    }
                }, "");
            }
        }
    }

    /**
     * Empty in this class, so the consumer is never called here; the receiver's callback reaches
     * notifyTaskAdded only through an override that invokes it.
     */
    public void notifyPackageAdded(String packageName, androidx.core.util.Consumer<T> consumer, String x) {

    }

}
