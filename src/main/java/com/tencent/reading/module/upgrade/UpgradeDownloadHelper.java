/*
 * Works out the download state for an upgrade package that a NewsVersion describes.
 * downloadUpgrade first cancels any running task whose URL or MD5 differs from the new version. It
 * then asks FileDownloadManager for the state of the file at the version's URL, MD5 and version,
 * and finally lets FileDownloadUtil replace that state with 769. Every task lookup and cancel uses
 * the same task id, FileDownloadManager.getVersionCode().
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

public class UpgradeDownloadHelper {

    /**
     * 根据新版本的属性检查下载情况
     *
     * @param nv 新版本属性
     * @return 下载状态
     */
    public static int downloadUpgrade(NewsVersion nv){
        // Runs before the state query, so a mismatched running task is already cancelled when the
        // state is read.
        checkRunningRequest(nv);
        int state = FileDownloadManager.getInstance().getDownloadStateWithPath(FileDownloadManager.getVersionCode(), DeviceIdentities.getPackageName2(), nv.getUrl(), nv.md5, nv.getVersion());
        // 需要删除旧安装包时改为返回状态 769
        return FileDownloadUtil.shouldDeleteOldApk(FileDownloadManager.getVersionCode(), state, nv.getVersion(), nv.getUrl(), DeviceIdentities.getPackageName2()) ? 769 : state;
    }

    /**
     * 检查当前正在下载的请求是否与新版本的保持一致，不一致停止之前的下载
     */
    private static void checkRunningRequest(NewsVersion nv) {
        FDRequest request = FileDownloadManager.getInstance().getTaskInfo(FileDownloadManager.getVersionCode());
        // If the running task, the version, or the version's MD5 or URL is null, nothing is
        // cancelled and any running task keeps going.
        if (request != null && nv != null && nv.md5 != null && nv.url != null) {
            String url = request.url;
            String md5 = request.md5;
            // One difference is enough: the same URL with a new MD5 still cancels the running
            // task.
            if (!nv.md5.equals(md5) || !nv.url.equals(url)) {
                FileDownloadManager.getInstance().cancelTaskById(FileDownloadManager.getVersionCode());

                LogUploader.logError("UpgradeManager", "running request not match new version：running url:" + url + " md5:" + md5 + " new version url:" + nv.url + " md5:" + nv.md5);
            }
        }
    }

}
