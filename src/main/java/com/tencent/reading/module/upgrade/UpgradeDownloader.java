/*
 * Reports the download state of an upgrade package through the shared FileDownloadManager, keyed
 * by build version. First, any existing download whose md5 or url differs from the requested
 * version is deleted and logged. The state is then queried, and if DownloadUtils.verifyPackage
 * accepts it, 769 is returned instead.
 */
package com.tencent.reading.module.upgrade;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.DownloadUtils;

public class UpgradeDownloader {


    public static int startDownload(NewsVersion version) {
        // Must run before the query so that a deleted mismatching entry does not feed its state
        // into the result.
        checkRunningTask(version);
        int state = FileDownloadManager.getInstance().queryDownloadState(FileDownloadManager.getBuildVersion(), DeviceIdentityUtil.getPackageName2(),  version.getUrl(), version.md5, version.getVersion());
        if (DownloadUtils.verifyPackage(FileDownloadManager.getBuildVersion(), state,
                version.getVersion(), version.getUrl(), DeviceIdentityUtil.getPackageName2())) {
            return 769;
        }else{
            return state;
        }
    }

    private static void checkRunningTask(NewsVersion version) {
        FDRequest fdRequest = FileDownloadManager.getInstance().getDownloadInfo(FileDownloadManager.getBuildVersion());
        // When there is no entry, or the version lacks an md5 or url, nothing is compared and any
        // existing entry stays.
        if (fdRequest != null && version != null && version.md5 != null && version.url != null ) {
            String runningTaskUrl = fdRequest.getUrl();
            String runningTaskMd5 = fdRequest.getMd5();
            if(!version.md5.equals(runningTaskMd5) || !version.url.equals(runningTaskUrl)) {
                FileDownloadManager.getInstance().deleteDownload(FileDownloadManager.getBuildVersion());
                UploadLogManager.error("UpgradeManager", "running request not match new version：running url:"  + runningTaskUrl +" md5:" +  runningTaskMd5 + " new version url:" + version.url + " md5:" + version.md5);
            }
        }
    }

}
