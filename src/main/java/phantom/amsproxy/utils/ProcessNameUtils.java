/*
 * Finds the name of the current process and keeps it in a static cache once a non-empty name is
 * found. On API 28 and above it asks Application.getProcessName directly. Below that it tries
 * three sources in order: ActivityThread.currentProcessName by reflection, the /proc/<pid>/cmdline
 * file, and the ActivityManager list of running processes. It moves to the next source whenever
 * one yields null or an empty string. Each helper catches its own failures and returns null or an
 * empty string instead of throwing.
 */
package phantom.amsproxy.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameUtils {
    /**
     * Shared by all callers; empty means not yet resolved, so a lookup that found nothing is
     * retried on the next call.
     */
    private static String processName = "";

    private static String readCmdlineProcessName() {
        final int pid = android.os.Process.myPid();
        if (pid > 0) {
            FileInputStream input = null;
            // Only one read of up to 128 bytes is made, so a longer name is cut to its first 128
            // bytes.
            byte[] buffer = new byte[128];

            try {
                    input = new FileInputStream("/proc/" + pid + "/cmdline");
                    int len = input.read(buffer);
                    if (len > 0) {
                        // stop at the first NUL or non-ASCII byte
                        for (int i = 0; i < len; i++) {
                            int shortData = (0xFF & buffer[i]);
                            if (shortData <= 128 && buffer[i] > 0) {
                                continue;
                            } else {
                                // Cuts the name at the first byte outside 1..127; for cmdline
                                // bytes "app.demo:worker\0..." the NUL is at index 15, so len
                                // becomes 15 and "app.demo:worker" is returned.
                                len = i;
                                break;
                            }
                        }

                        return new String(buffer, 0, len);
                    }
                } catch (Exception e) {
                    Log.e("ThreadUtils",
                            "getCurrentProcessNameImpl2 exception:" + e.getMessage(), e);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception ignore) {
                        }
                    }
                }
        }

        // Reached on a non-positive pid, an empty read, or any exception while opening or reading
        // the file.
        return "";
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On this path the result is stored in the cache directly, without the non-empty check
            // the older path applies.
            processName = Application.getProcessName();
        } else {
            String name = ProcessNameUtils.getActivityThreadProcessName();
            if (TextUtils.isEmpty(name)) {
                name = readCmdlineProcessName();
            }
            if (TextUtils.isEmpty(name)) {
                name = ProcessNameUtils.getActivityManagerProcessName(context);
            }
            if (!TextUtils.isEmpty(name)) {
                processName = name;
            }
            // Returns whatever was found, even an empty string, but caches only a non-empty name.
            return name;
        }
        return processName;
    }

    private static String getActivityThreadProcessName() {
        String processName = null;
        // ActivityThread.currentProcessName()
        try {
            final ClassLoader appClassLoader = Application.class.getClassLoader();
            // The class is looked up without initializing it; currentProcessName is static, so
            // invoke takes a null receiver.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, appClassLoader);
            Method declaredMethod = activityThread.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object nameObj = declaredMethod.invoke(null);
            // A null or non-String result leaves processName null, which the caller treats as
            // empty and falls through to the next source.
            if (nameObj instanceof String) {
                processName = (String) nameObj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getActivityManagerProcessName(Context context) {
        try {
            int pId = android.os.Process.myPid();
            ActivityManager mActivityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps =
                    mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                // Matches on this process's pid; with no matching entry, or if the lookup throws,
                // an empty string is returned.
                if (procInfo.pid == pId) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable ignore) {
            Log.e("ThreadUtils",
                    "getCurrentProcessNameImpl1", ignore);
        }
        return "";
    }
}
