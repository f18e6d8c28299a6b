/*
 * Manages notification channels for push on API 26 and later. createChannels registers the app's
 * four channels, and assignChannel picks a channel for each notification builder.
 * openChannelSettings opens the system settings page for one channel. The three static arrays are
 * parallel, with entry i describing channelIds[i], so they must keep the same length and order.
 * Below API 26 nothing is created or assigned, and openChannelSettings returns false.
 */
package com.tencent.reading.push.notify;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.report.PushBossReport;

import java.util.List;
import java.util.Random;

public class NotificationChannels {
    private static String[] channelIds = {"TencentReading", "TencentReading_hot", "TencentReading_featured",
            "TencentReading_other"};
    /**
     * These string resource ids are resolved with context.getString when the channels are created.
     */
    private static int[] channelNameIds = {2131755151, 2131755156, 2131755154, 2131755168};
    private static int[] channelDescriptionIds = {2131755150, 2131755155, 2131755153, 2131755167};

    public static String getDefaultChannelId() {
        return "TencentReading";
    }

    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int i = 0;
            while (i < channelIds.length) {
                // Each channel has its own try block, so a missing string resource skips only that
                // channel and is reported through reportChannelNotFound. Calling this again for an
                // existing channel id only updates its name and description.
                try {
                    String channelName = context.getString(channelNameIds[i]);
                    String channelDescription = context.getString(channelDescriptionIds[i]);
                    NotificationChannel notificationChannel = new NotificationChannel(channelIds[i], channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setDescription(channelDescription);
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PushBossReport.reportChannelNotFound();
                }
                i++;
            }
        }
    }

    public static void assignChannel(Context context, NotificationCompat.Builder builder) {
        // A null builder or context, or an older API, leaves the builder unchanged.
        if (builder != null && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The "vivo_push_channel" channel takes priority when remote config enables it and
                // it already exists on the device; this class never creates it.
                if (hasVivoChannel(context)) {
                    builder.setChannelId("vivo_push_channel");
                    PushBossReport.reportVivoChannelShow();
                    return;
                }
                // Spread notifications randomly over the app's own channels
                builder.setChannelId(channelIds[new Random().nextInt(channelIds.length)]);
            } catch (Exception unused) {
                PushBossReport.reportChannelNotFound();
            }
        }
    }

    public static boolean openDefaultChannelSettings(Context context) {
        return openChannelSettings(context, getDefaultChannelId());
    }

    public static boolean openChannelSettings(Context context, String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The settings screen uses the package and channel id extras to choose which channel
            // page to show.
            intent.putExtra("android.provider.extra.APP_PACKAGE", AppBridge.getAppPackage());
            intent.putExtra("android.provider.extra.CHANNEL_ID", str);
            // Exceptions from startActivity reach the caller, so true only means the intent was
            // sent.
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private static boolean hasVivoChannel(Context context) {
        // The remote flag must equal exactly 1; any other value disables the check.
        if (1 != RemoteConfigManager.get().enableVivoChannel) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return false;
            }
            // Scans the app's existing channels for the id "vivo_push_channel" and returns true on
            // the first match.
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            if (notificationChannels != null && notificationChannels.size() > 0) {
                for (NotificationChannel channel : notificationChannels) {
                    if (channel.getId().equals("vivo_push_channel")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
