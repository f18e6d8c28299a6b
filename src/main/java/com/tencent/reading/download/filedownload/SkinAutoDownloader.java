/*
 * Checks whether the skin list holds another sub-version of the current skin and, if one is found,
 * queues a background download for it. The queued job first deletes stale "bg_" files in the skin
 * directory, skips the download when a file matching the MD5 already exists or downloading is not
 * allowed, and otherwise registers the task and this object as its listener with
 * FileDownloadManager. pendingSkinInfo carries the last check's result to cancel and cleanup, and
 * downloadingSkinInfo carries the registered skin to the progress callback, which records it as
 * the upgrade skin.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.task.DownloadTask;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 皮肤静默下载器
 */
public class SkinAutoDownloader implements DownloadListener2 {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SkinAutoDownloader instance;

    private SkinAutoDownloader() {

    }

    public static SkinAutoDownloader getInstance() {
        if (instance == null) {
            synchronized (SkinAutoDownloader.class) {
                if (instance == null) {
                    instance = new SkinAutoDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the result of the last version check, which is null when no newer skin was found. The
     * cancel and old-skin cleanup read it.
     */
    private SkinInfo pendingSkinInfo;

    /**
     * The skin whose download task was last registered. The state callback records it.
     */
    private volatile SkinInfo downloadingSkinInfo;

    /**
     * 触发下载皮肤检测
     */
    public void checkSkinUpdate() {
        // No check runs while the download manager reports itself paused.
        if (!FileDownloadManager.getInstance().paused) {
            checkSkinVersion();
        }
    }

    @Override
    public void onDownloadProgress(String requestId, int state, int code, String msg) {
        // Only state 772 records a skin. It records the skin whose download task was registered.
        if (state == 772) {
            final SkinInfo doneSkinInfo = downloadingSkinInfo;
            /** 记录下载成功的皮肤信息*/
            SkinConfigManager.getInstance().setUpgradeSkin(doneSkinInfo);
            // The empty defaults keep the log line valid when doneSkinInfo is null.
            String skinName = "";
            String skinVersion = "";
            if (doneSkinInfo != null) {
                skinName = doneSkinInfo.title;
                skinVersion = doneSkinInfo.subVersion;
            }
            LogUploader.logDebug("SkinAutoDownloader", "auto download new skin file success!!! skinName: " + skinName + ", skinVersion: " + skinVersion);
        }
    }

    public void checkSkinVersion() {
        try {
            final SkinInfo currentSkinInfo = SkinConfigManager.getInstance().getCurrentSkinInfo();
            if (null == currentSkinInfo) {
                return;
            }
            final List<SkinInfo> skinList = SkinConfigManager.getInstance().getSkinList();
            if (null == skinList || skinList.size() == 0) {
                return;
            }
            final SkinInfo skinInfo = findNewerVersion(currentSkinInfo, skinList);
            // Assigned before the null test, so a check that finds nothing clears the previous
            // result and cancel and cleanup stop acting on it.
            pendingSkinInfo = skinInfo;
            if (null == skinInfo) {
                return;
            }
            createDownloadTask(skinInfo);
        } catch (Exception e) {
            LogUploader.logError("SkinAutoDownloader", "checkSkinVersion error", e);
        }
    }

    /**
     * Returns the first entry with the same id whose subVersion differs from the current one, for
     * example a current skin with id 3 and "a" matches a listed id 3 with "b"; a current skin with
     * an empty subVersion never matches, so nothing is downloaded.
     */
    private SkinInfo findNewerVersion(SkinInfo skinInfo, List<SkinInfo> skinInfos) {
        Iterator<SkinInfo> iterator = skinInfos.iterator();
        while (iterator.hasNext()) {
            final SkinInfo info = iterator.next();
            if (skinInfo.id == info.id && !StringUtils2.isEmpty(skinInfo.subVersion) && !skinInfo.subVersion.equals(info.subVersion)) {
                return info;
            }
        }
        return null;
    }

    private void createDownloadTask(final SkinInfo skinInfo) {
        // Runs on the thread pool, so file deletion and verification stay off the caller's thread.
        ThreadPoolHelper.execute(new NamedTask("SkinAutoDownloader_createTask") {
            @Override
            public void run() {
                try {
                    // Called right after checkSkinVersion set pendingSkinInfo to this skin, so its
                    // target and temp files are kept and other "bg_" files are removed.
                    deleteOldSkins();
                    String key = skinInfo.getKey();
                    String targetFile = FileDownloadUtil.getBgApkFilePath(key);
                    String tempFile = FileDownloadUtil.getBgApkTempFilePath(key);
                    String config = FileDownloadUtil.getConfigPath(targetFile);
                    final File skinFile = FileDownloadUtil.findExistingApk(key);
                    // With no existing file the path passed is empty, so verification decides on
                    // that; either a verified file or a refused download ends the job with no
                    // task.
                    if (FileDownloadUtil.verifyFile(skinFile == null ? "" : skinFile.getAbsolutePath(), skinInfo.themeDownloadMD5, true, true) || !FileDownloadUtil.isDownloadAllowed("1")) {
                        return;
                    }
                    FDRequest res = new FDRequest(skinInfo.getKey(), skinInfo.themeDownloadUrl, skinInfo.themeDownloadMD5, "1", targetFile, tempFile, config, true, true);
                    // The referer holds the task key, and it is the key under which both the task
                    // and the listener are registered below.
                    res.referer = FileDownloadUtil.getTaskKey(res);
                    res.userAgent = FileDownloadUtil.getApkFilePath(key);
                    DownloadTask task = new DownloadTask(res.requestId, res, FileDownloadManager.getInstance());
                    // Set before the task is registered, so the completion callback reads this
                    // skin rather than an earlier one.
                    downloadingSkinInfo = skinInfo;
                    FileDownloadManager.getInstance().putTask(res.referer, task);
                    FileDownloadManager.getInstance().putListener(res.referer, SkinAutoDownloader.getInstance());
                } catch (Exception e) {
                    LogUploader.logError("SkinAutoDownloader", "createDownloadTask error", e);
                }
            }
        }, 1);
    }

    /**
     * 取消当前皮肤下载任务
     */
    public void cancelCurrentDownload(){
        // Pauses by the pending skin's key and does nothing when the last check found no skin.
        if (pendingSkinInfo != null) {
            final FileDownloadManager inst = FileDownloadManager.getInstance();
            inst.pauseTask(pendingSkinInfo.getKey());
        }
    }

    /**
     * 删除过期皮肤
     */
    public void deleteOldSkins() {
        // Paths of the files to keep; matching below compares exact absolute path strings.
        HashMap<String, Boolean> filter = new HashMap<String, Boolean>();
        // Nothing is deleted when no pending skin is set.
        final SkinInfo currentPending = pendingSkinInfo;
        if (currentPending == null) {
            return;
        }
        String key = currentPending.getKey();
        filter.put(FileDownloadUtil.getBgApkFilePath(key), true);
        filter.put(FileDownloadUtil.getBgApkTempFilePath(key), true);
        List<File> files = new ArrayList<File>();
        // Only regular files directly in the skin directory whose names start with "bg_" are
        // candidates; a null listing leaves the list empty.
        File res = new File(AppPaths.skinDir);
        if (res.isDirectory()) {
            File[] tFiles = res.listFiles();
            if (tFiles != null && tFiles.length > 0) {
                for (int i = 0; i < tFiles.length; ++i) {
                    if (tFiles[i] != null && tFiles[i].isFile()) {
                        File file = tFiles[i];
                        if (file.getName().startsWith("bg_")) {
                            files.add(file);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < files.size(); ++i) {
            File file = files.get(i);
            // Every candidate other than the pending skin's target and temp files is deleted.
            if (!filter.containsKey(file.getAbsolutePath())) {
                LogUploader.logDebug("D_Skin", "deleteOldSkin.delete: " + file.getName());
                file.delete();
            }
        }
    }
}
