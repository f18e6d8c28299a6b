/*
 * Static logging facade for video logs. It forwards each call to a single UploadLog that writes
 * under the video_onlinelog directory, passes a limit of two log files, and uses a shared pool of
 * ten entries. Each overload without a Throwable delegates to its three-argument form with null.
 */
package com.tencent.reading.module.videolog;

import com.tencent.reading.module.UploadLog;
import com.tencent.reading.utils.LogEntry;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.StorageUtils;

public class VideoUploadLog {
    /**
     * Declared before logger so that the pool is already set when the static builder call runs.
     */
    private static final ObjectPool<LogEntry> cache = new ObjectPool<>(10);
    private static UploadLog logger = new UploadLog.Builder().setLogDir(getLogDir()).setPool(cache).setTag("VideoUpLoadLog").setMaxLogFiles(2).build();

    public static String getLogDir() {
        // The directory name is appended directly to the default storage path.
        return StorageUtils.getDefaultPath() + "video_onlinelog";
    }

    public static void flush() {
        logger.flush();
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable e) {
        logger.error(tag, msg, e);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable e) {
        logger.warn(tag, msg, e);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable e) {
        logger.info(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable e) {
        logger.debug(tag, msg, e);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable e) {
        logger.verbose(tag, msg, e);
    }
}
