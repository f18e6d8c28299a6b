/*
 * Puts the owning Service into the foreground with a fixed "updating data" notification and takes
 * it out again. The constructor looks up the service's startForeground(int, Notification) and
 * stopForeground(boolean) by reflection once. startForeground builds the notification and invokes
 * the first; stopForeground invokes the second and cancels the notification by the same random id.
 * If either lookup fails, both methods stay null and the calls do nothing; invocation errors are
 * swallowed.
 */
package com.tencent.sigma.patch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Method;
import java.util.Random;

class ForegroundNotifier {
    private Service service;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    private Object[] startForegroundArgs;
    private Object[] stopForegroundArgs;
    private int notificationId;

    ForegroundNotifier(Service service) {
        this.service = service;
        initReflection();
    }

    /**
     * Tapping opens the given activity class; FLAG_CANCEL_CURRENT replaces an earlier
     * PendingIntent with request code 0, and FLAG_IMMUTABLE is added from API 23.
     */
    private Notification buildNotification(Class<?> alias) {
        String contentTitle = "数据更新";
        String contentText = "正在更新数据，请稍等";
        Intent intent = new Intent(service, alias);
        int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, pendingFlags);
        Notification notification;
        // From API 23 the compat builder is used so configureChannel can attach the channel API 26
        // requires; older versions use the framework builder.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service).setSmallIcon(AppConstants.iconResId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText);
            builder.setContentIntent(contentIntent);
            configureChannel(service, builder);
            notification = builder.build();
        }else {
            Notification.Builder builder = new Notification.Builder(service).setSmallIcon(AppConstants.iconResId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText);
            builder.setContentIntent(contentIntent);
            notification = builder.build();
        }
       return notification;
    }

    /**
     * On API 26 and later registers the high-importance channel whose id configureChannel puts on
     * the builder; the two id literals must stay equal or the builder names a channel never
     * created. Earlier versions do nothing, and errors are only printed.
     */
    public static void createNotificationChannel(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)try {
            String id = "TencentReading";
            String name="快报";
            String description="获取最新资讯";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void configureChannel(Context context, NotificationCompat.Builder builder) {
        if(builder == null || context == null ||  Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return;
        }
        try{
            createNotificationChannel(context);
            builder.setChannelId("TencentReading");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void invokeQuietly(Method foo, Object[] args) {
        try {
            foo.invoke(service, args);
        } catch (Exception e) {
            // ignore
        }
    }


    private void initReflection() {
        try {
            // The id falls in 1 to 1000000, never 0, which startForeground rejects.
            notificationId = (new Random()).nextInt(1000000) + 1;
            Class[] stArgs = new Class[2];
            stArgs[0] = int.class;
            stArgs[1] = Notification.class;
            // getMethod finds public methods inherited from Service too, so subclasses need not
            // declare them.
            startForegroundMethod = service.getClass().getMethod("startForeground", stArgs);
            stArgs = new Class[1];
            stArgs[0] = boolean.class;
            stopForegroundMethod = service.getClass().getMethod("stopForeground", stArgs);
            // The argument arrays are made once and refilled on each call.
            startForegroundArgs = new Object[2];
            stopForegroundArgs = new Object[1];
        } catch (Exception e) {
            startForegroundMethod = null;
            stopForegroundMethod = null;
        }
    }

    void startForeground() {
        callStartForeground(notificationId, buildNotification(ForegroundServiceEmptyActivity.class));
    }

    void callStartForeground(int id, Notification notification) {
        try {
            if (startForegroundMethod != null) {
                startForegroundArgs[0] = id;
                startForegroundArgs[1] = notification;
                invokeQuietly(startForegroundMethod, startForegroundArgs);
            }
        } catch (Throwable th) {
        }
    }

    void stopForeground() {
        try {
            if (stopForegroundMethod != null) {
                // true also removes the notification; the cancel below clears it by id even when
                // reflection was unavailable.
                stopForegroundArgs[0] = true;
                invokeQuietly(stopForegroundMethod, stopForegroundArgs);
            }
            Object obj = service.getSystemService("notification");
            if (obj instanceof NotificationManager) {
                ((NotificationManager) obj).cancel(notificationId);
            }
        } catch (Throwable th) {
        }
    }
}
