/*
 * Handles update pushes. For a nid that was already shown, it rebuilds the notification and shows
 * it again under the same id. Unknown nids are ignored. It always returns false. buildNotification
 * gets "0" as its sound flag, not the incoming soundFlag.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.PushNotifyManager;
import com.tencent.reading.push.notify.StyleNotification;
import com.tencent.reading.push.notify.wakelock.WakeLockManager;

public class NotifyPushHandler implements PushHandler {
    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        int notifyId = NidManager.getInstance().takeNotifyId(msg.getNid());
        if (notifyId != 0) {
            showNotification(notifyId, msg, seq);
        }
        return false;
    }

    private void showNotification(int notifyId, Msg msg, String seq) {
        try {
            WakeLockManager.acquireAutoWakeLock();
            StyleNotification sn = PushNotifyManager.getInstance().buildNotification(msg, "0", false, seq);
            if (sn != null) {
                sn.seqId = seq;
                sn.notifyId = notifyId;
                sn.showNotification();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
