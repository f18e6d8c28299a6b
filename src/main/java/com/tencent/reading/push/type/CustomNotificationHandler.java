/*
 * Shows a notification through the custom path when CustomNotificationKt.shouldUseCustom accepts
 * the message, and through NotifyManager's standard path otherwise; both paths return true.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.NotifyManager;
import com.tencent.reading.push.notify.custom.CustomNotificationKt;
import com.tencent.reading.push.runtime.PushLogger;

public class CustomNotificationHandler implements PushHandler {

    @Override
    public boolean handle(Msg msg, String soundFlag, String type) {
        if (CustomNotificationKt.shouldUseCustom(msg)) {
            PushLogger.info("CustomNotification", "Got custom Notification. msg:" + msg);
            CustomNotificationKt.showCustom(msg, soundFlag, type);
        } else {
            NotifyManager.getInstance().showNotification(msg, soundFlag, false, type);
        }
        return true;
    }
}
