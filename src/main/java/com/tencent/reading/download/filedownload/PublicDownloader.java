/*
 * Drives game APK downloads through the download client as a process-wide singleton tagged
 * "kb_game", passing the parent class a PublicDownloadListRepository for its download list. Each
 * client callback for progress, state or service loss calls the parent, posts the matching event
 * on the EventBus and mirrors progress or status into the cached database item. startDownload
 * first asks the client whether a saved file already exists; otherwise it goes through
 * prepareAndStart, which may hand the download to an external downloader app. On client state 4
 * the APK is installed, the game reported and its task deleted; requestGameInfo looks a game up by
 * package.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.PublicDownloadDBItem;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.game.report.BossReportUtil;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.module.download.apk.DownloadableTask;
import com.tencent.reading.push.type.PushGameReporter;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

public class PublicDownloader extends AbstractGameDownloader {
    /**
     * Read from resources when the class loads, so the application must exist before
     * PublicDownloader is first used; shown as a toast when a new task starts.
     */
    private static final String startHint = AppGlobals.getApplication().getResources().getString(R.string
            .game_download_start_hint);

    /**
     * Holder idiom: the instance is created on the first getInstance call, under the JVM's
     * class-initialisation locking.
     */
    private static final class SingletonHolder {
        public static final PublicDownloader INSTANCE = new PublicDownloader("kb_game");
    }

    private PublicDownloader(String tag) {
        super(tag, new PublicDownloadListRepository());
    }

    public static PublicDownloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * One timestamp shared by all URLs, so a save for one download also throttles progress saves
     * of every other download for the next second.
     */
    private long lastProgressTime = 0;

    /**
     * Passes ob through when the client already holds a task for the game; otherwise it tries the
     * external downloader app and emits -2 on success, falling back to ob when the app cannot be
     * opened.
     */
    private Observable<Integer> handleExistingTask(GameInfo gameInfo, Observable<Integer> ob) {
        return checkDownloadState(gameInfo).flatMap(new Function<Optional<DownloadTaskHolder<GameInfo>>,
                Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<DownloadTaskHolder<GameInfo>> holderOptional) {
                DownloadTaskHolder<GameInfo> holder = holderOptional.orElse(null);
                if (holder != null && holder.taskInfo != null) {
                    return ob;
                } else {
                    if (openInDownloaderApp(gameInfo)) {
                        return Observable.just(-2);
                    }
                }
                return ob;
            }
        });
    }

    /**
     * Runs the client's queryTaskState on an io thread at each subscription.
     */
    private Observable<Optional<TMAssistantDownloadTaskInfo>> queryTaskInfo(final String url) {
        return Observable.defer(new Callable<ObservableSource<? extends Optional<TMAssistantDownloadTaskInfo>>>() {
            @Override
            public ObservableSource<? extends Optional<TMAssistantDownloadTaskInfo>> call() {
                return Observable.just(getInstance().queryTaskState(url));
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds a tmast download URI from the URL-encoded download URL and the game's via value,
     * aimed at one package by setPackage. Uses the top activity when there is one, else the
     * application context; any exception, such as no matching activity or a null download URL,
     * yields false.
     */
    public static boolean openInDownloaderApp(GameInfo gameInfo) {
        if (gameInfo == null) {
            return false;
        }
        boolean result = false;
        try {
            String url = String.format("tmast://download?downl_url=%s&via=%s", URLEncoder.encode(gameInfo
                    .dowloadUrl, "utf-8"), gameInfo.getVia());

            Context act = ActivityStack.getInstance().getTopActivity();
            Context context = act == null ? AppGlobals.getApplication() : act;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.tencent.android.qqdownloader");
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient mSDKInstance, String url, long
            mDownloadLength, long
            mTotalLength) {
        super.OnDownloadSDKTaskProgressChanged(mSDKInstance, url, mDownloadLength, mTotalLength);
        EventBus.getInstance().post(new GameDownloadProgressEvent(mSDKInstance, findTaskId(url), url,
                mDownloadLength, mTotalLength));

        PublicDownloadDBItem item = findDownloadItem(url);
        if (item != null) {
            boolean isProgress = true;
            // within a second, only save when the item is not already marked as downloading
            if (System.currentTimeMillis() - lastProgressTime <= 1000) {
                isProgress = false;
                if (item.mPauseByUser != 0) {
                    isProgress = true;
                }
                if (item.mDownstatus != 2) {
                    isProgress = true;
                }
            }
            // Example: after a save at 0 ms, a callback at 500 ms for an item already at status 2
            // and not paused is skipped, while one at 1200 ms, or one right after pauseTask set
            // mPauseByUser, is saved.
            if (isProgress) {
                item.mTotalLength = mTotalLength;
                item.mDownloadLength = mDownloadLength;
                item.mDownstatus = 2;
                // Clears the pause flag, so later callbacks within a second are throttled again.
                item.mPauseByUser = 0;
                saveItem(item);
                lastProgressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient mSDKInstance, String url, int state, int
            errCode, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(mSDKInstance, url, state, errCode, errorMsg);
        EventBus.getInstance().post(new GameDownloadStateEvent(mSDKInstance, findTaskId(url), url, state, errCode,
                errorMsg));
        // State 4 is also the state startDownload posts when the saved file already exists.
        if (state == 4) {
            installDownloadedApp(url);
        }

        PublicDownloadDBItem item = findDownloadItem(url);
        // Writes only when the status differs, so repeated callbacks with the same state don't
        // rewrite the row.
        if (item != null && item.mDownstatus != state) {
            item.mDownstatus = state;
            saveItem(item);
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient mSDKInstance) {
        super.OnDwonloadSDKServiceInvalid(mSDKInstance);
        EventBus.getInstance().post(new GameServiceInvalidEvent(mSDKInstance));
    }

    /**
     * Emits 0 without starting anything when the client's task has a save path whose file exists,
     * after posting a state-4 event with code 0 and message "exists". A missing task, an empty
     * path or an absent file goes to prepareAndStart.
     */
    @Override
    public Observable<Integer> startDownload(final GameInfo gameInfo, final Bundle userContext) {
        LogUploader.logInfo("public_download", getClass().getSimpleName() + " start begin " + StringUtils2
                .stringValueOf
                (gameInfo));
        return queryTaskInfo(gameInfo.dowloadUrl).flatMap(new Function<Optional<TMAssistantDownloadTaskInfo>,
                Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<TMAssistantDownloadTaskInfo> info) {
                TMAssistantDownloadTaskInfo tInfo = info.orElse(null);
                if (tInfo == null) {
                    return prepareAndStart(gameInfo, userContext);
                } else {
                    if (TextUtils.isEmpty(tInfo.mSavePath)) {
                        return prepareAndStart(gameInfo, userContext);
                    } else {
                        File file = new File(tInfo.mSavePath);
                        if (file.exists()) {
                            EventBus.getInstance().post(new GameDownloadStateEvent(null, findTaskId(gameInfo
                                    .dowloadUrl),
                                    gameInfo.dowloadUrl, 4, 0, "exists"));
                            return Observable.just(0);
                        } else {
                            return prepareAndStart(gameInfo, userContext);
                        }
                    }
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Integer>>() {
            // A failing query also falls back to prepareAndStart rather than ending in error.
            @Override
            public ObservableSource<? extends Integer> apply(Throwable throwable) {
                return prepareAndStart(gameInfo, userContext);
            }
        });
    }

    @Override
    public String getLogTag() {
        return "kb_game";
    }

    protected void onTaskCompletedGame(GameInfo mTask) {
        BossReportUtil.reportCardAction(4, mTask);
    }

    @Override
    protected void reportFinished(boolean success, GameInfo mTask) {
        super.reportFinished(success, mTask);
        if (success) {
            onTaskCompletedGame(mTask);
        }
    }

    /**
     * Looks up the game for the URL asynchronously, building a bare GameInfo from the task id and
     * URL when it isn't listed, and installs the APK at the task's save path when the holder is
     * valid. Meanwhile it reports a push registration when push info is cached for the game id, or
     * card action 3 otherwise, then deletes the task.
     */
    public void installDownloadedApp(final String url) {
        // 先install一次
        dbManager.getDownloadList().flatMap(new Function<Map<String, GameInfo>, Observable<Optional<DownloadTaskHolder<GameInfo>>>>() {
            @Override
            public Observable<Optional<DownloadTaskHolder<GameInfo>>> apply(Map<String, GameInfo> stringGameInfoMap) {
                GameInfo gameInfo;
                if (stringGameInfoMap != null && stringGameInfoMap.containsKey(url)) {
                    gameInfo = stringGameInfoMap.get(url);
                } else {
                    gameInfo = new GameInfo();
                    gameInfo.gameId = findTaskId(url);
                    gameInfo.dowloadUrl = url;
                }
                return checkDownloadState(gameInfo);
            }
        }).subscribe(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
            @Override
            public void accept(Optional<DownloadTaskHolder<GameInfo>> holderOptional) throws Exception {
                DownloadTaskHolder<GameInfo> holder = holderOptional.orElse(null);
                if (holder != null && holder.isValid()) {
                    PackageUtil.installApk(AppGlobals.getApplication(), holder.taskInfo.mSavePath);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUploader.logError("PublicDownloader", "error when installApp after success.", throwable);
            }
        });

        // Read synchronously from the cache, so it is null when the URL isn't listed; the push
        // check only runs for a non-null game.
        GameInfo gameInfo = dbManager.findGameInfoByUrl(url)
                .orElse(null);

        if (gameInfo != null && PushDownloadCache.getInstance().hasPushInfo(gameInfo.getId())) {
            PushGameReporter.register(PushDownloadCache.getInstance().getPushInfo(gameInfo.getId()).pushGameInfo);
        } else {
            BossReportUtil.reportCardAction(3, gameInfo);
        }
        deleteTask(gameInfo);
    }

    /**
     * Reports the install finish for the package, then on a tertiary thread finds the listed game
     * with that package name. The callback, if given, receives that game, or null when the list or
     * package name is empty or nothing matches. The task is deleted only for a game with an id;
     * otherwise -1 is logged.
     */
    @Override
    public void requestGameInfo(final String packageName, final androidx.core.util.Consumer<GameInfo> callback, final String userContext) {
        LogUploader.logDebug("PublicDownloader", "after installed. package: " + packageName);
        PushGameReporter.reportFinish(packageName);
        getAllGameInfos().subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("onInstallReceived")).map(new Function<Map<String, GameInfo>, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(Map<String, GameInfo> stringGameInfoMap) {
                if (stringGameInfoMap == null || stringGameInfoMap.isEmpty()) {
                    return Optional.empty();
                }
                if (TextUtils.isEmpty(packageName)) {
                    return Optional.empty();
                }
                return dbManager.findGameInfoByPackage(packageName);
            }
        }).flatMap(new Function<Optional<GameInfo>, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<GameInfo> gameInfoOptional) {
                GameInfo gameInfo = gameInfoOptional.orElse(null);
                LogUploader.logDebug("PublicDownloader", "after installed. info: " + gameInfo);
                if (callback != null) {
                    callback.accept(gameInfo);
                }
                return gameInfo == null || TextUtils.isEmpty(gameInfo.getId())
                        ? Observable.just(-1)
                        : deleteTask(gameInfo);
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                LogUploader.logDebug("PublicDownloader", "after installed success. ret = " + integer);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUploader.logError("PublicDownloader", "after installed failed. ", throwable);
            }
        });


    }

    /**
     * The game whose download has this url, from the download list; empty when none has it.
     */
    public Optional<GameInfo> findGameInfo(String url) {
        return dbManager.findGameInfoByUrl(url);
    }

    /**
     * Copies the stored add time for URLs already listed, so a restarted task keeps its original
     * add time. With myAppConfig 1 the start goes through handleExistingTask with no toast or
     * reportTaskInfo. Otherwise a new URL gets a start toast on the main thread, then the task is
     * reported and started by the parent.
     */
    public Observable<Integer> prepareAndStart(GameInfo gameInfo, Bundle userContext) {
        boolean newTask = false;
        PublicDownloadDBItem item = findDownloadItem(gameInfo.dowloadUrl);
        if (item == null) {
            newTask = true;
        } else {
            gameInfo.taskAddTime = item.taskAddTime;
        }
        if (gameInfo.myAppConfig == 1) {
            return handleExistingTask(gameInfo, super.startDownload(gameInfo, userContext));
        }
        if (newTask) {
            Observable.just(PublicDownloader.startHint).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String message) {
                    Toast.makeText(AppGlobals.getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        reportTaskInfo(gameInfo, userContext);
        return super.startDownload(gameInfo, userContext);
    }

    /**
     * Casts to GameInfo, so any other DownloadableTask throws ClassCastException.
     */
    public Observable startDownload(DownloadableTask gameInfo, Bundle userContext) {
        return startDownload((GameInfo) gameInfo, userContext);
    }

    /**
     * Installs the APK at the client's save path asynchronously when a task exists. Meanwhile it
     * reports card action 3 for the cached copy of the game, null when not listed, and deletes the
     * task using the given GameInfo.
     */
    public void installDownloadedGame(GameInfo gameInfo) {
        checkDownloadState(gameInfo).subscribe(new Consumer<Optional<DownloadTaskHolder<GameInfo>>>() {
            @Override
            public void accept(Optional<DownloadTaskHolder<GameInfo>> holderOptional) throws Exception {
                DownloadTaskHolder<GameInfo> holder = holderOptional.orElse(null);
                if (holder == null || holder.taskInfo == null) {
                    return;
                }
                PackageUtil.installApk(AppGlobals.getApplication(), holder.taskInfo
                        .mSavePath);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUploader.logError("PublicDownloader", "error when installApp after success.", throwable);
            }
        });

        GameInfo newGameInfo = dbManager.findGameInfoByUrl(gameInfo.dowloadUrl)
                .orElse(null);
        BossReportUtil.reportCardAction(3, newGameInfo);
        deleteTask(gameInfo);
    }

    /**
     * Marks the cached item as paused by the user before the parent pauses, so the next progress
     * callback is saved despite the one-second throttle; a null game emits -1.
     */
    @Override
    public Observable<Integer> pauseTask(GameInfo gameInfo, final Bundle userContext) {
        if (gameInfo == null) {
            return Observable.just(-1);
        }
        PublicDownloadDBItem item = findDownloadItem(gameInfo.dowloadUrl);
        if (item != null) {
            item.mPauseByUser = 1;
            saveItem(item);
        }
        return super.pauseTask(gameInfo, userContext);
    }
}
