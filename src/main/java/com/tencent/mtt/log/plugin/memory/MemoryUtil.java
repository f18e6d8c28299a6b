/*
 * Collects process and system memory figures for the memory trace report, mostly converted to KB.
 * Process figures come from ActivityManager.getProcessMemoryInfo, Debug, the Java Runtime and
 * /proc/<pid>/status. System totals come from ActivityManager.MemoryInfo. The system snapshot
 * behind total memory and threshold, and the memory class, are cached in static fields after the
 * first successful lookup. Failed lookups are reported as -1 or null in place of a figure.
 */
package com.tencent.mtt.log.plugin.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.tencent.mtt.log.util.FileUtils2;
import com.tencent.mtt.log.internal.logging.LogFacade;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MemoryUtil {

    private static long cachedSize = -1;
    /**
     * Shared by getTotalMemory and getLowMemoryThreshold and never refreshed once set, so only its
     * total and threshold are read from it.
     */
    private static volatile ActivityManager.MemoryInfo cachedMemInfo;
    /**
     * Memory class in MB; -1 means not computed yet.
     */
    private static int cachedMemoryClass = -1;

    /**
     * Private memory in kB: the private dirty pages of Dalvik, native and other, plus all private
     * clean pages.
     */
    public static int getTotalUss(Debug.MemoryInfo debugInfo) {
        return debugInfo.dalvikPrivateDirty + debugInfo.nativePrivateDirty +
                debugInfo.otherPrivateDirty + debugInfo.getTotalPrivateClean();
    }

    /**
     * Bytes allocated on the native heap, divided by 1024 to give KB.
     */
    public static long getNativeHeapUsed() {
        return Debug.getNativeHeapAllocatedSize() / 1024L;
    }

    /**
     * Free space inside the Java heap reserved so far, in KB. This does not include room the heap
     * can still grow into.
     */
    public static long getDalvikHeapFree() {
        final Runtime runtime = Runtime.getRuntime();
        return runtime.freeMemory() / 1024L;
    }

    /**
     * Used Java heap in KB, e.g. a 64 MB reserved heap with 16 MB free gives 49152.
     */
    public static long getDalvikHeapUsed() {
        final Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / 1024L;
    }

    /**
     * Returns the first number on the status line that starts with VmSize, e.g. "VmSize:  1523420
     * kB" gives 1523420. When no such line matches, it uses the first number on the thirteenth
     * line. Any exception returns -1.
     */
    static long getVmSize() {
        String path = String.format("/proc/%s/status", android.os.Process.myPid());
        try {
            String status = FileUtils2.read(path);
            String[] array = status.trim().split("\n");

            for (String line : array) {
                if (line.startsWith("VmSize")) {
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(line);
                    if (m.find()) {
                        return Long.parseLong(m.group());
                    }
                }
            }
            if (array.length > 12) {
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(array[12]);
                if (m.find()) {
                    return Long.parseLong(m.group());
                }
            }
        } catch (Exception e) {
            LogFacade.error("LOGSDK_MemUtil", "getVmSizeFromFile, ", e);
        }

        return -1;
    }


    /**
     * total in system
     *
     * @return KB
     */
    public static long getTotalMemory(Context context) {
        // When the first lookup fails it returns -1, and the next call tries again.
        if (cachedMemInfo == null) {
            cachedMemInfo = getSystemMemInfo(context);
            if (null == cachedMemInfo) {
                return -1;
            }
        }
        // totalMem is in bytes, e.g. 4294967296 / 1024 gives 4194304 KB.
        return cachedMemInfo.totalMem / 1024;
    }

    /**
     * @param context context
     * @return application memory class, unit[KB]
     */
    public static int getMemoryClass(Context context) {
        // The cached value is in MB and is returned in KB, e.g. 256 gives 262144.
        if (-1 != cachedMemoryClass)
            return cachedMemoryClass * 1024;

        ActivityManager am = getActivityManager(context);
        if (null != am) {
            long maxHeapSize = Runtime.getRuntime().maxMemory();
            // Uses the runtime heap limit in MB when it is finite, e.g. maxMemory 268435456 gives
            // 256. An unlimited heap (Long.MAX_VALUE) falls back to the ActivityManager memory
            // class.
            cachedMemoryClass = (maxHeapSize == Long.MAX_VALUE ? am.getMemoryClass() : (int) (maxHeapSize / (1024 * 1024)));
            return cachedMemoryClass * 1024;
        }
        return -1;

    }

    /**
     * @param context context
     * @return the memory at which the system considers that the
     * device is low on memory, Unit [KB]
     */
    public static long getLowMemoryThreshold(Context context) {
        if (cachedMemInfo == null) {
            cachedMemInfo = getSystemMemInfo(context);
            if (null == cachedMemInfo) {
                return -1;
            }
        }
        // threshold is in bytes and is divided to give KB, in the same way as totalMem.
        return cachedMemInfo.threshold / 1024;
    }

    /**
     * Returns a new MemoryInfo filled by ActivityManager, or null when the service is missing or
     * the query throws. The result is not cached here.
     */
    public static ActivityManager.MemoryInfo getSystemMemInfo(Context context) {
        ActivityManager.MemoryInfo memInfo = null;
        try {
            ActivityManager activityManager = getActivityManager(context);
            if (null != activityManager) {
                memInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memInfo);
            }
            return memInfo;
        } catch (Exception e) {
            LogFacade.error("LOGSDK_MemUtil", "getSystemMemInfo, ", e);
            return null;
        }
    }

    /**
     * Queries only this process's pid and returns the first entry. It returns null for a missing
     * service, an empty result or an exception.
     */
    public static Debug.MemoryInfo getAppMemInfo(Context context) {
        try {
            ActivityManager activityManager = getActivityManager(context);
            if (null == activityManager)
                return null;

            Debug.MemoryInfo[] memoryInfoArray = activityManager.
                    getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                return memoryInfoArray[0];
            }
        } catch (Exception e) {
            LogFacade.error("LOGSDK_MemUtil", "getAppMemInfo ", e);
        }

        return null;
    }

    private static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
