/*
 * Tells whether the app may post notifications. Below API 24 it looks up an AppOpsManager op
 * constant by name and calls checkOpNoThrow by reflection for the app's uid and package, treating
 * mode 0 as allowed. From API 24 on it asks NotificationManager.areNotificationsEnabled, and any
 * error yields true.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.tencent.mtt.base.utils.DeviceUtils2;

import java.lang.reflect.Method;

public class NotificationPermissions {
   /**
    * Returns the app-op mode for the named constant, or -1 when the context is null, the name is
    * empty, or any reflection step fails, such as a missing method or field.
    */
   public static int checkAppOp(Context context, String opName) {
      if(context != null && !TextUtils.isEmpty(opName)) {
         AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
         ApplicationInfo appInfo = context.getApplicationInfo();
         String packageName = context.getApplicationContext().getPackageName();
         int uid = appInfo.uid;

         try {
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            String methodName = "checkOpNoThrow";
            Class[] paramTypes = new Class[3];
            Class intType = Integer.TYPE;
            paramTypes[0] = intType;
            paramTypes[1] = intType;
            paramTypes[2] = String.class;
            Method checkMethod = appOpsClass.getMethod(methodName, paramTypes);
            // Reads a static int field such as OP_POST_NOTIFICATION; for a static field the
            // argument passed to get is ignored.
            int op = ((Integer)appOpsClass.getDeclaredField(opName).get(Integer.class)).intValue();
            Object result = checkMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(op), Integer.valueOf(uid), packageName});
            return ((Integer)result).intValue();
         } catch (Exception e) {
            return -1;
         }
      } else {
         return -1;
      }
   }

   public static boolean isNotificationEnabled(Context context) {
      boolean enabled;
      try {
         if(DeviceUtils2.getSdkVersion() < 24) {
            int mode = checkAppOp(context, "OP_POST_NOTIFICATION");
            // 0 is AppOpsManager.MODE_ALLOWED; the -1 from a failed lookup therefore counts as
            // disabled.
            if(mode != 0) {
               enabled = false;
               return enabled;
            }

            enabled = true;
            return enabled;
         }

         NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
         boolean notificationsEnabled = notificationManager.areNotificationsEnabled();
         enabled = notificationsEnabled;
      } catch (Throwable e) {
         boolean fallback = true;
         enabled = fallback;
         return enabled;
      }

      return enabled;
   }
}
