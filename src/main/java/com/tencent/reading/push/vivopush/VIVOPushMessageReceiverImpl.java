/*
 * Handles vivo push SDK callbacks. On a notification click it rebuilds the push payload from the
 * message parameters and opens the push target activity with it. On registration it stores the new
 * registration id only when it differs from the stored one.
 */
package com.tencent.reading.push.vivopush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.push.common.PushEntry;
import com.tencent.reading.push.utils.PushLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private static final String TAG = "VIVOPush";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        if (message == null) {
            return;
        }
        PushLog.log(TAG, "onNotificationMessageClicked: title:" + message.getTitle() + " content:" + message.getContent()
                + " msgid:" + message.getMsgId() + " skipContent:" + message.getSkipContent() + " params:" + message.getParams());
        // Logs each custom parameter on its own line before any parsing.
        if (message.getParams() != null) {
            for (Map.Entry<String, String> entry : message.getParams().entrySet()) {
                PushLog.log(TAG, "key = " + entry.getKey() + " value = " + entry.getValue());
            }
        }
        if (message.getParams() != null) {
            try {
                // The payload is the JSON string stored under VIVOPUSH. Any exception while
                // parsing or launching is logged in the catch block, and no activity is started.
                String msg = message.getParams().get("VIVOPUSH");
                JSONObject pushObj = JSON.parseObject(msg);
                String pushSeq = message.getParams().get("pid");
                if (!TextUtils.isEmpty(pushSeq)) {
                    // A non-empty pid parameter is copied into the payload, so the target activity
                    // receives it inside the same JSON.
                    pushObj.put("pid", pushSeq);
                }
                Intent intent = new Intent();
                intent.putExtra("VIVOPUSH", pushObj.toJSONString());
                intent.setClass(context, PushEntry.targetActivity);
                intent.putExtra("from", "push");
                // Starting an activity from a context that is not an activity requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                PushLog.log(TAG, "vivopush json:" + msg + " pushSeq:" + pushSeq);
            } catch (Exception ex) {
                PushLog.error(TAG, PushLog.stackTraceOf(ex));
            }
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLog.log(TAG, "receive regId:" + regId);
        // An empty id is treated as a failed registration and leaves the stored id untouched.
        if (TextUtils.isEmpty(regId)) {
            PushLog.log(TAG, "get vivopush RegId failed");
        } else {
            String oldRegId = VivoRegIdStore.getInstance().getRegId();
            // Writes only on change, so repeated callbacks with the same id skip the store.
            if (!regId.equals(oldRegId)) {
                PushLog.log(TAG, "regId changed. old:" + VivoRegIdStore.getInstance().getRegId() + " new:" + regId);
                VivoRegIdStore.getInstance().setRegId(regId);
            }
        }
    }
}
