/*
 * Cancels a system notification that is already on screen when a recall message arrives. The
 * message's nid is looked up in NidManager to get its notify id, and NotificationManager cancels
 * that id.
 */
package com.tencent.reading.push.type;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.common.Msg;

/**
 * 处理type为recall的消息
 */
public class CancelHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String type) {
        // 根据nid来查找notify id，并取消已经弹出的消息
        int notifyId = NidManager.getInstance().takeNotifyId(msg.getNid());
        // A notify id of 0 means no notification was recorded for this nid, so nothing is
        // cancelled.
        if (notifyId != 0) {
            cancelNotification(notifyId);
        }
        // Returns false whether or not a notification was cancelled.
        return false;
    }

    private void cancelNotification(int notifyId) {
        try {
            NotificationManager notificationManager = ((NotificationManager) PushAppFacade.getApplication().
                    getSystemService(Context.NOTIFICATION_SERVICE));
            if (notificationManager != null) {
                notificationManager.cancel(notifyId);
            }
        } catch (Exception e) {
            // 获取不到系统通知管理器，不处理就好了
            e.printStackTrace();
        }
    }
}
