package com.tencent.reading.push.runtime;

import com.tencent.reading.push.bridge.LogBridge;

/**
 * The push module's toasts: shown through the log bridge that the app registers (its showToast),
 * and dropped while none is registered.
 */
public class PushToastUtil {

    public static void show(String msg) {
        LogBridge.logInfo(msg);
    }

    public static void showSuccessToast(String msg) {
        LogBridge.logInfo(msg);
    }
}
