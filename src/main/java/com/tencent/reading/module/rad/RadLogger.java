/*
 * Collects log lines into a shared pending list and writes them to a per-process daily text file
 * under the app's files directory. The error, info and debug calls go through log into addEntry,
 * which on a background executor adds a pooled TraceRecord. It then writes at once when more than
 * ten entries wait, or schedules a write ten seconds after the latest entry. Entries are added and
 * written while holding the pending list's lock, and each writeToFile pass returns the records to
 * the pool and empties the list. When a new daily file is created, a header is written and older
 * files of the same process are pruned down to a fixed count.
 */
package com.tencent.reading.module.rad;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.BoundedPool;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.reading.utils.TraceRecord;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 广告SDK日志收集器
 */
public class RadLogger {

    private static int versionCode; // 版本号

    private static String appVersionInfo; // App版本信息
    private static String editionName; // 当前版本介质
    private static boolean isDebug = false; // 当前版本是否Debug版本
    private static boolean isPlusEdition; // 日志行中的P/N标记
    private static boolean isLargeFont; // 是否大字版
    private static String logDirName = "radonlinelog"; // 日志文件夹名称
    private static String logFilePath; // 日志存放路径
    private static SimpleDateFormat dateFormat; // 日期格式转化对象
    private static SimpleDateFormat timeFormat; // 时间格式转化对象
    private static FileWriter logWriter; // 文件写入对象

    static {
        initConfig();
    }

    public static void initConfig() {
        isDebug = MobileUtil.isDebuggable();
        versionCode = DeviceIdentityUtil.getFallbackVersionCode();
        editionName = isDebug ? "debugEdition" : "releaseEdition";
        appVersionInfo = MobileUtil.getSdkInt() + "_android_" + DeviceIdentityUtil.getVersionName();
        isPlusEdition = DeviceIdentityUtil.isPatchVersion();
        isLargeFont = DeviceIdentityUtil.isPlusVersion();
        initLogPath();
    }

    public static void initLogPath() {
        // The directory name is appended directly to the files-dir path, and writeToFile,
        // trimOldLogFiles and getLogPath all read this value.
        logFilePath = StorageDirs2.getFilesDirPath() + logDirName;
    }

    public static String getLogPath() {
        return logFilePath;
    }


    /**
     * 日志对象复用池
     */
    private static final BoundedPool<TraceRecord> entryPool = new BoundedPool<>(10);

    /**
     * 获取LogEntry 对象
     *
     * @param message   日志内容
     * @param tag       Log TAG
     * @param type      类型
     * @param timestamp 日志记录的时间戳
     * @param e         异常对象
     * @param threadId  线程id
     * @return TraceRecord 对象
     */
    private static TraceRecord obtainEntry(String message, String tag, String type, long timestamp,
                                           Throwable e, long threadId) {
        // Reuses a pooled record when one is available, otherwise allocates a new one; writeToFile
        // hands every written record back through releaseAll.
        TraceRecord entry = entryPool.poll();
        if (entry == null) {
            entry = new TraceRecord();
        }
        entry.message = message;
        entry.tag = tag;
        entry.category = type;
        entry.startTime = timestamp;
        entry.error = e;
        // The thread id is stored in elapsedTime, which writeToFile prints as the second bracketed
        // column of each line.
        entry.elapsedTime = threadId;
        return entry;
    }


    /**
     * 错误日志
     *
     * @param message 日志内容
     * @param tag     Log TAG
     */
    public static void error(String message, String tag) {
        error(message, tag, null);
    }

    /**
     * 错误日志
     *
     * @param message 日志内容
     * @param tag     Log TAG
     * @param e       异常对象
     */
    public static void error(String message, String tag, Throwable e) {
        log(message, tag, "E", System.currentTimeMillis(), e);
    }

    /**
     * 信息日志
     */
    public static void info(String message, String tag, Throwable e) {
        log(message, tag, "I", System.currentTimeMillis(), e);
    }

    /**
     * 信息日志
     */
    public static void info(String message, String tag) {
        info(message, tag, null);
    }

    /**
     * 调试日志
     *
     * @param message 日志内容
     * @param tag     Log TAG
     * @param e       异常对象
     */
    public static void debug(String message, String tag, Throwable e) {
        log(message, tag, "d", System.currentTimeMillis(), e);
    }

    /**
     * 调试日志
     *
     * @param message 日志内容
     * @param tag     Log TAG
     */
    public static void debug(String message, String tag) {
        debug(message, tag, null);
    }

    /**
     * 日志清理策略
     * 1. 测试版本，本地缓存文件夹下超过10个文件，自动删除
     * 2. 正式版本：本地缓存文件夹下超过3个文件，自动删除
     */
    public static void trimOldLogFiles() {
        // Called from writeToFile each time a new daily file is created; the debuggable check is
        // made here at call time rather than read from the cached isDebug.
        if (MobileUtil.isDebuggable()) {
            deleteOldLogFiles(10, logFilePath);
        } else {
            deleteOldLogFiles(3, logFilePath);
        }
    }

    /**
     * 删除旧日志，只保留最近修改的若干个文件
     *
     * @param saveDays 保留的文件数量
     * @param filesDir 路径信息
     */
    public static void deleteOldLogFiles(final int saveDays, final String filesDir) {
        // Pruning runs as a background task with priority 1, so the caller returns without waiting
        // for the deletes.
        TaskExecutor.executeWithPriority(new NamedTask("UploadLog_deleteOldLogFile") {
            @Override
            public void run() {
                try {
                    File file = new File(filesDir);
                    // A missing path, or a path that is a plain file, means there is nothing to
                    // prune.
                    if (!file.exists() || file.isFile()) {
                        return;
                    }
                    // Only the current process's own daily files are counted, so other
                    // processes' logs are never deleted here.
                    File[] filesList = file.listFiles(new ProcessLogFileFilter());
                    // saveDays is a file count, not a number of days: nothing is deleted while the
                    // matching files number at most that count.
                    if (filesList == null || filesList.length <= saveDays) {
                        return;
                    }
                    // Sorts ascending by modification time so the oldest files come first.
                    Arrays.sort(filesList, new Comparator<File>() {
                        @Override
                        public boolean equals(Object object) {
                            return true;
                        }

                        @Override
                        public int compare(File file1, File file2) {
                            return compareLastModified(file1, file2);
                        }

                        public int compareLastModified(File file1, File file2) {
                            long dt = file1.lastModified() - file2.lastModified();
                            if (dt > 0) {
                                return 1;
                            } else if (dt == 0) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // Deletes the first length minus saveDays entries: with 5 matching files and
                    // saveDays 3, leftLength starts at 2 and the two oldest files are removed.
                    int leftLength = filesList.length - saveDays;
                    for (File f : filesList) {
                        if (leftLength <= 0) {
                            break;
                        }
                        leftLength--;
                        try {
                            // A failed delete is ignored but still counts toward leftLength, so
                            // the loop never reaches further into newer files.
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 1);

    }

    public static String stackTraceToString(Throwable ex) {
        // Returns an empty string for null, otherwise the full printStackTrace text, causes
        // included.
        if (ex == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * 获取日期转化对象，格式：yyyy.MM.dd
     */
    public static SimpleDateFormat getDateFormat() {
        // Created lazily and then shared; Locale.US keeps the digits ASCII, so file names match
        // the digit pattern in ProcessLogFileFilter.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        }
        return dateFormat;
    }

    /**
     * 获取时间格式化对象，格式：HH:mm:ss:SSS
     */
    public static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            // Produces times such as 13:05:09:042, with a colon before the milliseconds; each line
            // holds only the time of day, because the date is in the file name.
            timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
        }
        return timeFormat;
    }


    public static void log(String message, String tag, String type, long timestamp, Throwable e) {
        // The caller's thread id is captured here, before the entry is handed to another thread,
        // and the entry is queued asynchronously.
        addEntry(message, tag, type, timestamp, e, Thread.currentThread().getId(), false);
    }

    /**
     * Holds entries not yet written, and also serves as the lock that addEntry and flush hold
     * while adding entries and calling writeToFile.
     */
    private static final List<TraceRecord> pendingEntries = new LinkedList<TraceRecord>();

    /**
     * Handle of the delayed flush scheduled by addEntry, kept so the next entry can cancel it and
     * restart the wait.
     */
    private static String pendingFlush;

    /**
     * 持久化日志任务
     *
     * @param message   日志内容
     * @param tag       自定义TAG
     * @param type      日志类型
     * @param timestamp 时间戳
     * @param e         异常对象
     * @param threadId  线程id
     * @param sync      是否立即更新
     */
    public static void addEntry(final String message, final String tag, final String type,
                                final long timestamp, final Throwable e, final long threadId, boolean sync) {

        // The synchronous path stamps the entry with the current time and writes every pending
        // entry at once on the calling thread, waiting if another thread holds the lock.
        if (sync) {
            synchronized (pendingEntries) {
                pendingEntries.add(obtainEntry(message, tag, type, System.currentTimeMillis(), e, threadId));
                writeToFile();
            }
        } else {
            // On the asynchronous path, each new entry cancels the delayed flush, then either
            // writes right away once more than 10 entries wait or restarts a 10000 ms timer; for
            // example, the 11th queued entry triggers an immediate write, while fewer entries
            // arriving every few seconds keep postponing it.
            TaskExecutor.getExecutor(4).execute(new NamedTask("UploadLog_addLog") {
                @Override
                public void run() {
                    synchronized (pendingEntries) {
                        pendingEntries.add(obtainEntry(message, tag, type, timestamp, e, threadId));
                        if (pendingFlush != null)
                            TaskScheduler.getInstance().cancel(pendingFlush);
                        if (pendingEntries.size() > 10)
                            flush();
                        else
                            pendingFlush = TaskScheduler.getInstance().schedule(flushTask, 10000L);
                    }
                }
            });
        }
    }


    /**
     * Run by the scheduler after the delay; it hands the write to the executor obtained with key
     * 4, the same key addEntry uses, instead of writing on the scheduler's thread.
     */
    private static Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            TaskExecutor.getExecutor(4).execute(new NamedTask("UploadLog_task") {
                @Override
                public void run() {
                    flush();
                }
            });
        }
    };


    /**
     * Writes only when something is pending, so an expired timer with nothing queued does not open
     * the file.
     */
    public static void flush() {
        synchronized (pendingEntries) {
            if (pendingEntries.size() == 0) {
                return;
            }
            writeToFile();
        }
    }

    /**
     * Reused for each batch; writeToFile clears it both before and after use.
     */
    private static final StringBuilder logBuffer = new StringBuilder();

    /**
     * 本地输出
     */
    public static void writeToFile() {
        // Expects the caller to hold the pendingEntries lock, as addEntry and flush do, and writes
        // all pending entries as one string to the current process's file for today.
        try {
            logBuffer.setLength(0);
            Date curDate = new Date(System.currentTimeMillis());
            String strDate = getDateFormat().format(curDate);
            // The path is the log directory plus <process>_<yyyy.MM.dd>.txt, so each process gets
            // one file per day and a new file starts when the date changes.
            final String logFileNamePath = logFilePath + File.separator + UploadLogManager.configProvider.getCurrentProcessName() + "_" + strDate + ".txt";
            File source = new File(logFileNamePath);
            // A new day's file gets a header line with the font edition, version info, edition
            // name and version code, then a blank line, and triggers pruning of older files.
            if (!source.exists()) {
                logWriter = null;
                File newFileCreate = FileUtil.createFileIfAbsent(logFileNamePath);
                logWriter = new FileWriter(newFileCreate);
                logBuffer.append("App版本信息：[").append(isLargeFont ? "大字版" : "普通版").append("]");
                logBuffer.append("-[").append(appVersionInfo).append("]");
                logBuffer.append("-[").append(editionName).append("]");
                logBuffer.append("-[").append(versionCode).append("]");
                logBuffer.append("\r\n\r\n");
                trimOldLogFiles();
            } else {
                // An existing file is opened in append mode, so the earlier lines of the day are
                // kept.
                logWriter = new FileWriter(source, true);
            }
            for (TraceRecord e : pendingEntries) {
                // Each entry becomes one line of the form time [P or N|thread id|level|message]
                // tag, followed by its stack trace when an error was attached.
                String uin = isPlusEdition ? "P" : "N";
                String time = getTimeFormat().format(e.startTime);
                logBuffer.append(time).append(" [").append(uin).append("|")
                        .append(e.elapsedTime).append("|").append(e.category).append("|")
                        .append(e.message).append("] ").append(e.tag)
                        .append("\r\n");
                if (e.error != null) {
                    logBuffer.append(stackTraceToString(e.error));
                    logBuffer.append("\r\n");
                }
            }
            logWriter.write(logBuffer.toString());
        } catch (Exception e) {
        } finally {
            // Runs whether or not the write succeeded: records go back to the pool and the list is
            // emptied either way, so the entries of a failed write are not retried; the writer is
            // then flushed and closed, each step ignoring its own errors.
            logBuffer.setLength(0);
            entryPool.releaseAll(pendingEntries);
            pendingEntries.clear();
            try {
                if (logWriter != null) {
                    logWriter.flush();
                }
            } catch (Exception e) {

            }
            try {
                if (logWriter != null) {
                    logWriter.close();
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Pattern.quote makes the process name match literally, so a name containing '.' or ':' is not
     * read as regex syntax; deleteOldLogFiles uses this filter to count files.
     */
    public static class ProcessLogFileFilter implements FileFilter {


        @Override
        public boolean accept(File file) {
            // Only files named <process>_<yyyy.MM.dd>.txt for the current process match.
            String nameRegex = Pattern.quote(UploadLogManager.configProvider.getCurrentProcessName()) + "_\\d{4}\\.\\d{2}\\.\\d{2}\\.txt";
            if (Pattern.matches(nameRegex, file.getName())) {
                return true;
            }
            return false;
        }


    }


}
