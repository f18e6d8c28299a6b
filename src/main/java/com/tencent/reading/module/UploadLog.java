/*
 * Buffers log entries in memory and writes them to one text file per process per day under a
 * configurable directory. The level methods call addLog, which either writes at once under the
 * buffer lock or passes the entry to a pool thread. That thread appends it, cancels any pending
 * delayed flush, then flushes at once past ten entries or schedules a flush ten seconds later.
 * Flushing formats every buffered entry into a reused StringBuilder, writes it in one call,
 * returns the entries to the object pool and clears the buffer. Creating a new day's file writes a
 * version header and starts background pruning of older files for the same process.
 */
package com.tencent.reading.module;

import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.LogEntry;
import com.tencent.reading.utils.ObjectPool;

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
 * 提供Log的实现
 */
public class UploadLog {

    /**
     * Directory for the log files, set by the Builder and used both to build file paths and to
     * prune old files.
     */
    public String logDir;

    /**
     * 日志文件最大数量
     */
    public int maxLogFiles;

    public String logTag = "UploadLogDelegate";
    /**
     * Recycles LogEntry objects: obtainEntry takes from it and flushToFile releases every buffered
     * entry back after each write. The Builder may replace it with a pool shared by the caller.
     */
    public ObjectPool<LogEntry> pool
            = new ObjectPool<>(10);

    /**
     * 日志需要在并发环境下进行IO操作，可能需要使用同步
     */
    public final List<LogEntry> buffer
            = new LinkedList<>();

    /**
     * 在IO过程中会反复操作该文本堆，减少对象创建，提升效率
     */
    private final StringBuilder textBuffer = new StringBuilder();

    /**
     * Reassigned on every flush and closed in flushToFile's finally block, so no file stays open
     * between flushes.
     */
    private FileWriter writer;
    /**
     * Handle returned by TaskScheduler for the delayed flush. addLog cancels the previous one
     * before scheduling another, so a steady stream of logs keeps pushing the write back.
     */
    public String pendingTask;
    /**
     * A single Runnable instance, so every scheduled flush submits the same object; it moves the
     * actual write onto a pool thread.
     */
    public Runnable flushTask = this::flushAsync;

    /**
     * Returns an empty string for a null throwable, otherwise the full printed stack trace as
     * text.
     */
    private static String getStackTrace(Throwable throwable) {
        if (throwable == null) return "";
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        return writer.toString();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// Parameters ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private static boolean isDebug;
    /**
     * Written into every entry line as P when true and N when false.
     */
    private static boolean isLoggedIn;
    private static boolean isLargeFontEdition;

    private static int osVersion;
    private static String platformTag;
    private static String edition;
    private static SimpleDateFormat dayFormat;
    private static SimpleDateFormat timeFormat;

    static {
        // Runs once at class load, so the header values are ready before any instance writes a
        // file.
        initEnvironment();
    }

    /**
     * Created lazily and then reused; the year.month.day pattern goes into the file name, so a new
     * file starts each calendar day.
     */
    private static SimpleDateFormat getDayFormat() {
        if (dayFormat == null) {
            dayFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        }
        return dayFormat;
    }

    /**
     * Runs on a background thread so creating the new file does not wait for deletion. It keeps
     * the newest maxFileCount files whose names match the current process and deletes the rest,
     * swallowing every error.
     */
    private void deleteOldLogFiles(final int maxFileCount, final String dir) {
        ThreadPoolHelper.execute(new NamedTask("UploadLog_deleteOldLogFile") {

            @Override
            public void run() {
                try {
                    File file = new File(dir);
                    if (file.exists() && !file.isFile()) {
                        File[] files = file.listFiles(new ProcessLogFilter());
                        if (files != null && files.length > maxFileCount) {
                            // Sorts oldest first by last-modified time, so the surplus files at
                            // the front of the array are the ones removed.
                            Arrays.sort(files, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareByModified((File) o1, (File) o2);
                                }

                                @Override
                                public boolean equals(Object obj) {
                                    return true;
                                }

                                public int compareByModified(File object1, File object2) {
                                    // Reduces the long difference to its sign instead of casting
                                    // it, giving -1, 0 or 1.
                                    long difference = object1.lastModified() - object2.lastModified();
                                    return difference > 0 ? 1 : (difference == 0 ? 0 : -1);
                                }
                            });

                            // Example: five matching files and maxFileCount 3 give count 2, so the
                            // two oldest are deleted and the loop stops at the third.
                            int count = files.length - maxFileCount;
                            for (File index : files) {
                                if (count-- > 0) {
                                    try {
                                        index.delete();
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

        }, 1);
    }

    /**
     * Time of day with milliseconds, used as the prefix of each entry line.
     */
    private static SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
        }
        return timeFormat;
    }

    /**
     * 根据全部变量的初始状态对变量进行预计算，为字符串操作做准备
     */
    private static void initEnvironment() {
        // isDebug picks the edition label; platformTag joins the SDK version, "android" and the
        // version name with underscores.
        isDebug = DeviceUtils2.isDebuggable();
        osVersion = DeviceIdentities.getVersionCode();
        edition = isDebug ? "debugEdition" : "releaseEdition";
        platformTag = DeviceUtils2.getSdkVersion() + "_"
                + "android" + "_" + DeviceIdentities.getVersionName();
        isLoggedIn = DeviceIdentities.isPatchVersion();
        isLargeFontEdition = DeviceIdentities.isPlus();
    }

    /**
     * Accepts any file whose name contains the current process name anywhere. The process name is
     * built into a regular expression.
     */
    private static class ProcessLogFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            String pro = LogUploader.configProvider.getCurrentProcessName();
            String p = ".*" + pro + ".*";
            return Pattern.matches(p, pathname.getName());
        }
    }

    /**
     * Fields left unset fall back to the defaults of the new UploadLog.
     */
    public static class Builder {
        private int maxLogFiles = -1;
        private ObjectPool<LogEntry> pool;
        private String logDir;
        private String tag;

        public Builder setMaxLogFiles(int maxLogFiles) {
            this.maxLogFiles = maxLogFiles;
            return this;
        }

        public Builder setPool(ObjectPool<LogEntry> pool) {
            this.pool = pool;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public UploadLog build() {
            UploadLog uploadLog = new UploadLog();
            uploadLog.logDir = logDir;
            uploadLog.pool = pool == null ? uploadLog.pool : pool;
            uploadLog.logTag = !TextUtils.isEmpty(tag) ? tag : uploadLog.logTag;
            // Debuggable builds always keep 10 files and ignore setMaxLogFiles. Otherwise an unset
            // (-1) or non-positive value becomes 3, while a positive value such as 1 is kept.
            if (DeviceUtils2.isDebuggable()) {
                maxLogFiles = 10;
            } else {
                if (maxLogFiles <= 0) {
                    maxLogFiles = 3;
                }
            }
            uploadLog.maxLogFiles = maxLogFiles;
            return uploadLog;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    /**
     * 同步输出到{@link #logDir}/进程名 + "_" + 日期 + ".txt"文件中
     */
    private void flushToFile() {
        try {
            // Discards any text left over before building this batch.
            textBuffer.setLength(0);
            Date date = new Date(System.currentTimeMillis());
            // Path is logDir/processName_day.txt, so each process writes its own daily file.
            String logPath = logDir + File.separator + LogUploader.configProvider.getCurrentProcessName()
                    + "_" + getDayFormat().format(date) + ".txt";
            File file = new File(logPath);
            // A missing file means the first flush of the day for this process: create it, write
            // the header, then prune.
            if (!file.exists()) {
                //新建日志文件，写入版本信息头，并清理旧的日志文件
                writer = null;
                File folder = FileUtil2.createFile(logPath);
                writer = new FileWriter(folder);
                textBuffer.append("App版本信息：[")
                        .append(isLargeFontEdition ? "大字版" : "普通版")
                        .append("]")
                        .append("-").append("[")
                        .append(platformTag)
                        .append("]")
                        .append("-").append("[")
                        .append(edition)
                        .append("]")
                        .append("-").append("[")
                        .append(osVersion)
                        .append("]")
                        .append("\r\n\r\n");

                // Pruning starts after the new file is created, so that file is among those
                // counted against the limit.
                deleteOldLogFiles(maxLogFiles, logDir);
            } else {
                // Opens in append mode so earlier flushes on the same day are kept.
                writer = new FileWriter(file, true);
            }

            // Each line reads time [P or N|threadId|level|tag] message with CRLF endings; a stack
            // trace, if present, follows on its own lines.
            for (LogEntry logEntity : buffer) {
                String prefix = " [";
                String login = isLoggedIn ? "P" : "N";
                String time = getTimeFormat().format(logEntity.timestamp);
                textBuffer.append(time)
                        .append(prefix).append(login).append("|")
                        .append(logEntity.threadId).append("|")
                        .append(logEntity.level).append("|")
                        .append(logEntity.tag)
                        .append("] ")
                        .append(logEntity.message)
                        .append("\r\n");
                if (logEntity.throwable != null) {
                    // 用新行打印堆栈信息
                    textBuffer.append(getStackTrace(logEntity.throwable))
                            .append("\r\n");
                }
            }

            // The whole batch goes to the file in one write call.
            writer.write(textBuffer.toString());
        } catch (Exception ignored) {
        } finally {
            // Runs even when writing failed, so a failed batch is dropped rather than kept, and
            // its entries still return to the pool.
            textBuffer.setLength(0);
            pool.releaseAll(buffer);
            buffer.clear();
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (Exception ignored) {
            }
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Moves the write off the scheduler's thread; flush takes the buffer lock itself.
     */
    private void flushAsync() {
        ThreadPoolHelper.getThreadPool(4).execute(new NamedTask("UploadLog_task") {
            @Override
            public void run() {
                UploadLog.this.flush();
            }
        });
    }

    /**
     * Reuses a pooled entry when one is available, else allocates one. All six fields are
     * overwritten, so nothing from a recycled entry's earlier use remains.
     */
    public LogEntry obtainEntry(String tag,
                                        String msg,
                                        String type,
                                        long time,
                                        Throwable throwable,
                                        long id) {
        LogEntry logEntity = pool.acquire();
        if (logEntity == null) {
            logEntity = new LogEntry();
        }
        logEntity.tag = tag;
        logEntity.message = msg;
        logEntity.level = type;
        logEntity.timestamp = time;
        logEntity.throwable = throwable;
        logEntity.threadId = id;
        return logEntity;
    }

    /**
     * 立即输出到存储设备
     */
    public void flush() {
        // Locking on buffer serializes with addLog; an empty buffer is skipped so no file gets
        // created.
        synchronized (buffer) {
            if (buffer.size() != 0) {
                flushToFile();
            }
        }
    }

    /**
     * 添加到打印队列，最后一条打印日志后超过一段时间，将打印到文件
     */
    public void addLog(final String tag,
                       final String msg,
                       final String type,
                       final long time,
                       final Throwable throwable) {
        // The thread id is captured here on the caller's thread, because the asynchronous path
        // adds the entry on a pool thread.
        addLog(tag, msg, type, time, throwable, Thread.currentThread().getId(), false);
    }

    public void addLog(final String tag,
                       final String msg,
                       final String type,
                       final long time,
                       final Throwable throwable,
                       final long threadId,
                       boolean sync) {
        // In sync mode the given time is replaced with the current time, and the entry is written
        // at once on the calling thread together with anything already buffered. The async path
        // keeps the time passed in.
        if (sync) {
            synchronized (buffer) {
                buffer.add(obtainEntry(tag, msg, type, System.currentTimeMillis(), throwable, threadId));
                flushToFile();
            }
        } else {
            ThreadPoolHelper.getThreadPool(4).execute(new NamedTask("UploadLog_addLog") {
                @Override
                public void run() {
                    synchronized (buffer) {
                        buffer.add(obtainEntry(tag, msg, type, time, throwable, threadId));
                        if (pendingTask != null) {
                            TaskScheduler.getInstance().cancel(pendingTask);
                        }

                        // The eleventh buffered entry triggers an immediate flush; fewer entries
                        // wait until ten seconds after the last one. The pending task is cancelled
                        // in either case.
                        if (buffer.size() > 10) {
                            flush();
                        } else {
                            //延迟10秒后进行打印操作
                            pendingTask
                                    = TaskScheduler.getInstance()
                                    .schedule(flushTask, 1000 * 10);
                        }
                    }
                }
            });
        }
    }

    /**
     * Levels are E, W, I, d and v; each method stamps the current time and queues the entry
     * asynchronously through addLog.
     */
    public void error(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            addLog(tag, msg, "E", System.currentTimeMillis(), throwable);
        } else {
            addLog(tag, msg, "E", System.currentTimeMillis(), throwable);
        }
    }

    public void warn(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            addLog(tag, msg, "W", System.currentTimeMillis(), throwable);
        } else {
            addLog(tag, msg, "W", System.currentTimeMillis(), throwable);
        }
    }

    public void info(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            addLog(tag, msg, "I", System.currentTimeMillis(), throwable);
        } else {
            addLog(tag, msg, "I", System.currentTimeMillis(), throwable);
        }
    }

    public void debug(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            addLog(tag, msg, "d", System.currentTimeMillis(), throwable);
        } else {
            addLog(tag, msg, "d", System.currentTimeMillis(), throwable);
        }
    }

    public void verbose(String tag, String msg, Throwable throwable) {
        if (isDebug) {
            addLog(tag, msg, "v", System.currentTimeMillis(), throwable);
        } else {
            addLog(tag, msg, "v", System.currentTimeMillis(), throwable);
        }
    }
}
