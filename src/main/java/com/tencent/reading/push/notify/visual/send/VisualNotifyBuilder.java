/*
 * Turns a saved push into display data for a visual notification. The title and body come from the
 * message, the intent is built from the news id, channel and sequence, and the saved notify id and
 * a relative-time label for the push time are added. No image is set here; VisualNotifyInflater
 * adds it. The message must be non-null, which inflate checks before calling.
 */
package com.tencent.reading.push.notify.visual.send;

import android.app.Application;
import android.content.Intent;

import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.RelativeTimeFormatter;
import com.tencent.reading.push.notify.VisualNotifyIntents;
import com.tencent.reading.push.notify.data.VisualNotifyData;
import com.tencent.reading.push.notify.visual.SavedPushNotification;

/**
 * Builds VisualNotifyData From A Saved Push Notification.
 */

public class VisualNotifyBuilder {
    static VisualNotifyData buildNotifyData(SavedPushNotification savedNotify) {
        Application application = PushAppFacade.getApplication();

        Msg pushMsg = savedNotify.mMsg;
        String seq = savedNotify.mSeq;
        int pushId = savedNotify.mNotifyID;
        long pushTime = savedNotify.mTime;

        final String originChannel = pushMsg.getChlid();
        Intent stepA = VisualNotifyIntents.createVisualNotifyIntent(application,
                pushMsg.getNewsId(),originChannel,seq);

        VisualNotifyData notifyData = new VisualNotifyData(pushMsg.getTitle(), pushMsg.getMsg(), stepA, pushId);

        //Build TimeElapsed String(使其拥有空格）.
        String timeString = RelativeTimeFormatter.formatRelativeTime(pushTime);
        // The two leading spaces are stored as part of the label, so anything showing mTimeStr
        // shows that gap.
        notifyData.mTimeStr = "  "+timeString;


        return notifyData;
    }


}
