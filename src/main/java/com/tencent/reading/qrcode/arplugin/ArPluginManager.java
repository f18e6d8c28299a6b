/*
 * Prepares a camera plugin engine in the background and reports progress and outcome through a
 * PluginCallback. loadEngine turns the engine type into an index into the parallel name and
 * plugin-id arrays. A background task then either reuses the directory already stored for that
 * index or asks the plugin system to fetch the plugin; the fetch's success path stores the unzip
 * directory and reports onLoaded. The loading flag and lock let one request run at a time: another
 * request waits on the lock, then reuses the stored directory or fails with 5. The success and
 * error paths clear the flag and wake the waiters.
 */
package com.tencent.reading.qrcode.arplugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.plugin.exports.IQBPluginSystem;
import com.tencent.common.plugin.exports.IQBPluginSystemCallback;
import com.tencent.common.plugin.exports.QBPlugin;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.log.api.LogDelegate;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.ref.SoftReference;

public class ArPluginManager {
    private final String PLUGIN_DIR_NAME = "cameraplugin";
    /**
     * ENGINE_NAMES, PLUGIN_IDS and ZIP_NAMES are parallel: position i in each describes the same
     * engine, and that position is the index used throughout.
     */
    private static final String[] ENGINE_NAMES = {"slam", "qb3d", "qbar", "qbcropper", "artext"};
    private static final String[] PLUGIN_IDS = {"com.tencent.qb.plugin.arslam", "com.tencent.qb.plugin.ar3d", "com.tencent.qb.plugin.arqbar", "com.tencent.qb.plugin.arcropper", "com.tencent.qb.plugin.artext"};
    private static final String[] ZIP_NAMES = {"arslam.zip", "ar3d.zip", "arqbar.zip", "arcropper.zip", "artext.zip"};
    private static final String[] LIB_NAMES = {"libslam.so", "libqb3dsdk.so", "libQBarMod.so", "libsmart_cropper.so"};
    private static ArPluginManager sInstance = null;
    /**
     * Per engine index, the directory of the prepared plugin; null until prepared, and reset to
     * null after a failed load.
     */
    private String[] downloadDirs;
    private String lastPath;
    private IQBPluginSystem pluginSystem;
    /**
     * Monitor guarding loading and downloadDirs in the background task; a second request waits on
     * it until the running one finishes.
     */
    private Object lock;
    private boolean loading;
    private SoftReference<Context> contextRef;
    private String cameraPluginDir;
    private boolean initialized;

    public static synchronized ArPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new ArPluginManager();
        }
        return sInstance;
    }

    ArPluginManager() {
        downloadDirs = new String[]{null, null, null, null, null};
        this.lastPath = "";
        this.lock = new Object();
        this.loading = false;
        this.initialized = false;
    }

    /**
     * loadEngine calls this only on its first call; cameraPluginDir sits under the app's files
     * directory.
     */
    public void init(Context context, String lastPath) {
        LogDelegate.debug("ARPluginManager", "init");
        this.contextRef = new SoftReference<Context>(context);
        this.cameraPluginDir = this.contextRef.get().getFilesDir().getAbsolutePath() + File.separator + "cameraplugin";
    }

	/**
	 * Linear search over ENGINE_NAMES: "qbar" gives 2, and an unknown name gives -1.
	 */
	public int indexOfEngine(final String pluginName) {
	    int i = 0;
        while (true) {
            if (i < ArPluginManager.ENGINE_NAMES.length) {
                if (ArPluginManager.ENGINE_NAMES[i].equals(pluginName)) {
                    return i;
                }
            }
            else {
                return -1;
            }
            ++i;
        }
	}

    /**
     * Null both for an unknown name and for an engine not prepared yet.
     */
    public String getDownloadDir(final String engineName) {
        final int indexOfEngine = this.indexOfEngine(engineName);
        if (indexOfEngine < 0 || indexOfEngine >= this.downloadDirs.length) {
            return null;
        }
        return this.downloadDirs[indexOfEngine];
    }

    public void loadEngine(final Context context, final String engineType, final PluginCallback pluginCallback) {
        if (!this.initialized) {
            this.initialized = true;
            this.init(context, null);
        }
        // The plugin system is built from the context stored by the first call, not from this
        // call's context.
        if (this.pluginSystem == null) {
            this.pluginSystem = QBPlugin.getPluginSystem(this.contextRef.get());
        }
        LogDelegate.debug("ARPluginManager", "engineType: " + engineType);
        // Engine types other than "qbar" fall back to the first engine.
        int indexOfEngine = 0;
        if (engineType.equals("qbar")) {
            indexOfEngine = this.indexOfEngine("qbar");
            LogDelegate.debug("ARPluginManager", "QBAR_ENGINENAME name: qbar index = " + indexOfEngine);
        }
        if (indexOfEngine >= ArPluginManager.ENGINE_NAMES.length) {
            if (pluginCallback != null) {
                pluginCallback.onError(6);
            }
            return;
        }
        LogDelegate.debug("ARPluginManager", "index: " + indexOfEngine);
        // Returns at once; the work runs as a background task.
        this.loadEngineAsync(indexOfEngine, pluginCallback);
    }

    private void loadEngineAsync(final int index, final PluginCallback callback) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                synchronized (lock) {
                    // First request: reuse a stored directory, otherwise download; loading stays
                    // true until loadDexPlugin or onLoadError clears it.
                    if (!loading) {
                        loading = true;
                        if (downloadDirs[index] != null) {
                            loadDexPlugin(index, callback, null, downloadDirs[index]);
                        } else {
                            downloadPlugin(index, callback);
                        }
                    } else {
                        try {
                            // wait releases the lock so the running request can finish and call
                            // notifyAll; this thread then rechecks the stored directory.
                            lock.wait();
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        if (downloadDirs[index] != null) {
                            loadDexPlugin(index, callback, null, downloadDirs[index]);
                        } else {
                            // The slot is still null when the earlier request failed, because
                            // onLoadError clears it, so the waiter reports 5.
                            callback.onError(5);
                        }
                    }
                }
            }
        });
    }

    public void resetLoadingFlag() {
        synchronized (lock) {
            // Lets the next request start and wakes those waiting in loadEngineAsync.
            loading = false;
            lock.notifyAll();
        }
    }

    /**
     * Reports the failure, then clears the flag and the engine's directory so a later request
     * downloads again; the callback runs while the lock is held.
     */
    public void onLoadError(int index, PluginCallback callback, int reason) {
        synchronized (lock) {
            callback.onError(reason);
            loading = false;
            downloadDirs[index] = null;
            lock.notifyAll();
        }
    }

    /**
     * Logs both codes but passes only errorCode on to the callback.
     */
    public void onPrepareError(int index, final PluginCallback callback, int errorCode, int detailCode, final String msg) {
        LogDelegate.debug("ARPluginManager", "AR Plugin loaded failed" + "(" + errorCode + ";" + detailCode + "): " + msg);
        onLoadError(index, callback, errorCode);
    }

    /**
     * Clears the loading flag before reporting onLoaded, so waiters can proceed.
     */
    public void loadDexPlugin(int index, final PluginCallback callback, final DexClassLoader dexClassLoader, final String mDownloadDir) {
        try {
            resetLoadingFlag();
            callback.onLoaded(ENGINE_NAMES[index]);
        } catch (Throwable t) {
            t.printStackTrace();
            LogDelegate.debug("ARPluginManager", "mDownloadDir:" + this.downloadDirs[index]);
            if (this.downloadDirs[index] != null) {
                final File file = new File(downloadDirs[index]);
                try {
                    if (file.exists() && file.isDirectory()) {
                        FileUtils.delete(file);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            downloadDirs[index] = null;
            onLoadError(index, callback, 1);
        }
    }

    protected void onUnzipped(int index, PluginCallback pluginCallback, String unzipPath) {
        if (TextUtils.isEmpty(unzipPath)) {
            onPrepareError(index, pluginCallback, 5, 0, "plugin install, unzip dir is empty");
            return;
        }
        LogDelegate.info("ARPluginManager", "unzipPath = " + unzipPath);
        try {
            // Stored before loading so that requests waiting on the lock find it once
            // loadDexPlugin wakes them.
            downloadDirs[index] = unzipPath;
            synchronized (lock) {
                loadDexPlugin(index, pluginCallback, null, unzipPath);
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            onPrepareError(index, pluginCallback, 5, 0, t.getMessage());
        }
    }

    /**
     * Asks the plugin system to prepare the plugin with this index's id; its events are forwarded
     * to pluginCallback, and onPrepareFinished either starts loading or reports failure.
     */
    private void downloadPlugin(final int index, final PluginCallback pluginCallback) {
        IQBPluginSystemCallback callback = new IQBPluginSystemCallback() {
            @Override
            public void onPrepareFinished(final String pluginPackage, final QBPluginItemInfo pluginInfo, final int stage, final int errorCode) {
                // On success the unzip directory is recorded and loading continues in a separate
                // background task.
                if (errorCode == 0 && pluginInfo != null) {
                    downloadDirs[index] = pluginInfo.mUnzipDir;
                    LogDelegate.debug("ARPluginManager", "plugin download finish mDownloadDir:" + downloadDirs[index] + " mUnzipDir::" + pluginInfo.mUnzipDir);
                    BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            onUnzipped(index, pluginCallback, pluginInfo.mUnzipDir);
                        }
                    });
                } else if (errorCode != 3014 && errorCode != 6008) {
                    if (errorCode == 3010) {
                        onPrepareError(index, pluginCallback, 5, errorCode, "plugin install, user canceled");
                    } else {
                        onPrepareError(index, pluginCallback, 5, errorCode, "plugin install, unkonw error");
                    }

                } else {
                    onPrepareError(index, pluginCallback, 5, errorCode, "plugin install,  no space");
                }
            }

            @Override
            public void onPrepareStart(final String pluginPackage) {
                LogDelegate.debug("ARPluginManager", "onPrepareStart");
            }

            @Override
            public void onDownloadStart(final String pluginPackage, final int code) {
                pluginCallback.onStart(code, null);
            }

            @Override
            public void onDownloadProgress(final String pluginPackage, final int downloaded, final int progress) {
                pluginCallback.onProgress(progress);
            }

            @Override
            public void onDownloadSuccessed(final String pluginPackage, final String filePath) {
                pluginCallback.onSuccess();
            }

            @Override
            public void onNeedDownloadNotify(final String pluginPackage, final boolean needNotify) {
                LogDelegate.debug("ARPluginManager", "onNeedDownloadNotify");
            }

            @Override
            public void onDownloadCreateed(final String pluginPackage, final String filePath) {
                LogDelegate.debug("ARPluginManager", "onDownloadCreated");
            }
        };
        this.pluginSystem.usePluginAsync(ArPluginManager.PLUGIN_IDS[index], 1, callback, null, null, 1);
    }

    /**
     * Receives loading events: onStart, onProgress and onSuccess come from the download, then
     * either onLoaded with the engine name or onError with a reason code (1, 5 or 6 in this
     * class).
     */
    public interface PluginCallback {
        void onStart(int code, Object data);

        void onProgress(int progress);

        void onError(int reason);

        void onSuccess();

        void onLoaded(final String engineName);
    }
}
