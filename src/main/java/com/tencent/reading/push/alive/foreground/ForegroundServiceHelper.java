/*
 * Moves the given context (a service) in and out of the foreground through reflection. The
 * constructor looks up startForeground(int, Notification) and stopForeground(boolean) on the
 * context's runtime class. handleAction with the FOREGROUND action builds a notification with
 * blank title and text that opens an activity (ForegroundEmptyActivity by default) and starts the
 * foreground under one random id. The BACKGROUND action stops the foreground and cancels that same
 * id. canUseForeground decides from remote config, a preference, API level and device whether
 * foreground is allowed. foregroundActive, foregroundService and backgroundService are static, so
 * all instances share them.
 */
package com.tencent.reading.push.alive.foreground;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.push.common.PushPrefs;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.utils.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Random;

public class ForegroundServiceHelper {
    public static WeakReference<Service> backgroundService;
    /**
     * Drawn once per class load in [0, 1000000). The same id is used to start and to cancel, so
     * the cancel matches the shown notification.
     */
    private static final int notificationId = new Random().nextInt(1000000);
    /**
     * Must match the signatures exactly, because getMethod does no widening; int.class and
     * boolean.class, not their wrapper classes.
     */
    private static final Class<?>[] startForegroundParamTypes = new Class[]{Integer.TYPE, Notification.class};
    private static final Class<?>[] stopForegroundParamTypes = new Class[]{Boolean.TYPE};
    public static boolean foregroundActive = false;
    public static WeakReference<Service> foregroundService;
    private Context context;
    private Method startForegroundMethod;
    /**
     * The argument arrays are reused for every reflective call instead of being rebuilt each time.
     */
    private Object[] startForegroundArgs = new Object[2];
    private Method stopForegroundMethod;
    private Object[] stopForegroundArgs = new Object[1];

    /**
     * Clears the shared flag and stops the service held in backgroundService, if the reference is
     * set and not cleared.
     */
    public static void stopService() {
        foregroundActive = false;
        if (backgroundService != null) {
            Service service = backgroundService.get();
            if (service != null) {
                service.stopSelf();
            }
        }
    }

    public ForegroundServiceHelper(Context context) {
        this.context = context;
        // Resetting the static flag here affects every instance, not just this one.
        foregroundActive = false;
        resolveForegroundMethods();
    }

    /**
     * Uses request code 0 and flags 0 for the PendingIntent. If getNotification throws
     * NoSuchMethodError it returns null, and handleAction reports that and skips starting the
     * foreground.
     */
    private Notification buildForegroundNotification(Class<?> cls) {
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        Intent intent = new Intent(this.context, cls);
        PendingIntent activity = PendingIntent.getActivity(this.context, 0, intent, 0);
        builder.setSmallIcon(2131232182);
        builder.setContentIntent(activity);
        builder.setAutoCancel(true);
        builder.setContentTitle(" ");
        builder.setContentText(" ");
        builder.setWhen(System.currentTimeMillis());
        try {
            return builder.getNotification();
        } catch (NoSuchMethodError e) {
            return notification;
        }
    }

    /**
     * Variant used below JELLY_BEAN_MR2: it sets no small icon and does not catch
     * NoSuchMethodError.
     */
    private Notification buildNotificationLegacy(Class<?> cls) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        Intent intent = new Intent(this.context, cls);
        builder.setContentIntent(PendingIntent.getActivity(this.context, 0, intent, 0));
        builder.setAutoCancel(true);
        builder.setContentTitle(" ");
        builder.setContentText(" ");
        builder.setWhen(System.currentTimeMillis());
        return builder.getNotification();
    }

    /**
     * getMethod also finds public methods inherited from Service. If either lookup fails, for
     * example because the context is not a Service, both fields become null and
     * isForegroundSupported() returns false.
     */
    private void resolveForegroundMethods() {
        try {
            this.startForegroundMethod = this.context.getClass().getMethod("startForeground", startForegroundParamTypes);
            this.stopForegroundMethod = this.context.getClass().getMethod("stopForeground", stopForegroundParamTypes);
        } catch (Exception e) {
            this.stopForegroundMethod = null;
            this.startForegroundMethod = null;
        }
    }

    private void invokeStartForeground(int i, Notification notification) {
        if (this.startForegroundMethod != null) {
            this.startForegroundArgs[0] = Integer.valueOf(i);
            this.startForegroundArgs[1] = notification;
            invokeMethod(this.startForegroundMethod, this.startForegroundArgs);
        }
    }

    /**
     * The NotificationManager cancel runs even when stopForeground could not be resolved, so the
     * notification is still removed.
     */
    private void stopForegroundCompat() {
        if (this.stopForegroundMethod != null) {
            this.stopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(this.stopForegroundMethod, this.stopForegroundArgs);
        }
        Object systemService = this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemService instanceof NotificationManager) {
            ((NotificationManager) systemService).cancel(notificationId);
            PushLog.logVerbose("ServicePriority", "stopForegroundCompat. Close Empty Push");
        }
    }

    /**
     * Exceptions from the reflective call are dropped, so a failed start or stop is silent.
     */
    private void invokeMethod(Method method, Object[] objArr) {
        try {
            method.invoke(this.context, objArr);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing happens unless both methods were resolved, and action strings other than FOREGROUND
     * and BACKGROUND are ignored. On JELLY_BEAN_MR2 and later, a null notification is reported as
     * "1" and a missing contentView as "0", and in both cases the foreground is not started.
     */
    public void handleAction(Class<?> cls, String action) {
        Notification notification;
        try {
            if (isForegroundSupported()) {
                if ("com.tencent.news.service.FOREGROUND".equals(action)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        notification = buildForegroundNotification(cls);
                        if (notification == null || notification.contentView == null) {
                            PushBossReport.reportGreyNullContentView(notification == null ? "1" : "0");
                            return;
                        }
                    } else {
                        notification = buildNotificationLegacy(cls);
                    }
                    invokeStartForeground(notificationId, notification);
                } else if ("com.tencent.news.service.BACKGROUND".equals(action)) {
                    stopForegroundCompat();
                }
            }
        } catch (Exception e) {
        }
    }

    public void handleAction(String action) {
        handleAction(ForegroundEmptyActivity.class, action);
    }

    public boolean isForegroundSupported() {
        return (this.startForegroundMethod == null || this.stopForegroundMethod == null) ? false : true;
    }

    /**
     * The incoming tag is overwritten on every path that logs. Checks run in order: the remote
     * switch, the preference, API 24+, the device-model check, API below 18, then method support.
     * Below API 18 the service is moved to the foreground here and false is still returned.
     * Example: switch = 1, preference false, API 23, other device, methods resolved gives true
     * with nothing logged.
     */
    public boolean canUseForeground(String tag) {
        if (RemoteConfigManager.get().enableServicePriority != 1) {
            tag = "RemoteConfig Disabled Foreground!";
        } else if (PushPrefs.isPushForeground()) {
            tag = "Disabled Foreground!";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tag = "Disabled Foreground(>=7.0)!";
        } else if (DeviceUtils2.isXiaomi()) {
            tag = "Disabled in Xiaomi Device!";
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handleAction("com.tencent.news.service.FOREGROUND");
            tag = "Directly Set PushMainService To Foreground Success!";
        } else if (isForegroundSupported()) {
            return true;
        } else {
            tag = "Cannot Use Foreground!";
        }
        PushLog.logDebug("ForegroundService", tag);
        return false;
    }
}
