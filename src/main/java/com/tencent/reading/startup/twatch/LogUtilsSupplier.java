/*
 * Routes log calls by the static logMode. Mode 1 sends e, i and w to LogUploader and drops d and
 * v. Mode 2 sends all five to DebugLog.debug. Any other value logs nothing.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.DebugLog;
import com.tencent.supplier.ILogInterface;

public class LogUtilsSupplier implements ILogInterface {
   /**
    * Public, mutable and shared by every caller, including FloggerImpl, so changing it affects all
    * logging at once. It starts at 1, the uploader mode.
    */
   public static int logMode = 1;

   private LogUtilsSupplier() {
   }

   public static LogUtilsSupplier getInstance() {
      return LogUtilsSupplier.InstanceHolder.instance;
   }

   @Override
   public void e(String tag, String msg) {
      if (logMode == 1) {
         LogUploader.logError(tag, msg);
      } else {
         if (logMode == 2) {
            DebugLog.debug(tag, msg);
         }

      }
   }

   @Override
   public void i(String tag, String msg) {
      if (logMode == 1) {
         LogUploader.logInfo(tag, msg);
      } else {
         if (logMode == 2) {
            DebugLog.debug(tag, msg);
         }

      }
   }

   @Override
   public void d(String tag, String msg) {
      if (logMode == 2) {
         DebugLog.debug(tag, msg);
      }

   }

   @Override
   public void w(String tag, String msg) {
      if (logMode == 1) {
         LogUploader.logWarn(tag, msg);
      } else {
         if (logMode == 2) {
            DebugLog.debug(tag, msg);
         }

      }
   }

   @Override
   public void v(String tag, String msg) {
      if (logMode == 2) {
         DebugLog.debug(tag, msg);
      }

   }

   private static class InstanceHolder {
      public static LogUtilsSupplier instance = new LogUtilsSupplier();
   }
}
