/*
 * Connects the ad SDK's download requests to the shared download component and reports state back
 * through DownloadStateListener. The constructor subscribes to DownloadEvent on the event bus and
 * registers a receiver for package install and removal; release undoes both, so it must be called
 * when the wrapper is discarded. startDownload, pauseDownload and reportDownloadTasks take JSON
 * app descriptions, parse them with parseGameInfo and look up the component's stored record by
 * package name. onDownloadEvent turns bus events into listener callbacks with numeric action
 * codes, posted to the UI thread.
 */
package com.tencent.reading.module.rad.jsapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.DownloadEvent;
import com.tencent.reading.download.filedownload.GameDownloadProgressEvent;
import com.tencent.reading.download.filedownload.GameServiceInvalidEvent;
import com.tencent.reading.download.filedownload.GameDownloadStateEvent;
import com.tencent.reading.download.filedownload.PackageInstaller;
import com.tencent.reading.download.filedownload.PublicDownloader;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包装的工具类，用于连接 rad sdk 和下载管理平台,
 * 将 rad 的下载请求统一到下载组件
 */

public class RadSdkDownloadWrapper implements DownloadBridge, Consumer {
    /**
     * Used to register and unregister the package receiver, show the download dialog and install
     * packages.
     */
    public final Context context;
    public final DownloadStateListener listener;
    private BroadcastReceiver packageReceiver;

    /**
     * Subscription to DownloadEvent on the event bus; disposed in release.
     */
    Disposable disposable;

    public RadSdkDownloadWrapper(Context context, DownloadStateListener listener) {
        this.context = context;
        this.disposable = EventBus.getInstance().toObservable(DownloadEvent.class).subscribe(this);
        this.listener = listener;
        registerPackageReceiver();
    }

    private void registerPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package broadcasts carry data such as "package:<name>", so splitting on ":"
                // leaves the package name in the second part; data without a colon is ignored.
                String[] parts = intent.getDataString().split(":");
                if (parts.length > 1) {
                    String packName = parts[1];
                    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                        // Install and removal are reported with an empty download id and codes 7
                        // and 6 passed unconverted, with no sizes.
                        listener.downloadStateChanged("", packName, 7, 0, 0);
                    } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                        listener.downloadStateChanged("", packName, 6, 0, 0);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The subscription is typed to DownloadEvent, so every object arriving here can be cast.
        onDownloadEvent((DownloadEvent) o);
    }

    /**
     * 转换下载组件的 downstatus 为 rad sdk 中的 action，未知状态原样返回
     */
    @Override
    public int convertState(int downstatus) {
        // Maps component status to SDK action, e.g. 2→1, 1→3, 3→2, 5→0 and 7→5, while 4 and 6 keep
        // their value; any other status, such as 9, is returned unchanged.
        int action = downstatus;
        switch (downstatus) {
            case 2:
                action = 1;
                break;
            case 1:
                action = 3;
                break;
            case 3:
                action = 2;
                break;
            case 4:
                action = 4;
                break;
            case 5:
                action = 0;
                break;
            case 6:
                action = 6;
                break;
            case 7://已安装
                action = 5;
                break;
        }
        return action;
    }

    public GameInfo parseGameInfo(String gameJson) {
        if (!TextUtils.isEmpty(gameJson)) {
            try {
                // Missing keys become empty strings through optString; an empty or malformed
                // string yields null.
                JSONObject jsonObject = new JSONObject(gameJson);
                GameInfo gameInfo = new GameInfo();
                gameInfo.appid = jsonObject.optString("appId");
                gameInfo.gameId = jsonObject.optString("appId");
                gameInfo.dowloadUrl = jsonObject.optString("url");
                gameInfo.gameName = jsonObject.optString("appName");
                gameInfo.packageName = jsonObject.optString("packageName");
                // This second assignment replaces the value from appId, so appid ends up holding
                // apkId while gameId keeps appId.
                gameInfo.appid = jsonObject.optString("apkId");
                gameInfo.gameIcon = jsonObject.optString("iconUrl");
                gameInfo.via = jsonObject.optString("via");
                return gameInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public RadDownloadTaskInfo createTaskInfo(String url, String header, long downTaskId,
                                              long size, int status) {

        return null;
    }

    @Override
    public void release() {
        // Disposes the bus subscription, then unregisters the receiver registered in the
        // constructor.
        if (disposable != null) {
            disposable.dispose();
        }
        context.unregisterReceiver(packageReceiver);
    }

    public void onDownloadEvent(DownloadEvent downloadEvent) {
        if (downloadEvent instanceof GameDownloadStateEvent) {
            final GameDownloadStateEvent gdse = (GameDownloadStateEvent) downloadEvent;
            Runnable runnable;
            // Only bus states 5, 4 and 3 are handled; any other state returns without notifying
            // the listener.
            if (gdse.state == 5) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The record is looked up by task id when the runnable runs, and nothing
                        // is reported if it no longer exists.
                        PublicDownloadDBItem item = PublicDownloader.getInstance().findDownloadItem(
                                gdse.taskId);
                        if (item != null) {
                            listener.downloadStateChanged(item.appid, item.packageName,
                                    5, 0, 0);
                        }
                    }
                };
            } else if (gdse.state == 4) {
                // Completion queries the task state on an io thread and handles the result on the
                // main thread, then notifies the listener and installs the package.
                Observable.fromCallable(new Callable<Optional<TMAssistantDownloadTaskInfo>>() {
                    @Override
                    public Optional<TMAssistantDownloadTaskInfo> call() throws Exception {
                        return PublicDownloader.getInstance().queryTaskState(gdse.taskId);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Optional<TMAssistantDownloadTaskInfo>>() {
                            @Override
                            public void onNext(Optional<TMAssistantDownloadTaskInfo> tmAssistantDownloadTaskInfoOptional) {
                                TMAssistantDownloadTaskInfo info = tmAssistantDownloadTaskInfoOptional.orElse(null);

                                MainThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 通知 rad sdk 下载已完成
                                        PublicDownloadDBItem item = PublicDownloader.getInstance().findDownloadItem(
                                                gdse.taskId);
                                        if (item != null) {
                                            // Reports action 4 with the stored downloaded and
                                            // total lengths.
                                            listener.downloadStateChanged(item.appid, item.packageName,
                                                    4, item.mDownloadLength, item.mTotalLength);
                                        }
                                    }
                                });

                                //已安装则拉起 app，否则安装下载好的 apk

                                PublicDownloadDBItem item = PublicDownloader.getInstance().findDownloadItem(
                                        gdse.taskId);
                                // If the package is already installed, the call goes by package
                                // name; otherwise the apk at the task's save path is installed,
                                // and only if a path is known.
                                if (item != null && com.tencent.vas.adsdk.util.PackageUtil.isPackageInstalled(context, item.packageName)) {
                                    PackageInstaller.installApk(context,
                                            item.packageName);
                                } else {
                                    if (info != null && !TextUtils.isEmpty(info.mSavePath))
                                        PackageUtil.installApk(
                                                context,
                                                info.mSavePath);
                                }
                            }

                        });
                // Returns early because this branch does its own posting and does not use the
                // shared runnable below.
                return;
            } else if (gdse.state == 3) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        PublicDownloadDBItem item = PublicDownloader.getInstance().findDownloadItem(
                                gdse.taskId);
                        if (item != null) {
                            listener.downloadStateChanged(item.appid, item.packageName,
                                    3, 0, 0);
                        }
                    }
                };
            } else {
                return;
            }
            // The state-5 and state-3 runnables are posted here; the listener always receives them
            // on the UI thread.
            MainThreadUtils.runOnUiThread(runnable);
        } else if (downloadEvent instanceof GameDownloadProgressEvent) {
            final GameDownloadProgressEvent gdpe = (GameDownloadProgressEvent) downloadEvent;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                PublicDownloadDBItem item = PublicDownloader.getInstance().findDownloadItem(
                        gdpe.taskId);
                    // Progress is reported as action 2 with the downloaded and total lengths read
                    // from the stored record at run time.
                    if (item != null) {
                        listener.downloadStateChanged(item.appid, item.packageName,
                                2, item.mDownloadLength, item.mTotalLength);
                    }
                }
            };
            MainThreadUtils.runOnUiThread(runnable);
        } else if (downloadEvent instanceof GameServiceInvalidEvent) {
        }
    }

    @Override
    public void startDownload(String gameInfo) {
        // The work is wrapped so that it can either go to the dialog or run directly.
        Runnable callback = () -> {
            Bundle extr = DownloadDialogUtils.createBundle(true);
            GameInfo ginfo = parseGameInfo(gameInfo);
            if (ginfo == null) {
                return;
            }
            PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDownloadItem(ginfo.packageName);
            // A download URL already stored for this package is preferred over the URL from the
            // JSON, so an existing task is reused.
            if (dbItem != null) {
                if (!TextUtils.isEmpty(dbItem.dowloadUrl)) {
                    ginfo.dowloadUrl = dbItem.dowloadUrl;
                }
            }
            ginfo.myAppConfig = 0;
            PublicDownloader.getInstance().startDownload(ginfo, extr)
                    .subscribe(
                            new BaseObserver());

        };
        // With a network available, the callback is handed to the continue-download dialog;
        // otherwise it runs at once.
        if (NetStatusReceiver.isNetworkAvailable()) {
            DownloadDialogUtils.showContinueDownloadDialog(context, callback);
        } else {
            callback.run();
        }

    }

    @Override
    public void reportDownloadTasks(String apk, String downloadId) {
        // Each element of the JSON array is turned back into text and parsed on its own by
        // parseGameInfo.
        JSONArray jsonArray = JSON.parseArray(apk);
        ArrayList<String> apkInfos = new ArrayList<>();
        if (jsonArray != null) {
            for (Object o : jsonArray) {
                apkInfos.add(o.toString());

            }
        }
        ArrayList<RadDownloadTaskInfo> taskInfos = new ArrayList<>();
        for (String apkInfo : apkInfos) {
            GameInfo gameInfo = parseGameInfo(apkInfo);
            if (gameInfo != null) {
                PublicDownloadDBItem item = PublicDownloader.getInstance()
                        .getDownloadItem(gameInfo.packageName);

                if (item != null) {
                    RadDownloadTaskInfo taskInfo = new RadDownloadTaskInfo();
                    taskInfo.fromDbData(item);
                    taskInfo.action = convertState(item.mDownstatus);
                    float percent = 0f;
                    // Percent is downloaded over total times 100, e.g. 512 of 2048 gives "25.00";
                    // a zero total leaves "0.00". The fixed locale keeps the decimal separator
                    // independent of the device setting.
                    if (taskInfo.fileSize != 0) {
                        percent = taskInfo.downloadedFileSize * 100f / taskInfo.fileSize;
                    }
                    taskInfo.downPercent = String.format(Locale.CHINA, "%.2f", percent);
                    taskInfos.add(taskInfo);
                } else if (DownloadDialogUtils.isFinishedStatus(gameInfo.packageName)) {
                    RadDownloadTaskInfo taskInfo = new RadDownloadTaskInfo();
                    taskInfo.fromGameInfo(gameInfo);
                    taskInfo.action = convertState(7);
                    taskInfos.add(taskInfo);
                }
            }

        }
        if (!ListUtils.isEmpty(taskInfos)) {
            // The batch goes to the two-argument callback as a JSON array, or as "[]" when nothing
            // matched, together with the caller's download id.
            listener.downloadStateChanged(JSON.toJSONString(taskInfos), downloadId);
        } else {
            listener.downloadStateChanged("[]", downloadId);
        }
    }

    @Override
    public void pauseDownload(String gameInfo) {
        Bundle extras = DownloadDialogUtils.createBundle(true);
        GameInfo gameInfo1 = parseGameInfo(gameInfo);
        if (gameInfo1 == null) {
            return;
        }
        // Uses the same stored-URL preference as startDownload, so the pause targets the task the
        // component already knows.
        PublicDownloadDBItem dbItem = PublicDownloader.getInstance().getDownloadItem(gameInfo1.packageName);
        if (dbItem != null) {
            if (!TextUtils.isEmpty(dbItem.dowloadUrl)) {
                gameInfo1.dowloadUrl = dbItem.dowloadUrl;
            }
        }
        PublicDownloader.getInstance()
                .pauseTask(gameInfo1, extras)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Success and failure of the pause are only logged; the listener is not
                        // notified here.
                        LogUploader.logInfo("RadSdkDownloadWrapper", "pause download success. ret = " + integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logError("RadSdkDownloadWrapper", "error when pause download.",
                                throwable);
                    }
                });
    }

    /**
     * Two callbacks: one for a single package's action with its sizes, and one for a JSON batch
     * from reportDownloadTasks.
     */
    public interface DownloadStateListener {
        void downloadStateChanged(String downloadId, String packageName, int action, long downloadedFileSize, long fileSize);

        void downloadStateChanged(String apk, String via);

    }

    /**
     * Task snapshot serialized into the batch report; its fields are filled from either a stored
     * record or parsed JSON.
     */
    public class RadDownloadTaskInfo extends com.tencent.reading.module.rad.jsapi.RadDownloadTaskInfo {

        private static final long serialVersionUID = 7404583563331595427L;

        public void fromDbData(PublicDownloadDBItem downloadItem) {
            // The download URL serves as the download id.
            this.downloadId = downloadItem.dowloadUrl;
            this.appid = downloadItem.appid;
            this.packageName = downloadItem.packageName;
            this.fileSize = downloadItem.mTotalLength;
            this.downloadedFileSize = downloadItem.mDownloadLength;
            // Holds the raw component status; reportDownloadTasks then replaces it with the
            // converted action.
            this.action = downloadItem.mDownstatus;
        }

        /**
         * Only the id, appid and package name are set; sizes keep their default values.
         */
        public void fromGameInfo(GameInfo gameInfo) {
            this.downloadId = gameInfo.dowloadUrl;
            this.appid = gameInfo.appid;
            this.packageName = gameInfo.packageName;
        }
    }
}
