/*
 * Static entry points through which plugin code asks the host to download, install, uninstall,
 * launch or check for an APK. Each method hands its argument to one host helper and returns that
 * helper's result, if any. No state is kept here, so any errors are those the helper raises.
 */
package com.tencent.reading.dynamicload.bridge;

import android.content.Context;

import com.tencent.reading.module.applifecycle.helper.AppLifecycleHelper;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.util.ApkInstaller;
import com.tencent.thinker.framework.base.download.filedownload.util.ApkLauncher;

public class DLApkManager {
    public static void downloadApk(String str, String str2, String str3, String str4, Context context) {
        AppLifecycleHelper.download(str);
    }

    public static void installApk(String str) {
        FileDownloadManager.getInstance().install(str);
    }

    public static void uninstalApk(String str) {
        FileDownloadManager.getInstance().uninstall(str);
    }

    public static void startApk(String str) {
        ApkLauncher.start(str);
    }

    public static boolean isApkInstalled(String str) {
        return ApkInstaller.isInstalled(str);
    }
}
