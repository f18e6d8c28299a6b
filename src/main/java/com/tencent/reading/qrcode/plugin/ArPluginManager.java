/*
 * Downloads, installs and tracks camera plugins that are named by an index into parallel arrays of
 * package, name and zip names. prepareEngine turns an engine type into an index and starts a
 * background task. Under lock, that task either loads from a cached unzip directory or asks the
 * plugin system to download. The download listener records the unzip directory and continues
 * through onUnzipped on another background thread into loadPlugin. The loading flag and
 * loadingIndex, guarded by lock with wait and notifyAll, allow one load at a time, and later
 * requesters wait, then reuse the directory or start their own download. Results go to a
 * PluginCallback, which PluginLauncher turns into engine status calls.
 */
package com.tencent.reading.qrcode.plugin;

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
    private static ArPluginManager instance;
    private IQBPluginSystem pluginSystem;
    /**
     * pluginPackages, pluginNames and pluginZipNames are parallel. Entry i of each describes
     * plugin index i, the same index used by downloadDirs and loadingIndex.
     */
    private static final String[] pluginPackages = {"com.tencent.qb.plugin.arslam", "com.tencent.qb.plugin.ar3d", "com.tencent.qb.plugin.arqbar", "com.tencent.qb.plugin.arcropper", "com.tencent.qb.plugin.artext"};
    private static final String[] pluginNames = {"slam", "qb3d", "qbar", "qbcropper", "artext"};
    private static final String[] pluginZipNames = {"arslam.zip", "ar3d.zip", "arqbar.zip", "arcropper.zip", "artext.zip"};
    private static final String[] soNames = {"libslam.so", "libqb3dsdk.so", "libQBarMod.so", "libsmart_cropper.so"};
    private SoftReference<Context> contextRef = null;
    private final String pluginDirName = "cameraplugin";
    /**
     * Unzip directory per plugin index. It is set when a download is prepared, read by
     * getPluginDir and loadPluginInBackground, and cleared by onLoadSuccess and by the error path
     * of loadPlugin.
     */
    public String[] downloadDirs = {null, null, null, null, null};
    private String cameraPluginDir;
    private String tempDir = "";
    /**
     * Monitor for loading, loadingIndex and downloadDirs changes. Waiters in
     * loadPluginInBackground block on it until a load ends and notifyAll runs.
     */
    public Object lock = new Object();
    public boolean loading = false;
    /**
     * -1 until the first load claims an index.
     */
    private int loadingIndex = -1;
    private boolean initialized = false;

    public interface PluginCallback {
        void onDownloadProgress2(int i);

        void onError(int i);

        void onFailed(String str);

        void onProgress(int i, Object obj);

        void onSuccess();
    }

    /**
     * Runs on a background thread started by the download listener. An empty path fails with state
     * 5. Otherwise the directory is recorded and loaded under lock, and any Throwable is reported
     * as state 5 with its message.
     */
    protected void onUnzipped(int index, PluginCallback callback, String unzipPath) {
        if (TextUtils.isEmpty(unzipPath)) {
            onLoadFailed(index, callback, 5, 0, "plugin install, unzip dir is empty");
            return;
        }
        LogDelegate.debug("ARPluginManager", "unzipPath = " + unzipPath);
        try {
            this.downloadDirs[index] = unzipPath;
            synchronized (this.lock) {
                loadPlugin(index, callback, null, unzipPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onLoadFailed(index, callback, 5, 0, e.getMessage());
        }
    }

    /**
     * Reports state through callback.onError, ends the loading phase, clears the cached directory
     * for index and wakes waiters. It serves the failure paths with states 5 and 1. Clearing the
     * directory is what makes a waiter for the same plugin report error 5.
     */
    public void onLoadSuccess(int index, PluginCallback callback, int state) {
        synchronized (this.lock) {
            callback.onError(state);
            this.loading = false;
            this.downloadDirs[index] = null;
            this.lock.notifyAll();
        }
    }

    /**
     * After logging, takes the same path as onLoadSuccess, so the callback receives only state,
     * not code or msg.
     */
    public void onLoadFailed(int index, PluginCallback callback, int state, int code, String msg) {
        LogDelegate.info("ARPluginManager", "AR Plugin loaded failed(" + state + ";" + code + "): " + msg);
        onLoadSuccess(index, callback, state);
    }

    /**
     * Ends loading and wakes waiters without touching downloadDirs, so the directory stays cached
     * for the next request.
     */
    public void onLoadFinished() {
        synchronized (this.lock) {
            this.loading = false;
            this.lock.notifyAll();
        }
    }

    /**
     * classLoader and dir are not read. On the normal path, loading ends and the plugin name is
     * reported through onFailed. If that throws, the directory is deleted when it exists, the
     * cache entry is cleared and state 1 is reported. The shown callers hold lock, and Java
     * monitors are re-entrant, so the nested synchronized blocks do not deadlock.
     */
    public void loadPlugin(int index, PluginCallback callback, DexClassLoader classLoader, String dir) {
        try {
            onLoadFinished();
            callback.onFailed(pluginNames[index]);
        } catch (Throwable e) {
            e.printStackTrace();
            LogDelegate.info("ARPluginManager", "mDownloadDir:" + this.downloadDirs[index]);
            // Remove the broken install so the next attempt downloads it again
            if (this.downloadDirs[index] != null) {
                File installDir = new File(this.downloadDirs[index]);
                try {
                    if (installDir.exists() && installDir.isDirectory()) {
                        FileUtils.delete(installDir);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
            this.downloadDirs[index] = null;
            onLoadSuccess(index, callback, 1);
        }
    }

    /**
     * The request is asynchronous, so this returns at once and all results arrive on the listener.
     * The arguments to usePluginAsync are passed as-is.
     */
    public void downloadPlugin(final int index, final PluginCallback callback) {
        final IQBPluginSystemCallback listener = new IQBPluginSystemCallback() {
            @Override
            public void onPrepareStart(String packageName) {
                LogDelegate.info("ARPluginManager", "onPrepareStart");
            }

            @Override
            public void onPrepareFinished(String srcFile, final QBPluginItemInfo info, int versionCode, int ret) {
                // Success needs both ret 0 and non-null info. The unzip step is moved off the
                // listener's thread onto a background task.
                if (ret == 0 && info != null) {
                    ArPluginManager.this.downloadDirs[index] = info.mUnzipDir;
                    LogDelegate.info("ARPluginManager", "plugin download finish mDownloadDir:" + ArPluginManager.this.downloadDirs[index] + " mUnzipDir::" + info.mUnzipDir);
                    BrowserExecutorSupplier.forBackgroundTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            ArPluginManager.this.onUnzipped(index, callback, info.mUnzipDir);
                        }
                    });
                    return;
                }
                String msg = "";
                // The return codes only choose the log text. Every failure reports state 5, and
                // ret becomes the logged code.
                if (ret == 3014 || ret == 6008) {
                    msg = "plugin install,  no space";
                } else if (ret == 3010) {
                    msg = "plugin install, user canceled";
                } else {
                    msg = "plugin install, unkonw error";
                }
                ArPluginManager.this.onLoadFailed(index, callback, 5, ret, msg);
            }

            @Override
            public void onDownloadCreateed(String downloadId, String huid) {
                LogDelegate.info("ARPluginManager", "onDownloadCreated");
            }

            @Override
            public void onDownloadStart(String downloadId, int totalSize) {
                // The total size is passed as the onProgress value, with no object.
                callback.onProgress(totalSize, null);
            }

            @Override
            public void onDownloadProgress(String downloadId, int totalSize, int downloadedSize) {
                callback.onDownloadProgress2(downloadedSize);
            }

            @Override
            public void onDownloadSuccessed(String downloadId, String file) {
                callback.onSuccess();
            }

            @Override
            public void onNeedDownloadNotify(String packageName, boolean needShow) {
                LogDelegate.info("ARPluginManager", "onNeedDownloadNotify");
            }
        };
        this.pluginSystem.usePluginAsync(pluginPackages[index], 1, listener, null, null, 1);
    }

    /**
     * The whole decision runs inside lock on a background task. It is either claim and start, or
     * wait for the running load and then decide.
     */
    private void loadPluginInBackground(final int index, final PluginCallback callback) {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                synchronized (ArPluginManager.this.lock) {
                    // The first requester claims the loading phase and records its index so that
                    // waiters can tell whether the same plugin is loading.
                    if (!ArPluginManager.this.loading) {
                        ArPluginManager.this.loading = true;
                        ArPluginManager.this.loadingIndex = index;
                        if (ArPluginManager.this.downloadDirs[index] != null) {
                            ArPluginManager.this.loadPlugin(index, callback, null, ArPluginManager.this.downloadDirs[index]);
                        } else {
                            ArPluginManager.this.downloadPlugin(index, callback);
                        }
                    } else {
                        // Another load is running; wait for it and reuse its result
                        boolean samePlugin = ArPluginManager.this.loadingIndex == index;
                        // The loop re-checks after each wake-up. An interrupt is printed and
                        // waiting continues.
                        while (ArPluginManager.this.loading) {
                            try {
                                ArPluginManager.this.lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // After a successful load the directory stays cached, so the waiter loads
                        // from it too. A failure of the same plugin clears it, and the waiter gets
                        // error 5. A waiter for a different plugin starts its own download.
                        if (ArPluginManager.this.downloadDirs[index] != null) {
                            ArPluginManager.this.loadPlugin(index, callback, null, ArPluginManager.this.downloadDirs[index]);
                        } else if (samePlugin) {
                            callback.onError(5);
                        } else {
                            ArPluginManager.this.loading = true;
                            ArPluginManager.this.loadingIndex = index;
                            ArPluginManager.this.downloadPlugin(index, callback);
                        }
                    }
                }
            }
        });
    }

    /**
     * Lazily creates the one shared manager. Both the method and the inner block lock the class
     * object.
     */
    public static synchronized ArPluginManager getInstance() {
        ArPluginManager arPluginManager;
        synchronized (ArPluginManager.class) {
            if (instance == null) {
                instance = new ArPluginManager();
            }
            arPluginManager = instance;
        }
        return arPluginManager;
    }

    ArPluginManager() {
    }

    /**
     * Linear search over pluginNames. For example, "qbar" gives 2, and an unknown or null name
     * gives -1.
     */
    public int indexOf(String name) {
        for (int i = 0; i < pluginNames.length; i++) {
            if (pluginNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for an unknown name or when no directory is cached for that plugin.
     */
    public String getPluginDir(String name) {
        int index = indexOf(name);
        if (index < 0 || index >= this.downloadDirs.length) {
            return null;
        }
        return this.downloadDirs[index];
    }

    /**
     * engineType is not used. The context is held through a SoftReference, and cameraPluginDir is
     * placed under the app's files directory.
     */
    public void init(Context context, String engineType) {
        LogDelegate.info("ARPluginManager", "init");
        this.contextRef = new SoftReference<>(context);
        this.cameraPluginDir = this.contextRef.get().getFilesDir().getAbsolutePath() + File.separator + "cameraplugin";
    }

    /**
     * init runs only on the first call, so later contexts are not stored, and the plugin system is
     * fetched once. engineType must not be null. "qbar" resolves to index 2, and any other type
     * keeps index 0. An index past the end of pluginNames reports error 6 and loads nothing.
     */
    public void prepareEngine(Context context, String engineType, PluginCallback callback) {
        if (!this.initialized) {
            this.initialized = true;
            init(context, null);
        }
        if (this.pluginSystem == null) {
            this.pluginSystem = QBPlugin.getPluginSystem(this.contextRef.get());
        }
        LogDelegate.info("ARPluginManager", "engineType: " + engineType);
        int index = 0;
        if (engineType.equals("qbar")) {
            int i = 0;
            while (true) {
                if (i >= pluginNames.length) {
                    break;
                } else if (!pluginNames[i].equals("qbar")) {
                    i++;
                } else {
                    index = i;
                    break;
                }
            }
            LogDelegate.info("ARPluginManager", "QBAR_ENGINENAME name: qbar index = " + index);
        }
        if (index >= pluginNames.length) {
            if (callback != null) {
                callback.onError(6);
                return;
            }
            return;
        }
        LogDelegate.info("ARPluginManager", "index: " + index);
        loadPluginInBackground(index, callback);
    }
}
