/*
 * Each line goes to the host's log bridge with its tag kept.
 */
package com.tencent.reading.push.system.support;

import com.tencent.reading.push.bridge.LogBridge;

/**
 * 推送系统的日志，交给宿主的日志桥
 */
public class PushLog {

    public static void log(String tag, String msg) {
        LogBridge.logTagged(tag, msg);
    }
}
