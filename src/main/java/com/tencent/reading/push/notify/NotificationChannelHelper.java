/*
 * Registers four notification channels on Android 8.0 and later and picks a channel for each
 * NotificationCompat notification. The three static arrays are parallel: index i gives a channel
 * id, its name string and its description string, so they must keep the same length and order.
 * assignChannel uses the "vivo_push_channel" channel when a remote switch allows it and the system
 * already lists that channel. Otherwise it picks one of the four ids at random. The settings
 * helpers open the system page for a single channel, with the first id as the default.
 */
package com.tencent.reading.push.notify;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.push.AppResources;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.config.RemoteConfigManager;
import com.tencent.reading.push.report.PushBossReport;

import java.util.List;
import java.util.Random;

/**
 * 通知渠道
 */
public class NotificationChannelHelper {

    /**
     * Index 0 is the default channel returned by getDefaultChannelId, so reordering this array
     * changes which channel the default settings page opens.
     */
    private static String[] channelIds = {
            "TencentReading",
            "TencentReading_hot",
            "TencentReading_featured",
            "TencentReading_other"
    };

    private static int[] channelNameIds = {
            AppResources.StringRes.channel_default_name,
            AppResources.StringRes.channel_hot_news_name,
            AppResources.StringRes.channel_featured_news_name,
            AppResources.StringRes.channel_other_news_name
    };

    private static int[] channelDescriptionIds = {
            AppResources.StringRes.channel_default_description,
            AppResources.StringRes.channel_hot_news_description,
            AppResources.StringRes.channel_featured_news_description,
            AppResources.StringRes.channel_other_news_description
    };


    public static void createNotificationChannels(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Each channel is created in its own try, so a missing string resource at one index is
        // reported and the loop goes on to the other indexes; every channel gets IMPORTANCE_HIGH.
        for (int i = 0; i < channelIds.length; i++) {
            try {
                CharSequence name = context.getString(channelNameIds[i]);
                String description = context.getString(channelDescriptionIds[i]);
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(channelIds[i], name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }

            } catch (Exception e) {
                e.printStackTrace();
                PushBossReport.reportChannelNotFound();
            }
        }

    }

    /**
     * True only when the remote enableVivoChannel value is exactly 1, the device runs O or later,
     * and the system already has a channel whose id is "vivo_push_channel"; this class never
     * creates that channel.
     */
    private static boolean hasVivoChannel(Context context) {
        if (1 != RemoteConfigManager.get().enableVivoChannel) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            if (notificationManager == null) {
                return false;
            }
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();

            if (notificationChannels != null && notificationChannels.size() > 0) {
                for (NotificationChannel nc : notificationChannels) {
                    if (nc.getId().equals("vivo_push_channel")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void assignChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || null == builder || null == context) {
            return;
        }
        try {
            if (hasVivoChannel(context)) {
                builder.setChannelId("vivo_push_channel");
                PushBossReport.reportVivoChannelShow();
                return;
            }

            // The channel is picked uniformly from the four ids with a new Random on each call;
            // for example, nextInt(4) returning 2 selects "TencentReading_featured".
            Random random = new Random();
            String channelId = channelIds[random.nextInt(channelIds.length)];
            builder.setChannelId(channelId);
        } catch (Exception e) {
            PushBossReport.reportChannelNotFound();
        }
    }

    public static boolean openDefaultChannelSettings(Context context) {
        String channelId = getDefaultChannelId();
        return openChannelSettingsPage(context, channelId);
    }

    public static boolean openChannelSettingsPage(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, PushAppFacade.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        context.startActivity(intent);
        // False is returned only below O; otherwise true is returned once startActivity has been
        // called.
        return true;
    }

    public static String getDefaultChannelId() {
        return channelIds[0];
    }

}
