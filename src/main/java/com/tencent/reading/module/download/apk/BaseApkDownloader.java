/*
 * Wraps one named download client from the download SDK behind RxJava streams for starting,
 * pausing, cancelling, querying and resuming APK download tasks. Each public operation defers its
 * work until subscription, checks the task with isValidTask, and only then calls the lazily
 * created client using the key from getTaskKey. Subclasses supply the key function and the id and
 * URL lookups. The class also registers itself as the client's listener, so SDK state changes come
 * back through OnDownloadSDKTaskStateChanged and are turned into reporter calls.
 */
package com.tencent.reading.module.download.apk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.game.jsdownload.DownloadBossReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.download.callback.DownloadActionUtil;
import com.tencent.reading.module.download.callback.DownloadCallback;
import com.tencent.reading.module.download.helper.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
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

public abstract class BaseApkDownloader<T extends ApkDownloadTask> implements ITMAssistantDownloadClientListener {
    private final String clientName;

    /**
     * Created on first use by getReporter, so subclasses can swap the implementation by overriding
     * createReporter.
     */
    protected DownloadCallback<T> reporter;
    /**
     * Keyed by task id. Only isTaskTracked reads it here, and any entry makes queryState skip the
     * SDK lookup.
     */
    protected ConcurrentHashMap<String, T> activeTasks;
    /**
     * Channel and version values built once in the constructor and passed unchanged to every
     * startDownloadTask call.
     */
    private Bundle params;
    private final Object lock = new Object();
    /**
     * Volatile so the unlocked null check in getClient sees a client published by another thread.
     */
    private volatile TMAssistantDownloadClient client = null;
    /**
     * Filled by cancel through trackTask for as long as the cancel stream is live, keyed by task
     * id.
     */
    protected ConcurrentHashMap<String, T> pendingTasks;

    protected void onTaskCanceled(T task) {
    }

    protected void onTaskStarted(T task, int result, Bundle extra) {
    }

    protected abstract Function<T, String> getTaskKeyFunction();

    protected abstract String getLogTag();

    protected abstract Function<String, Optional<T>> getIdLookup();

    protected abstract Function<String, Optional<T>> getUrlLookup();

    /**
     * An empty or null clientName fails fast, because it names the SDK client that createClient
     * requests.
     */
    public BaseApkDownloader(String clientName) {
        if (TextUtils.isEmpty(clientName)) {
            throw new IllegalArgumentException("clientName should not be empty.");
        }
        this.params = new Bundle();
        this.params.putString(TMAssistantDownloadConst.PARAM_CHANNELID, MobileUtil.getChannel());
        this.params.putString(TMAssistantDownloadConst.PARAM_TASK_VERSION, String.valueOf(DeviceIdentityUtil.getFallbackVersionCode()));
        this.params.putString(TMAssistantDownloadConst.PARAM_TASK_VERSION_NAME, DeviceIdentityUtil.getVersionName());
        this.clientName = clientName;
        this.pendingTasks = new ConcurrentHashMap<>();
        this.activeTasks = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked lazy creation: the lock ensures the listener is registered once for the
     * single client. If createClient returns null, nothing is cached, the next call tries again,
     * and callers may get null.
     */
    protected TMAssistantDownloadClient getClient() {
        if (this.client == null) {
            synchronized (this.lock) {
                if (this.client == null) {
                    this.client = createClient();
                    if (this.client != null) {
                        this.client.registerDownloadTaskListener(this);
                    }
                }
            }
        }
        return this.client;
    }

    /**
     * Any Throwable from the SDK is logged and becomes null, so the caller sees null rather than a
     * crash.
     */
    private TMAssistantDownloadClient createClient() {
        try {
            return TMAssistantDownloadManager.getInstance(AppGlobals.getApplication()).getDownloadSDKClient(this.clientName);
        } catch (Throwable e) {
            UploadLogManager.error(getLogTag(), "error when getDownloadSDKClient", e);
            return null;
        }
    }

    /**
     * The remote config switch is read on each subscription, not when the Observable is built. The
     * stream emits the SDK return code, or -1 when the task is not set to start on add or has an
     * unsupported content type. An invalid task gives an error instead.
     */
    public Observable<Integer> start(final T task, final Bundle extra) {
        return Observable.defer(new Callable<ObservableSource<? extends Integer>>() {
            @Override
            public Observable<Integer> call() throws Exception {
                if (!AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getEnableTMAssistantSdk()) {
                    return Observable.error(new Throwable("Download SDK disabled."));
                }
                UploadLogManager.info("public_download", "ApkdDownloader start  taskinfo: " + StringFormatUtils.toStringOrNull(task));
                if (BaseApkDownloader.this.isValidTask(task)) {
                    return Observable.fromCallable(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            // Stays 3 when the SDK call throws
                            int retCode = 3;
                            // Both content-type branches catch Exception, so a null from getClient
                            // ends in the catch with retCode left at its default.
                            if (task.startOnAdded()) {
                                if (TextUtils.equals("application/vnd.android.package-archive", task.getDownloadContentType())) {
                                    try {
                                        retCode = BaseApkDownloader.this.getClient().startDownloadTask(BaseApkDownloader.this.getTaskKey(task), "application/vnd.android.package-archive", BaseApkDownloader.this.params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (TextUtils.equals("resource/tm.android.unknown", task.getDownloadContentType())) {
                                    // This content type also needs a file name, taken as the last
                                    // path segment of the full path, for example "/sdcard/d/a.bin"
                                    // gives "a.bin".
                                    String filename = new File(task.getFullFilePath()).getName();
                                    try {
                                        retCode = BaseApkDownloader.this.getClient().startDownloadTask(BaseApkDownloader.this.getTaskKey(task), "resource/tm.android.unknown", filename, BaseApkDownloader.this.params);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                } else {
                                    retCode = -1;
                                }
                            } else {
                                retCode = -1;
                            }
                            UploadLogManager.info("public_download", "ApkdDownloader start apply " + retCode + " taskinfo: " + StringFormatUtils.toStringOrNull(task));
                            // The hook runs for every outcome, including -1 and the default code,
                            // so subclasses see failures too.
                            BaseApkDownloader.this.onTaskStarted(task, retCode, extra);
                            UploadLogManager.debug("" + BaseApkDownloader.this.getLogTag(), String.format(Locale.CHINA, "%s-start, retCode = %d", BaseApkDownloader.this.getLogTag(), Integer.valueOf(retCode)));
                            return Integer.valueOf(retCode);
                        }
                    });
                }
                return Observable.error(new Throwable("Invalid taskInfo when start."));
            }
        });
    }

    /**
     * The task sits in pendingTasks while the cancel runs, which makes queryState report it
     * without asking the SDK. onTaskCanceled runs only after the SDK cancel call returns without
     * throwing.
     */
    public Observable<Integer> cancel(final T task) {
        return Observable.defer(new Callable<ObservableSource<? extends Integer>>() {
            @Override
            public Observable<Integer> call() throws Exception {
                if (BaseApkDownloader.this.isValidTask(task)) {
                    return Observable.fromCallable(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            BaseApkDownloader.this.getClient().cancelDownloadTask(BaseApkDownloader.this.getTaskKey(task));
                            BaseApkDownloader.this.onTaskCanceled(task);
                            return 0;
                        }
                    });
                }
                return Observable.error(new Throwable("Invalid taskInfo when cancel."));
            }
        }).compose(trackTask(task, this.pendingTasks));
    }

    // Keeps the task in the given map from subscription until the stream terminates
    private <R> ObservableTransformer<R, R> trackTask(final T task, final ConcurrentHashMap<String, T> tasks) {
        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> observable) {
                // Invalid tasks are never put in the map, so a null id is never used as a key.
                return observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        onSubscribe(disposable);
                    }

                    public void onSubscribe(Disposable d) {
                        if (BaseApkDownloader.this.isValidTask(task)) {
                            // putIfAbsent keeps an existing entry for the same id instead of
                            // replacing it with this task object.
                            tasks.putIfAbsent(task.getId(), task);
                        }
                    }
                }).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (BaseApkDownloader.this.isValidTask(task)) {
                            tasks.remove(task.getId());
                        }
                    }
                });
            }
        };
    }

    /**
     * After asking the SDK to pause, it reports through reportBundleState, which marks the event
     * as user-driven or not based on extra.
     */
    public Observable<Integer> pause(final T task, final Bundle extra) {
        return Observable.defer(new Callable<ObservableSource<? extends Integer>>() {
            @Override
            public Observable<Integer> call() throws Exception {
                if (BaseApkDownloader.this.isValidTask(task)) {
                    return Observable.fromCallable(new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            BaseApkDownloader.this.getClient().pauseDownloadTask(BaseApkDownloader.this.getTaskKey(task));
                            BaseApkDownloader.this.reportBundleState(task, extra);
                            return 0;
                        }
                    });
                }
                return Observable.error(new Throwable("Invalid taskInfo when pause."));
            }
        });
    }

    /**
     * Both maps are keyed by task id, not by the SDK task key.
     */
    protected boolean isTaskTracked(String id) {
        return this.pendingTasks.containsKey(id) || this.activeTasks.containsKey(id);
    }

    /**
     * Emits Optional.empty for an invalid task. A tracked task gets a holder with null task info
     * and no SDK call. Otherwise the SDK state is fetched by task key.
     */
    public Observable<Optional<ApkTaskHolder<T>>> queryState(final T task) {
        return Observable.defer(new Callable<ObservableSource<? extends Optional<ApkTaskHolder<T>>>>() {
            @Override
            public Observable<Optional<ApkTaskHolder<T>>> call() throws Exception {
                if (BaseApkDownloader.this.isValidTask(task)) {
                    if (BaseApkDownloader.this.isTaskTracked(task.getId())) {
                        return Observable.just(Optional.of(ApkTaskHolder.of(null, task)));
                    }
                    return Observable.fromCallable(new Callable<Optional<ApkTaskHolder<T>>>() {
                        @Override
                        public Optional<ApkTaskHolder<T>> call() throws Exception {
                            TMAssistantDownloadTaskInfo taskInfo = null;
                            // Checked again when the callable runs. If the task has become tracked
                            // by then, the holder carries null task info.
                            if (!BaseApkDownloader.this.isTaskTracked(task.getId())) {
                                taskInfo = BaseApkDownloader.this.getClient().getDownloadTaskState(BaseApkDownloader.this.getTaskKey(task));
                            }
                            return Optional.of(ApkTaskHolder.of(taskInfo, task));
                        }
                    });
                }
                return Observable.just(Optional.empty());
            }
        });
    }

    /**
     * Unlike the stream methods, failures here, including a missing client, become Optional.empty
     * instead of an error.
     */
    public Optional<TMAssistantDownloadTaskInfo> getTaskInfo(String taskKey) {
        try {
            TMAssistantDownloadClient client = getClient();
            if (client != null) {
                return Optional.of(client.getDownloadTaskState(taskKey));
            }
            return Optional.empty();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * A task counts as valid only when it is non-null and has a non-empty id and download URL.
     * Every stream method applies this check first.
     */
    protected boolean isValidTask(T task) {
        return (task == null || TextUtils.isEmpty(task.getId()) || TextUtils.isEmpty(task.getDownloadUrl())) ? false : true;
    }

    /**
     * The code argument is "2" for a user action in extra and "1" otherwise.
     */
    protected void reportBundleState(T task, Bundle extra) {
        getReporter().onCancel(task, DownloadActionUtil.isUserAction(extra) ? "2" : "1");
    }

    /**
     * Does nothing when either argument is null. Task info with mState 4 reports "2", and any
     * other state reports "1".
     */
    protected void reportTaskInfo(T task, TMAssistantDownloadTaskInfo taskInfo) {
        if (task != null && taskInfo != null) {
            if (taskInfo.mState == 4) {
 getReporter().onStart(task, "2");
            } else {
 getReporter().onStart(task, "1");
            }
        }
    }

    /**
     * Falls back to the download URL when the subclass gives no key function or the function
     * returns an empty key. For example, a task whose key function returns "" and whose URL is "u"
     * maps to "u". A null URL gives "".
     */
    public String getTaskKey(T task) {
        Function<T, String> keyFunction = getTaskKeyFunction();
        String key = "";
        if (keyFunction != null) {
            key = keyFunction.apply(task);
        }
        return TextUtils.isEmpty(key) ? StringFormatUtils.nullToEmpty(task.getDownloadUrl()) : key;
    }

    public Optional<T> findTask(String id) {
        Function<String, Optional<T>> lookup = getIdLookup();
        return lookup != null ? lookup.apply(id) : Optional.empty();
    }

    /**
     * Looks the task up with the id lookup and returns that task's id, or "" when no lookup
     * exists, nothing is found, or the id is null.
     */
    public String getTaskKeyById(String id) {
        Optional<T> o;
        Function<String, Optional<T>> lookup = getIdLookup();
        if (lookup != null) {
            o = lookup.apply(id);
        } else {
            o = Optional.empty();
        }
        return o.isPresent() ? StringFormatUtils.nullToEmpty(o.get().getId()) : "";
    }

    /**
     * The argument is passed to the subclass URL lookup.
     */
    public Optional<T> findTaskByKey(String key) {
        Function<String, Optional<T>> lookup = getUrlLookup();
        return lookup != null ? lookup.apply(key) : Optional.empty();
    }

    /**
     * Queries the state, reports it, then cancels and deletes the downloaded files. The cancel
     * target is the holder's callback task when one exists, otherwise the given task.
     */
    public Observable<Integer> resumeTask(final T task) {
        return queryState(task).flatMap(new io.reactivex.functions.Function<Optional<ApkTaskHolder<T>>, ObservableSource<? extends Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<ApkTaskHolder<T>> state) {
                T cancelTarget = task;
                ApkTaskHolder<T> holder = state.orElse(null);
                T callback = holder != null ? (T) holder.getCallback() : null;
                TMAssistantDownloadTaskInfo taskInfo = null;
                if (holder != null && callback != null) {
                    taskInfo = holder.getTaskInfo();
                    cancelTarget = callback;
                }
                // taskInfo stays null when the task was invalid (empty Optional) or tracked, so
                // reportTaskInfo then does nothing.
                BaseApkDownloader.this.reportTaskInfo(task, taskInfo);
                final TMAssistantDownloadTaskInfo taskInfo2 = taskInfo;
                // Deletion runs after the cancel stream ends, whether with a result or an error.
                // For an invalid task, cancel errors and deletion still runs, with null info.
                return BaseApkDownloader.this.cancel(cancelTarget).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        DownloadDialogUtils.deleteDownloadFiles(taskInfo2);
                    }
                });
            }
        });
    }

    protected void registerPackageReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package added and removed broadcasts carry package: data URIs, and without this scheme
        // the filter would not match them.
        intentFilter.addDataScheme("package");
        AppGlobals.getApplication().registerReceiver(receiver, intentFilter);
    }

    /**
     * Not synchronized: the first caller creates the reporter, and later calls reuse the stored
     * instance.
     */
    protected DownloadCallback<T> getReporter() {
        if (this.reporter == null) {
            this.reporter = createReporter();
        }
        return this.reporter;
    }

    protected DownloadCallback<T> createReporter() {
        return (DownloadCallback<T>) (DownloadCallback) new DownloadBossReporter();
    }

    /**
     * Picks the result code: a task with an add time of 0 or less gives "1", then a user action
     * gives "3", otherwise "2". For example, add time 0 gives "1" plus a second onError call,
     * while add time 5 with a user action gives "3". A null task gives "3" or "2", never "1".
     */
    protected void reportAddedTask(T task, Bundle extra) {
        boolean addTimeNotValid = task != null && task.getTaskAddTime() <= 0;
        boolean userInitiated = DownloadActionUtil.isUserAction(extra);
        String resultCode = addTimeNotValid ? "1" : userInitiated ? "3" : "2";
        getReporter().onError(task, resultCode);
        if (addTimeNotValid) {
            getReporter().onError(task);
        }
    }

    protected void reportTask(T task) {
        getReporter().onStart(task);
    }

    protected void reportCompletion(boolean silentInstall, T task) {
        getReporter().onFinish(silentInstall, task);
    }

    protected void reportError(T task) {
        getReporter().onCancel(task);
    }

    protected boolean isAutoStartEnabled() {
        return true;
    }

    /**
     * The key from the SDK is resolved through the id lookup. State 5 reports completion only for
     * a known task, and state 4 reports completion with the flag set.
     */
    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String key, int taskState, int errorCode, String errorMessage) {
        final T city = findTask(key).orElse(null);
        if (taskState == 5 && city != null) {
            reportCompletion(false, city);
        } else if (taskState == 4) {
            reportCompletion(true, city);
        } else if (taskState == 2) {
            // For state 2 an unknown task is dropped. A known task has its state queried, and the
            // result fills in its boss info.
            if (city == null) {
                return;
            }
            queryState(city).subscribe(new Consumer<Optional<ApkTaskHolder<T>>>() {
                @Override
                public void accept(Optional<ApkTaskHolder<T>> optional) throws Exception {
                    update(optional);
                }

                public void update(Optional<ApkTaskHolder<T>> holder) {
                    ApkTaskHolder<T> taskHolder = holder.orElse(null);
                    if (taskHolder != null && taskHolder.getTaskInfo() != null) {
                        TMAssistantDownloadTaskInfo taskInfo = taskHolder.getTaskInfo();
                        BossDownloadTaskInfo bossDownloadTaskInfo = city.getBossInfo();
                        // An existing file_size is kept. Otherwise the total length is divided by
                        // 1,000,000 and cast to int, so 25,300,000 becomes "25".
                        if (TextUtils.isEmpty(bossDownloadTaskInfo.file_size)) {
                            bossDownloadTaskInfo.file_size = String.valueOf((int) (taskInfo.mTotalDataLen / 1000000));
                        }
                        // A non-empty save path always overwrites file_name with its last segment.
                        if (!TextUtils.isEmpty(taskInfo.mSavePath)) {
                            bossDownloadTaskInfo.file_name = new File(taskInfo.mSavePath).getName();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
    }
}
