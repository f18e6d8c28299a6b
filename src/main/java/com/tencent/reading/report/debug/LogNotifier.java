/*
 * Keeps a buffer of the ten most recent log entries and an unread count, shared through static
 * fields by every instance. notifyLog records an entry and, unless the log screen is in the
 * foreground, posts one inbox-style notification that lists the buffer newest first. Tapping the
 * notification opens that screen. clearRecent resets the buffer and the count, and
 * cancelNotification removes the notification.
 */
package com.tencent.reading.report.debug;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tencent.reading.mainbase.MainBaseResources;

import java.util.ArrayList;
import java.util.List;

public class LogNotifier {
    /**
     * Oldest entry at index 0, and never more than 10 entries, because addRecent trims it.
     */
    private static final List<LogEntry> recentLogs = new ArrayList<>();
    /**
     * Counts every entry added since the last clearRecent and is not capped at 10.
     */
    private static int unreadCount = 0;
    private final Context context;
    private final NotificationManager notificationManager;

    public static synchronized void clearRecent() {
        recentLogs.clear();
        unreadCount = 0;
    }

    private static synchronized void addRecent(LogEntry entry) {
        unreadCount++;
        recentLogs.add(entry);
        // On the 11th add the size reaches 11, so index 0 (the oldest entry) is dropped and 10
        // remain.
        if (recentLogs.size() > 10) {
            recentLogs.remove(0);
        }
    }

    public LogNotifier(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Intent createOpenIntent(Context context) {
        return new Intent(context, ReadingLogCatActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public synchronized void notifyLog(LogEntry entry) {
        addRecent(entry);
        // The entry is still buffered and counted, so the next notification posted includes it.
        if (ReadingLogCatActivity.isInForeground()) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setContentIntent(PendingIntent.getActivity(this.context, 0, createOpenIntent(this.context), 0)).setLocalOnly(true).setSmallIcon(MainBaseResources.DrawableRes.icon).setColor(-16776961).setContentTitle("页面时长");
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        int count = 0;
        // Walks from newest to oldest. The buffer holds at most 10 entries, so the count < 10
        // check only guards the line limit.
        for (int i = recentLogs.size() - 1; i >= 0; i--) {
            if (count < 10) {
                // The newest entry also becomes the collapsed text of the notification.
                if (count == 0) {
                    builder.setContentText(recentLogs.get(i).formatLine());
                }
                style.addLine(recentLogs.get(i).formatLine());
            }
            count++;
        }
        builder.setAutoCancel(true);
        builder.setStyle(style);
        // On API 24 and later the unread count is shown as sub text; on older versions it is set
        // as the notification number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setSubText(String.valueOf(unreadCount));
        } else {
            builder.setNumber(unreadCount);
        }
        // The fixed id 1024 makes each call replace the previous notification; cancelNotification
        // uses the same id.
        this.notificationManager.notify(1024, builder.build());
    }

    public void cancelNotification() {
        this.notificationManager.cancel(1024);
    }
}
