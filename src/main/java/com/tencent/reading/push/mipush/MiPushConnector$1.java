/*
 * Runnable that reports a push connect timing error. If no registration id is set (null or empty),
 * it handles the registration timeout and reports 301. Otherwise it reports 500.
 */
package com.tencent.reading.push.mipush;

final class MiPushConnector$1 implements Runnable {
    MiPushConnector$1() {
    }

    @Override
    public void run() {
        if (MiPushConnector.regId == null || MiPushConnector.regId.equalsIgnoreCase("")) {
            MiPushConnector.handleRegisterTimeout();
            MiPushConnector.reportError(301, "mipush register cost too long time.");
            return;
        }
        MiPushConnector.reportError(500, "mipush connect whole time is too long.");
    }
}
