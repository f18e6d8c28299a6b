/*
 * Static logging entry points by tag and message at debug, info, warn and error levels; every body
 * is empty, so no call produces output.
 */
package com.tencent.reading.logsdk;

final class LogsdkLogger {

  static void debug(String tag, String msg) {
  }

  static void info(String tag, String msg) {
  }

  static void warn(String tag, String msg) {
  }

  static void error(String tag, String msg) {
  }

  static void error(String tag, String msg, Throwable e) {
  }
}
