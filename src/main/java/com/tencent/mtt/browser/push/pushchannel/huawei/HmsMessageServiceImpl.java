/*
 * Receives callbacks from the HMS push service and passes on only new tokens. It does this through
 * a static listener that HuaweiPushChannel installs in init, and every other callback is ignored.
 */
package com.tencent.mtt.browser.push.pushchannel.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HmsMessageServiceImpl extends HmsMessageService {
    /**
     * Shared by all instances of the service. While it is null, onNewToken drops the token.
     */
    private static HuaweiPushChannel tokenListener;

    public static void setTokenListener(HuaweiPushChannel listener) {
        tokenListener = listener;
    }

    @Override
    public void onMessageSent(String msgId) {
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public void onNewToken(String s) {
        // A token that arrives before HuaweiPushChannel.init has run is lost, not queued.
        if (tokenListener != null) {
            tokenListener.onTokenReceived(s);
        }
    }

    @Override
    public void onMessageDelivered(String msg, Exception exception) {

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onTokenError(Exception e) {

    }
}
