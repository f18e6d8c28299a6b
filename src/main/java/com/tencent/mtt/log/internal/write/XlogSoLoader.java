/*
 * Loads the native logging libraries once and initialises the native logger with a cache directory
 * under the app's files dir and the log directory. Later, it can write one marker line for each
 * cached .mmap3 file that belongs to the current process and user. A single INSTANCE holds two
 * volatile flags: loaded is set only after native init succeeds, and cacheFlushed is set after one
 * cache pass completes without throwing. triggerFlushCachedLogs does nothing until loadSo has
 * returned 0.
 */
package com.tencent.mtt.log.internal.write;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.log.internal.ContextProvider;
import com.tencent.mtt.log.internal.logging.SdkLog;
import com.tencent.mtt.log.internal.storage.LogFiles;

import java.io.File;

enum XlogSoLoader {
    INSTANCE;

    private volatile boolean loaded;
    private volatile boolean cacheFlushed;

    /**
     * Accepts priorities 1 through 7; any other value from LogWriter.levelOf makes the file be
     * skipped.
     */
    private static boolean isValidLogLevel(int logLevel) {
        return 1 <= logLevel && logLevel <= 7;
    }

    private static void flushCachedLogsInternal() {
        SdkLog.info("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal +++");
        String cacheLogDirPath = getCacheLogDir();
        if (TextUtils.isEmpty(cacheLogDirPath)) {
            SdkLog.error("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal ---, cacheLogDir is empty, nothing to do");
            return;
        }

        File cacheLogDir = new File(cacheLogDirPath);
        if (!cacheLogDir.exists()) {
            SdkLog.error("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal ---, cacheLogDir not exist: " + cacheLogDirPath);
            return;
        }

        // listFiles returns null when the path is not a directory or cannot be read; an empty
        // array just skips the loop.
        final File[] mmapFiles = cacheLogDir.listFiles(new MmapFileFilter(cacheLogDir));
        if (mmapFiles == null) {
            SdkLog.warn("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal ---, no cached log file found in " + cacheLogDirPath);
            return;
        }

        int flushCount = 0;
        for (File mmapFile : mmapFiles) {
            String fileName = mmapFile.getName();
            // Strips the suffix so the LogFiles parsers see the bare name; replace removes every
            // occurrence, not only the trailing one.
            fileName = fileName.replace(".mmap3", "");

            final String logId = LogFiles.parseLogName(fileName);
            final String logType = LogFiles.parseLevel(fileName);
            final String processName = LogFiles.parseProcessName(fileName);
            final String curProcessName = LogFiles.getCurrentProcessName();
            final String userId = LogFiles.parseUserId(fileName);
            final String curUserId = LogFiles.getCurrentUserId();
            final int priority = LogWriter.levelOf(logType);

            if (!isValidLogLevel(priority)) {
                continue;
            }
            // Only files written by this process and this user are used; a missing process name,
            // user id or log id is skipped, as are log ids containing an underscore.
            if (TextUtils.isEmpty(processName) || !TextUtils.equals(curProcessName, processName)) {
                continue;
            }
            if (TextUtils.isEmpty(userId) || !TextUtils.equals(curUserId, userId)) {
                continue;
            }
            if (TextUtils.isEmpty(logId) || logId.contains("_")) {
                continue;
            }
            LogWriter.INSTANCE.write(5, logId, priority, "LOGSDK_TIPS", ">>> TRIGGER_FLUSH_XLOG >>>");

            // Post-increment means the check sees the count before this write, so the loop stops
            // after at most 102 writes.
            if (flushCount++ > 100) {
                SdkLog.error("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal, too many cache file: " + mmapFiles.length);
                break;
            }
        }
        SdkLog.info("LOGSDK_XlogSoLoader", "triggerFlushCachedLogsInternal ---");
    }

    /**
     * Builds a fixed two-level subdirectory of filesDir as an absolute path, or returns null when
     * filesDir is unavailable; nothing is created here.
     */
    private static String getCacheLogDir() {
        Context context = ContextProvider.getContext();
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return null;
        }
        return filesDir.getAbsolutePath() + File.separator + "pangolin" + File.separator + "xlog";
    }

    /**
     * A private zero-length array used only as the monitor for loadSo, so no outside code can hold
     * this lock.
     */
    private final Object loadLock = new int[0];

    /**
     * load libmarsxlog.so
     */
    int loadSo(File xlogSoDirFile) {
        // Return codes are 0 for success, 3 if already loaded, 1 if a library load failed, 101 if
        // the log dir is missing, 102 if the cache dir path is empty, and 2 if init or the test
        // write threw. The unlocked read is a fast path; the second check inside the lock stops
        // two threads from both loading.
        if (loaded) {
            SdkLog.debug("LOGSDK_XlogSoLoader", "loadSo, double check 1: already initialized");
            return 3;
        }

        synchronized (loadLock) {
            if (loaded) {
                SdkLog.debug("LOGSDK_XlogSoLoader", "loadSo, double check 2: already initialized");
                return 3;
            }

            try {
                // With an existing directory, absolute paths inside it are loaded; otherwise the
                // libraries are found by short name on the app's default native library path.
                if (xlogSoDirFile != null && xlogSoDirFile.exists()) {
                    SdkLog.debug("LOGSDK_XlogSoLoader", "loadSo, xlogSoDirFile is valid use System.load");

                    // The C++ runtime is loaded before the logging library in both branches, so it
                    // is already in the process when the library that links against it loads.
                    String xlogcppSoPath = xlogSoDirFile.getAbsolutePath() + File.separator + "libc++_shared.so";
                    System.load(xlogcppSoPath);

                    String xlogSoPath = xlogSoDirFile.getAbsolutePath() + File.separator + "libmarsxlog.so";
                    System.load(xlogSoPath);
                } else {
                    SdkLog.debug("LOGSDK_XlogSoLoader", "loadSo, xlogSoDirFile is invalid, use System.loadLibrary");
                    System.loadLibrary("c++_shared");
                    System.loadLibrary("marsxlog");
                }
            } catch (Throwable t) {
                // Leaves loaded false so a later call retries the whole load.
                loaded = false;

                SdkLog.error("LOGSDK_XlogSoLoader", "loadSo, failed!", t);
                return 1;
            }

            try {
                File xlogDir = LogFiles.getLogDir();
                // Codes 101 and 102 return with the libraries loaded but loaded still false, so a
                // later call repeats the load calls before retrying init.
                if (xlogDir == null || !xlogDir.exists()) {
                    return 101;
                }
                String xlogDirPath = xlogDir.getAbsolutePath();

                String cacheDir = getCacheLogDir();
                if (TextUtils.isEmpty(cacheDir)) {
                    return 102;
                }

                long maxAliveTime = 432000L;
                // Initialises with retry using the cache dir, the log dir, a fixed hex string,
                // maxAliveTime and false, all passed as given.
                Xlog.initWithRetry(cacheDir, xlogDirPath,
                        "6d58a089a202c3126ed166fb01acab2beaedb2abca952d9b52074d4ad48ffe3fc3c51d629e32ec8f6974dc34ad2b174eeee525604a975711f61a9c26525bd0c0",
                        maxAliveTime, false);

                // Set before the level change and test write, so if either throws, the catch below
                // resets it and returns 2.
                loaded = true;

                // 初始化Xlog成功以后，设置xlog的日志级别
                LogWriter.setLevel(1);
                LogWriter.INSTANCE.write(5, "#ALLTOGETHER", Log.DEBUG, "LOGSDK_TIPS",
                        ">>> TEST_XLOG_WRITER >>>");

                SdkLog.debug("LOGSDK_XlogSoLoader", "loadSo, success!");
                return 0;
            } catch (Throwable t) {
                loaded = false;

                SdkLog.error("LOGSDK_XlogSoLoader", "loadSo, failed!", t);
                return 2;
            }
        }
    }

    boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs the cache pass until it completes once; if it throws, cacheFlushed stays false and the
     * next call tries again. Early returns inside the pass, such as a missing cache directory,
     * still count as done.
     */
    void triggerFlushCachedLogs() {
        if (!loaded) {
            SdkLog.warn("LOGSDK_XlogSoLoader", "triggerFlushCachedLogs, init not success!");
            return;
        }
        if (cacheFlushed) {
            SdkLog.warn("LOGSDK_XlogSoLoader", "triggerFlushCachedLogs, already flushed");
            return;
        }
        try {
            flushCachedLogsInternal();
            cacheFlushed = true;
        } catch (Throwable t) {
            SdkLog.error("LOGSDK_XlogSoLoader", "triggerFlushCachedLogs", t);
        }
    }
}
