/*
 * Stand-in for the Huawei push SDK's message service (a device push service: outside code, not
 * served by any registry, not rebuilt). HMS Core would bind this service and call back the app's
 * subclass; with no HMS Core on the device nothing binds and nothing is delivered.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onDeletedMessages() {
    }
}
