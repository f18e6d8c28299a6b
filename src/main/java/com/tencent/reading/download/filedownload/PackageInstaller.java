/*
 * Launches an installed app by package name through its launch intent.
 */
package com.tencent.reading.download.filedownload;

import android.content.Context;
import android.content.Intent;

/**
 * 下载完成后的处理：应用已安装时拉起它。
 */
public class PackageInstaller {

    /**
     * 拉起已安装的应用；没有启动入口时返回 false
     */
    public static boolean installApk(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
