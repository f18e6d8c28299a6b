/*
 * Wraps a TMAssistant download SDK client for tasks of type T and reports their progress through a
 * DownloadCallback. The client is created lazily under the given name, with this manager as its
 * listener. Start, pause, cancel and query are deferred RxJava Observables that validate the task
 * on subscription and address the SDK by display name. Subclasses supply the id, alternate-id and
 * display-name mappers and a log tag. SDK state callbacks map a URL back to a task, then report
 * the finish or fill in report info, and id-keyed task maps mark tasks in flight so that
 * queryTaskInfo skips the SDK for them.
 */
package com.tencent.reading.module.download.apk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.callback.DownloadActionUtil;
import com.tencent.reading.module.download.callback.DownloadCallback;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.ITMAssistantDownloadClientListener;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadConst;
import com.tencent.tmdownloader.TMAssistantDownloadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDownloadManager<T extends DownloadableTask> implements ITMAssistantDownloadClientListener {
    /**
     * Created on first use by getDownloader. Subclasses can supply a different one through
     * createDownloader.
     */
    protected DownloadCallback<T> downloader;
    private final String clientName;
    /**
     * Guards creation of the client in getClient.
     */
    private final Object lock = new Object();
    /**
     * Volatile, so the unlocked first read in getClient sees a client published by another thread.
     * It stays null after a failed creation.
     */
    private volatile TMAssistantDownloadClient client = null;
    /**
     * Holds the channel, version code and version name, set in the constructor and passed to every
     * startDownloadTask call.
     */
    public Bundle downloadParams = new Bundle();
    /**
     * Maps task id to task while a cancelTask subscription is running. trackTaskLifecycle adds and
     * removes the entries.
     */
    protected ConcurrentHashMap<String, T> activeTasks = new ConcurrentHashMap<>();
    /**
     * In this class it is only read, by isTaskRunning.
     */
    protected ConcurrentHashMap<String, T> pendingTasks = new ConcurrentHashMap<>();

    /**
     * Service invalidation is ignored, and the cached client is kept.
     */
    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient tMAssistantDownloadClient) {
    }

    /**
     * Each of the three mappers may return null. Each lookup then yields an empty result instead
     * of failing.
     */
    protected abstract Function<String, Optional<T>> getAltIdMapper();

    protected abstract Function<T, String> getNameMapper();

    protected DownloadCallback<T> getDownloader() {
        if (this.downloader == null) {
            this.downloader = createDownloader();
        }
        return this.downloader;
    }

    /**
     * Returns empty when no client can be created or when the SDK call throws.
     */
    public Optional<TMAssistantDownloadTaskInfo> queryTaskState(String url) {
        try {
            TMAssistantDownloadClient client = getClient();
            return client != null ? Optional.of(client.getDownloadTaskState(url)) : Optional.empty();
        } catch (Exception unused) {
            return Optional.empty();
        }
    }

    /**
     * Double-checked locking reads the volatile field without the lock, then again under it, so
     * one client is created and the listener is registered once. A failed creation stores null,
     * and the next call tries again.
     */
    protected TMAssistantDownloadClient getClient() {
        TMAssistantDownloadClient tMAssistantDownloadClient = this.client;
        if (tMAssistantDownloadClient == null) {
            synchronized (this.lock) {
                tMAssistantDownloadClient = this.client;
                if (tMAssistantDownloadClient == null) {
                    tMAssistantDownloadClient = createClient();
                    if (tMAssistantDownloadClient != null) {
                        tMAssistantDownloadClient.registerDownloadTaskListener(this);
                    }
                    this.client = tMAssistantDownloadClient;
                }
            }
        }
        return tMAssistantDownloadClient;
    }

    /**
     * The name selects the SDK client in createClient, so it must not be empty.
     */
    public BaseDownloadManager(String clientName) {
        if (TextUtils.isEmpty(clientName)) {
            throw new IllegalArgumentException("clientName should not be empty.");
        }
        this.downloadParams.putString(TMAssistantDownloadConst.PARAM_CHANNELID, DeviceUtils2.getChannel());
        this.downloadParams.putString(TMAssistantDownloadConst.PARAM_TASK_VERSION, String.valueOf(DeviceIdentities.getVersionCode()));
        this.downloadParams.putString(TMAssistantDownloadConst.PARAM_TASK_VERSION_NAME, DeviceIdentities.getVersionName());
        this.clientName = clientName;
    }

    protected void onTaskDeleted(T t) {
        getDownloader().onStart(t);
    }

    /**
     * Looks the task up first, then cancels the holder's item if the holder has one, or the given
     * task otherwise. State is reported for the given task with the holder's SDK info. That info
     * is null when the task was running or was not found, and reportTaskState then does nothing.
     * On completion or error, downloaded files are deleted for that info, and null info is passed
     * as it is.
     */
    public Observable<Integer> removeTaskWithInfo(final T t) {
        return queryTaskInfo(t).flatMap(new io.reactivex.functions.Function<Optional<DownloadTaskHolder<T>>, Observable<Integer>>() {
            public Observable<Integer> removeWithHolder(Optional<DownloadTaskHolder<T>> optional) {
                T downloadableTask = t;
                TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo = null;
                DownloadTaskHolder<T> holder = optional.orElse(null);
                T holderItem = holder != null ? holder.item : null;
                if (holder != null && holderItem != null) {
                    tMAssistantDownloadTaskInfo = holder.taskInfo;
                    downloadableTask = holderItem;
                }
                BaseDownloadManager.this.reportTaskState(t, tMAssistantDownloadTaskInfo);
                final TMAssistantDownloadTaskInfo removedInfo = tMAssistantDownloadTaskInfo;
                return BaseDownloadManager.this.cancelTask(downloadableTask).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        DownloadDialogUtils.deleteDownloadFiles(removedInfo);
                    }
                });
            }

            @Override
            public Observable<Integer> apply(Optional<DownloadTaskHolder<T>> optional) throws Exception {
                return removeWithHolder(optional);
            }
        });
    }

    public Observable<Integer> pauseTask(final T t, final Bundle bundle) {
        // Because of defer, validation happens at subscription, and an invalid task becomes an
        // error signal rather than an exception at call time.
        return Observable.defer(new Callable<ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> call() throws Exception {
                if (BaseDownloadManager.this.isValidTask(t)) {
                    return Observable.fromCallable(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            // If getClient returns null, the call throws inside fromCallable and
                            // the Observable errors. On success the pause is reported with the
                            // bundle and 0 is emitted.
                            BaseDownloadManager.this.getClient().pauseDownloadTask(BaseDownloadManager.this.getDisplayName(t));
                            BaseDownloadManager.this.reportDownloadStart(t, bundle);
                            return 0;
                        }
                    });
                }
                return Observable.error(new Throwable("Invalid taskInfo when pause."));
            }
        });
    }

    public abstract String getLogTag();

    /**
     * Uses the name mapper's result unless the mapper is missing or returns empty, in which case
     * it falls back to the download URL, with null read as empty. The result is the key handed to
     * the SDK. Example: the mapper gives an empty string and the URL is null, so the name is
     * empty.
     */
    public String getDisplayName(T t) {
        Function<T, String> nameMapper = getNameMapper();
        String apply = nameMapper != null ? nameMapper.apply(t) : "";
        return TextUtils.isEmpty(apply) ? StringUtils2.nullToEmpty(t.getDownloadUrl()) : apply;
    }

    /**
     * Returns an empty string when there is no mapper, no match, or a match with a null id.
     */
    public String findTaskId(String url) {
        Function<String, Optional<T>> idMapper = getIdMapper();
        Optional<T> optional = idMapper != null ? idMapper.apply(url) : Optional.<T>empty();
        return optional.isPresent() ? StringUtils2.nullToEmpty(optional.get().getId()) : "";
    }

    protected void registerPackageReceiver(BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package add and remove broadcasts carry package-scheme data URIs, so the filter needs
        // this scheme to match them.
        intentFilter.addDataScheme("package");
        AppGlobals.getApplication().registerReceiver(broadcastReceiver, intentFilter);
    }

    public void notifyTaskAdded(T t) {
        getDownloader().onCancel(t);
    }

    /**
     * Hook that receives startTask's return code: 3 if the SDK call threw, -1 if the task was not
     * started, otherwise the SDK's result.
     */
    protected void onStartResult(T t, int i, Bundle bundle) {
    }

    protected void reportDownloadStart(T t, Bundle bundle) {
        // A user's pause is reported as "2", all others as "1".
        getDownloader().onCancel(t, DownloadActionUtil.isUserAction(bundle) ? "2" : "1");
    }

    /**
     * Nothing is reported unless both the task and the info are present. SDK state 4, the value
     * OnDownloadSDKTaskStateChanged reports as a successful finish, maps to "2", and every other
     * state maps to "1".
     */
    protected void reportTaskState(T t, TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo) {
        DownloadCallback<T> downloader;
        String startCode;
        if (t == null || tMAssistantDownloadTaskInfo == null) {
            return;
        }
        if (tMAssistantDownloadTaskInfo.mState == 4) {
            downloader = getDownloader();
            startCode = "2";
        } else {
            downloader = getDownloader();
            startCode = "1";
        }
        downloader.onStart(t, startCode);
    }

    /**
     * May receive a null task, when state 4 arrives for a URL that matches no task.
     */
    protected void reportFinished(boolean success, T t) {
        getDownloader().onFinish(success, t);
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * Every Observable operation checks this, and the task maps rely on it for a non-null id key.
     */
    protected boolean isValidTask(T t) {
        return t != null && !TextUtils.isEmpty(t.getId()) && !TextUtils.isEmpty(t.getDownloadUrl());
    }

    /**
     * Compares against the map keys, which are task ids; callers pass t.getId() despite the
     * parameter name.
     */
    public boolean isTaskRunning(String url) {
        return this.activeTasks.containsKey(url) || this.pendingTasks.containsKey(url);
    }

    protected abstract Function<String, Optional<T>> getIdMapper();

    /**
     * Default reporter. The raw cast fits it to any T.
     */
    protected DownloadCallback<T> createDownloader() {
        return (DownloadCallback<T>) (DownloadCallback) new ApkDownloadReporter();
    }

    public Optional<T> findTaskById(String url) {
        Function<String, Optional<T>> idMapper = getIdMapper();
        return idMapper != null ? idMapper.apply(url) : Optional.empty();
    }

    /**
     * An invalid task emits one empty Optional rather than an error. A task in either map gets a
     * holder with null info, and the SDK is not called.
     */
    public Observable<Optional<DownloadTaskHolder<T>>> queryTaskInfo(final T t) {
        return Observable.defer(new Callable<ObservableSource<Optional<DownloadTaskHolder<T>>>>() {
            @Override
            public ObservableSource<Optional<DownloadTaskHolder<T>>> call() throws Exception {
                if (BaseDownloadManager.this.isValidTask(t)) {
                    if (BaseDownloadManager.this.isTaskRunning(t.getId())) {
                        return Observable.just(Optional.of(DownloadTaskHolder.of(null, t)));
                    }
                    return Observable.fromCallable(new Callable<Optional<DownloadTaskHolder<T>>>() {
                        @Override
                        public Optional<DownloadTaskHolder<T>> call() throws Exception {
                            TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo = null;
                            // Running state is checked again just before the SDK query, so a task
                            // that became running in the meantime also gets null info. If
                            // getClient returns null, the call throws and the Observable errors.
                            if (!BaseDownloadManager.this.isTaskRunning(t.getId())) {
                                tMAssistantDownloadTaskInfo = BaseDownloadManager.this.getClient().getDownloadTaskState(BaseDownloadManager.this.getDisplayName(t));
                            }
                            return Optional.of(DownloadTaskHolder.of(tMAssistantDownloadTaskInfo, t));
                        }
                    });
                }
                return Observable.just(Optional.<DownloadTaskHolder<T>>empty());
            }
        });
    }

    public Observable<Integer> startTask(final T t, final Bundle bundle) {
        return Observable.defer(new Callable<ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> call() throws Exception {
                // The remote switch is checked before validation, so a disabled SDK errors even
                // for an invalid task. Both checks run at subscription.
                if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableTMAssistantSdk()) {
                    return Observable.error(new Throwable("Download SDK disabled."));
                }
                LogUploader.logInfo("public_download", "ApkdDownloader start  taskinfo: " + StringUtils2.stringValueOf(t));
                if (!BaseDownloadManager.this.isValidTask(t)) {
                    return Observable.error(new Throwable("Invalid taskInfo when start."));
                }
                return Observable.fromCallable(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // 3 is kept when the SDK call throws; -1 marks a task that is not started
                        int i = 3;
                        // Only tasks marked to start on add reach the SDK, and only with one of
                        // two content types. Example: startOnAdded is true and the type is
                        // image/png, which gives -1 without an SDK call, and onStartResult still
                        // receives -1.
                        if (t.startOnAdded()) {
                            if (TextUtils.equals("application/vnd.android.package-archive", t.getDownloadContentType())) {
                                try {
                                    i = BaseDownloadManager.this.getClient().startDownloadTask(BaseDownloadManager.this.getDisplayName(t), "application/vnd.android.package-archive", BaseDownloadManager.this.downloadParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (TextUtils.equals("resource/tm.android.unknown", t.getDownloadContentType())) {
                                // The unknown-resource type passes the last segment of the full
                                // file path as the file name.
                                String name = new File(t.getFullFilePath()).getName();
                                try {
                                    i = BaseDownloadManager.this.getClient().startDownloadTask(BaseDownloadManager.this.getDisplayName(t), "resource/tm.android.unknown", name, BaseDownloadManager.this.downloadParams);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } else {
                                i = -1;
                            }
                        } else {
                            i = -1;
                        }
                        LogUploader.logInfo("public_download", "ApkdDownloader start apply " + i + " taskinfo: " + StringUtils2.stringValueOf(t));
                        // The subclass hook runs before the code is logged and emitted.
                        BaseDownloadManager.this.onStartResult(t, i, bundle);
                        LogUploader.logDebug("" + BaseDownloadManager.this.getLogTag(), String.format(Locale.CHINA, "%s-start, retCode = %d", BaseDownloadManager.this.getLogTag(), Integer.valueOf(i)));
                        return i;
                    }
                });
            }
        });
    }

    /**
     * Hook that runs inside cancelTask after the SDK cancel call returns.
     */
    protected void onTaskRemoved(T t) {
    }

    /**
     * An add time <= 0 counts as a first add: it is reported as "1" and also triggers
     * the argument-free report. Otherwise a user action is "3" and anything else is "2". A null task is
     * never a first add.
     */
    protected void reportTaskInfo(T t, Bundle bundle) {
        boolean firstAdd = t != null && t.getTaskAddTime() <= 0;
        boolean userAction = DownloadActionUtil.isUserAction(bundle);
        String infoCode = "2";
        if (firstAdd) {
            infoCode = "1";
        } else if (userAction) {
            infoCode = "3";
        }
        getDownloader().onError(t, infoCode);
        if (firstAdd) {
            getDownloader().onError(t);
        }
    }

    public Optional<T> findAltTask(String url) {
        Function<String, Optional<T>> altIdMapper = getAltIdMapper();
        return altIdMapper != null ? altIdMapper.apply(url) : Optional.empty();
    }

    /**
     * Validated at subscription. It cancels by display name, runs onTaskRemoved and emits 0. The
     * composed transformer keeps the task in activeTasks from subscription until completion or
     * error, so isTaskRunning reports it during that time.
     */
    public Observable<Integer> cancelTask(final T t) {
        return Observable.defer(new Callable<ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> call() throws Exception {
                if (BaseDownloadManager.this.isValidTask(t)) {
                    return Observable.fromCallable(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            BaseDownloadManager.this.getClient().cancelDownloadTask(BaseDownloadManager.this.getDisplayName(t));
                            BaseDownloadManager.this.onTaskRemoved(t);
                            return 0;
                        }
                    });
                }
                return Observable.error(new Throwable("Invalid taskInfo when cancel."));
            }
        }).compose(trackTaskLifecycle(t, this.activeTasks));
    }

    /**
     * On subscribe, a valid task is added under its id with putIfAbsent, so an existing entry for
     * that id is kept. On completion or error the id is removed. Invalid tasks never touch the
     * map, which matters because ConcurrentHashMap rejects null keys.
     */
    private <R> ObservableTransformer<R, R> trackTaskLifecycle(final T t, final ConcurrentHashMap<String, T> concurrentHashMap) {
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource apply(Observable observable) {
                return transform((Observable<R>) observable);
            }

            public Observable<R> transform(Observable<R> observable) {
                return observable.doOnSubscribe(new Consumer<Disposable>() {
                    public void onSubscribe(Disposable disposable) {
                        if (BaseDownloadManager.this.isValidTask(t)) {
                            ConcurrentHashMap concurrentHashMap2 = concurrentHashMap;
                            DownloadableTask downloadableTask = t;
                            concurrentHashMap2.putIfAbsent(downloadableTask.getId(), downloadableTask);
                        }
                    }

                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribe(disposable);
                    }
                }).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (BaseDownloadManager.this.isValidTask(t)) {
                            concurrentHashMap.remove(t.getId());
                        }
                    }
                });
            }
        };
    }

    /**
     * Any Throwable is logged and turned into null, which getClient stores and retries on a later
     * call.
     */
    private TMAssistantDownloadClient createClient() {
        try {
            return TMAssistantDownloadManager.getInstance(AppGlobals.getApplication()).getDownloadSDKClient(this.clientName);
        } catch (Throwable th) {
            LogUploader.logError(getLogTag(), "error when getDownloadSDKClient", th);
            return null;
        }
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient tMAssistantDownloadClient, String url, int state, int errorCode, String errorMsg) {
        // The SDK reports by URL, which the id mapper turns into a task or null.
        final T task = findTaskById(url).orElse(null);
        // State 4 reports success even without a task, and state 5 reports failure only for a
        // known task. State 2 with a known task refreshes the report info, and all other states
        // are ignored.
        if ((state == 5 && task != null) || state == 4) {
            reportFinished(state == 4, task);
        } else if (state != 2 || task == null) {
        } else {
            // Subscribed on the callback's thread. An empty result, or one without SDK info as for
            // a running task, changes nothing.
            queryTaskInfo(task).subscribe(new Consumer<Optional<DownloadTaskHolder<T>>>() {
                public void onTaskInfo(Optional<DownloadTaskHolder<T>> optional) {
                    TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo;
                    DownloadTaskHolder<T> orElse2 = optional.orElse(null);
                    if (orElse2 == null || (tMAssistantDownloadTaskInfo = orElse2.taskInfo) == null) {
                        return;
                    }
                    BossDownloadTaskInfo bossInfo = task.getBossInfo();
                    // File size is filled only when it is empty: the total length is divided by
                    // 1000000 and truncated, so 25600000 becomes "25".
                    if (TextUtils.isEmpty(bossInfo.file_size)) {
                        bossInfo.file_size = String.valueOf((int) (tMAssistantDownloadTaskInfo.mTotalDataLen / 1000000));
                    }
                    // The file name is overwritten whenever a save path exists, using the last
                    // segment of that path.
                    if (!TextUtils.isEmpty(tMAssistantDownloadTaskInfo.mSavePath)) {
                        bossInfo.file_name = new File(tMAssistantDownloadTaskInfo.mSavePath).getName();
                    }
                }

                @Override
                public void accept(Optional<DownloadTaskHolder<T>> optional) throws Exception {
                    onTaskInfo(optional);
                }
            });
        }
    }
}
