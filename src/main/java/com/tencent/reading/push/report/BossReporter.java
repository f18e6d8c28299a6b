package com.tencent.reading.push.report;

import com.tencent.reading.push.bridge.LogBridge;

import java.util.Properties;

/**
 * The push code's boss events: each goes to the host app through the log bridge.
 */
public class BossReporter {

    public static void report(String eventName, Properties properties) {
        LogBridge.reportEvent(eventName, properties);
    }
}
