/*
 * Decides whether notifications from this app can be shown. isNotificationAllowed first asks the
 * compat manager for the app-level switch and then, on Android 8 and later, checks that at least
 * one channel is usable. If either check throws, it falls back to a reflective app-ops query,
 * which returns the caller's default whenever it cannot give an answer.
 */
package com.tencent.reading.utils.notification;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class NotificationHelper {

    /**
     * On Android 9 and later a channel whose group is blocked counts as off; before 9, with no
     * group, or when the group is not found, the group counts as enabled.
     */
    private static boolean isGroupEnabled(NotificationManager manager, String groupId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && groupId != null) {
            NotificationChannelGroup channelGroup = manager.getNotificationChannelGroup(groupId);
            if (channelGroup != null) {
                return !channelGroup.isBlocked();
            }
        }
        return true;
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        return managerCompat.areNotificationsEnabled();
    }

    public static boolean isNotificationAllowed(Context context, boolean def) {
        boolean allowed;
        try {
            // Short-circuits, so the channels are read only when the app-level switch is on.
            allowed = isNotificationEnabled(context) && hasEnabledChannels(context);
        } catch (Throwable th) {
            // Any throw from either check lands here, including errors as well as exceptions.
            allowed = checkAppOps(context, def);
        }
        return allowed;
    }

    private static boolean hasEnabledChannels(Context context) {
        // Before Android 8 there are no channels, so the app-level switch decides alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        boolean allowed = false;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            List<NotificationChannel> channels = manager.getNotificationChannels();
            // ORs over all channels, so one channel with importance above 0 in an enabled group is
            // enough; importances 0 and 3 give true. An app with no channels counts as allowed,
            // while a missing manager gives false.
            if (channels != null && channels.size() > 0) {
                for (NotificationChannel channel : channels) {
                    allowed |= (channel.getImportance() > 0) && isGroupEnabled(manager, channel.getGroup());
                }
            } else {
                allowed = true;
            }
        }
        return allowed;
    }

    private static boolean checkAppOps(Context context, boolean def) {
        // def survives below KitKat and whenever any step below fails.
        boolean allowed = def;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String pkg = context.getApplicationContext().getPackageName();

                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, 1);
                if (appInfo != null) {
                    int uid = appInfo.uid;

                    try {
                        // Reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow(op,
                        // uid, package) by reflection; the argument to get is ignored for a static
                        // field.
                        Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                        Object result = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                                String.class).invoke(manager, (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                                .get(Integer.class), uid, pkg);
                        // Only MODE_ALLOWED counts as allowed; every other mode gives false.
                        if ((Integer) result != AppOpsManager.MODE_ALLOWED) {
                            allowed = false;
                        } else {
                            allowed = true;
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
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return allowed;
    }
}
