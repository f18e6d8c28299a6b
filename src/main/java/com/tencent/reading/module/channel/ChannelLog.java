/*
 * Static front end that gives channel logs their own UploadLog, with a separate directory, pool
 * and tag. Every message is recorded at debug level through the asynchronous path, and flush
 * writes the buffered entries at once.
 */
package com.tencent.reading.module.channel;

import com.tencent.reading.module.UploadLog;
import com.tencent.reading.utils.LogEntry;
import com.tencent.reading.utils.ObjectPool;
import com.tencent.reading.utils.StorageUtils;

/**
 * Channel window的日志统计，需要独立存储路径，支持flush
 */
public class ChannelLog {

    private static final ObjectPool<LogEntry> pool
            = new ObjectPool<>(10);

    /**
     * setMaxLogFiles(1) only takes effect in non-debuggable builds, because the Builder forces 10
     * in debuggable ones.
     */
    private static UploadLog logger
            = new UploadLog.Builder()
            .setLogDir(getLogDir())
            .setPool(pool)
            .setTag("ChannelUploadLog")
            .setMaxLogFiles(1)
            .build();

    public static String getLogDir() {
        return StorageUtils.getDefaultPath() + "channel_onlinelog";
    }

    public static void flush() {
        logger.flush();
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable e) {
        logger.debug(tag, msg, e);
    }
}
