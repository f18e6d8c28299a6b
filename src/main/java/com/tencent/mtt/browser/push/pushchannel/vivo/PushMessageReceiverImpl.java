/*
 * Receives callbacks from the vivo push SDK and forwards each registration id to whichever
 * RegIdCallback was last stored through setCallBack; with no callback stored, the id is dropped.
 */
package com.tencent.mtt.browser.push.pushchannel.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    static RegIdCallback sCallBack;
    public static void setCallBack(RegIdCallback callback) {
        sCallBack = callback;
    }

    public interface RegIdCallback {
        void onRegIdReceived(Context ctx, String regId);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Reading the static field once means the null check and the call use the same reference.
        RegIdCallback callback = sCallBack;
        if (callback != null) {
            callback.onRegIdReceived(context, regId);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    }
}
