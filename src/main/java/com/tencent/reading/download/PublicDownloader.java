/*
 * Drives game APK downloads through the base GameDownloader, backed by a DownloadListRepository,
 * and mirrors each download-client callback onto the event bus and the stored task row. startGame
 * first asks the client for existing task info. An existing saved file only posts a status-4 state
 * event; otherwise the download starts, or with myAppConfig 1 it may be handed to an external
 * downloader app through an intent. When the client reports status 4 the file is installed,
 * reported and its task removed, and after a package installs queryGameByPackage finds and deletes
 * the matching game. One shared instance is created through the holder class.
 */
package com.tencent.reading.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.devicecore.DownloadManager2;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.push.type.PushGameStats;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.thinker.framework.base.download.filedownload.util.ApkPackageUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

public class PublicDownloader extends GameDownloader {


    /**
     * Read once when the class initializes, so AppGlobals must already hold the application at
     * that point.
     */
    private static final String downloadTipsText = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.download_tips);
    /**
     * A single timestamp for all downloads, so the one-second save throttle below is shared across
     * URLs rather than kept per task.
     */
    private long lastProgressTime = 0;

    /**
     * The ApkDownloadTask callbacks cast to GameInfo, so only GameInfo tasks can be passed in.
     */
    @Override
    public Observable start(ApkDownloadTask task, Bundle args) {
        return startGame((GameInfo) task, args);
    }

    @Override
    public Observable pause(ApkDownloadTask task, Bundle args) {
        return pauseGame((GameInfo) task, args);
    }

    @Override
    protected void onDownloadCompleted(ApkDownloadTask task) {
        reportDownloadComplete((GameInfo) task);
    }

    /**
     * Private: the one instance is built by InstanceHolder with its own repository, whose
     * construction starts the database load.
     */
    private PublicDownloader(String logTag) {
        super(logTag, new DownloadListRepository());
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call,
     * thread-safely and without explicit locking.
     */
    private static final class InstanceHolder {
        private static final PublicDownloader INSTANCE = new PublicDownloader("kb_game");
    }

    public static PublicDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * After the base handling this posts the state event, installs on status 4, and saves the row
     * only when the stored status actually changes.
     */
    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String url, int status, int ec, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(client, url, status, ec, errorMsg);

        //发布事件
        EventBus.getInstance().post(new KbGameStateChangedEvent(client, getGameId(url), url, status, ec, errorMsg));
        if (status == 4) {
            installDownloadedApp(url);
        }

        PublicDownloadDBItem item = getDbItemByUrl(url);
        if (item != null && item.mDownstatus != status) {
            item.mDownstatus = status;
            saveDbItem(item);
        }
    }

    /**
     * Posts every progress tick but writes progress to the row only when a save is due. Example: a
     * row already in status 2 and not paused saves on its first tick (lastProgressTime starts at
     * 0), skips a tick 400 ms later, and saves again once more than 1000 ms have passed since the
     * last save.
     */
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String url, long downloadLength, long totalLength) {
        super.OnDownloadSDKTaskProgressChanged(client, url, downloadLength, totalLength);

        //发布事件
        EventBus.getInstance().post(new KbGameProgressEvent(client, getGameId(url), url, downloadLength, totalLength));

        PublicDownloadDBItem item = getDbItemByUrl(url);
        if (item != null) {
            // 每隔1s保存一次进度，状态不是下载中或用户暂停过时立即保存
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastProgressTime > 1000
                    || item.mPauseByUser != 0 || item.mDownstatus != 2
                    ) {
                item.mTotalLength = totalLength;
                item.mDownloadLength = downloadLength;
                // Status is forced to 2 and the user-pause flag is cleared, so later ticks fall
                // under the time throttle alone.
                item.mDownstatus = 2;
                item.mPauseByUser = 0;
                saveDbItem(item);
                lastProgressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
        super.OnDwonloadSDKServiceInvalid(client);

        //发布事件
        EventBus.getInstance().post(new KbGameServiceInvalidEvent(client));
    }

    /**
     * Runs the base completion handling, then sends report code 4; onDownloadCompleted routes
     * here.
     */
    protected void reportDownloadComplete(GameInfo game) {
        super.onDownloadCompleted(game);
        DownloadReporter.report(4, game);
    }

    /**
     * On an I/O thread, once the task list is loaded, looks the game up by package name, passes
     * the result (possibly null) to action, and deletes the task if the game has an id. -1 is
     * emitted when nothing is deleted, and errors are only logged.
     */
    @Override
    public void queryGameByPackage(final String packageName, final Consumer<GameInfo> action, final String via) {
        UploadLogManager.debug("PublicDownloader", "after installed. package: " + packageName);

        // Runs at once, before the asynchronous lookup.
        PushGameStats.removeGame(packageName);
        getAllTasks()
                .subscribeOn(RxSchedulers.io("onInstallReceived"))
                .map(new Function<Map<String, GameInfo>, Optional<GameInfo>>() {
                    @Override
                    public Optional<GameInfo> apply(Map<String, GameInfo> gameInfoMap) throws Exception {
                        return findInMap(gameInfoMap);
                    }

                    public Optional<GameInfo> findInMap(Map<String, GameInfo> map) {
                        // The map is only an emptiness guard; the match itself comes from
                        // findByPackage.
                        if (map != null && !map.isEmpty() && !TextUtils.isEmpty(packageName)) {
                            return findByPackage(packageName);
                        }
                        return Optional.empty();
                    }
                })
                .flatMap(new Function<Optional<GameInfo>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Optional<GameInfo> gameInfoOptional) throws Exception {
                        return onFound(gameInfoOptional);
                    }

                    public Observable<Integer> onFound(Optional<GameInfo> result) {
                        GameInfo game = result.orElse(null);
                        UploadLogManager.debug("PublicDownloader", "after installed. info: " + game);

                        // action is called even when no game matched, and then receives null.
                        if (action != null) {
                            action.accept(game);
                        }
                        if (game != null && !TextUtils.isEmpty(game.getId())) {
                            return deleteGame(game);
                        } else {
                            return Observable.just(-1);
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        onSuccess(integer);
                    }

                    public void onSuccess(Integer integer) {
                        UploadLogManager.debug("PublicDownloader", "after installed success. ret = " + integer);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        UploadLogManager.error("PublicDownloader", "after installed failed. ", throwable);
                    }
                });
    }

    /**
     * 安装游戏
     */
    public void installDownloadedApp(final String url) {

        // Takes the GameInfo for url from the loaded list, checks its download state and installs
        // the saved file when the holder is valid; for the downloader-app package the path is
        // handed to DownloadManager2 with this app's file-provider authority instead.
        this.repository.getDownloadList().flatMap(new Function<Map<String, GameInfo>, ObservableSource<Optional<ApkTaskHolder<GameInfo>>>>() {
            @Override
            public ObservableSource<Optional<ApkTaskHolder<GameInfo>>> apply(Map<String, GameInfo> gameInfoMap) throws Exception {
                return resolve(gameInfoMap);
            }

            public Observable<Optional<ApkTaskHolder<GameInfo>>> resolve(Map<String, GameInfo> map) {
                GameInfo game;
                if (map != null && map.containsKey(url)) {
                    game = map.get(url);
                } else {
                    // A URL missing from the list is still installed, through a placeholder
                    // GameInfo that carries only the derived game id and the URL.
                    game = new GameInfo();
                    game.gameId = getGameId(url);
                    game.dowloadUrl = url;
                }
                return checkDownloadState(game);
            }
        }).subscribe(new io.reactivex.functions.Consumer<Optional<ApkTaskHolder<GameInfo>>>() {
            @Override
            public void accept(Optional<ApkTaskHolder<GameInfo>> holder) throws Exception {
                onChecked(holder);
            }

            public void onChecked(Optional<ApkTaskHolder<GameInfo>> data) {
                ApkTaskHolder holder = data.orElse(null);
                if (holder != null && holder.isValid()) {
                    //如果是qqdownloader的安装包
                    if ("com.tencent.android.qqdownloader".equals(
                            ((GameInfo) holder.getCallback()).packageName)) {
                        DownloadManager2.getInstance()
                                .setOption(holder.getTaskInfo().mSavePath, AppGlobals.getApplication().getPackageName() + ".fileprovider");
                    } else {
                        ApkPackageUtils.installApk(AppGlobals.getApplication(), holder.getTaskInfo().mSavePath);
                    }

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable t) {
                UploadLogManager.error("PublicDownloader", "error when installApp after success.", t);
            }
        });

        // Runs right after the asynchronous install is subscribed, so reporting and removeTask do
        // not wait for it. A game whose id is in the push cache is reported through PushGameStats;
        // otherwise report code 3 is sent, possibly with a null game.
        GameInfo game = findByUrl(url).orElse(null);
        if (game != null && PushGameDownloadCache.getInstance().contains(game.getId())) {
            PushGameStats.cacheAndReportGame(PushGameDownloadCache.getInstance().get(game.getId()).pushGameInfo);
        } else {
            DownloadReporter.report(3, game);
        }

        removeTask(game);
    }

    /**
     * Like installDownloadedApp, but it checks the given game directly and installs whenever task
     * info exists, without the isValid test; reporting and removal again run without waiting for
     * the install.
     */
    public void installApp(final GameInfo game) {
        checkDownloadState(game).subscribe(new io.reactivex.functions.Consumer<Optional<ApkTaskHolder<GameInfo>>>() {
            @Override
            public void accept(Optional<ApkTaskHolder<GameInfo>> holder) throws Exception {
                onChecked(holder);
            }

            public void onChecked(Optional<ApkTaskHolder<GameInfo>> data) {
                ApkTaskHolder holder = data.orElse(null);
                if (holder != null && holder.getTaskInfo() != null) {
                    //如果是qqdownloader的安装包
                    if ("com.tencent.android.qqdownloader".equals(
                            ((GameInfo) holder.getCallback()).packageName)) {
                        DownloadManager2.getInstance()
                                .setOption(holder.getTaskInfo().mSavePath, AppGlobals.getApplication().getPackageName() + ".fileprovider");
                    } else {
                        ApkPackageUtils.installApk(AppGlobals.getApplication(), holder.getTaskInfo().mSavePath);
                    }

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable t) {
                UploadLogManager.error("PublicDownloader", "error when installApp after success.", t);
            }
        });

        // Reports the indexed GameInfo for the URL, which may be null.
        DownloadReporter.report(3, findByUrl(game.dowloadUrl).orElse(null));
        removeTask(game);
    }

    /**
     * Queries existing task info on an I/O thread. A file that exists at the saved path ends the
     * stream with 0 after a status-4 "exists" event; no task, an empty path or a missing file all
     * start the download.
     */
    @Override
    public Observable<Integer> startGame(final GameInfo game, final Bundle args) {

        UploadLogManager.info("public_download", getClass().getSimpleName() + " start begin " + StringFormatUtils.toStringOrNull(game));
        return queryTaskInfo(game.dowloadUrl)
                .flatMap(new Function<Optional<TMAssistantDownloadTaskInfo>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Optional<TMAssistantDownloadTaskInfo> tmAssistantDownloadTaskInfoOptional) throws Exception {
                        return onTaskInfo(tmAssistantDownloadTaskInfoOptional);
                    }

                    public Observable<Integer> onTaskInfo(Optional<TMAssistantDownloadTaskInfo> info) {
                        TMAssistantDownloadTaskInfo task = info.orElse(null);
                        if (task == null) {
                            return startDownloadInternal(game, args);
                        } else if (!TextUtils.isEmpty(task.mSavePath)) {
                            if (new File(task.mSavePath).exists()) {
                                EventBus.getInstance().post(new KbGameStateChangedEvent(null, PublicDownloader.this.getGameId(game.dowloadUrl), game.dowloadUrl, 4, 0, "exists"));
                                return Observable.just(0);
                            } else {
                                return startDownloadInternal(game, args);
                            }
                        } else {
                            return startDownloadInternal(game, args);
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Integer>>() {
                    @Override
                    public ObservableSource<? extends Integer> apply(Throwable throwable) throws Exception {
                        return onError(throwable);
                    }

                    public Observable<? extends Integer> onError(Throwable t) {
                        return startDownloadInternal(game, args);
                    }
                });

    }

    /**
     * A task not yet in the index shows a tip toast on the main thread in the normal path, while
     * an indexed one takes over its stored add time. With myAppConfig 1 no toast is shown, and the
     * base start is chained behind a check that may open the external downloader app instead.
     */
    private Observable<Integer> startDownloadInternal(GameInfo game, Bundle bundle) {
        boolean showDownloadTip = false;
        PublicDownloadDBItem dbItem = getDbItemByUrl(game.dowloadUrl);
        if (dbItem == null) {
            showDownloadTip = true;
        } else {
            game.taskAddTime = dbItem.taskAddTime;
        }

        if (game.myAppConfig == 1) {
            return chainIfNotInstalled(game, super.startGame(game, bundle));
        } else {
            if (showDownloadTip) {
                Observable.just(downloadTipsText)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                showTip(s);
                            }

                            public void showTip(String text) {
                                ToastManager.ToastHelper.getInstance().showPlain(text);
                            }
                        });
            }
            // prepareDownload runs before the base start stream is built.
            prepareDownload((ApkDownloadTask) game, bundle);
            return super.startGame(game, bundle);
        }
    }

    /**
     * Deferred so that getTaskInfo runs at subscription time on an I/O thread, not on the caller's
     * thread.
     */
    private Observable<Optional<TMAssistantDownloadTaskInfo>> queryTaskInfo(final String url) {
        return Observable.defer(new Callable<ObservableSource<? extends Optional<TMAssistantDownloadTaskInfo>>>() {
            @Override
            public ObservableSource<? extends Optional<TMAssistantDownloadTaskInfo>> call() throws Exception {
                return queryNow();
            }

            public Observable<Optional<TMAssistantDownloadTaskInfo>> queryNow() {
                return Observable.just(getInstance().getTaskInfo(url));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Marks the row as paused by the user before the base pause, so the next progress tick saves
     * at once and clears the flag; a null game gives -1.
     */
    @Override
    public Observable<Integer> pauseGame(GameInfo game, Bundle bundle) {
        if (game == null) {
            return Observable.just(-1);
        }

        PublicDownloadDBItem item = getDbItemByUrl(game.dowloadUrl);
        if (item != null) {
            item.mPauseByUser = 1;
            saveDbItem(item);
        }
        return super.pauseGame(game, bundle);
    }

    /**
     * When no task info exists, the external downloader app is tried first: if it opens, -2 is
     * emitted and next is not subscribed; if it fails, or task info exists, next is returned.
     */
    private Observable<Integer> chainIfNotInstalled(final GameInfo game, final Observable<Integer> next) {
        return checkDownloadState(game).flatMap(new Function<Optional<ApkTaskHolder<GameInfo>>, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<ApkTaskHolder<GameInfo>> taskOptional) throws Exception {
                return onChecked(taskOptional);
            }

            public Observable<Integer> onChecked(Optional<ApkTaskHolder<GameInfo>> optional) {
                ApkTaskHolder<GameInfo> holder = optional.orElse(null);
                if (holder == null || holder.getTaskInfo() == null) {
                    if (openInDownloaderApp(game)) {
                        return Observable.just(-2);
                    } else {
                        return next;
                    }
                }
                return next;
            }
        });

    }

    /**
     * 通过tmast Scheme调起qqdownloader下载游戏
     */
    public static boolean openInDownloaderApp(GameInfo game) {
        // Builds a custom-scheme URI from the URL-encoded download URL and the game's via, then
        // fires a VIEW intent limited to the downloader app's package, from the top activity or
        // else the application context.
        if (game == null) {
            return false;
        }
        try {
            // Any exception, including an unresolved intent when the target app is not installed,
            // makes the method return false.
            String uri = String.format("tmast://download?downl_url=%s&via=%s",
                    URLEncoder.encode(game.dowloadUrl, "utf-8"),
                    game.getVia());
            Context context = ActivityStack.getInstance().getTopActivity();
            if (context == null) {
                context = AppGlobals.getApplication();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.tencent.android.qqdownloader");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same tag that the constructor receives through InstanceHolder.
     */
    @Override
    protected String getLogTag() {
        return "kb_game";
    }


}
