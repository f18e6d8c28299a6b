/*
 * If the custom notifier accepts the message, it shows the push; otherwise PushNotifyManager posts
 * a standard notification with its boolean argument set to false. Either way the push is reported
 * as handled.
 */
package com.tencent.reading.push.type;

import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.PushNotifyManager;
import com.tencent.reading.push.notify.custom.CustomPushNotifier;
import com.tencent.reading.push.util.PushLog;

public class CustomPushHandler implements PushHandler {
    @Override
    public boolean handle(Msg msg, String soundFlag, String seq) {
        if (CustomPushNotifier.shouldShowCustom(msg)) {
            PushLog.logVerbose("CustomNotification", "Got custom Notification. msg:" + msg);
            CustomPushNotifier.show(msg, soundFlag, seq);
        } else {
            PushNotifyManager.getInstance().sendNotification(msg,
                    soundFlag, false, seq);
        }
        return true;
    }
}
