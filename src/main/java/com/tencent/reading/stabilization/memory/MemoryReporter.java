/*
 * Gathers memory figures for the current process and turns them into text for logs and reports.
 * getMemoryBrief joins the Vm lines of /proc/<pid>/status with native heap, Java heap and PSS
 * readings. getMapSizes reads /proc/<pid>/maps, sizes each mapping from its address range and sums
 * the sizes into coarse groups. getTopMapsSummary sorts those groups largest first into a Markdown
 * table, and logMemoryBrief sends system, heap and native figures in megabytes to the log
 * uploader. All methods are static, keep no state between calls and may be called in any order.
 */
package com.tencent.reading.stabilization.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.basesupport.PackageInfo;
import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.mtt.log.api.Logger;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    
    /**
     * 获取内存简要信息
     */

    public static String getMemoryBrief() {
        // Sections are appended in a fixed order. If reading the status file fails, the exception
        // text replaces the Vm lines, but the heap figures below are still appended.
        StringBuilder builder = new StringBuilder();
        FileInputStream fis = null;
        BufferedReader reader = null;
        int pid = Process.myPid();
        try {
            File file = new File("/proc/" + pid + "/status");
            fis = new FileInputStream(file);
            InputStreamReader ir = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(ir);
            String line;
            while ((line = reader.readLine()) != null) {
                // Only kernel lines such as VmPeak, VmSize and VmRSS are kept; every other status
                // field is dropped.
                if (line.startsWith("Vm")) {
                    builder.append(line).append("\n");
                }
            }
        } catch (Throwable th) {
            Logger.logError("MemoryBrief", th.toString());
            builder.append(th.toString()).append("\n");
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and FileInputStream it
            // wraps.
            FileUtilsF.closeQuietly(reader);
        }

        /**
         * Native 堆内存
         */
        builder.append("Native Heap: ").append(Debug.getNativeHeapSize()).append(" B\n");
        builder.append("Native Heap Alloc: ").append(Debug.getNativeHeapAllocatedSize()).append(" B\n");
        builder.append("Hative Heap Free: ").append(Debug.getNativeHeapFreeSize()).append(" B\n");

        
        /**
         * 堆内存
         */
        builder.append("Java Heap Max: ").append(Runtime.getRuntime().maxMemory()).append(" B\n");
        // totalMemory is the heap the VM has currently reserved, maxMemory above is its limit, and
        // freeMemory below is the unused part of totalMemory.
        builder.append("Java Heap Alloc: ").append(Runtime.getRuntime().totalMemory()).append(" B\n");
        builder.append("Java Heap Free: ").append(Runtime.getRuntime().freeMemory()).append(" B\n");

        /**
         * 实际使用内存
         */
        builder.append("Pss: ").append(Debug.getPss()).append(" kB\n");
        // PSS is in kilobytes, unlike the byte figures before it, as the unit suffixes show.
        return builder.toString();
    }

    /**
     * 获取内存详细信息
     *
     * @param max 输出条数
     */
    public static String getTopMapsSummary(int max) {
        // An empty map, as when maps could not be read, yields an empty string with no table
        // header.
        Map<String, Long> mapExist = getMapSizes();
        if (mapExist.isEmpty()) {
            return "";
        }

        List<Map.Entry<String, Long>> entryList = new ArrayList<Map.Entry<String, Long>>(mapExist.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                // Compares by the sign of the long difference instead of casting it to int, which
                // could overflow. This sorts largest first: 8192 against 4096 gives b - a = 4096,
                // so 8192 comes first.
                long result = b.getValue() - a.getValue();
                if (result == 0) {
                    return 0;
                } else if (result > 0) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        StringBuilder builder = new StringBuilder();
        builder.append("| AddrSize | Map |\n");
        builder.append("|--|--|\n");
        int size = entryList.size();
        // A max of zero or less means no limit; with max 3 and ten groups, only the three largest
        // rows are written.
        int num = max <= 0 ? Integer.MAX_VALUE : max;
        int i = 0;
        while (i < size && i < num) {
            Map.Entry<String, Long> entry = entryList.get(i);
            builder.append("| ").append(entry.getValue());
            builder.append(" | ").append(entry.getKey()).append(" |\n");
            i++;
        }
        return builder.toString();
    }

    /**
     * 从/proc/<pid>/maps文件获得内存分布
     */
    public static Map<String, Long> getMapSizes() {
        // Keys are group names or cleaned paths and values are byte sizes. A line whose path
        // reduces to an existing key adds its size to that key.
        Map<String, Long> mapSizes = new HashMap<>();
        String path = "/proc/" + Process.myPid() + "/" + "maps";
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            reader = new BufferedReader(isr);
            String line;

            // Captures the text before the last colon that is followed by digits, plus the
            // non-digit tail after those digits; for example, [anon:foo:17] gives [anon:foo and ].
            Pattern dexPattern = Pattern.compile("^(.+)\\:\\d+([^\\d]*)$");
            // One Matcher is reused for every line through reset.
            Matcher matcher = dexPattern.matcher("");

            while ((line = reader.readLine()) != null) {
                // A maps line reads start-end perms offset dev inode path. These indexes find the
                // dash, the space after the end address and the space after perms. The loop then
                // skips three more spaces (after offset, dev and inode), so the substring starts
                // at the padding before the path.
                int firstHyIndex = line.indexOf('-');
                int firstBlankIndex = line.indexOf(' ', firstHyIndex + 1);
                int pathIndex = line.indexOf(' ', firstBlankIndex + 1);
                for (int i = 0; i < 3; i++) {
                    pathIndex = line.indexOf(' ', pathIndex + 1);
                }

                String startAddr = line.substring(0, firstHyIndex);
                String endAddr = line.substring(firstHyIndex + 1, firstBlankIndex);

                // Addresses are hexadecimal, so 7f000000-7f001000 gives a size of 0x1000, which is
                // 4096 bytes.
                long start = Long.parseLong(startAddr, 16);
                long end = Long.parseLong(endAddr, 16);

                long size = end - start;
                // Removing the (deleted) marker lets a deleted file share its key with the live
                // one; an empty remainder becomes unknown.
                String tmpPath = line.substring(pathIndex).replace("(deleted)", "").trim();
                if (TextUtils.isEmpty(tmpPath)) {
                    tmpPath = "unknown";
                } else if (tmpPath.endsWith(".so")
                        || tmpPath.endsWith(".apk")
                        || tmpPath.endsWith("dex")
                        || tmpPath.endsWith(".jar")
                        || tmpPath.endsWith(".art")
                        || tmpPath.endsWith(".oat")
                        || (tmpPath.startsWith("/system/") && !tmpPath.startsWith("/system/fonts/"))) {
                    // Code and library files, plus anything under /system/ except fonts, fall into
                    // one of two buckets depending on whether the path contains this app's package
                    // name.
                    if (tmpPath.contains(PackageInfo.getPackageName())) {
                        tmpPath = "app-module";
                    } else {
                        tmpPath = "system-module";
                    }
                } else if (tmpPath.startsWith("/system/fonts/") || tmpPath.endsWith(".ttf")) {
                    tmpPath = "fonts";
                } else if (tmpPath.startsWith("/dev/ashmem/dalvik")) {
                    // Checks run in order. LinearAlloc is tested case-sensitively on the original
                    // path, so such a region counts as dalvik-other even though it also contains
                    // alloc. The gc, mark, card, bitmap and JIT tests run on the lower-cased copy
                    // before the heap-space tests.
                    String tmpPathLower = tmpPath.toLowerCase();
                    if (tmpPath.contains("LinearAlloc")) {
                        tmpPath = "dalvik-other";
                    } else if (tmpPathLower.contains(" gc ")
                            || tmpPathLower.contains("mark ")
                            || tmpPathLower.contains("mark-")
                            || tmpPathLower.contains("card ")
                            || tmpPathLower.contains("bitmap")
                            || tmpPathLower.contains("jit")
                            || tmpPathLower.contains("compile")
                            || tmpPathLower.contains("code-cache")) {
                        tmpPath = "dalvik-other";
                    } else if (tmpPathLower.contains("large object")
                            || (tmpPathLower.contains("large") && tmpPathLower.contains("objects"))
                            || tmpPathLower.contains("main space")
                            || tmpPathLower.contains("non moving space")
                            || tmpPathLower.contains("zygote space")
                            || tmpPathLower.contains("alloc")) {
                        tmpPath = "dalvik-heap";
                    } else {
                        // Any other dalvik ashmem region falls back to dalvik-other.
                        tmpPath = "dalvik-other";
                    }
                } else if (tmpPath.startsWith("/dev/__properties__")) {
                    // Every property area under this prefix is merged into one key.
                    tmpPath = "/dev/__properties__";
                } else if (tmpPath.contains("/databases/")) {
                    tmpPath = "databases";
                } else if (tmpPath.contains(":") && matcher.reset(tmpPath).find()) {
                    // Drops the last colon and the digits after it, so x:1 and x:2 are summed
                    // under x. reset("") then detaches the matcher from this line's text.
                    tmpPath = matcher.group(1) + matcher.group(2);
                    matcher.reset("");
                }

                // Paths that match no rule keep their trimmed text and are summed per exact path.
                Long existSize = mapSizes.get(tmpPath);
                if (existSize != null) {
                    size += existSize;
                }
                mapSizes.put(tmpPath, size);
            }
        } catch (IOException ignore) {
        } finally {
            // 读取器未创建成功时关闭文件流
            Closeable closeable = reader != null ? reader : fis;
            FileUtils.closeQuietly(closeable);
        }
        // After an IOException, the entries gathered before the failure are returned, so the map
        // may be partial or empty.
        return mapSizes;
    }


    /**
     * Logs system and process memory figures in one verbose entry. Any Throwable is swallowed, so
     * a failing probe never reaches the caller.
     */
    public static void logMemoryBrief(Context context) {
        try {
            // The elapsed time covers only gathering the figures, not building or uploading the
            // text.
            long start = SystemClock.elapsedRealtime();
            long sysTotalMemory = AppUtils2.MemoryUtils.getTotalMemory();
            // Each count is divided by 1024 twice; for example, 3221225472 bytes gives 3072.0.
            float sysTotalMemoryMB = (float) (sysTotalMemory * 1.0 / 1024 / 1024);

            long sysAvailableMemory = AppUtils2.MemoryUtils.getAvailableMemory(context);
            float sysAvailableMemoryMB = (float) (sysAvailableMemory * 1.0 / 1024 / 1024);

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass reports the per-app heap limit in megabytes.
            int memClass = am.getMemoryClass();

            // largeMemClass stays 0 unless the SDK check passes and the app's flags include
            // FLAG_LARGE_HEAP; in that case it comes from DeviceUtils2.
            int largeMemClass = 0;
            if (SdkVersion.isAtLeastHoneycomb()) {
                int appFlags = AppGlobals.getApplication().getApplicationInfo().flags;
                if ((appFlags & android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                    largeMemClass = DeviceUtils2.getLargeMemoryClass();
                }
            }

            long maxMemory = Runtime.getRuntime().maxMemory();
            float maxMemoryMB = (float) (maxMemory * 1.0 / 1024 / 1024);

            long totalMemory = Runtime.getRuntime().totalMemory();
            float totalMemoryMB = (float) (totalMemory * 1.0 / 1024 / 1024);


            long freeMemory = Runtime.getRuntime().freeMemory();
            float freeMemoryMB = (float) (freeMemory * 1.0 / 1024 / 1024);

            long nativeHeapSize = Debug.getNativeHeapSize();
            float nativeHeapSizeMB = (float) (nativeHeapSize * 1.0 / 1024 / 1024);

            long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
            float nativeHeapAllocatedSizeMB = (float) (nativeHeapAllocatedSize * 1.0 / 1024 / 1024);

            long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
            float nativeHeapFreeSizeMB = (float) (nativeHeapFreeSize * 1.0 / 1024 / 1024);

            long useTime = SystemClock.elapsedRealtime() - start;

            StringBuilder sb = new StringBuilder();
            sb.append("sysTotalMemory:").append(sysTotalMemoryMB).
                    append(" sysAvailableMemory:").append(sysAvailableMemoryMB).append(" \n").append("memClass:").append(memClass).append(" largeMemClass:").append(largeMemClass).append(" \n").
                    append("maxMemory:").append(maxMemoryMB).append(" totalMemory:").append(totalMemoryMB).append(" freeMemory:").append(freeMemoryMB).append(" \n")
                    .append("nativeHeapSize:").append(nativeHeapSizeMB).append(" nativeHeapAllocatedSize:").append(nativeHeapAllocatedSizeMB).append(" nativeHeapFreeSize:").append(nativeHeapFreeSizeMB).append(" \n")
                    .append("time:").append(useTime);
            // The entry holds one line each for system memory, memory classes, Java heap and
            // native heap, then the collection time in milliseconds.
            LogUploader.logVerbose("MemoryBrief", sb.toString());
        } catch (Throwable ignore) {
        }

    }
}
