/*
 * Sends a trace message to LogBridge's info logging.
 */
package com.tencent.reading.push.util;

import com.tencent.reading.push.bridge.LogBridge;

public class PushTrace {

    public static void print(String msg) {
        LogBridge.logInfo(msg);
    }
}
