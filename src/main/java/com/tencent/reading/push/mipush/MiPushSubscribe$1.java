/*
 * Runnable that, when run, reports error code 198 through MiPushSubscribe.reportError with a fixed
 * message.
 */
package com.tencent.reading.push.mipush;

final class MiPushSubscribe$1 implements Runnable {
    MiPushSubscribe$1() {
    }

    @Override
    public void run() {
        MiPushSubscribe.reportError(198, "mipush subscribe whole time is too long.");
    }
}
