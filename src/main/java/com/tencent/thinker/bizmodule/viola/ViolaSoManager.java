/*
 * Makes sure the native libraries and main script for the remotely configured version are on disk
 * and loaded, then answers every waiting listener. checkConfig queues the listener and hands
 * downloadSo either the cached remote config or the first config event that arrives within 10
 * seconds. downloadSo runs at most one download at a time, guarded by downloading. When it ends,
 * notifyListeners answers and clears the whole queue and resets the flag. A successful load also
 * sets loadedVersion, so later requests for that version are answered at once.
 */
package com.tencent.thinker.bizmodule.viola;

import android.util.Log;

import com.tencent.reading.common.rx.RxObservables;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.viola.ViolaConfigHolder;
import com.tencent.reading.config2.viola.ViolaRemoteConfig;
import com.tencent.reading.config2.violaholder.ViolaConfigWrapper;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.lua.VolaResDownloader;
import com.tencent.reading.utils.AppGlobals;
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
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class ViolaSoManager {
    public static final String RES_DIR;
    private static ViolaSoManager instance;
    /**
     * True from the start of a download until notifyListeners runs. It is checked and set under
     * the instance lock.
     */
    private volatile boolean downloading;
    /**
     * The version whose libraries were last loaded; null until the first successful load.
     */
    public String loadedVersion;
    /**
     * Callers waiting for a result. Guarded by the instance lock and emptied by notifyListeners.
     */
    private ArrayList<SoListener> listeners = new ArrayList<>();

    public interface SoListener {
        void onResult(boolean success, ViolaRemoteConfig config);
    }

    static {
        RES_DIR = AppGlobals.getApplication().getFilesDir().getAbsolutePath() + File.separator + "viola_res";
    }

    private ViolaSoManager() {
    }

    public static synchronized ViolaSoManager getInstance() {
        ViolaSoManager violaSoManager;
        synchronized (ViolaSoManager.class) {
            if (instance == null) {
                instance = new ViolaSoManager();
            }
            violaSoManager = instance;
        }
        return violaSoManager;
    }

    /**
     * Joins the resource directory, the version and the main script name, with a doubled separator
     * after RES_DIR. For example, version 5 and name main.js give RES_DIR + "//5/main.js" where
     * the separator is '/'. A null config gives an empty string.
     */
    public static String getMainJsPath(ViolaRemoteConfig config) {
        if (config != null) {
            return RES_DIR + File.separator + File.separator + config.version + File.separator + config.mainJs.name;
        }
        return "";
    }

    /**
     * Wraps one downloader callback in an Observable: a non-null file is emitted and then
     * completes, while a null file becomes an error. Each subscription enqueues a fresh download,
     * with the version passed as the module directory.
     */
    public Observable<File> getDownloadObservable(final ViolaRemoteConfig.ResInfo resInfo, final String moduleDir, final boolean isSo) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(final ObservableEmitter<File> e) throws Exception {
                UnifiedResDownloader.getInstance().enqueue(new VolaResDownloader(resInfo.url, resInfo.md5, null, moduleDir, resInfo.name, isSo) {
                    @Override
                    protected void onResult(File file) {
                        LogUtils2.logWarn("D_Res_Download", "getDownloadObservable: " + file + " " + (file == null ? "null" : Boolean.valueOf(file.exists())) + " " + this.url);
                        if (file != null) {
                            e.onNext(file);
                            e.onComplete();
                        } else {
                            e.onError(new Throwable("download error"));
                        }
                    }
                });
            }
        }).take(1L);
    }

    public void downloadSo(final ViolaRemoteConfig remoteConfig, final SoListener listener) {
        // There are three cases. A valid config whose version is not yet loaded starts a download.
        // A valid config with the loaded version answers this listener with success. Anything
        // else, including a null or invalid config, answers it with failure.
        boolean isNewVersion = remoteConfig != null && remoteConfig.isValid();
        if (isNewVersion && !remoteConfig.version.equals(this.loadedVersion)) {
            synchronized (this) {
                // A download is already running. This caller's listener, queued earlier by
                // checkConfig, is answered when that download ends.
                if (this.downloading) {
                    return;
                }
                this.downloading = true;
                // Wait for the main js and every so file, then load the native libraries once.
                Observable.merge(getDownloadObservable(remoteConfig.mainJs, remoteConfig.version, false), RxObservables.fromIterable(remoteConfig.soList).flatMap(new Function<ViolaRemoteConfig.ResInfo, Observable<?>>() {
                    public Observable<?> mapToDownload(ViolaRemoteConfig.ResInfo resInfo) {
                        return ViolaSoManager.this.getDownloadObservable(resInfo, remoteConfig.version, true);
                    }

                    @Override
                    public Observable<?> apply(ViolaRemoteConfig.ResInfo resInfo) throws Exception {
                        return mapToDownload(resInfo);
                    }
                })).takeLast(1).subscribe(new Consumer<Object>() {
                    // takeLast(1) lets only the final emission through, so this runs once, after
                    // the main script and every so file have arrived. Any single failed download
                    // goes to the error consumer instead. viola_jsc is loaded before viola, and a
                    // load failure fails every queued listener.
                    public void handleObj(Object obj) {
                        try {
                            System.loadLibrary("viola_jsc");
                            System.loadLibrary("viola");
                        } catch (Throwable th) {
                            th.printStackTrace();
                            ViolaSoManager.this.notifyListeners(false, null);
                            return;
                        }
                        // Recorded before notifying, so later calls with this version take the
                        // already-loaded branch.
                        ViolaSoManager.this.loadedVersion = remoteConfig.version;
                        ViolaSoManager.this.notifyListeners(true, remoteConfig);
                    }

                    @Override
                    public void accept(Object obj) throws Exception {
                        handleObj(obj);
                    }
                }, new Consumer<Throwable>() {
                    public void handleError(Throwable throwable) {
                        LogUtils2.logWarn("D_Res_Download", "Throwable: " + Log.getStackTraceString(throwable));
                        ViolaSoManager.this.notifyListeners(false, null);
                    }

                    @Override
                    public void accept(Throwable th) throws Exception {
                        handleError(th);
                    }
                });
            }
        } else if (isNewVersion && listener != null && remoteConfig.version.equals(this.loadedVersion)) {
            synchronized (this) {
                // Only a listener still in the queue is answered. A listener already answered by
                // notifyListeners is not called twice, and listeners not added through checkConfig
                // are ignored.
                if (this.listeners.contains(listener)) {
                    listener.onResult(true, remoteConfig);
                    this.listeners.remove(listener);
                }
            }
        } else {
            synchronized (this) {
                if (this.listeners.contains(listener)) {
                    listener.onResult(false, null);
                    this.listeners.remove(listener);
                }
            }
        }
    }

    public void checkConfig(final SoListener listener) {
        if (listener != null) {
            // Queued before any download starts, so notifyListeners reaches it even if a download
            // finishes right away.
            synchronized (this) {
                this.listeners.add(listener);
            }
        }
        // Uses the config already held by the remote config helper when it is valid; otherwise it
        // waits for one to arrive.
        ViolaRemoteConfig vrc = ViolaConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig());
        if (vrc != null && vrc.isValid()) {
            LogUtils2.logWarn("ViolaSoManager", "use previous valid config");
            downloadSo(vrc, listener);
        } else {
            LogUtils2.logWarn("ViolaSoManager", "wait for config's arrival");
            // Waits at most 10 seconds for a config event and uses only the first one. A timeout
            // reaches the error consumer and fails only this caller's listener.
            EventBus.getInstance().toObservable(ViolaConfigWrapper.class).observeOn(Schedulers.io()).timeout(10L, TimeUnit.SECONDS).take(1L).subscribe(new Consumer<ViolaConfigWrapper>() {
                public void handleConfig(ViolaConfigWrapper violaConfigWrapper) {
                    ViolaRemoteConfig config = violaConfigWrapper.config;
                    ViolaSoManager.this.downloadSo(config, listener);
                }

                @Override
                public void accept(ViolaConfigWrapper violaConfigWrapper) throws Exception {
                    handleConfig(violaConfigWrapper);
                }
            }, new Consumer<Throwable>() {
                public void handleError(Throwable throwable) {
                    LogUtils2.log("ViolaSoManager", "error when starting downloading,", throwable);
                    ViolaSoManager.this.downloadSo(null, listener);
                }

                @Override
                public void accept(Throwable th) throws Exception {
                    handleError(th);
                }
            });
        }
    }

    /**
     * Calls each non-null listener while holding the lock. It then empties the queue and clears
     * downloading, so the next downloadSo can start a new attempt.
     */
    public synchronized void notifyListeners(boolean success, ViolaRemoteConfig config) {
        Iterator<SoListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            SoListener l = it.next();
            if (l != null) {
                l.onResult(success, config);
            }
        }
        this.listeners.clear();
        this.downloading = false;
    }
}
