/*
 * Adapts ILogger calls onto LogUtilsSupplier by level number: levels 2 and 3 go to d, 4 to i, and
 * 5 to 7 to e, while any other level is dropped.
 */
package com.tencent.reading.startup.twatch;

import android.util.Log;

import com.tencent.basesupport.ILogger;

public class FloggerImpl implements ILogger {
   @Override
   public void log(int level, String tag, String msg) {
      switch(level) {
      case 2:
      case 3:
         LogUtilsSupplier.getInstance().d(tag, msg);
         break;
      case 5:
      case 6:
      case 7:
         LogUtilsSupplier.getInstance().e(tag, msg);
         break;
      case 4:
         LogUtilsSupplier.getInstance().i(tag, msg);
      }

   }

   @Override
   public void log(int level, String tag, String msg, Throwable th) {
      // Levels 2 to 5 append the full stack trace and reuse the level routing above. Level 6 logs
      // only the throwable's message after ",ERR=", and other levels are dropped.
      if (level != 2 && level != 3 && level != 4 && level != 5) {
         if (level == 6) {
            LogUtilsSupplier.getInstance().e(tag, msg + ",ERR=" + th.getMessage());
         }
      } else {
         // For example, level 2 ends in d, so the trace prints only when LogUtilsSupplier.logMode
         // is 2.
         this.log(level, tag, msg + "\n" + Log.getStackTraceString(th));
      }

   }

   @Override
   public void log(int level, String tag, Throwable th) {
      // Only levels 5 and 6 log. Level 5 goes through e with toString plus the stack trace, and
      // level 6 logs just the message, printing "null" for a null throwable.
      if (level != 5) {
         if (level == 6) {
            LogUtilsSupplier.getInstance().e(tag, "ERR=" + (th == null ? null : th.getMessage()));
         }
      } else {
         this.log(level, tag, th.toString() + "\n" + Log.getStackTraceString(th));
      }

   }
}
