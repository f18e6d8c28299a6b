/*
 * Receives callbacks from a vendor push SDK and routes them. Notification clicks and arrivals go
 * to an IMiPushMessageService looked up through AppManifest, and registration results go to one
 * static listener. Pass-through messages and other command results are ignored. A registration
 * result that arrives before setCallback is called is dropped.
 */
package com.tencent.mtt.browser.push.external.third;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.facade.IMiPushMessageService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * Static, so one listener serves every receiver instance; setting a new one replaces the old
     * one.
     */
    static RegisterResultListener callback;

    public static void setCallback(RegisterResultListener callback) {
        MiPushMessageReceiver.callback = callback;
    }

    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
        // If no service is registered, the click is silently dropped; arrivals below behave the
        // same way.
        IMiPushMessageService facade = AppManifest.getInstance().queryService(IMiPushMessageService.class);
        if (facade != null) {
            facade.onNotificationMessageClicked(context, message);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        IMiPushMessageService facade = AppManifest.getInstance().queryService(IMiPushMessageService.class);
        if (facade != null) {
            facade.onNotificationMessageArrived(context, message);
        }
    }

    @Override
    public void onCommandResult(Context context,
                                MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Any exception from the message or from the listener is swallowed, so a failing listener
        // never propagates back into the SDK.
        try {
            // Only the register command is handled. TextUtils.equals is null-safe, so a null
            // command simply falls through.
            if (TextUtils.equals(message.getCommand(), "register")) {
                if (MiPushMessageReceiver.callback == null) {
                } else {
                    List<String> args = message.getCommandArguments();
                    String token = null;
                    // The token is the first command argument, or null when there are none. For
                    // example, arguments [abc] give the token abc along with the SDK's result
                    // code.
                    if (args != null && args.size() > 0) {
                        token = args.get(0);
                    }
                    MiPushMessageReceiver.callback.onRegisterResult(message.getResultCode(), token);
                }
            }
        } catch (Exception e) {
        }
    }

    public interface RegisterResultListener {
        void onRegisterResult(long errCode, String token);
    }

}
