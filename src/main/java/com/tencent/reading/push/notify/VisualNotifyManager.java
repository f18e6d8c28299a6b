/*
 * Shows a visual push by launching the activity from the notification's intent and then cancelling
 * that notification. init must run first to store the context, and until then show does nothing.
 */
package com.tencent.reading.push.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.reading.push.notify.data.VisualNotifyData;

public class VisualNotifyManager {
    private static VisualNotifyManager instance;
    public Context context;

    public static synchronized VisualNotifyManager getInstance() {
        VisualNotifyManager visualNotifyManager;
        synchronized (VisualNotifyManager.class) {
            if (instance == null) {
                instance = new VisualNotifyManager();
            }
            visualNotifyManager = instance;
        }
        return visualNotifyManager;
    }

    /**
     * When notifications are enabled, init replaces both visual layout ids in NotifyConfig, which
     * changes them for every reader of those fields.
     */
    public void init(Context context) {
        this.context = context;
        if (NotificationHelper.isNotificationEnabled(context)) {
            NotifyConfig.visualLayoutCompactId = 2131558956;
            NotifyConfig.visualLayoutFullId = 2131558639;
        }
    }

    public void show(VisualNotifyData visualNotifyData, String source) {
        if (visualNotifyData != null) {
            Intent intent = visualNotifyData.mPendingIntent;
            Context storedContext = this.context;
            if (storedContext != null && intent != null) {
                // NEW_TASK allows a non-Activity context to start the activity, and SINGLE_TOP
                // reuses the target if it is already on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                storedContext.startActivity(intent);
                ((NotificationManager) storedContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(visualNotifyData.mNotifyID);
            }
        }
    }
}
