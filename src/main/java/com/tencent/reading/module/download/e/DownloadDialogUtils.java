/*
 * Helpers for the download flow: showing the mobile-data confirmation dialogs, packing three
 * boolean flags into a Bundle, checking and installing a downloaded APK, deleting a task's files,
 * and testing whether a local APK counts as finished. Both dialog entry points go through
 * buildAndShowDialog, which creates the dialog, shows it at once and returns it.
 */
package com.tencent.reading.module.download.e;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import java.io.File;

public class DownloadDialogUtils {

    /**
     * 用于展示蜂窝网络状态下选择继续下载的窗口
     */
    public static Dialog showCellularDownloadDialog(final Context context,
                                                    DialogInterface.OnClickListener onContinueListener,
                                                    DialogInterface.OnClickListener onCancelListener,
                                                    DialogInterface.OnCancelListener onDismissListener) {

        // The dismiss listener is wired in as the cancel listener. Because the dialog cannot be
        // cancelled by back press or outside touch, it fires only if code calls cancel() on the
        // dialog.
        return buildAndShowDialog(context, "土豪继续下载", "等WiFi下载", onContinueListener, onCancelListener, onDismissListener);
    }

    private static Dialog buildAndShowDialog(Context context,
                                      String positiveButtonText,
                                      String negativeButtonText,
                                      DialogInterface.OnClickListener onPositiveClickListener,
                                      DialogInterface.OnClickListener onNegativeClickListener,
                                      DialogInterface.OnCancelListener onCancelListener) {

        // With setCancelable(false), the cancel listener runs only on an explicit cancel() call,
        // such as the negative button in showContinueDownloadDialog.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context,
                2131820729)
                .setTitle("使用流量提醒")
                .setMessage("流量够多的话，就继续下载吧。")
                .setCancelable(false)
                .setPositiveButton(positiveButtonText, onPositiveClickListener)
                .setNegativeButton(negativeButtonText, onNegativeClickListener)
                .setOnCancelListener(onCancelListener);

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

    public static Bundle createBundle(boolean isUserAction) {
        // Uses the defaults isAutoDownload = true and isDetailPage = false, passed down through
        // the overload chain.
        return createBundle(isUserAction, true);
    }

    public static Bundle createBundle(boolean isUserAction, boolean isAutoDownload) {
        return createBundle(isUserAction, isAutoDownload, false);
    }

    public static Bundle createBundle(boolean isUserAction, boolean isAutoDownload, boolean isDetailPage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserAction", isUserAction);
        // isAutoDownload is stored under the key isDirectDownload, so readers must look it up by
        // that key.
        bundle.putBoolean("isDirectDownload", isAutoDownload);
        bundle.putBoolean("isDetailPage", isDetailPage);
        return bundle;
    }

    /**
     * Returns (installed, stage). Stage 1 means the file is missing or empty, stage 2 means its
     * package name could not be read or differs from the expected one, and stage 3 means
     * installation was attempted, with the first value being installApk's result. For example, a
     * valid APK whose package differs from packageName gives (false, 2).
     */
    public static Pair<Boolean, Integer> checkApkPackage(Context context, String localAPKPath, String packageName) {
        if(!FileUtil2.fileExistsNonEmpty(localAPKPath)) {
            return Pair.create(false, 1);
        }

        String result = PackageUtil.getArchivePackageName(context, localAPKPath);
        if (TextUtils.isEmpty(result)) {
            LogUploader.logDebug("download-utils", "got empty packageName, localAPKPath = " + localAPKPath + ", expected: " + packageName);
            return Pair.create(false, 2);
        }

        // An empty expected package name skips this comparison, so any APK whose package name can
        // be read goes on to installation.
        if (!TextUtils.isEmpty(packageName) && !packageName.equals(result)) {
            LogUploader.logDebug("download-utils", "packageName not matched. result: " + result + ", expected: " + packageName);
            return Pair.create(false, 2);
        }

        boolean installed = PackageUtil.installApk(context, localAPKPath);
        return Pair.create(installed, 3);
    }

    public static void showContinueDownloadDialog(final Context context, final Runnable continueTask) {
        buildAndShowDialog(context, "继续下载", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (continueTask != null) continueTask.run();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() triggers the cancel listener, which is null for this dialog, and then
                // dismisses it.
                dialog.cancel();
            }
        }, null);
    }

    public static void deleteDownloadFiles(TMAssistantDownloadTaskInfo taskInfo) {
        if (taskInfo == null) return;
        if(TextUtils.isEmpty(taskInfo.mSavePath)) return;

        // Removes the saved file along with its .temp and .bdcfg siblings, whose names are formed
        // by appending to the save path.
        FileUtil2.deleteFileOrDir(new File(taskInfo.mSavePath), true);
        FileUtil2.deleteFileOrDir(new File(taskInfo.mSavePath + ".temp"), true);
        FileUtil2.deleteFileOrDir(new File(taskInfo.mSavePath + ".bdcfg"), true);
    }

    public static boolean isFinishedStatus(String localAPKPath) {
        if (TextUtils.isEmpty(localAPKPath)) return false;
        // Only the local path is passed; the other two arguments are empty. Only status codes 771
        // and 773 count as finished.
        int status = FileDownloadUtil.getPackageStatus("", localAPKPath , "");
        return status == 771
                 || status == 773;
    }
}
