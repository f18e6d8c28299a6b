/*
 * Finds the current process name by trying, in order: the platform call on Android P and later,
 * the running-process list, the process's cmdline file, and finally the package name. The first
 * name found is cached. The main-process check compares that name with the package name, unless
 * setIsMainProcess has already fixed the answer.
 */
package com.tencent.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import java.io.FileInputStream;
import java.util.List;

/**
 * Which process and thread the code runs in.
 */
public class ThreadUtils {
    /**
     * Set only once a lookup yields a name; a null result is not stored, so later calls run the
     * lookup again.
     */
    private static String sProcessName;
    /**
     * Null until setIsMainProcess is called; after that, its value is returned without looking up
     * the process name.
     */
    private static Boolean sIsMainProcess;

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getCurrentProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = android.app.Application.getProcessName();
        }
        if (name == null && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // Matches this process by pid among the app's running processes.
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name == null) {
            name = readCmdline();
        }
        if (name == null && context != null) {
            name = context.getPackageName();
        }
        sProcessName = name;
        return name;
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline");
            // Reads at most 256 bytes. The cmdline file holds the arguments separated by zero
            // bytes, and the first argument is the process name.
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            // Scans up to the first zero byte. If the read returns -1, the loop never runs and end
            // stays 0, so the method returns null.
            while (end < n && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end) : null;
        } catch (Exception e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    /**
     * The process name with ':' replaced, for use in keys and file names.
     */
    public static String getCurrentProcessNameIngoreColon(Context context) {
        String name = getCurrentProcessName(context);
        // For example, "com.app:push" becomes "com.app_push"; a null name becomes "".
        return name == null ? "" : name.replace(':', '_');
    }

    public static void setIsMainProcess(boolean isMainProcess) {
        sIsMainProcess = isMainProcess;
    }

    public static boolean isMainProcess(Context context) {
        if (sIsMainProcess != null) {
            return sIsMainProcess;
        }
        String name = getCurrentProcessName(context);
        // A null context gives false, even when a name was found.
        return context != null && context.getPackageName().equals(name);
    }

    public static boolean isQQBrowserProcess(Context context) {
        return isMainProcess(context);
    }
}
