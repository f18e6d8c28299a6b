package com.tencent.reading.push.assist.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.reading.push.bridge.PushAppFacade;

import java.util.List;

/**
 * Helpers of the assist launch processors: this app's version, whether a target app's process
 * runs, and delayed checks.
 */
public class AssistPushUtils {

    /**
     * The version name of the context's package, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when a running process belongs to the package (its name is the package, or the package
     * followed by ":" and a process suffix).
     */
    public static boolean isProcessRunning(String packageName) {
        try {
            ActivityManager am = (ActivityManager) PushAppFacade.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName) || process.processName.startsWith(packageName + ":")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void postDelayed(Runnable runnable, long delay) {
        PushAppFacade.postDelayed(runnable, delay);
    }
}
