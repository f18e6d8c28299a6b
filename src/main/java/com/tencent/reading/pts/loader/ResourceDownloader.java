/*
 * Downloads and installs one resource id. start() either reports an already installed package or
 * enqueues a PtsFileDownloader, whose result comes back through onResult. onResult hands the file
 * to a pool task that records it in ResourceInfoStore, unzips it into the package directory and
 * reports events. Every success or error reaches the LoadListener through a main-looper Handler,
 * so callbacks run on the main thread. The cancelled flag is read when the file arrives and when
 * the install task starts; setting it later does not stop an unzip already running.
 */
package com.tencent.reading.pts.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

/**
 * 负责下载与安装 <br>
 * <p>
 * 一个Id对应一个下载器
 */
public class ResourceDownloader implements ResultCallback2<File> {

    /**
     * 下载与解压状态回调
     */
    public interface LoadListener {
        void onSuccess(final String id);

        void onError(final String id, final Throwable t);
    }

    public String resId;
    public ResourceInfoStore store;
    public LoadListener callback;
    public KBConfigData.Data.ResInfo resInfo;
    private Handler handler;
    public LoaderConfig config;
    /**
     * Volatile so a write from any thread is seen by onResult and by the pool task.
     */
    public volatile boolean cancelled;

    public ResourceDownloader(LoaderConfig config, ResourceInfoStore store, String resId, LoadListener callback) {
        this.config = config;
        this.store = store;
        // The info is the element held in the store's list, not a copy, so later writes to its
        // localFilePath also change the store's in-memory entry.
        KBConfigData.Data.ResInfo resInfo = store.getResourceById(resId);
        setup(resId, resInfo, callback);
    }

    private void setup(String resId, KBConfigData.Data.ResInfo resInfo, ResourceDownloader.LoadListener callback) {
        this.resId = resId;
        this.resInfo = resInfo;
        this.callback = callback;

        //回调在主线程
        handler = new Handler(Looper.getMainLooper());
    }


    private boolean isInfoValid() {
        // downloadUrl, md5 and id must all be non-empty; otherwise download() posts an error
        // instead of enqueuing.
        boolean valid = resInfo != null && !TextUtils.isEmpty(resInfo.downloadUrl)
                && !TextUtils.isEmpty(resInfo.md5) && !TextUtils.isEmpty(resInfo.id);
        return valid;
    }

    private void install(final File file) {
        NamedTask task = new NamedTask("install_resource") {
            @Override
            public void run() {
                // Checked again on the pool thread, since cancelled may be set between onResult
                // and this task running.
                if (cancelled) {
                    return;
                }
                try {
                    if (file != null && file.exists()) {
                        ResourceEventReporter.report(resInfo.id, resInfo.md5, "download_success");

                        //下载完成
                        resInfo.localFilePath = file.getAbsolutePath();

                        // The path set above is persisted before unzipping, but the store writes
                        // it only if its entry has the same md5. If the unzip then fails, the
                        // package directory is cleared, so a later start finds no directory and
                        // downloads again.
                        store.updateResource(resInfo);

                        final String installDir = PtsFileUtils.getPackageDir(config.installDir, resInfo);
                        boolean success = FileUtil2.unzipFile(file, installDir, null, true);
                        if (!success) {
                            File parentDir = new File(installDir);
                            // Removes partly unpacked files so a broken package is not later taken
                            // as installed.
                            PtsFileUtils.clearDir(parentDir, true);
                        }
                        if (success) {
                            ResourceEventReporter.report(resInfo.id, resInfo.md5, "install_success");
                        } else {
                            ResourceEventReporter.reportDetailed(resInfo.id, resInfo.md5, "install_fail", "3", "unzip error", null);
                        }

                        LogUploader.logDebug("Resource.Loader.pts", " download success, id:" + resId + " version:" + (resInfo != null ? resInfo.version : "") + " md5:" + (resInfo != null ? resInfo.md5 : "") + " install " + (success ? "success" : "fail"));
                        if (success) {
                            notifySuccess();
                        } else {
                            notifyError(new Throwable("install error id:" + resInfo.id));
                        }
                    } else {
                        // A null or missing file from the downloader counts as a download failure,
                        // not an install failure.
                        LogUploader.logError("Resource.Loader.pts", " download fail,  id:" + resId + " version:" + (resInfo != null ? resInfo.version : "") + " md5:" + (resInfo != null ? resInfo.md5 : "") + " path:" + (file != null ? file.getAbsolutePath() : ""));
                        ResourceEventReporter.reportDetailed(resInfo.id, resInfo.md5, "download_fail", "2", "network error", null);
                        notifyError(new Throwable("file not exist"));
                    }
                } catch (Throwable e) {
                    // Any throwable while recording or unzipping is reported as install_fail with
                    // its stack trace and passed to the listener.
                    LogUploader.logError("Resource.Loader.pts", e.getMessage(), e);

                    ResourceEventReporter.reportDetailed(resInfo.id, resInfo.md5, "install_fail", "1", e.getMessage(), e);
                    notifyError(e);
                }
            }
        };
        ThreadPoolHelper.execute(task, 1);
    }

    /**
     * A saved localFilePath alone can outlive a cleared package directory, so both checks are
     * needed; start has already ruled out a null resInfo.
     */
    private boolean isInstalled() {
        return !TextUtils.isEmpty(resInfo.localFilePath) && hasInstalledFile();
    }

    private void download() {
        try {
            if (isInfoValid()) {
                // This downloader is the result callback, so the file comes back through onResult.
                PtsFileDownloader downLoader = new PtsFileDownloader(config.installDir, resInfo.downloadUrl, resInfo.md5, this);
                UnifiedResDownloader.getInstance().enqueue(downLoader);
            } else {
                notifyError(new Throwable(" info is invalid id:" + resId));
            }
        } catch (Throwable e) {
            // A throwable here is logged and reported as download_fail; this path posts no
            // callback.
            LogUploader.logError("Resource.Loader.pts", e.getMessage(), e);
            ResourceEventReporter.reportDetailed(resInfo.id, resInfo.md5, "download_fail", "1", e.getMessage(), e);
        }
    }

    private boolean hasInstalledFile() {
        File file = new File(PtsFileUtils.getPackageDir(config.installDir, resInfo));
        return file.exists();
    }

    /**
     * 开始下载需要的资源文件
     */
    public void start() {
        try {
            // A missing id or no stored entry for it ends the load with an error, since there is
            // nothing to download.
            if (TextUtils.isEmpty(resId) || resInfo == null) {
                LogUploader.logError("Resource.Loader.pts", " load id == null");
                notifyError(new Throwable(" load id == null"));
                return;
            }

            // An installed package skips the network and succeeds at once, still posted to the
            // main thread.
            if (isInstalled()) {
                LogUploader.logDebug("Resource.Loader.pts", "has install latest:" + resId + " version:" + (resInfo != null ? resInfo.version : "") + " md5:" + (resInfo != null ? resInfo.md5 : ""));
                notifySuccess();
                return;
            }

            download();
        } catch (Throwable e) {
            LogUploader.logError("Resource.Loader.pts", e.getMessage(), e);
            ResourceEventReporter.reportDetailed(resInfo.id, resInfo.md5, "download_fail", "1", e.getMessage(), e);
        }
    }

    @Override
    public void onResult(File file) {
        // A cancelled downloader drops the file without installing or notifying.
        if (cancelled) {
            return;
        }
        install(file);
    }

    public void notifyError(final Throwable t) {
        // Posting runs the callback later on the main thread, off the caller's stack; a null
        // callback drops the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(resId, t);
                }
            }
        });
    }

    public void notifySuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(resId);
                }
            }
        });
    }
}
