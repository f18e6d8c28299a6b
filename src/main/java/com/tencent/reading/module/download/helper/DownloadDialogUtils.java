/*
 * Helpers for app downloads: they check whether a task is running, check a downloaded APK against
 * an expected package, show data-usage confirmation dialogs, delete a task's files and build an
 * extras Bundle of three boolean flags. Both public dialog methods go through one private builder,
 * which makes an AlertDialog with the Common_Dialog style, makes it non-cancelable and shows it at
 * once.
 */
package com.tencent.reading.module.download.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.utils.FileUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.ApkPackageUtils;
import com.tencent.thinker.framework.base.download.filedownload.util.DownloadUtils;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import java.io.File;

public class DownloadDialogUtils {
    public static boolean isDownloadTaskActive(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Looks the task up by the URL alone, with empty strings for the other two arguments; only
        // states 771 and 773 count as active.
        int taskState = DownloadUtils.getTaskState("", str, "");
        return taskState == 771 || taskState == 773;
    }

    /**
     * The second value of the pair tells how far the check got. 1 means the file is missing. 2
     * means the package name could not be read, or differs from the expected name str2. 3 means
     * the name was accepted, and the first value then comes from isApkValid. An empty expected
     * name skips the comparison.
     */
    public static Pair<Boolean, Integer> checkLocalApk(Context context, String str, String str2) {
        if (!FileUtil.isFileExists(str)) {
            return Pair.create(false, 1);
        }
        String packageName = ApkPackageUtils.getApkPackageName(context, str);
        if (TextUtils.isEmpty(packageName)) {
            UploadLogManager.debug("download-utils", "got empty packageName, localAPKPath = " + str + ", expected: " + str2);
            return Pair.create(false, 2);
        }
        // Example: expected "a.b" with a parsed name of "a.c" gives (false, 2); expected "" with a
        // parsed name of "a.c" goes on to the validity check.
        if (!TextUtils.isEmpty(str2) && !str2.equals(packageName)) {
            UploadLogManager.debug("download-utils", "packageName not matched. result: " + packageName + ", expected: " + str2);
            return Pair.create(false, 2);
        }
        return Pair.create(ApkPackageUtils.isApkValid(context, str), 3);
    }

    private static Dialog showDataUsageDialog(Context context, String str, String str2, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        // setCancelable(false) blocks back-key and outside-touch dismissal, so the cancel listener
        // runs only when code calls cancel() on the dialog.
        Dialog dialogCreate = new AlertDialog.Builder(context, R.style.Common_Dialog).setTitle("使用流量提醒").setMessage("流量够多的话，就继续下载吧。").setCancelable(false).setPositiveButton(str, onClickListener).setNegativeButton(str2, onClickListener2).setOnCancelListener(onCancelListener).create();
        dialogCreate.show();
        return dialogCreate;
    }

    /**
     * The caller supplies the handlers for the "continue" button, the "wait for WiFi" button and
     * cancellation.
     */
    public static Dialog showMobileDataDialog(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnCancelListener onCancelListener) {
        return showDataUsageDialog(context, "土豪继续下载", "等WiFi下载", onClickListener, onClickListener2, onCancelListener);
    }

    /**
     * Wraps an optional Runnable; with a null action the positive button only closes the dialog,
     * as every AlertDialog button does.
     */
    private static class ContinueClickListener implements DialogInterface.OnClickListener {
        final Runnable continueAction;

        ContinueClickListener(Runnable runnable) {
            this.continueAction = runnable;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Runnable runnable = this.continueAction;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public static void showContinueDownloadDialog(Context context, Runnable runnable) {
        showDataUsageDialog(context, "继续下载", "取消", new ContinueClickListener(runnable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog through cancel(); no cancel listener is registered for this
                // dialog, so nothing else runs.
                dialogInterface.cancel();
            }
        }, null);
    }

    /**
     * Deletes the saved file and its ".temp" and ".bdcfg" siblings; a null info or an empty save
     * path does nothing.
     */
    public static void deleteDownloadFiles(TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo) {
        if (tMAssistantDownloadTaskInfo == null || TextUtils.isEmpty(tMAssistantDownloadTaskInfo.mSavePath)) {
            return;
        }
        FileUtil.deleteFile(new File(tMAssistantDownloadTaskInfo.mSavePath), true);
        FileUtil.deleteFile(new File(tMAssistantDownloadTaskInfo.mSavePath + ".temp"), true);
        FileUtil.deleteFile(new File(tMAssistantDownloadTaskInfo.mSavePath + ".bdcfg"), true);
    }

    /**
     * isDetailPage defaults to false; the one-argument overload also sets isDirectDownload to
     * true.
     */
    public static Bundle createDownloadExtras(boolean z, boolean z2) {
        return createDownloadExtras(z, z2, false);
    }

    public static Bundle createDownloadExtras(boolean z) {
        return createDownloadExtras(z, true);
    }

    /**
     * Keys are "isUserAction", "isDirectDownload" and "isDetailPage", in the order of the
     * arguments.
     */
    public static Bundle createDownloadExtras(boolean z, boolean z2, boolean z3) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserAction", z);
        bundle.putBoolean("isDirectDownload", z2);
        bundle.putBoolean("isDetailPage", z3);
        return bundle;
    }
}
