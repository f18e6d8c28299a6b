/*
 * Static logging facade where every public log call goes through dispatch. Dispatch resolves a
 * tag, then writes to logcat when consoleEnabled and to a rolling file when fileEnabled. The file
 * writer is created lazily on the first file write under the class lock. It uses logDir,
 * maxFileSize and maxBackupCount as they stand at that moment, so setLogDir must run before file
 * output is enabled. Registered filters and the formatter only affect file output, never logcat. A
 * failure to create the file writer turns off all logging, console included.
 */
package com.tencent.oma.logger;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.oma.logger.file.RollingFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Logger {

  /**
   * The public log methods all pass a null tag, so the tag comes from here or, when this is empty,
   * from the calling class name found by resolveTag.
   */
  public static String defaultTag = "";
  protected static boolean enabled = true;
  protected static boolean consoleEnabled = true;
  protected static boolean fileEnabled = false;
  /**
   * Read only when the file writer is first built; changing it afterwards does not affect an
   * already created writer.
   */
  public static volatile long maxFileSize = 4096L;
  public static volatile int maxBackupCount = 2;
  public static volatile String logDir;

  private static RollingFileWriter fileWriter;
  private static LogFormatter formatter;

  private static List<LogFilter> filters;

  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  public static void setConsoleEnabled(boolean consoleEnabled) {
    Logger.consoleEnabled = consoleEnabled;
  }

  public static void setFileEnabled(boolean fileEnabled) {
    Logger.fileEnabled = fileEnabled;
  }

  public static void setMaxFileSize(long maxFileSize) {
    Logger.maxFileSize = maxFileSize;
  }

  public static void setFormatter(LogFormatter formatter) {
    Logger.formatter = formatter;
  }

  public static void setLogDir(String logDir) {
    Logger.logDir = logDir;
  }

  /**
   * The "${n}" marker is expanded by RollingFileWriter. With logDir "/d" and two backups, the live
   * file is "/d/log" and the backups are "/d/log.0" and "/d/log.1".
   */
  public static String getLogFilePath(){
    if (logDir == null) {
      throw new RuntimeException("log dir is null");
    }
    return logDir + File.separator + "log${n}";
  }

  /**
   * Duplicates are detected by class name, so a second LevelFilter with a different threshold is
   * rejected and false is returned.
   */
  public static boolean addFilter(LogFilter filter){
    if (filter == null) return false;
    if (filters == null){
      filters = new ArrayList<LogFilter>();
    }
    for(LogFilter f : filters){
      if (filter.getClass().getName().equals(f.getClass().getName())){
        return false;
      }
    }
    filters.add(filter);
    return true;
  }

  private static String resolveTag(String tag) {
    if (!TextUtils.isEmpty(tag)) return tag;
    if (!TextUtils.isEmpty(defaultTag)) return defaultTag;

    // This falls back to the class name of the first stack frame that follows this logger's own
    // frames. If no such frame is found, the tag is null.
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    boolean inLogger = false;
    for (StackTraceElement element : trace) {
      boolean isLogger = Logger.class.getName().equals(element.getClassName());
      // Frames before the first Logger frame, such as the stack-capture frames themselves, are
      // skipped because inLogger is still false there.
      if (inLogger && !isLogger) {
        return element.getClassName();
      }
      inLogger |= isLogger;
    }
    return null;
  }

  private static void dispatch(LogLevel logLevel, String tag, String message, Throwable ex) {
    // When disabled, nothing is done at all, not even the stack walk for the tag.
    if (!enabled)
      return;

    tag = resolveTag(tag);

    if (consoleEnabled) {
      writeToLogcat(logLevel, tag, message, ex);
    }

    if (fileEnabled) {
      writeToFile(logLevel, tag, message, ex);
    }
  }

  /**
   * Only ASSERT and WARN switch to the throwable-only overload when the message is empty. The
   * other levels always pass the message along with the throwable.
   */
  protected static void writeToLogcat(LogLevel logLevel, String tag, String message, Throwable ex) {
    switch (logLevel) {
      case ASSERT:
        if (ex == null)
          Log.wtf(tag, message);
        else {
          if (TextUtils.isEmpty(message))
            Log.wtf(tag, ex);
          else
            Log.wtf(tag, message, ex);
        }
        break;
      case DEBUG:
        if (ex == null)
          Log.d(tag, message);
        else
          Log.d(tag, message, ex);
        break;
      case ERROR:
        if (ex == null)
          Log.e(tag, message);
        else
          Log.e(tag, message, ex);
        break;
      case INFO:
        if (ex == null)
          Log.i(tag, message);
        else
          Log.i(tag, message, ex);
        break;
      case VERBOSE:
        if (ex == null)
          Log.v(tag, message);
        else
          Log.v(tag, message, ex);
        break;
      case WARN:
        if (ex == null)
          Log.w(tag, message);
        else {
          if (TextUtils.isEmpty(message))
            Log.w(tag, ex);
          else
            Log.w(tag, message, ex);
        }
        break;
    }

  }

  private static void writeToFile(LogLevel logLevel, String tag, String message, Throwable ex) {
    // Holding the class lock means at most one writer is created even when several threads log at
    // once.
    synchronized (Logger.class){
      if (fileWriter == null) {
        try {
          // An age limit of 0 disables time-based rolling. This constructor also leaves backups
          // uncompressed and writes no header.
          fileWriter = new RollingFileWriter(getLogFilePath(), "utf-8", maxFileSize, maxBackupCount, 0);
        }catch (Throwable e){
          Log.e("tag_push", "create log file error,disable log ", e);
          // Clearing enabled stops dispatch for every later call, so the creation is not retried
          // unless setEnabled(true) is called again.
          enabled = false;
          return;
        }
      }
      if (formatter == null){
        formatter = new SimpleLogFormatter();
      }
    }
    // Filters are checked in registration order, and the first one returning true drops the entry
    // before it is formatted.
    if (filters != null){
      for(LogFilter filter : filters){
        if (filter.isFiltered(logLevel , tag, message)){
          return;
        }
      }
    }
    FragmentLifecycleWatcher.write(fileWriter, formatter.format(logLevel, tag, message, ex));
  }

  public static void setDefaultTag(String tag) {
    defaultTag = tag;
  }

  public static void logDebug(String message) {
    dispatch(LogLevel.DEBUG, null, message, null);
  }

  public static void logErrorWithThrowable(String message, Throwable t) {
    dispatch(LogLevel.ERROR, null, message, t);
  }

  public static void logInfo(String message) {
    dispatch(LogLevel.INFO, null, message, null);
  }

  public static void logError(String message) {
    dispatch(LogLevel.ERROR, null, message, null);
  }
}
