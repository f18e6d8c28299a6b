/*
 * Huawei HMS push receiver that handles token delivery, pass-through messages and notification
 * clicks. When Meizu push is enabled, a new token is posted as a MeizuRegisterEvent instead of
 * being stored. Pass-through bodies are read only while PushMessageSwitch allows them, decoded as
 * UTF-8 JSON and routed by their type field. Opening a notification or clicking one of its buttons
 * cancels that notification and calls the onCustomEvent hook before HMS's own handling.
 */
package com.tencent.reading.push.hwpush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.reading.push.bridge.PushBridgeRouter;
import com.tencent.reading.push.bridge.PushMessageSwitch;
import com.tencent.reading.push.common.PushDispatcher;
import com.tencent.reading.push.meizu.MeizuPushManager;
import com.tencent.reading.push.meizu.event.MeizuRegisterEvent;
import com.tencent.reading.push.utils.PushLogger;

import org.json.JSONObject;

public class HWPushMessageReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        if (MeizuPushManager.isEnabled()) {
            PushDispatcher.getInstance().post(new MeizuRegisterEvent(token));
            return;
        }
        // In this path the token is logged and kept in HWPushTokenStore.
        PushLogger.info("HWPushReceiver", "Get HWPush Token = " + token + ", belongId = " + bundle.getString("belongId"));
        HWPushTokenStore.save(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] data, Bundle extras) {
        try {
            if (!PushMessageSwitch.isEnabled()) {
                return false;
            }

            // A null data array throws here and ends up in the catch below, like any decode
            // failure.
            String content = new String(data, "UTF-8");
            PushLogger.info("HWPushReceiver", "[" + Thread.currentThread().getId() + "] Get HWPush Msg: " + content);
            // json内容
            handlePassThroughMessage(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false on every path, including success.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId reads as 0, and 0 means there is nothing to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            onCustomEvent("RECEIVE_NOTIFY_CLICK_MSG", content);
        }
        // The base handler runs for every event, whether or not it was handled above.
        super.onEvent(context, event, extras);
    }

    /**
     * Empty hook; the click message is not acted on here.
     */
    public void onCustomEvent(String event, String msg) {
    }

    private void handlePassThroughMessage(String messageInfo) {
        if (TextUtils.isEmpty(messageInfo)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(messageInfo);
            // getString throws when type, key or url is missing. The catch below logs that and
            // drops the message.
            String type = jsonObject.getString("type");
            // For example {"type":"1","key":"k","url":"u"} becomes PushBridgeRouter.route("k",
            // "u"); any other type is only logged.
            if ("1".equals(type)) { // 默认作为url
                PushBridgeRouter.route(jsonObject.getString("key"), jsonObject.getString("url"));
            } else {
                PushLogger.warn("PassThroughMessage", "Unknown Type : " + type);
            }
        } catch (Exception e) {
            PushLogger.warn("PassThroughMessage", "handle failed.", e);
        }

    }

}
