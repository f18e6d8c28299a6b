/*
 * Turns taps on MiPush notifications into a launch of the push routing activity.
 * onNotificationMessageClicked picks a path by whether AppBridgeHolder.bridge has been set. If it
 * has not, it points PushRouting.ROUTING_ACTIVITY at a fixed redirect activity, routes the message
 * and exits the process. Otherwise it routes the message directly. checkPushMessageContent merges
 * the SDK extras into the message's JSON content and starts the activity, and arrival callbacks
 * are ignored.
 */
package com.tencent.reading.push.mipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mtt.browser.facade.IMiPushMessageService;
import com.tencent.reading.push.bridge.api.AppBridgeHolder;
import com.tencent.reading.push.common.PushRouting;
import com.tencent.reading.push.util.PushAssistHelper;
import com.tencent.reading.push.util.PushLog;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class MiPushMessageReceiver implements IMiPushMessageService {
    private static final String TAG = "MiPushMessageReceiver";

    /**
     * The instance is created the first time getInstance touches SingletonHolder, so creation is
     * lazy and guarded by class initialization.
     */
    private static class SingletonHolder {
        public static MiPushMessageReceiver instance = new MiPushMessageReceiver();
    }

    private MiPushMessageReceiver() {
    }

    public static MiPushMessageReceiver getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * A non-null bridge is the only sign of app initialization this class checks.
     */
    private boolean isAppInitSuccess() {
        return AppBridgeHolder.bridge != null;
    }

    private void handleAppImlNotInit(Context context, MiPushMessage miPushMessage) {
        try {
            // Overwrites the shared static ROUTING_ACTIVITY, so any later routing in this process,
            // including NotifyIntentFactory, targets this class.
            PushRouting.ROUTING_ACTIVITY = Class.forName("com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity");
            checkPushMessageContent(context, miPushMessage.getContent(), miPushMessage.getExtra());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (!isAppInitSuccess()) {
            handleAppImlNotInit(context, miPushMessage);
            // The process exits right after the routing attempt, whether or not routing succeeded.
            PushAssistHelper.exitProcess();
        } else if (miPushMessage == null) {
            PushLog.logWarn(TAG, "onReceiveMessage is called, but message is null.");
        } else {
            try {
                checkPushMessageContent(context, miPushMessage.getContent(), miPushMessage.getExtra());
            } catch (Exception e) {
                PushLog.logWarn(TAG, "Exception when receiving message:" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges the payload JSON with the SDK extras and starts PushRouting.ROUTING_ACTIVITY with the
     * result under the "MIPUSH" extra. Empty content returns without starting anything. Any parse
     * or start failure is logged and swallowed.
     */
    public void checkPushMessageContent(Context context, String str, Map<String, String> map) {
        PushLog.logWarn(TAG, "checkPushMessageContent is called, msgContent:" + str);
        if (TextUtils.isEmpty(str)) {
            PushLog.logWarn(TAG, "checkPushMessageContent is called, but msgContent is null.");
            return;
        }
        try {
            JSONObject parseObject = JSON.parseObject(str);
            // Messages carrying both appid and msgid are not routed from here
            if (parseObject.containsKey("appid") && parseObject.containsKey("msgid")) {
                return;
            }
            if (parseObject.containsKey("s")) {
                parseObject.getString("s");
            }
            if (parseObject.containsKey("i")) {
                parseObject.getString("i");
            }
            if (parseObject.containsKey("ty")) {
                parseObject.getString("ty");
            }
            if (parseObject.containsKey("scheme")) {
                parseObject.getString("scheme");
            }
            // Extras fill pid and otherinfo with "" when absent, and overwrite s and i with
            // channelid and newsid. For example, content {"ty":"1"} with extras newsid "N1" and
            // channelid "C" becomes {"ty":"1","pid":"","otherinfo":"","s":"C","i":"N1"}.
            String otherInfo = map.containsKey("otherinfo") ? map.get("otherinfo") : "";
            parseObject.put("pid", map.containsKey("pid") ? map.get("pid") : "");
            parseObject.put("otherinfo", otherInfo);
            parseObject.put("s", map.get("channelid"));
            parseObject.put("i", map.get("newsid"));
            Intent intent = new Intent();
            // The payload travels under "MIPUSH", while NotifyIntentFactory uses "SELFPUSH" for
            // the app's own notifications.
            intent.putExtra("MIPUSH", parseObject.toJSONString());
            intent.setClass(context, PushRouting.ROUTING_ACTIVITY);
            intent.putExtra("from", "push");
            // NEW_TASK lets the start succeed from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            PushLog.logWarn(TAG, "startActivity(intent)=" + intent);
        } catch (Throwable unused) {
            PushLog.logWarn(TAG, "checkPushMessageContent is called, but msgContent is null.");
        }
    }

    /**
     * Arrival needs no handling here; only clicks route.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
    }
}
