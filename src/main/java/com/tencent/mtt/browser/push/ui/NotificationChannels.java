/*
 * Builds Notification.Builder objects tied to one of three notification channels picked by an
 * integer level, and registers each channel with the system NotificationManager the first time its
 * id is asked for. createBuilder defaults to level 0 and sets the channel only on Android O and
 * later. getChannelId maps level 0 to "1003", level 1 to "1002" and level 2 to "1004". The three
 * static flags record, per process, that a level has been handled, so the system lookup runs once
 * per level.
 */
package com.tencent.mtt.browser.push.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import com.tencent.mtt.ContextHolder;

public class NotificationChannels {
    /**
     * Each flag is set after the first request for its level, even when no manager was found and
     * no channel was made. Nothing in this class resets them.
     */
    static boolean normalChannelCreated = false;
    static boolean importantChannelCreated = false;
    static boolean lowChannelCreated = false;

    public static Notification.Builder createBuilder(Context context) {
        return createBuilder(context, 0);
    }

    public static Notification.Builder createBuilder(Context context, int level) {
        Notification.Builder builder = new Notification.Builder(context);
        // Channel ids exist only from Android O, so on older versions the builder is returned with
        // no channel set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(getChannelId(level));
        }
        return builder;
    }

    public static String getChannelId(int level) {
        // Levels other than 0, 1 and 2 match no case, so the method returns this empty id; for
        // example, level 3 gives "".
        String channelId = "";
        switch (level) {
            case 0: {
                if (!normalChannelCreated) {
                    NotificationManager notifyMgr = (NotificationManager) ContextHolder.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The channel is created only when the system has none with this id, so an
                    // existing channel is left as it is.
                    if (notifyMgr != null && notifyMgr.getNotificationChannel("1003") == null) {
                        NotificationChannel channel = new NotificationChannel(
                                "1003", "普通信息", NotificationManager.IMPORTANCE_LOW);
                        channel.enableVibration(false);
                        channel.setSound(null, null);
                        notifyMgr.createNotificationChannel(channel);
                    }
                    // This is set even when notifyMgr was null, so the lookup is not tried again
                    // later in this process.
                    normalChannelCreated = true;
                }
                channelId = "1003";
                break;
            }
            case 1: {
                if (!importantChannelCreated) {
                    NotificationManager notifyMgr = (NotificationManager) ContextHolder.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notifyMgr != null && notifyMgr.getNotificationChannel("1002") == null) {
                        NotificationChannel channel = new NotificationChannel(
                                "1002", "重要信息", NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableVibration(true);
                        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                                Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        notifyMgr.createNotificationChannel(channel);
                    }
                    importantChannelCreated = true;
                }
                channelId = "1002";
                break;
            }

            case 2: {
                if (!lowChannelCreated) {
                    NotificationManager notifyMgr = (NotificationManager) ContextHolder.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notifyMgr != null && notifyMgr.getNotificationChannel("1004") == null) {
                        NotificationChannel channel = new NotificationChannel(
                                "1004", "低优先级信息", NotificationManager.IMPORTANCE_NONE);
                        channel.enableVibration(false);
                        channel.setSound(null, null);
                        notifyMgr.createNotificationChannel(channel);
                    }
                    lowChannelCreated = true;
                }
                channelId = "1004";
                break;
            }
        }
        return channelId;
    }
}
