/*
 * Game-specific APK downloader that keeps a repository-backed download list in step with the tasks
 * run by the base downloader. Starting a task first puts the game on the list and undoes that if
 * the start fails; cancelling removes it after the base cancel; a state query may add an untracked
 * SDK task to the list when auto start is on. Start, pause, cancel, delete and state queries run
 * on schedulers named after the log tag. SDK state callbacks count failures per game and cancel
 * the task after repeated ones, and a package-install receiver registered at construction
 * announces installs on the RxBus.
 */
package com.tencent.reading.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.module.download.apk.BaseApkDownloader;
import com.tencent.reading.module.rad.report.events.AppInstalledEvent;
import com.tencent.reading.retro.Optional;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

public abstract class GameDownloader extends BaseApkDownloader<GameInfo> {
    /**
     * Backs the download list and the task key, id and URL lookups; fixed at construction and
     * shared with subclasses.
     */
    protected final DownloadListRepository repository;
    protected PackageAddedReceiver packageReceiver;

    /**
     * Handles package-added broadcasts: a data string such as "package:com.example.game" becomes
     * "com.example.game", which is posted as an AppInstalledEvent and passed to
     * queryGameByPackage.
     */
    private class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getDataString();
            // Other actions, and a null or empty data string, are dropped, so nothing is posted
            // for them.
            if (intent.getAction() != null && intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                if (!TextUtils.isEmpty(packageName)) {
                    packageName = packageName.replace("package:", "");
                    RxBus.getInstance().post(new AppInstalledEvent(packageName));
                    // queryGameByPackage has an empty body in this class, so this consumer, which
                    // hands the found game to reportError, runs only when a subclass overrides it.
                    queryGameByPackage(packageName, new androidx.core.util.Consumer<GameInfo>() {
                        @Override
                        public void accept(GameInfo result) {
                            onCompleted(result);
                        }

                        public void onCompleted(GameInfo result) {
                            reportError(result);
                        }
                    }, "");
                }
            }
        }
    }

    /**
     * The install receiver is registered as soon as the downloader is created, and the reference
     * is kept in packageReceiver.
     */
    public GameDownloader(String logTag, DownloadListRepository repository) {
        super(logTag);
        this.repository = repository;
        this.packageReceiver = new PackageAddedReceiver();
        registerPackageReceiver(this.packageReceiver);
    }

    @Override
    public Observable<Integer> start(final GameInfo info, final Bundle extras) {
        // True only for a non-null game whose add time is not yet set (zero or negative), e.g. a
        // fresh GameInfo with add time 0; a game added earlier passes false.
        boolean z = info != null && info.getTaskAddTime() <= 0;
        // The game goes on the download list before the base start runs, so the list already holds
        // it when the base downloader begins.
        return this.repository.addToDownloadList(info, z).flatMap(new Function<Boolean, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Boolean aBoolean) {
                return GameDownloader.super.start(info, extras);
            }
        }).onErrorResumeNext(new Function<Throwable, Observable<? extends Integer>>() {
            // Any failure in the add or the base start removes the game from the list and then
            // re-emits the original error, so a failed start does not keep the entry added above.
            @Override
            public Observable<? extends Integer> apply(final Throwable e) {
                UploadLogManager.debug("" + GameDownloader.this.getLogTag(), "error when start. remove task." + String.valueOf(info));
                return GameDownloader.this.repository.removeFromDownloadList(info).flatMap(new Function<Optional<GameInfo>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Optional<GameInfo> o) {
                        return Observable.error(e);
                    }
                });
            }
        }).subscribeOn(RxSchedulers.createScheduler(String.format("%s-download-start", new Object[]{getLogTag()})));
    }

    @Override
    public Observable<Integer> pause(final GameInfo info, Bundle extras) {
        // Only the scheduler differs from the base pause.
        return super.pause(info, extras)
                .subscribeOn(RxSchedulers.createScheduler(String.format("%s-download-pause", new Object[]{getLogTag()})));
    }

    @Override
    public Observable<Integer> cancel(final GameInfo info) {
        // The list entry is removed only after the base cancel emits; the removal result is
        // discarded and the base response code is passed on, and if the base cancel errors the
        // entry stays.
        return super.cancel(info).flatMap(new Function<Integer, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(final Integer cancelResponseCode) {
                return GameDownloader.this.repository.removeFromDownloadList(info).map(new Function<Optional<GameInfo>, Integer>() {
                    @Override
                    public Integer apply(Optional<GameInfo> v) {
                        return cancelResponseCode;
                    }
                });
            }
        }).subscribeOn(RxSchedulers.createScheduler(String.format("%s-download-cancel", new Object[]{getLogTag()})));
    }

    @Override
    public Observable<Optional<ApkTaskHolder<GameInfo>>> queryState(final GameInfo info) {
        return super.queryState(info).flatMap(new Function<Optional<ApkTaskHolder<GameInfo>>, Observable<Optional<ApkTaskHolder<GameInfo>>>>() {
            @Override
            public Observable<Optional<ApkTaskHolder<GameInfo>>> apply(final Optional<ApkTaskHolder<GameInfo>> holderOptional) {
                TMAssistantDownloadTaskInfo taskInfo = null;
                // A missing holder becomes null; it is still wrapped and returned on each path
                // below.
                final ApkTaskHolder<GameInfo> holder = holderOptional.orElse(null);
                if (holder != null) {
                    taskInfo = holder.getTaskInfo();
                }
                // Returns at once unless there is a game, the SDK has task info for it, auto start
                // is enabled and the game's id is not tracked; only then is the download list
                // consulted.
                if (info == null || taskInfo == null || !GameDownloader.this.isAutoStartEnabled() || GameDownloader.this.isTaskTracked(info.getId())) {
                    return Observable.just(Optional.of(holder));
                }
                return GameDownloader.this.repository.getDownloadList().flatMap(new Function<Map<String, GameInfo>, Observable<Optional<ApkTaskHolder<GameInfo>>>>() {
                    @Override
                    public Observable<Optional<ApkTaskHolder<GameInfo>>> apply(Map<String, GameInfo> urlInfoCache) {
                        String url = info.getDownloadUrl();
                        // The list map is checked by download URL; a game found there, or tracked
                        // under its URL, is left as it is.
                        boolean existsInCache = urlInfoCache.containsKey(url);
                        UploadLogManager.debug("" + GameDownloader.this.getLogTag(), "getDownloadState - exists: " + existsInCache + ". " + String.valueOf(info));
                        if (existsInCache || GameDownloader.this.isTaskTracked(url)) {
                            return Observable.just(Optional.of(holder));
                        }
                        // An SDK task that is neither listed nor tracked is added to the list with
                        // the flag true, then the unchanged holder is returned.
                        return GameDownloader.this.repository.addToDownloadList(info, true).map(new Function<Boolean, Optional<ApkTaskHolder<GameInfo>>>() {
                            @Override
                            public Optional<ApkTaskHolder<GameInfo>> apply(Boolean b) {
                                return Optional.of(holder);
                            }
                        });
                    }
                });
            }
        }).subscribeOn(RxSchedulers.createSingleScheduler(String.format("%s-check-download-state", new Object[]{getLogTag()})));
    }

    @Override
    public Observable<Integer> delete(GameInfo task) {
        return super.delete(task)
                .subscribeOn(RxSchedulers.createScheduler(String.format("%s-delete", new Object[]{getLogTag()})));
    }

    /**
     * The base downloader's task keys are computed by the repository's getTaskKey.
     */
    @Override
    protected androidx.arch.core.util.Function<GameInfo, String> getTaskKeyFunction() {
        return new androidx.arch.core.util.Function<GameInfo, String>() {
            @Override
            public String apply(GameInfo item) {
                return GameDownloader.this.repository.getTaskKey(item);
            }
        };
    }

    /**
     * Resolves an id by calling repository.findByUrl with it.
     */
    @Override
    protected androidx.arch.core.util.Function<String, Optional<GameInfo>> getIdLookup() {
        return new androidx.arch.core.util.Function<String, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(String id) {
                return GameDownloader.this.repository.findByUrl(id);
            }
        };
    }

    /**
     * Resolves a URL by passing it to repository.findByPackageName.
     */
    @Override
    protected androidx.arch.core.util.Function<String, Optional<GameInfo>> getUrlLookup() {
        return new androidx.arch.core.util.Function<String, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(String url) {
                return GameDownloader.this.repository.findByPackageName(url);
            }
        };
    }

    @Override
    protected void onStateChanged(GameInfo task, int state, Bundle extra) {
        super.onStateChanged(task, state, extra);
    }

    @Override
    protected void onTaskRemoved(GameInfo task) {
        super.onTaskRemoved(task);
    }

    @Override
    protected void onTaskExtra(GameInfo task, Bundle extra) {
        super.onTaskExtra(task, extra);
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient downloadClient, String taskUrl, int status, int reason, String savePath) {
        super.OnDownloadSDKTaskStateChanged(downloadClient, taskUrl, status, reason, savePath);
        // Base handling runs first; the game is then looked up by the task URL and may be absent,
        // in which case nothing is counted.
        final GameInfo gameInfo = (GameInfo) findTask(taskUrl).orElse(null);
        // Status 5 is the only status counted here; each such callback raises the game's failure
        // count by one.
        if (status == 5 && gameInfo != null) {
            gameInfo.setFailedTimes(gameInfo.getFailedTimes() + 1);
            UploadLogManager.debug("" + getLogTag(), "task failed. times: " + gameInfo.getFailedTimes() + gameInfo);
            final int failedTimes = gameInfo.getFailedTimes();
            // On the third counted failure the task is cancelled, which also removes it from the
            // download list; e.g. counts 1 and 2 only log, count 3 triggers the cancel.
            if (failedTimes >= 3) {
                cancel(gameInfo).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) {
                        onRemoved(o);
                    }

                    public void onRemoved(Integer integer) {
                        // The count resets to 0 only after a successful cancel; if the cancel
                        // fails the count stays at 3 or more, so the next counted failure tries to
                        // cancel again.
                        gameInfo.setFailedTimes(0);
                        UploadLogManager.debug("" + GameDownloader.this.getLogTag(), "success removed task. failedTimes: " + failedTimes + ". " + String.valueOf(gameInfo));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) {
                        onRemoveError(o);
                    }

                    public void onRemoveError(Throwable throwable) {
                        UploadLogManager.error("" + GameDownloader.this.getLogTag(), "error when removing task. failedTimes: " + failedTimes + ". " + String.valueOf(gameInfo), throwable);
                    }
                });
            }
        }
    }

    /**
     * Emits the repository's download list, the same map queryState checks by download URL.
     */
    public Observable<Map<String, GameInfo>> getAllTasks() {
        return this.repository.getDownloadList();
    }

    /**
     * Looks up the stored record by package name; getDbItemByUrl does the same by URL.
     */
    public PublicDownloadDBItem getDbItem(String packageName) {
        return this.repository.findItemByPackage(packageName);
    }

    public PublicDownloadDBItem getDbItemByUrl(String url) {
        return this.repository.getDbItem(url);
    }

    /**
     * Persists a record through the repository; only this class and subclasses can call it.
     */
    protected void saveDbItem(PublicDownloadDBItem dbItem) {
        this.repository.saveItem(dbItem);
    }

    /**
     * Progress callbacks and loss of the SDK service are ignored by this class.
     */
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient downloadClient, String taskUrl, long receiveDataLen, long totalDataLen) {
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient downloadClient) {
    }

    /**
     * Empty here; the install receiver calls it with the package name and an empty string as the
     * third argument.
     */
    public void queryGameByPackage(String packageName, androidx.core.util.Consumer<GameInfo> consumer, String string) {
    }
}
