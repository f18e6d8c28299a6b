/*
 * Downloads a module's JS bundle package, verifies it, applies it and records the new version,
 * leaving the package-specific steps (paths, URLs, md5 check, patch, unzip) to subclasses. process
 * decides whether to start, sets a per-module update-going flag in HippyUpdateConfig and calls
 * startDownload. startDownload either reuses a file already downloaded for the same URL or queues
 * a DownloadTask and registers this object as its listener. Either the existing file or
 * onTaskCompleted leads to doBusinessAfterDownload, which runs checkFileMd5, patch and unzipFile
 * in that order and clears the flag on every outcome that returns normally. A patch failure hands
 * the same callback to a new HippyUpdateTotal instead of reporting failure.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.mtt.hippy.qb.update.MTT.JsBundleModule;
import com.tencent.supplier.download.DownloadSupplierProxy;
import com.tencent.supplier.download.DownloadTask;
import com.tencent.supplier.download.DownloadTaskListener;
import com.tencent.supplier.download.RemovePolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HippyUpdateBase implements DownloadTaskListener {

    /**
     * 模块文件保存的路径
     */
    abstract String getDownloadFilePath();

    /**
     * 获取下载文件名称
     */
    abstract String getDownLoadFileName();

    /**
     * 获取Https协议方式的下载路径
     */
    abstract String getHttpsDownloadUrl();

    /**
     * 获取Http协议方式的下载路径
     */
    abstract String getHttpDownloadUrl();

    /**
     * 服务端返回的更新包大小
     */
    abstract long getFileSize();

    /**
     * md5校验文件是否完整
     */
    abstract Result checkFileMd5(File mUpdateFile);

    /**
     * 差量更新的时候合并差量包和js逻辑包
     * 全量更新啥也不做
     */
    abstract Result patch(File mUpdateFile, int oldVersion);

    /**
     * 合并后的文件解压到指定目录
     */
    abstract HippyFileUtils.ZipResult unzipFile(File mUpdateFile);

    /**
     * Stays null unless process reaches its download branch, so every use below checks for null
     * first.
     */
    HippyUpdateCallback mReactUpdateCallBack;
    /**
     * Server-supplied description of the update; its sModuleName keys every HippyUpdateConfig
     * entry used here, and iUpdateType, iVersionCode and sVersionName drive the decisions and
     * records below.
     */
    JsBundleModule mJsbundleInfoByModule;

    HippyUpdateBase(JsBundleModule jsbundleInfoByModule) {
        this.mJsbundleInfoByModule = jsbundleInfoByModule;
    }

    public void process(HippyUpdateCallback reactUpdateCallBack) {

        // -1 is the default when no version is stored for the module, so localVersion >= 0 means
        // one has been recorded.
        int localVersion = HippyUpdateConfig.getInstance().getModuleVersion(mJsbundleInfoByModule.sModuleName,-1);
        // A nonzero update type with a recorded version takes the clearing branch: module files
        // and version keys are wiped and -2 is stored as the version, but no download starts and
        // the callback is neither stored nor called.
        if(mJsbundleInfoByModule.iUpdateType != 0 && localVersion >= 0) {
            HippyUpdateConfig.getInstance().clear(mJsbundleInfoByModule.sModuleName);
            HippyUpdateConfig.getInstance().setModuleVersion(mJsbundleInfoByModule.sModuleName,-2);
        } else if (!HippyUpdateConfig.getInstance().isUpdateGoing(mJsbundleInfoByModule.sModuleName)) {
            if(this instanceof HippyUpdateDiff) {
                HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块开始差量更新");
            } else {
                HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块开始全量更新");
            }
            // The callback and running flag are set before startDownload, because if the package
            // is already on disk, doBusinessAfterDownload runs before startDownload returns.
            this.mReactUpdateCallBack = reactUpdateCallBack;
            HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, true);
            startDownload();
        } else {
            // When the module is already marked as updating, this call only resets the flag and
            // returns without downloading or notifying the callback, so the next call to process
            // for the module will start a download.
            HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, false);
        }


    }

    /**
     * 下载Js Bundle 文件
     */
    private void startDownload() {

        File sReactFile;

        // A task the download supplier already holds for the same URL is reused if its file is
        // still on disk, which skips the network and goes straight to verification.
        DownloadTask existTask = DownloadSupplierProxy.getInstance().getDownloadTaskByUrl(getDownloadUrl());

        if(existTask != null && !TextUtils.isEmpty(existTask.getFilePath())) {
            sReactFile = new File(existTask.getFilePath());
        } else {
            sReactFile = null;
        }

        if(sReactFile != null && sReactFile.exists()) {
            HippyUpdateMonitor.getInstance().fire("已经下载过 " + mJsbundleInfoByModule.sModuleName + "模块");
            doBusinessAfterDownload(sReactFile);
            return;
        }

        List<String> headDomin = new ArrayList<>();


        headDomin.add(getHttpsDownloadUrl());


        // The task is matched by URL: the listener methods ignore events whose url differs from
        // getDownloadUrl(), and the finished file is rebuilt from savePath and fileName.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.url = getDownloadUrl();
        downloadTask.savePath = getDownloadFilePath();
        downloadTask.fileName = getDownLoadFileName();

        DownloadSupplierProxy.getInstance().startDownloadTask(downloadTask);
        // The listener is registered with the shared supplier and is removed again in
        // onTaskCompleted or onTaskFailed for this URL.
        DownloadSupplierProxy.getInstance().addDownloadTaskListener(this);
        HippyUpdateMonitor.getInstance().fire("开始下载 " + mJsbundleInfoByModule.sModuleName +"模块");

    }

    /**
     * Prefers the HTTPS URL; TextUtils.isEmpty treats null and "" alike, so either one falls back
     * to HTTP. The same value keys the existing-task lookup, the new task and the listener
     * filters, so it must stay stable during one update.
     */
    private String getDownloadUrl() {
        String httpsUrl = getHttpsDownloadUrl();
        return TextUtils.isEmpty(httpsUrl) ? getHttpDownloadUrl() : httpsUrl;
    }

    /**
     * 进行文件校验和解压缩操作
     */
    void doBusinessAfterDownload(File mUpdateFile) {

        // The order is fixed: md5 runs on the downloaded file, patch only after it passes, and
        // unzip only after a successful patch.
        Result checkResult = checkFileMd5(mUpdateFile);

        if (!checkResult.mSuccess) {
            // The bad download is removed together with its file, so the next attempt cannot pick
            // it up again through the existing-task lookup in startDownload.
            DownloadTask existTask = DownloadSupplierProxy.getInstance().getDownloadTaskByUrl(getDownloadUrl());
            if(existTask != null) {
                DownloadSupplierProxy.getInstance().removeDownloadTask(existTask, RemovePolicy.DELETE_TASK_AND_FILE);
            }
            HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName +"模块校验下载文件md5失败" + checkResult.mReason);

            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("extraData", checkResult.mReason);
            HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, "400", extendParams);
            HippyReportManager.getInstance().reportUpdate(false, mJsbundleInfoByModule, "verify_error:400");
        } else {

            HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块校验下载文件md5成功");

            // The base version for patching comes from UpdateHelper as a string; a value that is
            // not a decimal integer makes Integer.parseInt throw NumberFormatException out of this
            // method, leaving the update-going flag set.
            Result patchResult = patch(mUpdateFile,Integer.parseInt(UpdateHelper.getInstance().getVersion(mJsbundleInfoByModule.sModuleName)));

            if(patchResult.mSuccess) {
                HippyFileUtils.ZipResult unzipResult = unzipFile(mUpdateFile);
                if (unzipResult.mResultCode == 0) {

                    HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块更新成功 当前版本号：" + mJsbundleInfoByModule.iVersionCode + " 版本名称：" + mJsbundleInfoByModule.sVersionName);
                    HippyUpdateConfig instance = HippyUpdateConfig.getInstance();
                    // With a waiting callback, or when the JS runtime reports no version for the
                    // module, old module files are deleted and the new version becomes current at
                    // once; otherwise it is only stored under the pre-version keys.
                    if(mReactUpdateCallBack != null || HippyJsRuntimeHelper.getInstance().getVersion(mJsbundleInfoByModule.sModuleName) == null) {
                        // 删除无用的文件
                        HippyFileUtils.deleteModuleFile(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode);
                        instance.setModuleVersion(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode);
                        instance.setModuleVersionName(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.sVersionName);
                    } else {
                        instance.setPreModuleVersion(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode);
                        instance.setPreModuleVersionName(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.sVersionName);
                    }

                    HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, "0");
                    HippyReportManager.getInstance().reportUpdate(true, mJsbundleInfoByModule, "update complected" + "0");

                    // Runs only on success, with the downloaded file; the base implementation does
                    // nothing and subclasses may override it.
                    cleanFileIfNeed(mUpdateFile);

                    //清空标记,表示更新任务完成
                    HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, false);

                    if (mReactUpdateCallBack != null) {
                        mReactUpdateCallBack.onUpdateSuccess();
                    }
                    return;
                }
                else {
                    // 上报解压缩失败
                    HashMap<String, String> extendParams = new HashMap<>();
                    extendParams.put("extraData", unzipResult.mMessage);
                    // The unzip result code itself is sent as the report code, so beacon reports
                    // tell unzip errors apart by that code.
                    HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, unzipResult.mResultCode + "", extendParams);
                    //上报解压缩错误
                    HippyReportManager.getInstance().reportUpdate(false, mJsbundleInfoByModule, "unzip_error:" + unzipResult);
                    HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块解压失败 当前版本号：" + mJsbundleInfoByModule.iVersionCode + " 版本名称：" + mJsbundleInfoByModule.sVersionName);
                }
            } else {
                HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块patch失败 当前版本号：" + mJsbundleInfoByModule.iVersionCode + " 版本名称：" + mJsbundleInfoByModule.sVersionName);
                HippyReportManager.getInstance().reportUpdate(false, mJsbundleInfoByModule, "patch_error:500");

                //清空标记,表示更新任务完成
                HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, false);
                // The flag is cleared first because process would otherwise see the module as
                // updating, reset the flag and return without downloading. The full update reuses
                // the same callback, so this path reports no failure itself.
                new HippyUpdateTotal(mJsbundleInfoByModule).process(mReactUpdateCallBack);
                return;
            }
        }

        //清空标记,表示更新任务完成
        HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, false);

        if (mReactUpdateCallBack != null) {
            mReactUpdateCallBack.onUpdateFail();
        }

        HippyUpdateConfig.getInstance().commitAllSync();
    }

    /**
     * 更新失败记录
     */
    private void updateFaile() {

        // Records failures as "versionCode:count". Empty info starts the count at 1; otherwise the
        // count after the first colon is incremented and stored under the current version code, so
        // "12:2" with iVersionCode 13 becomes "13:3". Info without a colon makes
        // versionFailTime[1] throw ArrayIndexOutOfBoundsException.
        String ignoreInfo = HippyUpdateConfig.getInstance().getIgnoreModuleInfo(mJsbundleInfoByModule.sModuleName, "");

        if(TextUtils.isEmpty(ignoreInfo)) {
            HippyUpdateConfig.getInstance().setIgnoreModuleInfo(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode + ":1");
        } else {
            String[] versionFailTime = ignoreInfo.split(":");
            HippyUpdateConfig.getInstance().setIgnoreModuleInfo(mJsbundleInfoByModule.sModuleName, mJsbundleInfoByModule.iVersionCode + ":" + (Integer.parseInt(versionFailTime[1]) + 1) );
        }
    }

    /**
     * Outcome of checkFileMd5 and patch; in this class mReason is read only on failure, as report
     * extra data.
     */
    public static class Result{
        public boolean mSuccess;
        public String mReason;

        public Result(boolean mSuccess, String mReason) {
            this.mSuccess = mSuccess;
            this.mReason = mReason;
        }
    }

    void cleanFileIfNeed(File file){}

    @Override
    public void onTaskCreated(DownloadTask downloadTask) {

    }

    public void onTaskWaiting(DownloadTask downloadTask) {

    }

    public void onTaskStarted(DownloadTask downloadTask) {

    }

    @Override
    public void onTaskPaused(DownloadTask downloadTask, int reason) {

    }

    @Override
    public void onTaskFailed(DownloadTask downloadTask, int errCode) {
        // Events for other tasks are ignored, because the listener is registered with the shared
        // supplier and sees all of its tasks.
        if (downloadTask == null || !TextUtils.equals(downloadTask.url, getDownloadUrl())) {
            return;
        }
        // Unregistering here means later events of other tasks no longer reach this instance.
        DownloadSupplierProxy.getInstance().removeDownloadTaskListener(this);
        HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块下载失败完成errorCode:"+ errCode);
        String downloadUrl = downloadTask.url;
        // Code 200 is reported when the network is connected and 201 when it is not; both carry
        // the URL and the supplier's error code.
        if(Apn.isNetworkConnected()) {
            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("extraData", downloadUrl);
            extendParams.put("errorCode", errCode + "");
            HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, "200", extendParams);
        } else {
            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("extraData", downloadUrl);
            extendParams.put("errorCode", errCode + "");
            HippyReportManager.getInstance().reportUpdateToBeacon(this, mJsbundleInfoByModule, "201", extendParams);
        }
        
        HippyReportManager.getInstance().reportUpdate(false, mJsbundleInfoByModule, "cdn_error:201");
        //清空标记,表示更新任务完成
        HippyUpdateConfig.getInstance().setUpdateGoing(mJsbundleInfoByModule.sModuleName, false);
        if (mReactUpdateCallBack != null) {
            mReactUpdateCallBack.onUpdateFail();
        }
    }

    @Override
    public void onTaskCompleted(DownloadTask downloadTask) {
        if (downloadTask == null || !TextUtils.equals(downloadTask.url, getDownloadUrl())) {
            return;
        }
        HippyUpdateMonitor.getInstance().fire(mJsbundleInfoByModule.sModuleName + "模块下载完成");
        DownloadSupplierProxy.getInstance().removeDownloadTaskListener(this);
        if(downloadTask instanceof DownloadTask) {
            // The file path is rebuilt from the savePath and fileName set in startDownload.
            doBusinessAfterDownload(new File(((DownloadTask) downloadTask).savePath ,((DownloadTask) downloadTask).fileName));
        }
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {

    }

    @Override
    public void onTaskProgress(DownloadTask downloadTask) {
        // Reports a fixed value of 10 on every progress event without checking the URL, so
        // progress of any supplier task reaches the callback while this listener is registered.
        if(mReactUpdateCallBack != null) {
            mReactUpdateCallBack.onProgress(10);
        }
    }
}
