/*
 * Turns one plugin id into an installed RePlugin plugin and reports the result to its listener on
 * the main thread. load chooses a path from the cached descriptor: install a recorded local file
 * whose md5 matches, accept an already installed plugin of equal or newer version, or else
 * download. Without a descriptor it installs a named file from the plugin directory, or it waits
 * for the config to load and then downloads. Downloads are queued on UnifiedResDownloader and come
 * back through onResult, which installs on a pool thread; the volatile cancelled flag is checked
 * at these hand-offs.
 */
package com.tencent.reading.replugin.loader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.reading.preload.CallbackDispatcher;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.replugin.util.PluginEventReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Plugin loader, download plugin if need and install.
 * <p>
 * 插件下载安装类，下载并且安装插件。
 */
public class PluginLoader implements CallbackDispatcher.Callback, ResultCallback2<File> {

    /**
     * 插件存储目录
     */
    private static final String PLUGIN_DIR = Environment.getExternalStorageDirectory() + "/tencentreading/plugin/";
    /**
     * loader id
     */
    public String pluginId;
    /**
     * plugin info
     */
    public KBConfigData.Data.ResInfo resInfo;
    /**
     * result listener.
     */
    public LoadListener listener;
    /**
     * internal main handler.
     */
    private Handler mainHandler;
    /**
     * plugin file name
     */
    public String fileName;

    /**
     * Set from another thread to stop the load, and volatile so the pool and callback threads see
     * it. It is checked only at hand-offs (config result, download result, start of the install
     * task), so an install already running or a notification already posted still goes ahead.
     */
    public volatile boolean cancelled;

    /**
     * Constructor for PluginLoader, get the special plugin info from cach.
     *
     * @param id       plugin id
     * @param listener result callback to user
     */
    public PluginLoader(String id, LoadListener listener) {
        // The descriptor is null when the cache has no entry for the id; load then falls back to
        // fileName or to the config callback.
        KBConfigData.Data.ResInfo info = PluginConfigCache.getInstance().getResInfo(id);
        setup(id, info, listener);
    }

    private void setup(String id, KBConfigData.Data.ResInfo info, LoadListener listener) {
        this.pluginId = id;
        this.resInfo = info;
        this.listener = listener;
        // All results are posted through this handler to the main looper, whichever thread load or
        // the download callback runs on.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private boolean isInfoValid() {
        // Same rule as the cache's validity check: a download needs a url, md5 and id.
        return resInfo != null && !TextUtils.isEmpty(resInfo.downloadUrl) && !TextUtils.isEmpty
                (resInfo.md5) && !TextUtils.isEmpty(resInfo.id);
    }

    private void installDownloaded(final File savePath) {
        // The install runs as a named task on the shared thread pool, off the thread that
        // delivered the download result.
        ThreadPoolHelper.execute(new NamedTask("install_plugin") {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }

                try {
                    boolean isSuccess;
                    String errorMsg;
                    PluginInfo info = null;
                    // A null path or a file that does not exist counts as a failed download.
                    if (savePath != null && savePath.exists()) {
                        PluginEventReporter.reportEvent("download_success", resInfo.id, resInfo
                                .version);
                        // Records the path in the cache before installing, so a later load can
                        // take the local-file branch even if this install fails; updateLocalPath
                        // stores it only while the md5 still matches the cached entry.
                        resInfo.localFilePath = savePath.getAbsolutePath();
                        PluginConfigCache.getInstance().updateLocalPath(resInfo);
                        info = RePlugin.install(savePath.getAbsolutePath());
                        isSuccess = info != null;
                        PluginEventReporter.reportEvent(isSuccess ? "install_success" :
                                "install_fail", resInfo.id, resInfo.version);
                        LogUploader.logDebug("Replugin.PluginLoader", "PluginLoader " +
                                "download success, plugin id:" + pluginId + " version:" + (resInfo
                                != null ? resInfo.version : "") + " md5:" + (resInfo != null ?
                                resInfo.md5 : "") + " install " + (isSuccess ? "success" : "fail")
                                + " info:" + (info != null ? info : ""));
                        // Built in every case but used only when install returned null.
                        errorMsg = "install error pkg:" + resInfo.id;
                    } else {
                        String path = savePath != null ? savePath.getAbsolutePath() : "";
                        LogUploader.logError("Replugin.PluginLoader", "PluginLoader download " +
                                "fail, plugin id:" + pluginId + " version:" + (resInfo != null ?
                                resInfo.version : "") + " md5:" + (resInfo != null ? resInfo.md5 :
                                "") + " path:" + path);
                        PluginEventReporter.reportEvent("download_fail", resInfo.id, resInfo
                                .version);
                        isSuccess = false;
                        errorMsg = "file not exist";
                    }
                    if (isSuccess) {
                        notifySuccess();
                    } else {
                        notifyError(new Throwable(errorMsg));
                    }
                } catch (Throwable error) {
                    // Any exception while reporting or installing is logged, sent to the event
                    // reporter and delivered to the listener as a load error.
                    LogUploader.logError("Replugin.PluginLoader", error.getMessage(), error);
                    PluginEventReporter.reportError(2, error.getMessage(), error);
                    notifyError(error);
                }
            }
        }, 1);
    }

    /**
     * Only checks that a path is recorded; load checks existence and checksum separately.
     */
    private boolean hasLocalFile() {
        return !TextUtils.isEmpty(resInfo.localFilePath);
    }

    /**
     * Streams the file through MD5 in 8 KB blocks and compares the lowercase hex digest with
     * expected, ignoring case and surrounding spaces. A missing argument or any read error gives
     * false, which sends load on to its other branches.
     */
    private static boolean matchesMd5(String path, String expected) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(expected)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff gives an int in 0..255, so byte -1 becomes 255 and prints "ff"; %02x
                // pads to two digits, so 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void registerConfigCallback() {
        // Registers this loader with LuaController; the answer arrives through onSuccess or
        // onFail, and each unregisters the loader.
        LuaController.getInstance().load(this);
    }

    private boolean isInstalledLatest() {
        // True only when RePlugin already has the plugin at a version no lower than the
        // descriptor's; installed 5 passes against config "5" or "4" but not "6".
        PluginInfo pInfo = RePlugin.getPluginInfo(pluginId);
        return pInfo != null && PluginConfigCache.compareVersions(pInfo.getVersion(), StringUtils2
                .toIntSafe(resInfo.version)) >= 0;
    }

    private void download() {
        try {
            // An invalid descriptor, including a null one after the config has loaded, is reported
            // through onFail, which also unregisters from LuaController and respects cancellation.
            if (isInfoValid()) {
                PluginDownloader downloader = new PluginDownloader(resInfo.downloadUrl, resInfo
                        .md5, this);
                // This loader is passed as the downloader's callback argument, and the saved file
                // later arrives in onResult.
                UnifiedResDownloader.getInstance().enqueue(downloader);
            } else {
                String msg = "PluginLoader info is invalid id:" + pluginId;
                onFail(msg);
            }
        } catch (Throwable error) {
            LogUploader.logError("Replugin.PluginLoader", error.getMessage(), error);
            PluginEventReporter.reportError(2, error.getMessage(), error);
            notifyError(error);
        }
    }

    private void installLocal() {
        try {
            // Installs the recorded file synchronously on the calling thread; a null result from
            // RePlugin means failure.
            if (RePlugin.install(resInfo.localFilePath) != null) {
                notifySuccess();
            } else {
                notifyError(new Throwable("install error pkg:" + pluginId));
            }
        } catch (Exception e) {
            notifyError(e);
        }
    }

    @Override
    public void onFail(String msg) {
        // Unregisters first so LuaController does not call back again, then stops without
        // notifying if the load was cancelled.
        LuaController.getInstance().removeCallback(this);
        if (cancelled) {
            return;
        }
        notifyError(new Throwable(msg));
    }

    @Override
    public void onSuccess(Object config) {
        // Result of the config load; the cast expects a KBConfigData.
        onConfigLoaded((KBConfigData) config);
    }

    /**
     * Load the plugin by plugin id.
     */
    public void load() {
        try {
            if (TextUtils.isEmpty(pluginId)) {
                LogUploader.logError("Replugin.PluginLoader", "PluginLoader load plugin id == " +
                        "null");
                notifyError(new Throwable("PluginLoader load plugin id == null"));
                return;
            }

            // With a descriptor the order is: no recorded path means download; a recorded file
            // that exists, is non-empty and matches the md5 is installed; failing that, an
            // installed plugin of equal or newer version counts as success; otherwise the plugin
            // is downloaded again.
            if (resInfo != null) {
                if (!hasLocalFile()) {
                    download();
                } else if (FileUtil2.fileExistsNonEmpty(resInfo.localFilePath)
                        && matchesMd5(resInfo.localFilePath, resInfo.md5)) {
                    LogUploader.logDebug("Replugin.PluginLoader", "plugin has downloaded ,install " +
                            "it now :" + pluginId + " version:" + (resInfo != null ? resInfo
                            .version : "") + " md5:" + (resInfo != null ? resInfo.md5 : ""));
                    installLocal();
                } else if (isInstalledLatest()) {
                    LogUploader.logDebug("Replugin.PluginLoader", "plugin has install latest:" +
                            pluginId + " version:" + (resInfo != null ? resInfo.version : "") +
                            " md5:" + (resInfo != null ? resInfo.md5 : ""));
                    notifySuccess();
                } else {
                    download();
                }
            } else if (!TextUtils.isEmpty(fileName)) {
                try {
                    // 安装本地插件
                    if (RePlugin.install(PLUGIN_DIR + fileName) != null) {
                        notifySuccess();
                    } else {
                        notifyError(new Throwable("install error pkg:" + pluginId));
                    }
                } catch (Exception e) {
                    notifyError(e);
                }
            } else {
                // With neither a descriptor nor a file name, waits for the config and continues in
                // onConfigLoaded.
                registerConfigCallback();
            }
        } catch (Throwable error) {
            LogUploader.logError("Replugin.PluginLoader", error.getMessage(), error);
            PluginEventReporter.reportError(2, error.getMessage(), error);
            notifyError(error);
        }
    }

    public void onConfigLoaded(KBConfigData data) {
        LuaController.getInstance().removeCallback(this);
        // Reads the descriptor from the cache again; the config object passed in is not inspected.
        resInfo = PluginConfigCache.getInstance().getResInfo(pluginId);
        if (cancelled) {
            return;
        }
        download();
    }

    @Override
    public void onResult(File savePath) {
        // A cancelled load ignores the downloaded file, with no install and no notification.
        if (cancelled) {
            return;
        }
        installDownloaded(savePath);
    }

    public void notifyError(final Throwable error) {
        // cancelled is not checked here, so a result that is already posted still reaches the
        // listener.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadError(pluginId, error);
                }
            }
        });
    }

    public void notifySuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadSuccess(pluginId);
                }
            }
        });
    }

    /**
     * Load result callback for PluginLoader.
     */
    public interface LoadListener {

        /**
         * Callback on load failure.
         *
         * @param pluginId The plugin id which load failed
         * @param error    The load failure detail
         */
        void onLoadError(String pluginId, Throwable error);

        /**
         * Callback on load success.
         *
         * @param pluginId The plugin id which load success
         */
        void onLoadSuccess(String pluginId);
    }
}
