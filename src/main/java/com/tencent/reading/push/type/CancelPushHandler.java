/*
 * Handles recall pushes by cancelling the system notification recorded for the message's nid.
 */
package com.tencent.reading.push.type;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.common.Msg;

public class CancelPushHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        // takeNotifyId also removes the nid's entry, so a second recall for the same nid gets 0
        // and cancels nothing.
        int notifyId = NidManager.getInstance().takeNotifyId(msg.getNid());
        if (notifyId != 0) {
            cancelNotification(notifyId);
        }
        // Returns false whether or not anything was cancelled.
        return false;
    }

    private void cancelNotification(int notifyId) {
        try {
            NotificationManager mgr = (NotificationManager)
                    AppBridge.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                mgr.cancel(notifyId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
