/*
 * Fetches a module's packed bundle from a URL for debugging. debugHippyModule starts a download
 * into the dev directory, and a download listener unpacks the result into that module's dev
 * directory when it finishes. sModuleName and mJsbundleUrl are static state shared between the
 * two, and sModuleName doubles as a busy flag.
 */
package com.tencent.mtt.hippy.qb;

import android.text.TextUtils;

import com.tencent.mtt.hippy.qb.update.HippyFileUtils;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;
import com.tencent.supplier.download.DownloadSupplierProxy;
import com.tencent.supplier.download.DownloadTask;
import com.tencent.supplier.download.DownloadTaskListener;

import java.io.File;

public class HippyDebugUtils {
    public static String sModuleName;
    public static String mJsbundleUrl;
    private static boolean sListenerAdded;

    public static void debugHippyModule(String moduleName, String jsbundleUrl) {
        // A non-empty sModuleName means a fetch is still pending, so the call is ignored until
        // completion or failure clears it.
        if(!TextUtils.isEmpty(sModuleName)) return;
        sModuleName = moduleName;
        mJsbundleUrl = jsbundleUrl;
        DownloadTask task = new DownloadTask();
        task.url = jsbundleUrl;
        task.savePath = HippyFileUtils.getDevFileDir().getAbsolutePath();
        task.fileName = moduleName;

        DownloadSupplierProxy.getInstance().startDownloadTask(task);
        // The listener is registered once per process and stays registered, reading the current
        // static fields on each callback.
        if (sListenerAdded) return;
        sListenerAdded = true;
        DownloadSupplierProxy.getInstance().addDownloadTaskListener(new DownloadTaskListener() {
            @Override
            public void onTaskCreated(DownloadTask task) {

            }

            public void onTaskStarted(DownloadTask task) {

            }

            @Override
            public void onTaskProgress(DownloadTask task) {

            }

            public void onTaskWaiting(DownloadTask task) {

            }

            @Override
            public void onTaskPaused(DownloadTask task, int errorCode) {

            }

            @Override
            public void onTaskCompleted(DownloadTask task) {
                // Events for other downloads are skipped by matching against the most recently
                // requested URL.
                if(!TextUtils.equals(mJsbundleUrl, task.url)) return;
                File moduleZipFile = new File(HippyFileUtils.getDevFileDir(), task.fileName);
                HippyFileUtils.ZipResult result = HippyFileUtils.unZipFile(moduleZipFile.getAbsolutePath(), HippyFileUtils.getDevModuleFileDir(sModuleName).getAbsolutePath());
                // Only result code 0 records the module as a dev module with the current time. The
                // zip is deleted and the process exits either way.
                if(result.mResultCode == 0) {
                    HippyUpdateConfig.getInstance().setDevModule(sModuleName, System.currentTimeMillis());
                }
                moduleZipFile.delete();
                sModuleName = null;
                System.exit(-1);
            }

            @Override
            public void onTaskFailed(DownloadTask task, int errorCode) {
                if(!TextUtils.equals(mJsbundleUrl, task.url)) return;
                sModuleName = null;
            }

            @Override
            public void onTaskRemoved(DownloadTask task) {

            }
        });
    }
}
