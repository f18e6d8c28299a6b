/*
 * Downloads and loads the Viola native libraries and main script for the version named in the
 * remote config, then answers every waiting caller with the result. downloadSo queues the caller's
 * callback, then uses the cached config or waits up to 10 seconds for a ViolaConfigUpdateEvent.
 * doDownload starts one merged download of the main script and all libraries when the version
 * differs from currentVersion and none is running. Callers that arrive meanwhile stay in
 * callbackList and are answered together by notifyCallback. Files go under RES_PATH/version/
 * through ViolaBaseSpecific tasks given to UnifiedResDownloader.
 */
package com.tencent.reading.viola;

import android.util.Log;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.viola.event.ViolaConfigUpdateEvent;
import com.tencent.reading.viola.remoteconfig.ViolaRemoteConfig;
import com.tencent.reading.viola.remoteconfig.ViolaRemoteConfigHolder;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ViolaSoManager {

    private static final String TAG = "ViolaSoManager";

    /**
     * Root folder inside the app's internal files directory, with one subdirectory per version. It
     * is computed when the class loads, so AppGlobals must already hold the application.
     */
    public static final String RES_PATH
            = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + File.separator + "viola_res";

    private static ViolaSoManager INSTANCE;

    /**
     * Set under the lock in doDownload and cleared only by notifyCallback, so at most one merged
     * download runs at a time.
     */
    private volatile boolean isDownloading = false;

    /**
     * Version whose libraries last loaded fully. It is null until the first success, so the first
     * valid config always counts as new.
     */
    private String currentVersion;

    /**
     * Callbacks waiting for a result, guarded by this instance's lock and emptied by
     * notifyCallback.
     */
    private ArrayList<Callback> callbackList = new ArrayList<>();

    private ViolaSoManager() {

    }

    /**
     * Lazily creates the single instance. The method is synchronized so concurrent first calls
     * share one object.
     */
    public static synchronized ViolaSoManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ViolaSoManager();
        }
        return INSTANCE;
    }

    /**
     * 先从缓存中读取配置信息，
     * 如果配置信息为空或不可用，则等从远端拉到配置后再下载资源。
     */
    public void downloadSo(final Callback callback) {
        // The callback is queued before the config is checked, so a download already in progress
        // also answers this caller. A null callback is never queued.
        if (callback != null) {
            synchronized (this) {
                callbackList.add(callback);
            }
        }
        ViolaRemoteConfig violaRemoteConfig = ViolaRemoteConfigHolder.getValue(
                AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig());
        boolean initRemoteConfigNotBad = violaRemoteConfig != null && violaRemoteConfig.isValid();
        if (initRemoteConfigNotBad) {
            LogUtils2.log(TAG, "use previous valid config");
            doDownload(violaRemoteConfig, callback);
        } else {
            LogUtils2.log(TAG, "wait for config's arrival");
            // The sticky stream delivers an event posted before this subscription. take(1) uses
            // only the first event. With no event for 10 seconds, the error consumer calls
            // doDownload(null), which takes the failure branch.
            EventBus
                    .getInstance()
                    .toObservableSticky(ViolaConfigUpdateEvent.class)
                    .observeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .take(1)
                    .subscribe(new Consumer<ViolaConfigUpdateEvent>() {
                        @Override
                        public void accept(ViolaConfigUpdateEvent violaConfigUpdateEvent) {
                            ViolaRemoteConfig violaRemoteConfig = violaConfigUpdateEvent.getViolaRemoteConfig();
                            doDownload(violaRemoteConfig, callback);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtils2.logError(TAG, "error when starting downloading,", throwable);
                            doDownload(null, callback);
                        }
                    });
        }
    }

    /**
     * There are three cases. A valid config with a new version starts a download. A valid config
     * with the loaded version and a non-null callback gives this caller immediate success.
     * Anything else gives this caller immediate failure. A new version seen while a download runs
     * returns early, leaving the callback queued for that download's notifyCallback.
     */
    private void doDownload(final ViolaRemoteConfig violaRemoteConfig, Callback callback) {
        boolean configNotBad = violaRemoteConfig != null && violaRemoteConfig.isValid();
        boolean newVersionConfig = configNotBad && !violaRemoteConfig.version.equals(currentVersion);
        boolean notAlreadySameVersionConfig = configNotBad && (callback != null) && (violaRemoteConfig.version.equals(currentVersion));
        if (newVersionConfig) {
            synchronized (this) {
                if (isDownloading) {
                    return;
                }
                isDownloading = true;
                Observable
                        .merge(
                                getDownloadObservable(violaRemoteConfig.mainJs, violaRemoteConfig.version, false),
                                RxObservables.fromIterable(violaRemoteConfig.soList)
                                        .flatMap(new Function<ViolaRemoteConfig.ResInfo, Observable<?>>() {
                                            @Override
                                            public Observable<?> apply(ViolaRemoteConfig.ResInfo resInfo) {
                                                return getDownloadObservable(resInfo, violaRemoteConfig.version, true);
                                            }
                                        })
                        )
                        .takeLast(1)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) {
                                // libviola is held back and loaded after every other library. For
                                // example, soList [libviola, a, b] loads a.so, then b.so, then
                                // libviola.so.
                                ViolaRemoteConfig.ResInfo libViolaSo = null;
                                for (ViolaRemoteConfig.ResInfo soItem : violaRemoteConfig.soList) {
                                    try {
                                        if ("libviola".equals(soItem.name)) {
                                            libViolaSo = soItem;
                                        } else {
                                            System.load(RES_PATH + File.separator + violaRemoteConfig.version + File.separator + soItem.name + ".so");
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        notifyCallback(false, null);
                                        return;
                                    }
                                }

                                if (libViolaSo != null) {
                                    try {
                                        System.load(RES_PATH + File.separator + violaRemoteConfig.version + File.separator + libViolaSo.name + ".so");
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        notifyCallback(false, null);
                                        return;
                                    }
                                }
                                // Recorded only after every library has loaded.
                                currentVersion = violaRemoteConfig.version;
                                notifyCallback(true, violaRemoteConfig);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils2.log("D_Res_Download", "Throwable: " + Log.getStackTraceString(throwable));
                                notifyCallback(false, null);
                            }
                        });
            }
        } else if (notAlreadySameVersionConfig){
            // Answers only this caller and removes it, leaving other queued callbacks untouched.
            // The contains check keeps a callback already answered by notifyCallback from being
            // called twice.
            synchronized (this) {
                if (callbackList.contains(callback)) {
                    callback.callBack(true, violaRemoteConfig);
                    callbackList.remove(callback);
                }
            }
        } else {
            synchronized (this) {
                if (callbackList.contains(callback)) {
                    callback.callBack(false, null);
                    callbackList.remove(callback);
                }
            }
        }
    }

    /**
     * Wraps one download task as a one-file stream. A non-null file is emitted and the stream
     * completes, while a null file becomes an error. The task is enqueued only when the stream is
     * subscribed.
     */
    private Observable<File> getDownloadObservable(final ViolaRemoteConfig.ResInfo downloadInfo,
                                                   final String version, final boolean isSo) {
        return Observable
                .create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                        UnifiedResDownloader.getInstance().enqueue(
                                new ViolaBaseSpecific(downloadInfo.url, downloadInfo.md5, null, version, downloadInfo.name, isSo) {
                                    @Override
                                    protected void onResult(File file) {
                                        LogUtils2.log("D_Res_Download", "getDownloadObservable: " + file + " " + (file == null ? "null" : file.exists()) + " " + url);
                                        if (file != null) {
                                            emitter.onNext(file);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Throwable("download error"));
                                        }
                                    }
                                }
                        );
                    }
                })
                .take(1);
    }

    /**
     * A null config gives an empty string. Otherwise the path points into the version directory,
     * where ViolaBaseSpecific stores the main script under its bare name with no .so suffix.
     */
    public static String getMainJsPath(final ViolaRemoteConfig remoteConfig) {
        if (remoteConfig != null) {
            return RES_PATH + File.separator + File.separator + remoteConfig.version + File.separator + remoteConfig.mainJs.name;
        } else {
            return "";
        }
    }

    /**
     * Runs every queued callback while holding the lock, then clears the list and resets
     * isDownloading so a later call can start a new download.
     */
    private synchronized void notifyCallback(boolean success, ViolaRemoteConfig remoteConfig) {
        for (Callback callback : callbackList) {
            if (callback != null) {
                callback.callBack(success, remoteConfig);
            }
        }
        callbackList.clear();
        this.isDownloading = false;
    }

    public interface Callback {
        void callBack(boolean success, ViolaRemoteConfig remoteConfig);
    }

    /**
     * Download task that places files by version. For version "5" and name "libviola" with isSo
     * true, the file is RES_PATH/5/libviola.so and the temporary file is RES_PATH/5/libviola.tmp.
     * The callback argument is null in getDownloadObservable, which takes results from its
     * onResult override instead.
     */
    public static class ViolaBaseSpecific extends UnifiedResDownloader.DownloadTask {
        private String version;
        private String name;
        private boolean isSo;

        public ViolaBaseSpecific(String url, String md5, ResultCallback2<File> callback, String version, String name, boolean isSo) {
            super(url, md5, callback);
            this.version = version;
            this.name = name;
            this.isSo = isSo;
        }

        @Override
        protected String getFilePath() {
            return RES_PATH + File.separator + version + File.separator + name + (isSo ? ".so" : "");
        }

        @Override
        protected String getFileTempPath() {
            return RES_PATH + File.separator + version + File.separator + name + ".tmp";
        }

        @Override
        protected boolean copyFromDefault() {
            return true;
        }
    }
}
