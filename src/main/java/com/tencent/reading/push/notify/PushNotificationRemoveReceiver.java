/*
 * Handles the broadcast that is logged as a notification removal or click. It drops the entry
 * matching the "newsSeqid" extra from SecretRenotifyManager and from RecentPushRepository, then
 * resets the launcher badge to 0.
 */
package com.tencent.reading.push.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.push.badger.BadgeManager;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.notify.visual.RecentPushRepository;
import com.tencent.reading.push.util.PushLog;
import com.tencent.reading.push.util.StringUtils2;

public class PushNotificationRemoveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String newsSeqId = intent.getStringExtra("newsSeqid");
            if (!StringUtils2.isEmpty(newsSeqId)) {
                PushLog.logDebug("PushNotificationRemoveReceiver", "Remove/Click Notification Seq: " + newsSeqId);
                SecretRenotifyManager.getInstance().removeBySeq(newsSeqId);
                RecentPushRepository.getInstance().removeBySeq(newsSeqId);
            }
            // The badge is reset even when no seq id came with the intent, and any exception is
            // swallowed.
            BadgeManager.setBadgeCount(AppBridge.getApplication(), 0);
        } catch (Exception unused) {
        }
    }
}
