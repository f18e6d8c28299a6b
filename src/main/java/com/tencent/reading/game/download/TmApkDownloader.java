/*
 * Wraps a download SDK client as a single shared instance that starts, pauses and cancels game APK
 * downloads and posts the SDK's callbacks to the event bus. Each control call builds an rx chain
 * from helper objects on its own named scheduler and subscribes it there, while checkDownloadState
 * hands its chain back for the caller to subscribe. The shared state is mDownloadList, keyed by
 * gameId: SDK callbacks, which carry only a URL, are mapped back to a gameId by scanning it, and
 * the package receiver scans it by package name. A download reaching state 4 or an install of a
 * listed package starts a fresh state check, and an install also removes that game from the list.
 */
package com.tencent.reading.game.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.reading.common.rx.EventBus;
import com.tencent.reading.common.rx.scheduler.RxSchedulers;
import com.tencent.reading.game.store.GameStore;
import com.tencent.reading.game.store.GameStoreImpl;
import com.tencent.reading.game.report.GameReporter;
import com.tencent.reading.game.download.event.DownloadProgressEvent;
import com.tencent.reading.game.download.event.DownloadServiceInvalidEvent;
import com.tencent.reading.game.download.event.DownloadStateEvent;
import com.tencent.reading.game.model.GameDownloadState;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.utils.app.AppContextHolder;
import com.tencent.tmassistantbase.common.download.ITMAssistantDownloadClientListener;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;
import com.tencent.tmdownloader.TMAssistantDownloadManager;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import rx.b_2;

/**
 * 游戏下载sdk的封装类。
 * <p/>
 * 通过 {@link TmApkDownloader#getInstance()} 获取实例对象。
 * <p/>
 * 控制下载：
 * 开始/发起下载请求 {@link TmApkDownloader#startDownload(GameInfo)}，暂停下载 {@link TmApkDownloader#pauseDownload(String)}，
 * 取消下载 {@link TmApkDownloader#cancelDownload(GameInfo, rx.functions.a_2)}
 * 检查下载状态 {@link TmApkDownloader#checkDownloadState(GameInfo)}
 * <p/>
 * 下载状态改变事件会通过事件总线发出，
 * 对应的包名增加的时候{@link TmApkDownloader.PackageReceiver#onReceive(Context, Intent)}，会刷新检测结果。
 */
public class TmApkDownloader implements ITMAssistantDownloadClientListener {

    /**
     * 单例实例对象
     */
    private static final AtomicReference<TmApkDownloader> sInstance = new AtomicReference<TmApkDownloader>();

    volatile boolean mReady;

    /**
     * Built during field initialization, which runs before the constructor body, so the client
     * already exists when the constructor registers this object as its task listener; the string
     * is the client name handed to the SDK manager.
     */
    final TMAssistantDownloadClient mDownloadClient = TMAssistantDownloadManager.getInstance(AppContextHolder.getContext())
            .getDownloadSDKClient("kb_client");

    GameStore mGameStore;

    /**
     * 下载列表，以 gameId 为 key
     */
    ConcurrentHashMap<String, GameInfo> mDownloadList;

    private final PackageReceiver mPackageReceiver;

    /**
     * Order matters here: the listener is registered, then the map is created and the stored list
     * is read, and only then is the receiver created and registered. By that point onReceive can
     * find an initialized map.
     */
    public TmApkDownloader() {
        mDownloadClient.registerDownloadTaskListener(this);
        mGameStore = new GameStoreImpl();
        mDownloadList = new ConcurrentHashMap<>();
        // The stored list is read through readDownloadList as part of building the singleton; the
        // chain's result is not kept here.
        readDownloadList().ˆ(rx.n.ʻ()).ʻ_5();
        mPackageReceiver = new PackageReceiver();
        registerPackageReceiver();
    }

    /**
     * Get 获取当前类实例（单例）
     *
     * @return 获取当前类实例（单例）, 一定不会为 null
     */
    static TmApkDownloader getInstance() {
        // The holder idiom makes the instance lazy: the JVM builds it when InstanceHolder is first
        // initialized, which happens on the first call here, and class initialization runs once
        // even under concurrent calls.
        return InstanceHolder.instance;
    }

    /**
     * Picks the URL to download and whether the game is new, then hands both to the start chain. A
     * game already in the list is never treated as new, whatever its URL.
     */
    public static void startDownload(GameInfo info) {
        String downloadUrl = info.dowloadUrl;
        boolean isNewGame;
        // containsKey and get are separate calls, so the entry can vanish in between; the null
        // check on savedInfo covers that case.
        if (getInstance().mDownloadList.containsKey(info.gameId)) {
            GameInfo savedInfo = getInstance().mDownloadList.get(info.gameId);
            // Example: the list holds URL A and the caller passes URL B, so A is used; if the
            // saved URL is empty, B is used.
            if (savedInfo != null && !TextUtils.isEmpty(savedInfo.dowloadUrl)
                    && !savedInfo.dowloadUrl.equals(info.dowloadUrl)) {
                // 已在下载列表中时沿用列表里的下载地址
                downloadUrl = savedInfo.dowloadUrl;
            }
            isNewGame = false;
        } else {
            isNewGame = true;
        }
        // The URL feeds QueryTaskOnSubscribe, while the full info and the isNewGame flag go to
        // StartDownloadFunc. Results and errors go to StartDownloadSubscriber and
        // StartDownloadErrorHandler on the "tm-download-game-start" scheduler.
        rx.n.ʻ(new QueryTaskOnSubscribe(downloadUrl)).ʻ(new StartDownloadCheck()).ʽ(new StartDownloadFunc(info, isNewGame))
                .ʼ(RxSchedulers.create("tm-download-game-start"))
                .ʻ(new StartDownloadSubscriber(), new StartDownloadErrorHandler());
    }

    /**
     * Pauses by URL only, so mDownloadList is neither read nor changed here; the action runs on
     * the "tm-download-game-pause" scheduler.
     */
    public static void pauseDownload(String downloadUrl) {
        b_2.ʻ(new PauseDownloadAction(downloadUrl)).ʻ(RxSchedulers.create("tm-download-game-pause"))
                .ʻ(new PauseDownloadDone(), new PauseDownloadErrorHandler());
    }

    /**
     * The caller's onCanceled action is passed on to CancelDownloadSubscriber, so it is only
     * reached through that subscriber, not through the error path.
     */
    public static void cancelDownload(GameInfo info, rx.functions.a_2 onCanceled) {
        rx.n.ʻ(new CancelTaskOnSubscribe(info)).ʽ(new CancelTaskFunc(info))
                .ʼ(RxSchedulers.create("tm-download-game-cancel"))
                .ʻ(new CancelDownloadSubscriber(onCanceled), new CancelDownloadErrorHandler());
    }

    /**
     * Nothing runs until the caller subscribes. The check starts from a fresh getDownloadList
     * chain, applies CheckStateFunc for this game, and uses a scheduler from createSingle rather
     * than create.
     */
    public static rx.n<GameDownloadState> checkDownloadState(GameInfo info) {
        return getDownloadList().ʽ(new CheckStateFunc(info))
                .ʼ(RxSchedulers.createSingle("tm-download-game-check-state"));
    }

    /**
     * Each call returns a new chain around a new DownloadListOnSubscribe.
     */
    public static rx.n<HashMap<String, GameInfo>> getDownloadList() {
        return rx.n.ʻ(new DownloadListOnSubscribe());
    }

    static rx.n<HashMap<String, GameInfo>> readDownloadList() {
        return rx.n.ʻ(new StoredDownloadListOnSubscribe()).ʼ(RxSchedulers.create("read-download-list"));
    }

    /**
     * Both added and removed package actions are registered, but onReceive only acts on
     * PACKAGE_ADDED. The "package" data scheme is required because package broadcasts carry a
     * package: URI, and a filter with no data scheme does not match intents that carry data.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        AppContextHolder.getContext().registerReceiver(mPackageReceiver, filter);
    }

    private rx.n<Boolean> addToDownloadList(GameInfo info, boolean isNewGame) {
        return rx.n.ʻ(new AddToListOnSubscribe(this, isNewGame, info)).ʼ(new AddToListFunc(this, isNewGame, info))
                .ʼ(RxSchedulers.create("add-download-list"));
    }

    /**
     * A null info short-circuits to a chain holding null, with no helper objects and no scheduler.
     */
    final rx.n<GameInfo> removeFromDownloadList(GameInfo info) {
        return info == null ? rx.n.ʻ((GameInfo) null)
                : rx.n.ʻ(new RemoveFromListOnSubscribe(this, info)).ʼ(new RemoveFromListFunc(this))
                .ʼ(RxSchedulers.create("remove-download-list"));
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String url, int state, int errorCode,
            String errorMsg) {
        // gameId is "" when the URL is not in the list, and the state event is still posted with
        // that empty id.
        String gameId = findGameIdByUrl(url);
        // This is posted for every state before the state-4 handling below, so subscribers see the
        // state even when the follow-up check fails.
        EventBus.getInstance().post(new DownloadStateEvent(client, gameId, url, state, errorCode, errorMsg));
        // 下载成功
        if (state == 4) {
            // A URL that is not listed gets a temporary GameInfo with just gameId and URL, so the
            // check below can still run.
            GameInfo info;
            if (mDownloadList.containsKey(gameId)) {
                info = mDownloadList.get(gameId);
            } else {
                info = new GameInfo();
                info.gameId = gameId;
                info.dowloadUrl = url;
            }
            checkDownloadState(info).ʻ(new CompletedStateSubscriber(this), new CompletedStateErrorHandler(this));
            // This passes the listed entry, not the temporary info built above, so the argument is
            // null when gameId is not a key.
            GameReporter.report(3, mDownloadList.get(gameId));
        }
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String url, long receivedLength,
            long totalLength) {
        // Each progress callback runs a full linear scan of the list to find the gameId.
        EventBus.getInstance().post(new DownloadProgressEvent(client, findGameIdByUrl(url), url, receivedLength, totalLength));
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
        EventBus.getInstance().post(new DownloadServiceInvalidEvent(client));
    }

    /**
     * 根据下载地址查找下载列表里的 gameId，找不到时返回空串
     */
    private String findGameIdByUrl(String url) {
        // An empty URL is answered with "" without scanning. Otherwise the first entry whose URL
        // matches wins, so two games that share a URL always resolve to the same gameId.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        for (String gameId : ((AbstractMap<String, GameInfo>) mDownloadList).keySet()) {
            GameInfo info = mDownloadList.get(gameId);
            if (info != null && url.equals(info.dowloadUrl)) {
                return gameId;
            }
        }
        return "";
    }

    public class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For package broadcasts the data string has the form "package:<name>"; stripping the
            // prefix gives the bare name compared with GameInfo.packageName.
            String dataString = intent.getDataString();
            // Broadcasts are ignored while the list is empty, so installs of games not in the list
            // are neither reported nor refreshed.
            if (TmApkDownloader.this.mDownloadList != null && !TmApkDownloader.this.mDownloadList.isEmpty()
                    && !TextUtils.isEmpty(dataString)) {
                GameInfo info = findGameByPackageName(dataString.replace("package:", ""));
                if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                    // The report is sent before the null check, so it can go out with a null info
                    // when no listed game has this package name.
                    GameReporter.report(4, info);
                    // The state is refreshed before the entry is removed, and both are skipped
                    // when info has an empty gameId.
                    if (info != null && !TextUtils.isEmpty(info.gameId)) {
                        refreshInstalledState(info);
                        TmApkDownloader.this.removeFromDownloadList(info).ˆ(rx.n.ʻ()).ʻ_5();
                    }
                }
            }
        }

        /**
         * Returns the first entry whose packageName matches, or null when the list is empty or
         * nothing matches.
         */
        private GameInfo findGameByPackageName(String packageName) {
            if (TmApkDownloader.this.mDownloadList == null || TmApkDownloader.this.mDownloadList.isEmpty()) {
                return null;
            }
            for (String gameId : ((AbstractMap<String, GameInfo>) TmApkDownloader.this.mDownloadList).keySet()) {
                GameInfo info = TmApkDownloader.this.mDownloadList.get(gameId);
                if (info != null && packageName.equals(info.packageName)) {
                    return info;
                }
            }
            return null;
        }

        /**
         * The check's result goes to InstalledStateSubscriber, which receives both this receiver
         * and the info.
         */
        private void refreshInstalledState(GameInfo info) {
            TmApkDownloader.checkDownloadState(info).ʻ(new InstalledStateSubscriber(this, info),
                    new InstalledStateErrorHandler(this));
        }
    }

    /**
     * Referenced only from getInstance, so the downloader is not built until it is first
     * requested.
     */
    private static final class InstanceHolder {
        private static final TmApkDownloader instance = new TmApkDownloader();
    }
}
