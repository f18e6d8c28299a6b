/*
 * Checks whether the app may post notifications by asking AppOpsManager, through reflection, for
 * the mode of OP_POST_NOTIFICATION for the app's own uid and package. Returns false below KitKat
 * and whenever any step fails, so false means either denied or undetermined.
 */
package com.tencent.reading.push.system.storage;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppOpsChecker {

    public static boolean isNotificationAllowed(Context context) {
        boolean isAllowed = false;
        // AppOpsManager was added in API 19 (KITKAT), so older systems always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return isAllowed;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String pkg = context.getApplicationContext().getPackageName();
            // GET_ACTIVITIES is passed only as the flags argument; nothing but the uid is read
            // from the result.
            int targetSdkVersion = PackageManager.GET_ACTIVITIES;

            PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, targetSdkVersion);

            if (appInfo != null) {
                int uid = appInfo.uid;

                Class appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // The int-based checkOpNoThrow overload and the OP_POST_NOTIFICATION constant
                    // are not in the public SDK, so they are looked up reflectively;
                    // checkOpNoThrow returns a mode instead of throwing on denial.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                            String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    // The field is static, so the object passed to get is ignored.
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    int result = (int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);

                    // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT,
                    // yields false.
                    if (result ==
                            AppOpsManager.MODE_ALLOWED) {
                        isAllowed = true;
                    } else {
                        isAllowed = false;
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAllowed;
    }
}
