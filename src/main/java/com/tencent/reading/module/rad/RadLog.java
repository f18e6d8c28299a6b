/*
 * Static facade over a single UploadLog that writes under the radonlinelog path and shares a
 * 10-entry LogEntry pool, offering info, debug and error calls with an optional throwable.
 */
package com.tencent.reading.module.rad;

import com.tencent.reading.module.UploadLog;
import com.tencent.reading.utils.LogEntry;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.StorageUtils;

public class RadLog {
    private static final ObjectPool<LogEntry> logCache = new ObjectPool<>(10);
    /**
     * Built during class initialization, so the first RadLog call creates the log directory
     * settings and the pool.
     */
    private static UploadLog logger = new UploadLog.Builder()
            .setLogDir(getLogPath())
            .setPool(logCache)
            .setTag("RadUploadLog")
            .build();

    public static String getLogPath() {
        // No separator is added here, so the result depends on the ending of the default path.
        return StorageUtils.getDefaultPath() + "radonlinelog";
    }

    public static void flush() {
        logger.flush();
    }

    /**
     * Each two-argument overload passes a null throwable to its three-argument form.
     */
    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        logger.info(tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        logDebug(tag, msg, null);
    }

    /**
     * Debug messages are written at warn level, not a separate debug level.
     */
    public static void logDebug(String tag, String msg, Throwable tr) {
        logger.warn(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        logger.error(tag, msg, tr);
    }
}
