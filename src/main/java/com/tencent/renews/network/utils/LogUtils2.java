/*
 * Sends the network library's log calls to the logger on NetworkContext and turns throwables into
 * bounded stack trace text. Each log overload fills in a null throwable or a false needInclude,
 * then ends in the logger's log or logError, and does nothing when the getter it checks returns
 * null.
 */
package com.tencent.renews.network.utils;

import com.tencent.renews.network.NetworkContext;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils2 {
  /**
   * Prints the full trace into a string and keeps at most its first 500 characters, so a
   * 1200-character trace comes back as characters 0 to 499. Null, or any failure while printing,
   * gives "".
   */
  public static String getStackTraceString(Throwable tr) {
    if (tr == null) {
      return "";
    }
    try {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      tr.printStackTrace(pw);
      String str = sw.toString();
      if (str != null) {
        if (str.length() < 500) {
          return str;
        }
        return str.substring(0, 500);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return "";
  }

  public static void log(String tag, String msg) {
    log(tag, msg, null);
  }

  public static void log(String tag, String msg, Throwable err) {
    log(tag, msg, err, false);
  }

  /**
   * Only this overload reaches the four-argument logger call; needInclude goes through unchanged.
   */
  public static void log(String tag, String msg, Throwable err, boolean needInclude) {
    if (NetworkContext.getLogHandler() != null) {
      NetworkContext.getLogger().log(tag, msg, err,needInclude);
    }
  }

  public static void logError(String tag, String msg) {
    logError(tag, msg, null);
  }

  public static void logError(String tag, String msg, Throwable err) {
    if (NetworkContext.getLogger() != null) {
      NetworkContext.getLogger().logError(tag, msg, err);
    }
  }

  public static void logWarn(String tag, String msg) {
    logWarn(tag, msg, null);
  }

  /**
   * Goes to the logger's plain log, with no separate warning level.
   */
  public static void logWarn(String tag, String msg, Throwable err) {
    if (NetworkContext.getLogger() != null) {
      NetworkContext.getLogger().log(tag, msg, err);
    }
  }

  /**
   * The stack trace text of the throwable, as getStackTraceString gives it.
   */
  public static String getErrorMessage(Throwable tr) {
    return getStackTraceString(tr);
  }
}
