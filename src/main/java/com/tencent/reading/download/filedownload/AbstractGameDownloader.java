/*
 * Keeps the base download manager's SDK tasks for GameInfo in step with a repository of download
 * records. Each public start, cancel and query method combines the base operation with a
 * repository write and subscribes on a named thread-pool scheduler. The matching base overrides
 * redirect to these methods, so callers that go through the base class get the same bookkeeping. A
 * package-added receiver, registered in the constructor, posts an event and asks requestGameInfo
 * for details to announce. SDK state changes count failures per task and cancel a task once it
 * reaches three.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.PublicDownloadDBItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.apk.BaseDownloadManager;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.rad.report.events.PackageAddedEvent;
import com.tencent.reading.retro.Optional;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 应用下载器
 */
public abstract class AbstractGameDownloader extends BaseDownloadManager<GameInfo> {
    /**
     * Shared by the mappers, the lookups and the start, cancel and check chains; it is the only
     * record store this class touches.
     */
    protected final PublicDownloadListRepository dbManager;
    protected PackageAddedReceiver packageReceiver;

    /**
     * The receiver is created and registered during construction, so each instance listens for
     * package installs from the moment it exists.
     */
    public AbstractGameDownloader(String str, PublicDownloadListRepository dbManager) {
        super(str);
        this.dbManager = dbManager;
        packageReceiver = new PackageAddedReceiver();
        registerPackageReceiver(packageReceiver);
    }

    private class PackageAddedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For a package broadcast the data string has the form "package:com.example.app";
            // stripping the prefix below leaves "com.example.app".
            String packageName = intent.getDataString();
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // This check runs only for the add action, so other actions never reach the event
                // or the info request.
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                packageName = packageName.replace("package:", "");
                EventBus.getInstance().post(new PackageAddedEvent(packageName));
                // The empty cControl argument is passed as given; the consumer announces the task
                // only when requestGameInfo actually calls it.
                requestGameInfo(packageName, new androidx.core.util.Consumer<GameInfo>() {
                    @Override
                    public void accept(GameInfo gameInfo) {
                        notifyTaskAdded(gameInfo);
                    }
                }, "");
            }
        }
    }

    /**
     * Has an empty body at this level, so the receiver's consumer runs only if an override
     * supplies the info.
     */
    public void requestGameInfo(String packageName, androidx.core.util.Consumer<GameInfo> infoConsumer, String cControl) {

    }

    @Override
    protected Function<GameInfo, String> getNameMapper() {
        return new Function<GameInfo, String>() {
            @Override
            public String apply(GameInfo gameInfo) {
                return dbManager.getKey(gameInfo);
            }
        };
    }

    @Override
    protected Function<String, Optional<GameInfo>> getIdMapper() {
        return new Function<String, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(String s) {
                return dbManager.findGameInfoByUrl(s);
            }
        };
    }

    @Override
    protected Function<String, Optional<GameInfo>> getAltIdMapper() {
        return new Function<String, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(String s) {
                return dbManager.findGameInfoByPackage(s);
            }
        };
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient downloadClient, String downloadUrl, int state, int errorCode, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(downloadClient, downloadUrl, state, errorCode, errorMsg);
        // URLs with no known task give null, so failures of untracked downloads are not counted.
        GameInfo gameInfo = findTaskById(downloadUrl).orElse(null);
        //任务失败(state 5)，累计失败 3 次后删除任务
        if (state == 5 && null != gameInfo) {
            // The count lives on the GameInfo object itself; for example a third failure raises it
            // from 2 to 3, which meets the threshold below.
            gameInfo.setFailedTimes(gameInfo.getFailedTimes() + 1);
            LogUploader.logDebug("" + getLogTag(), "task failed. times: " + gameInfo.getFailedTimes() + gameInfo);
            // Copied into a final local so both subscriber callbacks log the count that triggered
            // removal.
            final int failedTimes = gameInfo.getFailedTimes();
            if (failedTimes >= 3) {
                // Goes through cancelDownload, so the repository record is removed together with
                // the SDK task.
                cancelDownload(gameInfo).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Reset only after removal succeeds, so the same object starts from zero
                        // if it is added again; on error the count is left as it was.
                        gameInfo.setFailedTimes(0);
                        LogUploader.logDebug("" + getLogTag(), "success removed task. failedTimes: " + failedTimes + ". " + gameInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logError("" + getLogTag(), "error when removing task. failedTimes: " + failedTimes + ". " + gameInfo, throwable);
                    }
                });
            }
        }
    }

    /**
     * super is not called, so progress updates are not passed on to the base class from here.
     */
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient downloadClient, String downloadUrl, long progress, long total) {
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient downloadClient) {

    }

    public Observable<Map<String, GameInfo>> getAllGameInfos() {
        return dbManager.getDownloadList();
    }

    public PublicDownloadDBItem getDownloadItem(String packageName) {
        return dbManager.getItemByPackage(packageName);
    }

    public PublicDownloadDBItem findDownloadItem(String url) {
        return dbManager.getItem(url);
    }

    /**
     * The SDK task is cancelled first and the record is removed only afterwards; if the cancel
     * errors, flatMap never runs and the record stays. The stream emits the base cancel result
     * once removal finishes, whatever removeGame returns.
     */
    public Observable<Integer> cancelDownload(GameInfo gameInfo) {
        return super.cancelTask(gameInfo)
                .flatMap(new io.reactivex.functions.Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(final Integer integer) throws Exception {
                        return dbManager.removeGame(gameInfo).map(new io.reactivex.functions.Function<Optional<GameInfo>, Integer>() {
                            @Override
                            public Integer apply(Optional<GameInfo> gameInfoOptional) throws Exception {
                                return integer;
                            }
                        });
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-cancel", getLogTag())));
    }


    /**
     * Callers of the base method are sent through cancelDownload, which uses super.cancelTask, so
     * the redirect does not loop back here.
     */
    @Override
    public Observable cancelTask(GameInfo task) {
        return cancelDownload(task);
    }

    /**
     * Unlike cancelDownload, this changes no repository record itself; it only moves the base
     * removal onto its own named scheduler.
     */
    public Observable<Integer> deleteTask(GameInfo gameInfo) {
        return super.removeTaskWithInfo(gameInfo)
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-delete", getLogTag())));
    }

    @Override
    public Observable removeTaskWithInfo(GameInfo downloadableTask) {
        return deleteTask(downloadableTask);
    }

    public Observable<Integer> startDownload(final GameInfo gameInfo, Bundle bundle) {
        // A task counts as new when its add time is zero or negative, for example 0 gives true and
        // a positive timestamp gives false; a null gameInfo gives false.
        final boolean isNewTask = gameInfo != null && gameInfo.getTaskAddTime() <= 0;
        // The record is written before the SDK task starts, so a running task always has a stored
        // entry behind it.
        return dbManager.addGame(gameInfo, isNewTask)
                .flatMap(new io.reactivex.functions.Function<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Boolean aBoolean) throws Exception {
                        // The qualified super call reaches the base startTask; calling startTask
                        // directly would re-enter startDownload through the override below.
                        return AbstractGameDownloader.super.startTask(gameInfo, bundle);
                    }
                })
                .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, Observable<? extends Integer>>() {
                    @Override
                    public Observable<? extends Integer> apply(final Throwable e) throws Exception {
                        LogUploader.logDebug("" + getLogTag(), "error when start. remove task." + gameInfo);
                        return dbManager.removeGame(gameInfo).flatMap(new io.reactivex.functions.Function<Optional<GameInfo>, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> apply(Optional<GameInfo> gameInfoOptional) throws Exception {
                                // After cleanup the original error is re-emitted, so subscribers
                                // still see why the start failed.
                                return Observable.<Integer>error(e);
                            }
                        });
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-start", getLogTag())));
    }

    @Override
    public Observable<Integer> startTask(GameInfo task, Bundle bundle) {
        return startDownload(task, bundle);
    }

    /**
     * Adds only the named scheduler around the base pause; records are not changed.
     */
    public Observable<Integer> pauseDownload(GameInfo gameInfo, Bundle bundle) {
        return super.pauseTask(gameInfo, bundle)
                .subscribeOn(ThreadPoolSchedulers.namedScheduler(String.format("%s-download-pause", getLogTag())));
    }

    @Override
    public Observable pauseTask(GameInfo task, Bundle bundle) {
        return pauseDownload(task, bundle);
    }

    /**
     * 查询下载状态：若下载 SDK 中已有该任务而下载列表中没有记录，则补充写入下载列表
     */
    public Observable<Optional<DownloadTaskHolder<GameInfo>>> checkDownloadState(final GameInfo gameInfo) {
        // Asks the base for the SDK's view of the task first; the repository is consulted only
        // when the SDK knows the task.
        return super.queryTaskInfo(gameInfo)
                .flatMap(new io.reactivex.functions.Function<Optional<DownloadTaskHolder<GameInfo>>, Observable<Optional<DownloadTaskHolder<GameInfo>>>>() {
                    @Override
                    public Observable<Optional<DownloadTaskHolder<GameInfo>>> apply(Optional<DownloadTaskHolder<GameInfo>> downloadTaskHolderOptional) throws Exception {
                        final DownloadTaskHolder<GameInfo> holder = downloadTaskHolderOptional.orElse(null);
                        final TMAssistantDownloadTaskInfo taskInfo = null != holder ? holder.taskInfo : null;
                        // Backfill is attempted only when the SDK has task info, the manager is
                        // supported and the task is not running under its id; otherwise the holder
                        // is passed through untouched.
                        if (null != gameInfo && null != taskInfo && isSupported() && !isTaskRunning(gameInfo.getId())) {
                            return dbManager.getDownloadList().flatMap(new io.reactivex.functions.Function<Map<String, GameInfo>, Observable<Optional<DownloadTaskHolder<GameInfo>>>>() {
                                @Override
                                public Observable<Optional<DownloadTaskHolder<GameInfo>>> apply(Map<String, GameInfo> stringGameInfoMap) throws Exception {
                                    final String downloadUrl = gameInfo.getDownloadUrl();
                                    // The download list is keyed by download URL, so presence is
                                    // tested with the task's URL.
                                    final boolean dbExists = stringGameInfoMap.containsKey(downloadUrl);
                                    LogUploader.logDebug("" + getLogTag(), "getDownloadState - exists: " + dbExists + ". " + gameInfo);
                                    // A task running under its URL is also left alone, which
                                    // covers an id that differs from the URL.
                                    if (dbExists || isTaskRunning(downloadUrl)) {
                                        return Observable.just(Optional.of(holder));
                                    } else {
                                        // Written as a new task because no record existed; the
                                        // boolean result is dropped and the same holder is
                                        // emitted.
                                        return dbManager.addGame(gameInfo, true).map(new io.reactivex.functions.Function<Boolean, Optional<DownloadTaskHolder<GameInfo>>>() {
                                            @Override
                                            public Optional<DownloadTaskHolder<GameInfo>> apply(Boolean aBoolean) throws Exception {
                                                return Optional.of(holder);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            return Observable.just(Optional.of(holder));
                        }
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler(String.format("%s-check-download-state", getLogTag())));
    }

    @Override
    public Observable queryTaskInfo(GameInfo task) {
        return checkDownloadState(task);
    }

    /**
     * Subclasses can override this to intercept removals, while the base notification still goes
     * through super.onTaskRemoved.
     */
    protected void dispatchTaskRemoved(GameInfo gameInfo) {
        super.onTaskRemoved(gameInfo);
    }

    @Override
    protected void onTaskRemoved(GameInfo gameInfo) {
        dispatchTaskRemoved(gameInfo);
    }

    /**
     * Writes one record directly to the repository without touching the SDK task.
     */
    protected void saveItem(final PublicDownloadDBItem item) {
        dbManager.saveItem(item);
    }

    @Override
    protected void onStartResult(GameInfo gameInfo, int eventCode, Bundle bundle) {
        super.onStartResult(gameInfo, eventCode, bundle);
    }

    @Override
    protected void reportDownloadStart(GameInfo gameInfo, Bundle bundle) {
        super.reportDownloadStart(gameInfo, bundle);
    }
}
