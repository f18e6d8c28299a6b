/*
 * Replaces a notification already on screen when an update message arrives. The nid is mapped to
 * its notify id through NidManager; if one is found, a notification built from the new message is
 * shown under that same id. Returns false in either case.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.NotifyManager;
import com.tencent.reading.push.notify.StyleNotificationBuilder;
import com.tencent.reading.push.notify.util.NotificationReporter;

/**
 * 处理type为update的消息
 * 1. 如果内存和sp中能找到 noify id，则替换之前的消息
 * 2. 如果内存和sp中找不到 notify id，则不操作
 */
public class UpdateHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String type) {
        // 根据nid来查找notify id，并替换已经弹出的消息
        int notifyId = NidManager.getInstance().takeNotifyId(msg.getNid());
        // A notify id of 0 means nothing was shown for this nid, so the update is not displayed at
        // all.
        if (notifyId != 0) {
            showNotification(notifyId, msg, type);
        }
        return false;
    }

    private void showNotification(int notifyId, Msg msg, String type) {
        try {
            NotificationReporter.report();
            // The notification is built with sound flag "0", and the type argument also becomes
            // its news seq id below.
            StyleNotificationBuilder builder = NotifyManager.getInstance().buildNotification(msg, "0", false, type);
            if (builder != null) {
                builder.setNewsSeqid(type);
                // Reusing the old notify id is what makes the new notification replace the old one
                // instead of appearing beside it.
                builder.setNotifyId(notifyId);
                builder.show();
            }
        } catch (Exception e) {
            // Any failure while reporting, building or showing is printed and not rethrown to the
            // caller.
            e.printStackTrace();
        }
    }
}
