/*
 * Finds out whether the skin in use has a different sub-version in the configured skin list and,
 * when it does, fetches that skin's file in the background through the shared file download
 * manager. checkSkinUpdate gives up while the manager is paused and otherwise calls
 * checkSkinVersion, which stores the found skin in pendingSkin and passes it to startDownload. The
 * background task first deletes bg_ files other than the pending skin's file and temp names. It
 * then registers a download only when the local copy fails the MD5 check and the network type is
 * allowed. The helper registers itself as the result listener, and onResult stores downloadingSkin
 * as the upgrade skin on success.
 */
package com.tencent.reading.download.skin;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadResultListener;
import com.tencent.thinker.framework.base.download.filedownload.task.FileDownloadTask;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动下载皮肤文件
 *
 */
public class DownloadHelper implements DownloadResultListener {
    private static volatile DownloadHelper instance;
    /**
     * Holds the result of the latest checkSkinVersion. It is read later by deleteOldSkins and
     * cancelDownload, so a new check changes what those act on.
     */
    private SkinInfo pendingSkin;
    /**
     * The skin whose download task was last registered. onResult records it.
     */
    private volatile SkinInfo downloadingSkin;

    /**
     * Lazily creates the single instance with double-checked locking; the field is volatile so a
     * thread that skips the lock never sees a partly built object.
     */
    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    private DownloadHelper() {
    }

    /**
     * 后台静默下载新背景
     */
    public void checkSkinUpdate() {
        // No check is started while the shared download manager is paused; checkSkinVersion itself
        // does not look at this flag.
        if (FileDownloadManager.getInstance().paused) {
            return;
        }
        checkSkinVersion();
    }

    /**
     * The returns for a missing current skin or an empty list leave pendingSkin unchanged, while
     * reaching findNewerSkin replaces it even with null. Any exception is logged rather than
     * thrown to the caller.
     */
    public void checkSkinVersion() {
        try {
            SkinInfo selectedSkin = SkinConfigManager.getInstance().getCurrentSkinInfo();
            if (selectedSkin == null) {
                return;
            }
            List<SkinInfo> skinList = SkinConfigManager.getInstance().getSkinList();
            if (skinList == null || skinList.size() == 0) {
                return;
            }
            // A null result clears pendingSkin, so later deleteOldSkins and cancelDownload calls
            // do nothing until a differing skin is found again.
            pendingSkin = findNewerSkin(selectedSkin, skinList);
            if (pendingSkin == null) {
                return;
            }
            startDownload(pendingSkin);
        } catch (Exception e) {
            UploadLogManager.error("SkinAutoDownloader", "checkSkinVersion error", e);
        }
    }

    /**
     * Returns the first list entry with the same id whose subVersion differs from the selected
     * skin's; for example, a selected id 5 with subVersion "2" and an entry id 5 with "3" gives
     * that entry. Any difference counts, not only a higher value, and a selected skin with an
     * empty subVersion never matches.
     */
    private SkinInfo findNewerSkin(SkinInfo s, List<SkinInfo> skinList) {
        for (SkinInfo tmp : skinList) {
            if (s.id == tmp.id) {
                if (!StringFormatUtils.isEmpty(s.subVersion) && !s.subVersion.equals(tmp.subVersion)) {
                    return tmp;
                }
            }
        }
        return null;
    }

    private void startDownload(final SkinInfo skinInfo) {
        // Runs on a background task. Every exception inside it is logged and swallowed.
        TaskExecutor.execute(new NamedTask("SkinAutoDownloader_createTask") {
            @Override
            public void run() {
                try {
                    // 删除以bg_开头的过期皮肤图片，保留即将下载的文件
                    deleteOldSkins();
                    
                    // The file name, temp name and save path are all derived from the skin key,
                    // and deleteOldSkins keeps the same file and temp names.
                    String mKey = skinInfo.getKey();
                    String mFileName = DownloadUtils.getFileName(mKey);
                    String mTmpFileName = DownloadUtils.getTempName(mKey);
                    String mSavePath = DownloadUtils.getSavePath(mFileName);

                    File mLocalFile = DownloadUtils.getLocalFile(mKey);
                    String mLocalPath = mLocalFile == null ? "" : mLocalFile.getAbsolutePath();
                    // A download is registered only when the local copy does not match
                    // themeDownloadMD5 and network type "1" is allowed; otherwise the task ends
                    // after the cleanup.
                    if (!DownloadUtils.isFileMatched(mLocalPath, skinInfo.themeDownloadMD5, true, true)
                            && DownloadUtils.isNetTypeAllowed("1")) {

                        FDRequest fdRequest = new FDRequest(skinInfo.getKey(), skinInfo.themeDownloadUrl, skinInfo.themeDownloadMD5, "1",
                                mFileName, mTmpFileName, mSavePath, true, true);
                        fdRequest.setUrls(DownloadUtils.buildUrls(fdRequest));
                        fdRequest.setUserAgent(DownloadUtils.buildUserAgent(mKey));

                        FileDownloadTask mDownloadTask = new FileDownloadTask(fdRequest.getTaskId(),
                                fdRequest, FileDownloadManager.getInstance());

                        // Set before registration so that onResult, which reads this field,
                        // reports this skin for the task just registered.
                        downloadingSkin = skinInfo;
                        FileDownloadManager.getInstance().registerTask(fdRequest.getLocalPath(), mDownloadTask);
                        // The result listener is this singleton, keyed by the same local path as
                        // the task.
                        FileDownloadManager.getInstance().putDownloadInfo(fdRequest.getLocalPath(), DownloadHelper.getInstance());
                    }
                } catch (Exception e) {
                    UploadLogManager.error("SkinAutoDownloader", "startDownload error", e);
                }
            }
        }, 1);

    }

    private void deleteOldSkins() {
        Map<String, Boolean> localPathMap = new HashMap<>();
        // Uses the pendingSkin field rather than the skin passed to startDownload. A check that
        // runs in between changes which names are kept; with no pending skin nothing is deleted.
        final SkinInfo currentPending = pendingSkin;
        if (currentPending == null) {
            return;
        }
        String mKey = currentPending.getKey();
        String mFileName = DownloadUtils.getFileName(mKey);

        // 保护即将下载的封面
        localPathMap.put(mFileName, true);
        localPathMap.put(DownloadUtils.getTempName(mKey), true);

        // 找到以bg_开头的封面文件
        List<File> result = new ArrayList<>();
        File bgDir = new File(StoragePaths.skinDir);
        if (bgDir.isDirectory()) {
            File[] files = bgDir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file != null && file.isFile() && file.getName().startsWith("bg_")) {
                        result.add(file);
                    }
                }
            }
        }

        // 干掉无用的封面
        for (int i = 0; i < result.size(); i++) {
            File file = result.get(i);
            // The map keys come from getFileName and getTempName. A file is kept only when its
            // name equals one of those strings.
            if (!localPathMap.containsKey(file.getName())) {
                UploadLogManager.debug("D_Skin", "deleteOldSkin.delete: " + file.getName());
                file.delete();
            }
        }
    }

    @Override
    public void onResult(String key, int type, int status, String downloadPath) {
        // 772: 下载成功
        if (type == 772) {
            // The skin whose download task was registered is recorded as the upgrade. The null
            // check below only guards the log text.
            final SkinInfo doneSkin = downloadingSkin;
            SkinConfigManager.getInstance().setUpgradeSkinInfo(doneSkin);
            String skinName = "";
            String skinVersion = "";
            if (doneSkin != null) {
                skinName = doneSkin.title;
                skinVersion = doneSkin.subVersion;
            }
            UploadLogManager.debug("SkinAutoDownloader", "auto download new skin file success!!! skinName: " + skinName + ", skinVersion: " + skinVersion);
        }
    }

    /**
     * Cancels by the key of whatever pendingSkin holds now, which a later checkSkinVersion may
     * have replaced or cleared; with no pending skin it does nothing.
     */
    public void cancelDownload() {
        if (pendingSkin != null) {
            FileDownloadManager.getInstance().cancelDownload(pendingSkin.getKey());
        }
    }
}
