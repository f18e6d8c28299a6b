/*
 * Stand-in for the Vivo push SDK's message receiver (a device push service: outside code, not
 * served by any registry, not rebuilt). The SDK's broadcast reaches the app's subclass through
 * these callbacks; with no Vivo push service on the device nothing is delivered.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
